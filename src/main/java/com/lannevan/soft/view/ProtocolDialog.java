/*
 * Shows a web page from the app's configured host inside a modal dialog with two buttons, and
 * reports which button was pressed to a callback. The constructor shows the dialog at once. That
 * runs onCreate, which builds the view and turns off cancelling, so only the buttons can close the
 * dialog.
 */
package com.lannevan.soft.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lannevan.soft.R;

/**
 * function：注册协议提示框
 */
public class ProtocolDialog extends Dialog {

    private Context mContext;
    private DialogClick dialogClick;

    public ProtocolDialog(Context ctx){
        super(ctx, R.style.mDialog);
        mContext = ctx;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Set after the view is built; from then on the back key and outside touches do not close
        // the dialog, which leaves the two buttons as the only way out.
        setCancelable(false);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_first_protocol_dialog,null);
        setContentView(view);
        WebView mWebView = (WebView)view.findViewById(R.id.mWebView);
        TextView btn_enter = (TextView)view.findViewById(R.id.btn_enter);
        TextView btn_cancel = (TextView)view.findViewById(R.id.btn_cancel);
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setTextSize(WebSettings.TextSize.LARGER);
        // The page address is the host string resource followed by a fixed path and query.
        mWebView.loadUrl(mContext.getResources().getString(R.string.host)+"api/app/home/getnewsys?ch=1");
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback set, both buttons do nothing and the dialog stays open, so
                // setDialogClick must be called for the dialog to be closable.
                if (dialogClick != null) {
                    dismiss();
                    dialogClick.doEnter();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogClick != null) {
                    dismiss();
                    dialogClick.doCancel();
                }
            }
        });
        // Example: on a screen 1080 pixels wide this gives a width of 918 pixels, applied through
        // setAttributes.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.85);// 宽度设置为屏幕的0.85
        dialogWindow.setAttributes(lp);
    }

    public void setDialogClick(DialogClick click){
        dialogClick = click;
    }

    public interface DialogClick {
        void doEnter();
        void doCancel();
    }
}
