/*
 * Tests the lottery wheel, driven only through Turntable's web view and bridge calls, with each
 * result checked against the server's own users and usercoupons records. A draw must deduct the
 * wheel's cost, add the won prize's points and toast the result. A coupon prize the user already
 * holds must not be drawn again, even when its weight dominates. An account without enough points
 * must be refused and keep its zero balance.
 */
package com.lannevan.soft.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.home.Turntable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** The lottery wheel (Turntable.html through the Android bridge). */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestShop.server();
    }

    @Test
    public void drawCostsPointsAndPaysThePrize() throws Exception {
        String token = TestShop.login();
        Turntable ui = Robolectric.buildActivity(Turntable.class).setup().get();
        WebView wv = ui.findViewById(R.id.vip_wv);
        // Turntable loads the page itself with channel 1 and the login token.
        assertEquals("file:///android_asset/h5/Turntable.html?ch=1&token=" + token, shadowOf(wv).getLastLoadedUrl());
        String params = "{\"ch\":\"1\",\"token\":\"" + token + "\"}";
        // The prize list gives the wheel's cost, its prizes and the user's 320 starting points.
        JSONObject wheel = TestShop.getcllist(wv, "api/app/getprizelist", params, "showPrizes").getJSONObject("data");
        assertEquals(320, wheel.getIntValue("points"));

        // The draw reply names the prize by its index into the prize list just fetched.
        JSONObject won = TestShop.getcllist(wv, "api/app/luckdraw", params, "showResult").getJSONObject("data");
        JSONObject prize = wheel.getJSONArray("prizes").getJSONObject(won.getIntValue("index"));
        // New balance is start minus cost plus the prize's points; a cost of 10 and a 50-point
        // prize would give 360.
        int points = 320 - wheel.getIntValue("cost") + prize.getIntValue("points");
        assertEquals(points, won.getIntValue("points"));
        assertEquals(points, server.find("users", "userId", 1001).getIntValue("points"));

        // The page would report the result through alertShowMsg; the test makes that call and
        // expects the same text as a toast.
        TestShop.bridge(wv, "alertShowMsg", "抽奖结果：" + won.getString("name"));
        Wait.until(() -> ("抽奖结果：" + won.getString("name")).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPrizeCouponTheUserHoldsIsNotDrawn() throws Exception {
        String token = TestShop.login();
        // Claims coupon 3 first, so the user already holds it when drawing.
        TestShop.post("api/app/getYHJ", "ch=1&couponid=3&token=" + token);
        // Weighting the coupon-3 prize at a million against 1 for the rest would make it the
        // near-certain pick unless held coupons are left out.
        for (Object o : server.db.getJSONObject("lottery").getJSONArray("prizes"))
            ((JSONObject) o).put("weight", ((JSONObject) o).getIntValue("couponid") == 3 ? 1000000 : 1);
        Turntable ui = Robolectric.buildActivity(Turntable.class).setup().get();
        JSONObject won = TestShop.getcllist(ui.findViewById(R.id.vip_wv), "api/app/luckdraw", "{\"ch\":\"1\",\"token\":\"" + token + "\"}", "showResult");
        assertNotEquals("饮品无门槛5元券", won.getJSONObject("data").getString("name"));
        // The user still holds exactly one coupon 3.
        assertEquals(1, server.list("usercoupons").stream().filter(c -> ((JSONObject) c).getIntValue("couponid") == 3).count());
    }

    @Test
    public void drawWithoutEnoughPointsIsRefused() throws Exception {
        // This account holds 0 points, fewer than any draw costs.
        String token = TestShop.login("13900139000", "888888");
        Turntable ui = Robolectric.buildActivity(Turntable.class).setup().get();
        WebView wv = ui.findViewById(R.id.vip_wv);
        // Calls the bridge directly with the full host URL, so the outcome checked is the refusal
        // toast and not a data reply.
        TestShop.bridge(wv, "getcllist", ShopServer.HOST + "api/app/luckdraw", "{\"ch\":\"1\",\"token\":\"" + token + "\"}", "showResult");
        Wait.until(() -> "积分不足，无法抽奖".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.find("users", "userId", 1002).getIntValue("points"));
    }
}
