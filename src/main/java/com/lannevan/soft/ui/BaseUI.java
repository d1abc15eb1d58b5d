/*
 * Base screen for activities that use xUtils injection. onCreate injects the layout and views,
 * wires the title bar's back view to back(), then calls setControlBasis and then prepareData, so
 * subclasses can use injected views in both hooks. The title bar helpers look up fixed view ids in
 * the subclass layout. The hardware back key and the back view both end in back(), and exit()
 * gives a press-twice-to-quit pattern for screens that want it.
 */
package com.lannevan.soft.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;

/**
 * 界面基类：@ContentView布局与注入、标题栏(title_bar)、返回键
 */
public abstract class BaseUI extends FragmentActivity {
    protected MyApplication application;
    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = MyApplication.getInstance();
        ViewUtils.inject(this);
        // Layouts without a back view get no listener, so screens without one can still share this
        // base.
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        // Runs after injection, so both hooks already see the injected fields.
        setControlBasis();
        prepareData();
    }

    protected abstract void back();

    protected abstract void setControlBasis();

    protected abstract void prepareData();

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    protected void backGone() {
        findViewById(R.id.back).setVisibility(View.GONE);
    }

    protected void rightVisible(String text) {
        show(R.id.rightText, text);
    }

    protected void leftVisible(String text) {
        show(R.id.tv_left, text);
    }

    protected void registVisible() {
        findViewById(R.id.tv_regist).setVisibility(View.VISIBLE);
    }

    private void show(int id, String text) {
        TextView tv = (TextView) findViewById(id);
        tv.setText(text);
        tv.setVisibility(View.VISIBLE);
    }

    protected void makeText(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    // 两秒内再按一次返回键退出程序
    protected void exit() {
        // exitTime starts at 0, so the first press always shows the toast; a second press 1500 ms
        // later is within 2000 and quits.
        if (System.currentTimeMillis() - exitTime > 2000) {
            makeText("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            application.finishAllActivity(null);
            getActivity().finish();
        }
    }

    // 作为TabUI的标签页时返回TabUI
    public Activity getActivity() {
        // Inside TabUI a tab screen's parent is TabUI, so exit() finishes the host rather than
        // only the embedded page.
        return getParent() != null ? getParent() : this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so that back() decides what happens; TabUI forwards its key events
        // to the current tab through this method.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
