package com.lannevan.soft;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.ui.TabUI;
import com.lannevan.soft.utils.Util;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

/** Test helper: the stand-in shop server back at its seed, and a seeded shop owner signed in as LoginUI signs in. */
public final class TestShop {
    public static final String PHONE = "13800138000", PWD = "123456";

    private TestShop() {
    }

    public static ShopServer server() {
        ShopServer s = ShopServer.start();
        s.reset();
        return s;
    }

    /** Posts store_login and keeps the token and values as LoginUI keeps them. */
    public static String login(String phone, String pwd) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        JSONObject r = post(c.getString(R.string.store_login), "ch=1&name=" + phone + "&pwd=" + URLEncoder.encode(pwd, "UTF-8"));
        if (!"0".equals(r.getString("code"))) throw new AssertionError(r.toJSONString());
        Util.saveDataInto(c, "id", phone);
        Util.saveDataInto(c, "pwd", pwd);
        Util.saveDataInto(c, "token", r.getString("token"));
        Util.saveDataInto(c, "isLog", "1");
        return r.getString("token");
    }

    public static String login() throws Exception {
        return login(PHONE, PWD);
    }

    /** A user's pull on a pull-to-refresh frame (down: refresh, up: load more), then its 2 s delay run. */
    public static void pull(View ptr, boolean down) {
        float from = down ? 50 : 400, to = down ? 400 : 50;
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, to, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, to, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** A form POST to the stand-in server from the test side (not through the app). */
    public static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection h = (HttpURLConnection) new URL(ShopServer.HOST + path).openConnection();
        h.setDoOutput(true);
        h.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = h.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = h.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Starts the manifest's launcher activity with its MAIN/LAUNCHER intent, as Android does. */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws ClassNotFoundException {
        Context c = RuntimeEnvironment.getApplication();
        Intent launch = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
    }

    /** The texts a view tree shows: every shown, non-empty TextView (buttons, fields), and the page a WebView loaded. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (!v.isShown()) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) out.add("[page " + shadowOf((WebView) v).getLastLoadedUrl() + "]");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Calls a method of a WebView's "Android" bridge object (Java4HtmlUtils) as the page's script does. */
    public static void bridge(WebView web, String method, String... args) throws Exception {
        Object android = shadowOf(web).getJavascriptInterface("Android");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method m = android.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(android, (Object[]) args);
        ShadowLooper.idleMainLooper();
    }

    /** getcllist(host + api, params, callback) as the page sends it; returns the reply handed to the callback. */
    public static JSONObject getcllist(WebView wv, String api, String params, String callback) throws Exception {
        bridge(wv, "getcllist", ShopServer.HOST + api, params, callback);
        return reply(wv, callback);
    }

    /** The reply a bridge call handed back to the page's callback: javascript:fn('reply'), its quoted text read as the script reads it. */
    public static JSONObject reply(WebView wv, String fn) {
        Wait.until(() -> String.valueOf(shadowOf(wv).getLastLoadedUrl()).startsWith("javascript:" + fn + "('"));
        String u = shadowOf(wv).getLastLoadedUrl();
        return JSON.parseObject((String) JSON.parse(u.substring(fn.length() + 12, u.length() - 1)));
    }

    /** The start (TabUI) on a tab: type 1 home .. 4 cart, 5 merchant centre. */
    public static TabUI tab(int type) {
        return Robolectric.buildActivity(TabUI.class, new Intent().putExtra("type", type)).setup().get();
    }

    /** The tab screen TabUI shows (its own window, which the host's findViewById does not search). */
    public static View screen(Activity tab) {
        return ((ViewGroup) tab.findViewById(R.id.tab_content)).getChildAt(0);
    }

    /** The page the stand-in server serves at a URL. */
    public static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The text of a TextView in a view or an activity. */
    public static String text(Object v, int id) {
        View root = v instanceof View ? (View) v : ((Activity) v).getWindow().getDecorView();
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A click on a ButterKnife-bound view: its debouncer lets one click through per main-looper turn. */
    public static void tap(View v) {
        ShadowLooper.idleMainLooper();
        v.performClick();
    }

    /** The screen started last, from anywhere in the app. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen started last, which must be of this class. */
    public static Intent started(Class<?> screen) {
        Intent i = next();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }
}
