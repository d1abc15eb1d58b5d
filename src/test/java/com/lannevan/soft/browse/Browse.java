package com.lannevan.soft.browse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.beans.GoodListBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/** Small helpers of the browse tests. */
final class Browse {
    private Browse() {
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /** The app from its launcher screen on the given tab (1 home, 2 categories); the tab's own screen. */
    static View tab(int type) {
        com.lannevan.soft.ui.TabUI tab = Robolectric.buildActivity(com.lannevan.soft.ui.TabUI.class, new Intent().putExtra("type", type)).setup().get();
        return ((android.view.ViewGroup) tab.findViewById(com.lannevan.soft.R.id.tab_content)).getChildAt(0);
    }

    /** The screen started last, from anywhere in the app. */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The page the stand-in server serves at a URL. */
    static String get(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }


    /** A pull-up on a pull-to-refresh frame, then the screens' 2 s delay. */
    static void pullUp(android.view.ViewGroup ptr) {
        if (ptr.getChildAt(0) instanceof AdapterView) { // the user has scrolled to the last row
            AdapterView<?> list = (AdapterView<?>) ptr.getChildAt(0);
            list.setSelection(list.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    /** The goods names an adapter view shows. */
    static List<String> names(AdapterView<?> v) {
        List<String> out = new ArrayList<>();
        if (v.getAdapter() != null)
            for (int i = 0; i < v.getAdapter().getCount(); i++) out.add(((GoodListBean.DataBean) v.getAdapter().getItem(i)).getName());
        return out;
    }

    /** Adds n more goods to category 11 (shop 1) on the server, with 1..n sales. */
    static void moreGoods(ShopServer s, int n) {
        for (int i = 1; i <= n; i++) {
            JSONObject g = (JSONObject) s.find("goods", "id", 101).clone();
            g.put("id", 900 + i);
            g.put("name", "饼干" + i);
            g.put("salescount", i);
            s.list("goods").add(g);
        }
    }
}
