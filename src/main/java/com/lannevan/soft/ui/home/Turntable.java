/*
 * Hosts a bundled lottery wheel web page in a WebView and turns alerts from the page into native
 * messages. setControlBasis finishes the activity on API level 19 or lower. prepareData loads the
 * page with the stored token, or with an empty token when none is saved, through the shared
 * Java4HtmlUtils instance. That instance also receives this activity as its alert listener.
 */
package com.lannevan.soft.ui.home;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Java4HtmlUtils;
import com.lannevan.soft.utils.Util;

/**
 * 大 转 盘
 */
@ContentView(R.layout.vip_h5)
@SuppressLint("SetJavaScriptEnabled")
public class Turntable extends BaseUI implements Java4HtmlUtils.ShowAlert {

    @ViewInject(R.id.vip_wv)
    private WebView wv_vip;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        if (Build.VERSION.SDK_INT <= 19) { // 系统版本过低，不参与抽奖
            Toast.makeText(application, "系统版本过低，无法参与抽奖", Toast.LENGTH_SHORT).show();
            finish();
        }
        setTitle("抽奖");
    }

    @Override
    protected void prepareData() {
        if (TextUtils.isEmpty(Util.getDataOut(this, "token"))) {
            // Without a saved token, the page gets an empty token and no ch field.
            Java4HtmlUtils.getInstance(this).init(wv_vip, "file:///android_asset/h5/Turntable.html?token=");
        } else {
            Java4HtmlUtils.getInstance(this).init(wv_vip, "file:///android_asset/h5/Turntable.html?ch=1&token=" + Util.getDataOut(this, "token"));
        }
        Java4HtmlUtils.getInstance(this).setShowAlert(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void ShowAlert(String res) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                makeText(res);
            }
        });
    }
}
