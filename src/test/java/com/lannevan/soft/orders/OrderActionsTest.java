/*
 * Checks the buttons on an order-list row for each order state: pay and cancel while unpaid, urge
 * and call while awaiting shipment, delete once cancelled, and buy again and review once received.
 * Each test logs in and opens OrderList with a status type. group finds a row by its group code
 * rather than by its position, so added or reordered orders don't shift the row under test. Each
 * action is checked through the activity it starts or through the order and cart records it
 * changes on the test server.
 */
package com.lannevan.soft.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ZhiFuUI;
import com.lannevan.soft.beans.OrderListBean;
import com.lannevan.soft.beans.PayInfoPbject;
import com.lannevan.soft.ui.TabUI;
import com.lannevan.soft.ui.mall.OrderList;
import com.lannevan.soft.ui.vip.Evaluate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/** Act on an order from its row as its state allows. */
@RunWith(RobolectricTestRunner.class)
public class OrderActionsTest {
    private ShopServer s;

    @Before
    public void setUp() throws Exception {
        s = TestShop.server();
        TestShop.login();
    }

    /** The row of the group with this code, in the list of that tab. */
    private static View group(OrderList ui, String gcode) {
        ListView lv = ui.findViewById(R.id.order_list);
        // Casts each adapter item to OrderListBean.DataBean; if no item carries the code, an
        // AssertionError names it.
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (((OrderListBean.DataBean) lv.getAdapter().getItem(i)).getGcode().equals(gcode)) return Orders.row(lv, i);
        throw new AssertionError("no group " + gcode);
    }

    @Test
    public void paysOrCancelsAnUnpaidOrder() {
        OrderList ui = OrderListTest.open("1");
        View row = group(ui, "G202405010001");
        Orders.click(row, R.id.id_qufukuan);
        Intent pay = shadowOf(ui).getNextStartedActivity();
        assertEquals(ZhiFuUI.class.getName(), pay.getComponent().getClassName());
        // ctype must be 0, and the pay info must carry the group code and total; the total is
        // parsed from a string and compared within 0.001.
        assertEquals(0, pay.getIntExtra("ctype", -1));
        PayInfoPbject info = (PayInfoPbject) pay.getSerializableExtra("payinfo");
        assertEquals("G202405010001", info.getOrderNun());
        assertEquals(391.20, Double.parseDouble(info.getTotalMoeny()), 0.001);
        assertEquals("0", info.getStatas());

        // Cancelling goes through an input dialog whose text must be stored as cancelReason,
        // checked on order 502.
        Orders.click(row, R.id.id_dfk_quxiaodingdan);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_input_text)).setText("买多了");
        d.findViewById(R.id.dialog_input_positive).performClick();
        Orders.toast("订单已取消");
        // the whole group: both suppliers' orders
        Wait.until(() -> s.find("orders", "id", 501).getIntValue("status") == 6 && s.find("orders", "id", 502).getIntValue("status") == 6);
        assertEquals("买多了", s.find("orders", "id", 502).getString("cancelReason"));
    }

    @Test
    public void urgesAnOrderToShipOnceCallsItsSupplierAndDeletesACancelledOne() {
        OrderList ui = OrderListTest.open("2");
        View row = group(ui, "G202405020001");
        Orders.click(row, R.id.id_cuidan);
        Orders.confirm();
        Orders.toast("催单成功，商家会尽快为您发货");
        // A second urge on the same row must get a different toast from the first.
        Orders.click(row, R.id.id_cuidan);
        Orders.confirm();
        Orders.toast("已催过单，请耐心等待");
        Orders.click(row, R.id.id_tel1);
        Orders.confirm();
        Intent call = shadowOf(ui).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0531-86002222", call.getDataString());

        // Type "" opens the full list holding the cancelled group; deleting it sets deleted to 1
        // on order 506 while the record stays.
        row = group(OrderListTest.open(""), "G202404150001");
        Orders.click(row, R.id.id_scdd);
        Orders.confirm();
        Orders.toast("订单已删除");
        assertEquals(1, s.find("orders", "id", 506).getIntValue("deleted"));
    }

    @Test
    public void buysAReceivedOrderAgain() {
        OrderList ui = OrderListTest.open("4");
        View row = group(ui, "G202404200001");
        Orders.click(row, R.id.id_zcgm);
        Orders.toast("添加购物车成功");
        Intent tab = shadowOf(ui).getNextStartedActivity();
        assertEquals(TabUI.class.getName(), tab.getComponent().getClassName());
        // Buying again must start TabUI with type 4 and leave carts for products 1012 and 1022,
        // with counts 10 and 5, under user 1001.
        assertEquals(4, tab.getIntExtra("type", 0));
        assertEquals(10, s.find("carts", "proid", 1012).getIntValue("count"));
        assertEquals(5, s.find("carts", "proid", 1022).getIntValue("count"));
        assertEquals(1001, s.find("carts", "proid", 1022).getIntValue("userId"));
    }

    @Test
    public void aReviewedOrderLeavesTheOrdersToReview() {
        OrderList ui = OrderListTest.open("4");
        Orders.click(group(ui, "G202404200001"), R.id.id_qpj_yq);
        Intent review = shadowOf(ui).getNextStartedActivity();
        assertEquals("505", review.getStringExtra("orderid"));
        Evaluate e = Robolectric.buildActivity(Evaluate.class, review).setup().get();
        ListView lines = e.findViewById(R.id.comment_list);
        Wait.until(() -> lines.getAdapter() != null);
        // Both lines of the review form get a comment before submitting, and the form finishing is
        // taken as the submit's success.
        for (int i = 0; i < 2; i++) ((EditText) Orders.row(lines, i).findViewById(R.id.edit_comment)).setText("好");
        e.findViewById(R.id.comment_btn).performClick();
        Wait.until(e::isFinishing);
        // Reopening type 4 must show no groups and the empty image, so the reviewed order has left
        // this list.
        OrderList again = OrderListTest.open("4");
        assertEquals(0, ((ListView) again.findViewById(R.id.order_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, again.findViewById(R.id.img_no).getVisibility());
    }
}
