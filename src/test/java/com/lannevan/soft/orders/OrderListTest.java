/*
 * Checks OrderList, the order list filtered by a status type passed as an intent extra, with
 * pull-down refresh, pull-up paging and the status menu in its title. open builds the screen and
 * waits for the list's first adapter; the other test classes here use both of its forms. pull
 * scrolls to an edge, drags the pull-to-refresh frame, idles the main looper and waits for the
 * expected group count. Tests change the seeded orders on the server before opening a list, which
 * reads them as it loads.
 */
package com.lannevan.soft.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import shopserver.ShopServer;

/** My orders by status, with pull-down refresh and pull-up paging. */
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

    /** A pull at the list's top (down: page 1 again) or end (up: the next page), until it shows this many groups. */
    private static void pull(OrderList ui, boolean down, int groups) {
        ListView lv = ui.findViewById(R.id.order_list);
        // A pull down selects row 0 and a pull up selects the last row, so the drag starts from
        // the edge it acts on.
        int at = down ? 0 : lv.getAdapter().getCount() - 1;
        lv.setSelection(at);
        Orders.row(lv, at);
        Orders.drag(ui.findViewById(R.id.ptr_fl), down ? 400 : -400);
        // Idling the main looper for three seconds lets work posted by the drag run before the
        // count is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Wait.until(() -> lv.getAdapter().getCount() == groups);
    }

    @Test
    public void listsByStatusRefreshesAndPages() {
        // more cancelled orders, so that all the orders take two pages
        for (int i = 0; i < 8; i++) {
            // Each copy of order 506 gets its own id, group code and creation time, adding 8
            // groups; the full list then shows 10 groups on its first page and 13 after paging.
            JSONObject o = JSONObject.parseObject(s.find("orders", "id", 506).toJSONString());
            o.put("id", 700 + i);
            o.put("gcode", "G2024041000" + i);
            o.put("createtime", "2024-04-10 08:0" + i + ":00");
            s.list("orders").add(o);
        }
        ActivityController<OrderList> c = Robolectric.buildActivity(OrderList.class, new Intent().putExtra("type", "")).setup();
        OrderList ui = c.get();
        ListView lv = ui.findViewById(R.id.order_list);
        Wait.until(() -> lv.getAdapter() != null);
        assertEquals("全部订单", ((TextView) ui.findViewById(R.id.order_title)).getText().toString());
        assertEquals(10, lv.getAdapter().getCount());
        assertEquals("待收货", status(lv, 0));
        pull(ui, false, 13);
        pull(ui, true, 10);

        // back from an order's detail after a pull-up: page 1 again, no group twice
        pull(ui, false, 13);
        Object paged = lv.getAdapter();
        // Pause then resume on the controller drives the lifecycle of coming back, and the new
        // adapter instance is the sign of the reload.
        c.pause().resume();
        Wait.until(() -> lv.getAdapter() != paged);
        assertEquals(10, lv.getAdapter().getCount());

        // the status menu after a pull-up: awaiting receipt, from its first page
        pull(ui, false, 13);
        ui.findViewById(R.id.order_title).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Object all = lv.getAdapter();
        // Choosing to-receive after a pull-up must show its single group, so the paging from the
        // earlier pull is not carried over.
        menu.getContentView().findViewById(R.id.daishouhuo).performClick();
        Wait.until(() -> lv.getAdapter() != all);
        assertEquals("待收货", ((TextView) ui.findViewById(R.id.order_title)).getText().toString());
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("待收货", status(lv, 0));
    }

    @Test
    public void aRowDrawnAgainForAnotherOrderShowsItsButtons() {
        // the order to ship has asked to be cancelled: its row shows no buttons
        s.find("orders", "id", 503).put("status", 5);
        ListView lv = open("").findViewById(R.id.order_list);
        // scrolled down one order at a time on a short screen, the row views are drawn again for the next orders
        for (int i = 0; i < 5; i++) {
            lv.setSelection(i);
            // Measuring at exactly 480 by 400 and laying out makes the list place its children
            // after each selection, so child 0 is the row at position i.
            lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            lv.layout(0, 0, 480, 400);
            View row = lv.getChildAt(0);
            // Only position 1 shows the cancel-requested text and hides its buttons; every other
            // row must show its buttons, which catches a button bar left hidden on a reused view.
            assertEquals(i == 1, "取消申请中".equals(TestShop.text(row, R.id.id_dingdanzhuangtai_tv)));
            assertEquals(i != 1, row.findViewById(R.id.id_all_button).isShown());
        }
    }

    @Test
    public void anOrderUnderArbitrationShowsNoButtons() {
        // With status 20, order 503 appears first under type 5, showing the arbitration status and
        // no buttons.
        s.find("orders", "id", 503).put("status", 20);
        View row = Orders.row(open("5").findViewById(R.id.order_list), 0);
        assertEquals("仲裁待处理", TestShop.text(row, R.id.id_dingdanzhuangtai_tv));
        assertFalse(row.findViewById(R.id.id_all_button).isShown());
    }

    @Test
    public void paidScreenOpensTheOrdersToShip() {
        // The paid screen's order button must start OrderList on the to-ship filter, and the one
        // row there must show that order's number at the end of its number text.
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
