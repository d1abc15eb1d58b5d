package com.lannevan.soft.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.mall.OrderList;
import com.lannevan.soft.ui.shopcar.PaySeccessful;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import shopserver.ShopServer;

/** Job 1: my orders by status, with pull-down refresh and pull-up paging. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    private ShopServer s;

    @Before
    public void setUp() throws Exception {
        s = TestShop.server();
        TestShop.login();
    }

    static OrderList open(String type) {
        return open(new Intent().putExtra("type", type));
    }

    /** The order list opened with this intent, once its first page is shown. */
    static OrderList open(Intent i) {
        OrderList ui = Robolectric.buildActivity(OrderList.class, i).setup().get();
        ListView lv = ui.findViewById(R.id.order_list);
        Wait.until(() -> lv.getAdapter() != null);
        return ui;
    }

    private static String status(ListView lv, int i) {
        return ((TextView) Orders.row(lv, i).findViewById(R.id.id_dingdanzhuangtai_tv)).getText().toString();
    }

    @Test
    public void listsByStatusRefreshesAndPages() {
        // more cancelled orders, so that all the orders take two pages
        for (int i = 0; i < 8; i++) {
            JSONObject o = JSONObject.parseObject(s.find("orders", "id", 506).toJSONString());
            o.put("id", 700 + i);
            o.put("gcode", "G2024041000" + i);
            o.put("createtime", "2024-04-10 08:0" + i + ":00");
            s.list("orders").add(o);
        }
        OrderList ui = open("");
        ListView lv = ui.findViewById(R.id.order_list);
        assertEquals("全部订单", ((TextView) ui.findViewById(R.id.order_title)).getText().toString());
        assertEquals(10, lv.getAdapter().getCount());
        assertEquals("待收货", status(lv, 0));

        View ptr = ui.findViewById(R.id.ptr_fl);
        lv.setSelection(9);
        Orders.row(lv, 9);
        Orders.drag(ptr, -400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Wait.until(() -> lv.getAdapter().getCount() == 13);
        lv.setSelection(0);
        Orders.row(lv, 0);
        Orders.drag(ptr, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Wait.until(() -> lv.getAdapter().getCount() == 10);

        // the status menu: awaiting receipt
        ui.findViewById(R.id.order_title).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Object all = lv.getAdapter();
        menu.getContentView().findViewById(R.id.daishouhuo).performClick();
        Wait.until(() -> lv.getAdapter() != all);
        assertEquals("待收货", ((TextView) ui.findViewById(R.id.order_title)).getText().toString());
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("待收货", status(lv, 0));
    }

    @Test
    public void paidScreenOpensTheOrdersToShip() {
        PaySeccessful paid = Robolectric.buildActivity(PaySeccessful.class,
                new Intent().putExtra("type", "正常").putExtra("money", "104").putExtra("name", "余额支付")).setup().get();
        paid.findViewById(R.id.pays_dd).performClick();
        Intent next = shadowOf(paid).getNextStartedActivity();
        assertEquals(OrderList.class.getName(), next.getComponent().getClassName());
        OrderList ui = open(next);
        ListView lv = ui.findViewById(R.id.order_list);
        assertEquals("待发货", ((TextView) ui.findViewById(R.id.order_title)).getText().toString());
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("待发货", status(lv, 0));
        assertTrue(((TextView) Orders.row(lv, 0).findViewById(R.id.id_dingdanhao_num)).getText().toString().endsWith("D202405020001"));
    }
}
