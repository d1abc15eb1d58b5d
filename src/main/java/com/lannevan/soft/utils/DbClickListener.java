/*
 * Throttles clicks so that dbClick runs only when more than 3000 ms have passed since the last
 * accepted click.
 */
package com.lannevan.soft.utils;

import android.view.View;

import java.util.Calendar;

//如果是重复点击事件 定义一个3秒的点击事件间隔
public abstract class DbClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 3000;
    /**
     * Static, so one accepted click on any instance blocks every instance's clicks for the
     * interval.
     */
    private static long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long curClickTime = Calendar.getInstance().getTimeInMillis();
        if((curClickTime-lastClickTime) > MIN_CLICK_DELAY_TIME) {
            // 超过点击间隔后再将lastClickTime重置为当前点击时间
            lastClickTime = curClickTime;
            dbClick(view);
        }
    }
    protected abstract void dbClick(View view);
}
