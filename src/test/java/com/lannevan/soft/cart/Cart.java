package com.lannevan.soft.cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.beans.PayInfoPbject;
import com.lannevan.soft.utils.DbClickListener;

import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/** Helpers of the cart tests: clicks, list rows, the confirm alert, started screens, a placed order. */
final class Cart {
    /**
     * Only static helpers, so the class is never instantiated.
     */
    private Cart() {
    }

    /** A click as a user makes it, seconds after the last (DbClickListener drops clicks within 3 s). */
    static void click(View v) {
        try {
            // The field is static, hence the null target. Zeroing it makes the last click look
            // long past, so the next click always passes.
            Field f = DbClickListener.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            // A renamed field fails every caller here rather than letting clicks be dropped
            // silently.
            throw new AssertionError(e);
        }
        v.performClick();
    }

    /** A view of the (only) goods row of a supplier's row. */
    static View item(View root, int shop, int id) {
        // getChildAt counts laid-out rows, so the index matches the supplier's position only while
        // every row is on screen.
        View row = ((ListView) root.findViewById(R.id.lv_store)).getChildAt(shop);
        ListView goods = row == null ? null : row.findViewById(R.id.lv_product);
        // Null, not an exception, while the lists are still empty, so callers can poll this inside
        // Wait.until.
        return goods == null || goods.getChildCount() == 0 ? null : goods.getChildAt(0).findViewById(id);
    }

    /** Checks the message of the alert last shown and presses its positive button. */
    static void confirm(String message) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The next activity of this class the screen starts (others it started before are passed over). */
    static Intent started(Activity a, String name) {
        // A one-element array, since the lambda cannot assign a local.
        Intent[] found = new Intent[1];
        Wait.until(() -> {
            // getNextStartedActivity takes intents off the queue, so non-matching ones are gone
            // for later checks.
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals("com.lannevan.soft." + name)) {
                    found[0] = i;
                    return true;
                }
            return false;
        });
        return found[0];
    }

    /** Whether the screen has started an activity of this class. */
    static boolean hasStarted(Activity a, String name) {
        // This consumes the queue too. A later started() or hasStarted() won't see what was passed
        // over here.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals("com.lannevan.soft." + name)) return true;
        return false;
    }

    /** Places an order of the signed-in user (address 1) as ShopcarConUI sends it: 2 x 86.40 from supplier 1 and 1 x 28.80 from supplier 2, 201.60; answers its group code. */
    static String order(String token) throws Exception {
        // Shops are split by ';', fields by ',', and a line's sku fields by '-'. Supplier 1 is 2 x
        // 86.40 = 172.80; adding 28.80 gives 201.60.
        String orderparams = "shopid:1,totalmoney:172.80,delmoney:0.00,freightmoney:0.00,couponid:0,activityid:0,isinvoice:0,remark:无,"
                + "skuid:1011-procount:2-packageid:0-marketid:0-prounit:1011-spikeid:0-type:0;"
                + "shopid:2,totalmoney:28.80,delmoney:0.00,freightmoney:0.00,couponid:0,activityid:0,isinvoice:0,remark:无,"
                + "skuid:2011-procount:1-packageid:0-marketid:0-prounit:2011-spikeid:0-type:0";
        // The params are encoded because they hold ':', ',', ';' and non-ASCII text.
        JSONObject r = TestShop.post("api/app/add", "ch=1&presale=0&receiveaddrid=1&invoicetype=0&scids=0&token=" + token
                + "&orderparams=" + URLEncoder.encode(orderparams, "UTF-8"));
        // Only code "0" counts as success. Any other reply fails with the whole body.
        if (!"0".equals(r.getString("code"))) throw new AssertionError(r.toJSONString());
        return r.getString("data");
    }

    /** The orders of a checkout group, in the order placed. */
    static List<JSONObject> orders(ShopServer s, String group) {
        List<JSONObject> out = new ArrayList<>();
        // Keeps the server's list order and drops orders of other groups.
        for (Object o : s.list("orders")) if (group.equals(((JSONObject) o).getString("gcode"))) out.add((JSONObject) o);
        return out;
    }

    /** The cashier's extras as ShopcarConUI gives them. */
    static Bundle payExtras(String group, String total) {
        PayInfoPbject p = new PayInfoPbject();
        p.setOrderNun(group);
        p.setTotalMoeny(total);
        p.setType("0");
        p.setStatas("0");
        Bundle b = new Bundle();
        b.putSerializable("payinfo", p);
        // ctype 0 is also what ConfirmOrderTest expects ShopcarConUI to pass to the cashier.
        b.putBoolean("canFinish", true);
        b.putInt("ctype", 0);
        return b;
    }
}
