/*
 * Offers an app update: checkUpdateInfo builds an UpdateDialog for the given package url, and
 * either accepting button binds UpdateService and asks it to download that url. Declining does
 * nothing.
 */
package com.lannevan.soft.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lannevan.soft.service.UpdateService;
import com.lannevan.soft.view.UpdateDialog;

/**
 * 版本更新：提示框确认后由UpdateService下载安装包
 */
public class UpdateManger {
    private Activity mContext;
    private String apkUrl;

    public UpdateManger(Activity context, String apkUrl) {
        this.mContext = context;
        this.apkUrl = apkUrl;
    }

    public void checkUpdateInfo() {
        UpdateDialog dialog = new UpdateDialog(mContext, "发现新版本，是否立即更新？", "立即更新", "以后再说", false, apkUrl);
        dialog.setDialogClick(new UpdateDialog.DialogClickInterface() {
            @Override
            public void doForce(String url) {
                // Forced and optional updates take the same download path.
                downLoad(url);
            }

            @Override
            public void doEnter(String url) {
                downLoad(url);
            }

            @Override
            public void doCancel() {
            }
        });
    }

    private void downLoad(final String url) {
        // Binding through the application context keeps the binding from being tied to this
        // activity's lifetime; BIND_AUTO_CREATE creates the service if needed.
        mContext.getApplicationContext().bindService(new Intent(mContext, UpdateService.class), new ServiceConnection() {
            // The download starts only once the service connects, through its binder, and the
            // activity is passed along with the url.
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ((UpdateService.DownloadBinder) service).startDownLoad(url, mContext);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
