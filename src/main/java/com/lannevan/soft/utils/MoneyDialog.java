/*
 * Reuses the input dialog with a "提现" title and a remark hint, and makes visible the extra money
 * field that the shared layout holds.
 */
package com.lannevan.soft.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.lannevan.soft.R;

/**
 * 提现对话框：金额 + 备注。
 */
public class MoneyDialog extends MyDialog {
    private EditText input_money;

    public MoneyDialog(Context context) {
        super(context, "提现", "备注");
        input_money = (EditText) findViewById(R.id.dialog_input_money);
        input_money.setVisibility(View.VISIBLE);
    }

    public EditText getInput_money() {
        return input_money;
    }
}
