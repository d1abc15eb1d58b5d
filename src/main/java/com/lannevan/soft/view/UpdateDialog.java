/*
 * Shows an update prompt with a message and either a two-button choice row or a single button for
 * a forced update, and passes the user's choice and the stored download address to a callback. The
 * constructor stores all texts and the force flag before calling show(), because show() runs
 * onCreate, and initView reads them there. In forced mode the dialog is also made non-cancelable,
 * so the single button is the only way to close it. Each button calls the callback without a null
 * check, so setDialogClick must be called first.
 */
package com.lannevan.soft.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevan.soft.R;

/**
 * function：更新提示框
 */
public class UpdateDialog extends Dialog {

    private Context mContext;
    /**
     * Texts and download address kept from the constructor until initView and the click handler
     * use them.
     */
    private String contentStr,enterBtnStr,cancelBtnStr,apkUrlStr;
    /**
     * Decides which button row is visible and whether the back key and outside touches may close
     * the dialog.
     */
    private boolean isForce = false;
    private DialogClickInterface clickInterface;

    public UpdateDialog(Context ctx,String content,String enterBtn,String cancelBtn,boolean force,String apkUrl){
        super(ctx, R.style.mDialog);
        isForce = force;
        mContext = ctx;
        apkUrlStr = apkUrl;
        contentStr = content;
        enterBtnStr = enterBtn;
        cancelBtnStr = cancelBtn;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_update_dialog, null);
        setContentView(view);
        LinearLayout updateChoice = (LinearLayout)view.findViewById(R.id.updateChoice);
        LinearLayout updateForce = (LinearLayout)view.findViewById(R.id.updateForce);
        TextView updateMessage = (TextView) view.findViewById(R.id.updateMessage);
        Button updateEnterBtn = (Button) view.findViewById(R.id.updateEnterBtn);
        Button updateCancelBtn = (Button) view.findViewById(R.id.updateCancelBtn);
        Button updateForceBtn = (Button) view.findViewById(R.id.updateForceBtn);
        // Exactly one of the two rows is visible, so either confirm and cancel can be pressed or
        // the force button can, never both sets.
        if(!isForce){
            updateChoice.setVisibility(View.VISIBLE);
            updateForce.setVisibility(View.GONE);
        }else{
            setForce(true);
            updateChoice.setVisibility(View.GONE);
            updateForce.setVisibility(View.VISIBLE);
        }
        // The custom texts go only to the choice-row buttons; the force button keeps its text from
        // the layout.
        updateCancelBtn.setText(cancelBtnStr);
        updateEnterBtn.setText(enterBtnStr);
        updateMessage.setText(contentStr);
        updateEnterBtn.setOnClickListener(new dialogClick());
        updateForceBtn.setOnClickListener(new dialogClick());
        updateCancelBtn.setOnClickListener(new dialogClick());
    }

    /**
     * One handler for all three buttons, told apart by view id; the force and enter cases both
     * pass the stored address.
     */
    private class dialogClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.updateForceBtn:
                    // The force and cancel cases close with cancel(), which also fires any cancel
                    // listener, while enter uses dismiss().
                    cancel();
                    clickInterface.doForce(apkUrlStr);
                    break;

                case R.id.updateCancelBtn:
                    cancel();
                    clickInterface.doCancel();
                    break;

                case R.id.updateEnterBtn:
                    dismiss();
                    clickInterface.doEnter(apkUrlStr);
                    break;
            }
        }
    }

    public void setDialogClick(DialogClickInterface click){
        clickInterface = click;
    }

    public interface DialogClickInterface{
        void doForce(String url);
        void doEnter(String url);
        void doCancel();
    }

    /**
     * Private switch for cancelling, called only when the force flag is set.
     */
    private void setForce(boolean isForce){
        setCancelable(!isForce);
    }
}
