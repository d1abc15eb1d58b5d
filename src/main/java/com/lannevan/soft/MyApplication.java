/*
 * Process-wide application object that keeps a static handle to itself and builds a shared
 * HttpUtils and BitmapUtils once in onCreate. It also records open activities so they can be
 * finished together. counts and type live only in fields of this object, while the local cart, the
 * search history and the token are read and written through Util under fixed keys. Static helpers
 * such as getScreenWidth read instance, so they work only after onCreate has run.
 */
package com.lannevan.soft;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lidroid.mutils.MUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.other.Login;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MyApplication extends Application {
    private static MyApplication instance;
    public static HttpUtils hp;
    public static BitmapUtils bitmapUtils;
    public static int cartType = 0;// 1 预售购物车
    public static String filePath;

    private List<Activity> activityList = new ArrayList<Activity>();
    private String counts = "";
    private String type = "";
    private Object userBean;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so that getInstance and getScreenWidth return this object for the rest
        // of the process.
        instance = this;
        hp = new HttpUtils();
        bitmapUtils = new BitmapUtils(this);
        filePath = getFilesDir().getPath();
        MUtils.getMUtils().info(this);
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void finishActivity(Activity activity) {
        activityList.remove(activity);
        activity.finish();
    }

    /**
     * 关闭除cls外的所有Activity
     */
    public void finishAllActivity(Class<?> cls) {
        // Loops over a copy because finishActivity removes from activityList, which would throw
        // ConcurrentModificationException if the live list were iterated; the exact-class test
        // means subclasses of cls are finished too.
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            if (activity.getClass() != cls) {
                finishActivity(activity);
            }
        }
    }

    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits that start with 1 and have a second digit from 3 to 9; a
        // second digit of 2 or a twelfth digit fails, and null returns false without reaching the
        // regex.
        return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    public static int getScreenWidth() {
        return instance.getResources().getDisplayMetrics().widthPixels;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    // 未登录时的本地购物车(JSON)
    public String getProlist() {
        return Util.getDataOut(this, "prolist");
    }

    public void setProlist(String prolist) {
        Util.saveDataInto(this, "prolist", prolist);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    // 搜索记录(JSON)
    public String getSearch() {
        return Util.getDataOut(this, "search");
    }

    public void setSearch(String search) {
        Util.saveDataInto(this, "search", search);
    }

    public void setUserBean(Object userBean) {
        this.userBean = userBean;
    }

    // WebView缓存目录
    public String getPath() {
        return getDir("cache", Context.MODE_PRIVATE).getPath();
    }

    public boolean isTkenlogin() {
        // TextUtils.isEmpty treats both null and an empty string as no token.
        return !TextUtils.isEmpty(getUserTicket());
    }

    public String getUserTicket() {
        return Util.getDataOut(this, "token");
    }

    // 心跳：延长token有效期
    public void delayheartbeat() {
        Login.checkLogin(this);
    }
}
