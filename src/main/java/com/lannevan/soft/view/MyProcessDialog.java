/*
 * Modal wait dialog whose layout and message view are set in the constructor, so setMsg works
 * before or after showing; only code can close it.
 */
package com.lannevan.soft.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lannevan.soft.R;

public class MyProcessDialog extends Dialog {

    private TextView txt_info;

    public MyProcessDialog(Context context) {
        super(context, R.style.MyProgressDialog);
        setContentView(R.layout.progress_dialog);
        txt_info = (TextView) findViewById(R.id.txt_wait);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setMsg(String msg) {
        if(txt_info!=null)
            txt_info.setText(msg);
    }

}
