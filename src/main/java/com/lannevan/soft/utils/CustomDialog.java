/*
 * Builds a confirmation dialog with a message and up to two buttons. The Builder stores text and
 * listeners through chained setters. create() inflates dialog_custom into a new CustomDialog,
 * fills in the message and wires each button through bind(). A button whose text was never set is
 * hidden, and a button with text but a null listener is shown but does nothing when clicked.
 */
package com.lannevan.soft.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lannevan.soft.R;

/**
 * 确认对话框，由Builder创建；按钮不会自行关闭对话框，由监听里dismiss。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        // Applies the CustomDialog style; Builder.create calls this and then sets the content.
        super(context, R.style.CustomDialog);
    }

    public static class Builder {
        private Context context;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Each call makes a fresh dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            dialog.setContentView(R.layout.dialog_custom);
            ((TextView) dialog.findViewById(R.id.dialog_custom_message)).setText(message);
            bind(dialog, (Button) dialog.findViewById(R.id.dialog_custom_positive), positiveButtonText,
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            bind(dialog, (Button) dialog.findViewById(R.id.dialog_custom_negative), negativeButtonText,
                    negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * Passing which lets one listener serve both buttons, telling BUTTON_POSITIVE (-1) apart
         * from BUTTON_NEGATIVE (-2).
         */
        private void bind(final CustomDialog dialog, Button button, String text,
                          final DialogInterface.OnClickListener listener, final int which) {
            // A null text, the default when the setter was never called, hides the button; an
            // empty string would still show it.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}
