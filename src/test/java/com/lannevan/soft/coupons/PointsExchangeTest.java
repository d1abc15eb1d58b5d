/*
 * Exchanges a points good the way a user reaches it: my points, then 积分兑换, then the goods list,
 * then the good's web page and the order screen. The exchange helper walks those screens, each
 * built from the intent the previous one started. It asserts the list holds four goods and that
 * row r opens gid r+1. It then passes the page's fetched good, with the chosen count, to
 * showButtonA. Submitting checks the result toast and the user's points, stock and ptorders on the
 * server.
 */
package com.lannevan.soft.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.ui.home.Home_Ptorder;
import com.lannevan.soft.ui.mall.ConfirmationOfOrders;
import com.lannevan.soft.ui.vip.SocreUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Browse the points goods (my points → 积分兑换), open one, exchange it. */
@RunWith(RobolectricTestRunner.class)
public class PointsExchangeTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = TestShop.server();
        TestShop.login();
    }

    /**
     * Takes the next started intent off the queue, so each call sees a new one.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Opens the good at this row of the list and hands the page's exchange JSON on; returns the order screen. */
    private ConfirmationOfOrders exchange(int row, String count) throws Exception {
        // The right-hand text on SocreUI opens the points goods list.
        SocreUI score = Robolectric.buildActivity(SocreUI.class).setup().get();
        score.findViewById(R.id.rightText).performClick();
        Home_Ptorder list = Robolectric.buildActivity(Home_Ptorder.class, next(score)).setup().get();
        ListView lv = list.findViewById(R.id.home_proder_lsit);
        Wait.until(() -> lv.getAdapter() != null);
        assertEquals(4, lv.getAdapter().getCount());
        // Row r opens the good with gid r+1, as the URL check below requires.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);

        Intent detail = next(list);
        assertEquals(NearShopWebUI.class.getName(), detail.getComponent().getClassName());
        NearShopWebUI web = Robolectric.buildActivity(NearShopWebUI.class, detail).setup().get();
        WebView wv = web.findViewById(R.id.near_wv);
        assertTrue(shadowOf(wv).getLastLoadedUrl().startsWith("file:///android_asset/h5/PointsGood.html?gid=" + (row + 1) + "&"));
        JSONObject good = TestShop.getcllist(wv, "api/app/getpointgood", "{\"gid\":\"" + (row + 1) + "\",\"ch\":\"1\"}", "showGood").getJSONObject("data");
        // Ordered JSON keeps the keys in insertion order. Fields are renamed from the server's
        // goodimg and goodname to the img and name the bridge call is given.
        JSONObject pick = new JSONObject(true);
        pick.put("id", good.getString("id"));
        pick.put("count", count);
        pick.put("points", good.getString("points"));
        pick.put("img", good.getString("goodimg"));
        pick.put("name", good.getString("goodname"));
        TestShop.bridge(wv, "showButtonA", pick.toJSONString());
        return Robolectric.buildActivity(ConfirmationOfOrders.class, next(web)).setup().get();
    }

    private static void submit(ConfirmationOfOrders order) {
        // Waits for the user's address details to load before submitting.
        Wait.until(() -> order.<android.widget.TextView>findViewById(R.id.shop_name_tv).getText().toString().equals("张明"));
        // Cleared so the wait below sees only the toast this submit raises.
        ShadowToast.reset();
        order.findViewById(R.id.combinationcon_bal).performClick();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void exchangeSpendsThePoints() throws Exception {
        // Two of good 1 show 300 points. Submitting takes the user's 320 down to 20 and leaves the
        // good's stock at 18.
        ConfirmationOfOrders order = exchange(0, "2");
        assertEquals("300", order.<android.widget.TextView>findViewById(R.id.shopcon_price).getText().toString());
        int orders = server.list("ptorders").size();
        submit(order);
        assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(20, server.find("users", "userId", 1001).getIntValue("points"));
        assertEquals(18, server.find("pointgoods", "id", 1).getIntValue("stock"));
        assertEquals(orders + 1, server.list("ptorders").size());
    }

    @Test
    public void tooFewPointsIsRefused() throws Exception {
        // Row 3 (good 4) is refused with a toast, and the user keeps all 320 points.
        ConfirmationOfOrders order = exchange(3, "1");
        submit(order);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals(320, server.find("users", "userId", 1001).getIntValue("points"));
    }
}
