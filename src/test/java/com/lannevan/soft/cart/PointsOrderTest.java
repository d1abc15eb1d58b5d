/*
 * Covers ordering points goods from the points page. Each test opens PointsGood.html in
 * NearShopWebUI, feeds a good's JSON to the showButtonA bridge call, and replays the started
 * intent as ConfirmationOfOrders. From there, submitting either is stopped by the empty-address
 * toast or files a record in the server's ptorders list. One test logs in as an account with no
 * delivery address. The other clears the default flag on address 1 before the screen loads.
 */
package com.lannevan.soft.cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.ui.mall.ConfirmationOfOrders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Points goods (beside the coupons area's PointsExchangeTest): no exchange without a delivery address; with no default one, the first is shown and taken. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class PointsOrderTest {
    /**
     * Server handle used to count and read ptorders around each submit.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestShop.server();
    }

    /** The points page as Home_Ptorder opens it; its exchange button hands the good to the app as the page does. */
    private static Intent exchange(String token, String good) throws Exception {
        // The gid in the URL is only what the page is opened with; the good that reaches the app
        // is whatever JSON the caller passes.
        Intent in = new Intent().putExtra("url", "file:///android_asset/h5/PointsGood.html?gid=2&ch=1&token=" + token).putExtra("isYsType", 0);
        Activity page = Robolectric.buildActivity(NearShopWebUI.class, in).setup().get();
        TestShop.bridge(page.findViewById(R.id.near_wv), "showButtonA", good);
        // Peek waits without consuming the intent; getNextStartedActivity then takes it off the
        // queue.
        Wait.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void withoutAnAddressNothingIsExchanged() throws Exception {
        // Counted first so the test can show that a refused exchange adds no record.
        int before = server.list("ptorders").size();
        // This second account is expected to have no delivery address, which is what the toast
        // below checks.
        Intent next = exchange(TestShop.login("13900139000", "888888"), "{\"id\":\"3\",\"count\":\"1\",\"points\":\"30\",\"img\":\"\",\"name\":\"帆布购物袋\"}");
        assertEquals("com.lannevan.soft.ui.mall.ConfirmationOfOrders", next.getComponent().getClassName());
        Activity c = Robolectric.buildActivity(ConfirmationOfOrders.class, next).setup().get();
        c.findViewById(R.id.combinationcon_bal).performClick();
        assertEquals("收货地址不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.list("ptorders").size());
    }

    @Test
    public void withoutADefaultTheFirstAddressIsShownAndTaken() throws Exception {
        // Editing the server's row directly before the screen loads leaves the user with no
        // default address.
        server.find("addresses", "id", 1).put("isdefault", 0);
        Intent next = exchange(TestShop.login(), "{\"id\":\"3\",\"count\":\"1\",\"points\":\"30\",\"img\":\"\",\"name\":\"帆布购物袋\"}");
        Activity c = Robolectric.buildActivity(ConfirmationOfOrders.class, next).setup().get();
        Wait.until(() -> TestShop.text(c, R.id.shop_address_tv).equals("泉城路88号"));
        c.findViewById(R.id.combinationcon_bal).performClick();
        // The screen finishing is taken as the sign that the order went through.
        Wait.until(c::isFinishing);
        // New orders are appended, so the last record is the one just made, and it must carry the
        // address that was shown.
        assertEquals("泉城路88号", server.list("ptorders").getJSONObject(server.list("ptorders").size() - 1).getString("address"));
    }
}
