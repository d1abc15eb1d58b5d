package com.lannevan.soft.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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

/** Job 7 (points goods): PointsGood.html's exchange reaches ConfirmationOfOrders, which places the points order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class PointsOrderTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestShop.server();
    }

    /** The points page as Home_Ptorder opens it; its exchange button hands the good to the app as the page does. */
    private static Intent exchange(String token, String good) throws Exception {
        Intent in = new Intent().putExtra("url", "file:///android_asset/h5/PointsGood.html?gid=2&ch=1&token=" + token).putExtra("isYsType", 0);
        Activity page = Robolectric.buildActivity(NearShopWebUI.class, in).setup().get();
        Cart.bridge(page.findViewById(R.id.near_wv), "showButtonA", good);
        Wait.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void exchangeAPointsGood() throws Exception {
        Intent next = exchange(TestShop.login(), "{\"id\":\"2\",\"count\":\"2\",\"points\":\"80\",\"img\":\"\",\"name\":\"雨伞\"}");
        assertEquals("com.lannevan.soft.ui.mall.ConfirmationOfOrders", next.getComponent().getClassName());
        Activity c = Robolectric.buildActivity(ConfirmationOfOrders.class, next).setup().get();
        assertEquals("160", text(c, R.id.shopcon_price));
        Wait.until(() -> text(c, R.id.shop_name_tv).equals("张明"));
        ((EditText) c.findViewById(R.id.combinationcon_liuyan_et)).setText("蓝色");
        c.findViewById(R.id.combinationcon_bal).performClick();
        Wait.until(() -> c.isFinishing());
        assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject o = server.list("ptorders").getJSONObject(server.list("ptorders").size() - 1);
        assertEquals("雨伞", o.getString("productname"));
        assertEquals(160, o.getIntValue("points"));
        assertEquals("蓝色", o.getString("remark"));
        assertEquals(160, server.find("users", "userId", 1001).getIntValue("points"));
    }

    @Test
    public void withoutAnAddressOrEnoughPointsNothingIsExchanged() throws Exception {
        int before = server.list("ptorders").size();
        Intent next = exchange(TestShop.login("13900139000", "888888"), "{\"id\":\"3\",\"count\":\"1\",\"points\":\"30\",\"img\":\"\",\"name\":\"帆布购物袋\"}");
        Activity c = Robolectric.buildActivity(ConfirmationOfOrders.class, next).setup().get();
        c.findViewById(R.id.combinationcon_bal).performClick();
        assertEquals("收货地址不能为空", ShadowToast.getTextOfLatestToast());

        next = exchange(TestShop.login("13700137000", "abc123"), "{\"id\":\"1\",\"count\":\"1\",\"points\":\"150\",\"img\":\"\",\"name\":\"保温杯\"}");
        Activity poor = Robolectric.buildActivity(ConfirmationOfOrders.class, next).setup().get();
        Wait.until(() -> text(poor, R.id.shop_name_tv).equals("王强"));
        poor.findViewById(R.id.combinationcon_bal).performClick();
        Wait.until(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!poor.isFinishing());
        assertEquals(before, server.list("ptorders").size());
    }
}
