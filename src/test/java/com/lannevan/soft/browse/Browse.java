package com.lannevan.soft.browse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.beans.GoodListBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/** Small helpers of the browse tests. */
public final class Browse {
    private Browse() {
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        // setClass overrides any component on the intent, so intents captured from
        // getNextStartedActivity can be reused.
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /** A pull-up on a pull-to-refresh frame, once the user has scrolled its list to the last row. */
    public static void pullUp(ViewGroup ptr) {
        // The frame's first child is taken to be its list.
        AdapterView<?> list = (AdapterView<?>) ptr.getChildAt(0);
        list.setSelection(list.getCount() - 1);
        // Idle the main looper so the selection lands before the pull. A pull-up loads more only
        // from the last row.
        shadowOf(Looper.getMainLooper()).idle();
        TestShop.pull(ptr, false);
    }

    /** The goods names an adapter view shows. */
    static List<String> names(AdapterView<?> v) {
        List<String> out = new ArrayList<>();
        if (v.getAdapter() != null)
            for (int i = 0; i < v.getAdapter().getCount(); i++) out.add(((GoodListBean.DataBean) v.getAdapter().getItem(i)).getName());
        return out;
    }

    /** The fill colour a control's background shows in its present state. */
    static int colour(View v) {
        // getCurrent picks the drawable for the view's present state. Anything other than a
        // GradientDrawable throws ClassCastException.
        return ((GradientDrawable) v.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    /** Adds n more goods to category 11 (shop 1) on the server, with 1..n sales. */
    static void moreGoods(ShopServer s, int n) {
        for (int i = 1; i <= n; i++) {
            // The seeded good 101 is cloned, and only top-level keys are replaced, so 101 itself
            // stays as it was.
            JSONObject g = (JSONObject) s.find("goods", "id", 101).clone();
            // Ids run from 901 to 900 + n. The collection test follows 901..911 by these ids.
            g.put("id", 900 + i);
            g.put("name", "饼干" + i);
            // Sales of 1..n put "饼干1" first when sorting by sales, up.
            g.put("salescount", i);
            s.list("goods").add(g);
        }
    }
}
