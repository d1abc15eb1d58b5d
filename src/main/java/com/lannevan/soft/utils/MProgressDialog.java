/*
 * Shows a modal loading dialog with a spinning progress bar above a message line. The first show
 * builds the dialog and its views once, then reuses them. Later shows only replace the text and
 * show the dialog again if it is hidden. An empty message falls back to a default loading text,
 * and setProgress rewrites the text in place.
 */
package com.lannevan.soft.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevan.soft.R;

public class MProgressDialog {
    private Dialog progressDialog;
    private TextView textView;

    final int pid = 1000001;

    public void show(Context mContext) {
        showMsg(mContext, "");
    }

    public void show(Context mContext, String showMsg) {
        showMsg(mContext, showMsg);
    }

    private void showMsg(Context mContext, String showMsg) {
        // Built only once, so the Context of the first call is kept for the dialog's whole life.
        if (progressDialog == null) {
            progressDialog = new Dialog(mContext, R.style.MProgressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            ProgressBar progressBar = new ProgressBar(mContext, null,
                    android.R.attr.progressBarStyleInverse);
            progressBar.setIndeterminateDrawable(mContext.getResources()
                    .getDrawable(R.drawable.view_progressbar_custom));
            progressBar.setId(pid);
            textView = new TextView(mContext);
            textView.setTextColor(Color.parseColor("#00A5FF"));
            textView.setTextSize(16);
            if("".equals(showMsg)) {
                textView.setText("正在加载...");
            } else {
                textView.setText(showMsg);
            }
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setBackgroundResource(R.drawable.view_progress_dialog_bg);

            RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layout.addView(progressBar, 0, progressParams);

            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textParams.addRule(RelativeLayout.BELOW, android.R.id.progress);
            layout.addView(textView, 1, textParams);
            progressBar.setIndeterminate(true);
            // Neither outside touches nor the back key close it, so callers must call
            // dismissDialog or wait for the timeout.
            progressDialog.setCancelable(false);
            progressDialog.setContentView(layout);
            //20秒后，提示框消失
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    dismissDialog();
                }
            }, 20000);
        }

        // Repeated here so a reused dialog gets the new message; e.g. show(ctx) after show(ctx,
        // "Saving") shows the default text again.
        if("".equals(showMsg)) {
            textView.setText("正在加载...");
        } else {
            textView.setText(showMsg);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Only valid after a show call, since textView is created there.
     */
    public void setProgress(String progress) {
        textView.setText(progress);
    }

    public boolean isShowing() {
        if(progressDialog != null) {
            return progressDialog.isShowing();
        } else {
            return false;
        }
    }

    public void dismissDialog() {
        // Does nothing if the dialog was never shown or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }
}
