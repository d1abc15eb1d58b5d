/*
 * Builds a styled dialog from the dialog_input layout, with a title, one text field showing a
 * hint, and two buttons. Subclasses pass their own title and hint through the protected
 * constructor and reach extra views by id. Callers attach click handlers through the setters;
 * nothing here dismisses the dialog on a click.
 */
package com.lannevan.soft.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lannevan.soft.R;

/**
 * 输入对话框（取消订单原因）。
 */
public class MyDialog extends Dialog {
    private EditText editText;
    private Button positiveButton;
    private Button negativeButton;

    /**
     * The public constructor falls back to the cancel-order title and reason hint.
     */
    public MyDialog(Context context) {
        this(context, "取消订单", "请输入取消原因");
    }

    protected MyDialog(Context context, String title, String hint) {
        super(context, R.style.CustomDialog);
        // The content view must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.dialog_input);
        ((TextView) findViewById(R.id.dialog_input_title)).setText(title);
        editText = (EditText) findViewById(R.id.dialog_input_text);
        editText.setHint(hint);
        positiveButton = (Button) findViewById(R.id.dialog_input_positive);
        negativeButton = (Button) findViewById(R.id.dialog_input_negative);
    }

    public EditText getEditText() {
        return editText;
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    /**
     * Setting a listener replaces any earlier one on that button.
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }
}
