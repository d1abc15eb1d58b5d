/*
 * Reuses the input dialog for a payment password and switches its field to numeric password input,
 * which masks the digits.
 */
package com.lannevan.soft.utils;

import android.content.Context;
import android.text.InputType;

/**
 * 支付密码对话框。
 */
public class PayDialog extends MyDialog {

    public PayDialog(Context context) {
        super(context, "请输入支付密码", "支付密码");
        getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }
}
