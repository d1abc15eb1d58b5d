/*
 * Checks OrderShowlist_a, the order detail, against seeded orders on the test server: how it is
 * reached from a list line, what it shows for an order awaiting receipt, and how a credit order is
 * confirmed. detail builds the screen from an intent with the order id and waits for its line
 * list's adapter; AfterSaleTest uses it too. Confirming needs a signature on the pad before the
 * IOU slip is started for result. The slip's result, handed back to the detail screen, leads to
 * the stored confirmation.
 */
package com.lannevan.soft.orders;

import static com.lannevan.soft.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.mall.OrderList;
import com.lannevan.soft.ui.mall.OrderShowlist_a;
import com.lannevan.soft.ui.vip.LousSingle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** An order's detail; a member confirms a credit order with a signature and an IOU slip. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    private ShopServer s;

    @Before
    public void setUp() throws Exception {
        s = TestShop.server();
        TestShop.login();
    }

    static OrderShowlist_a detail(Intent i) {
        OrderShowlist_a ui = Robolectric.buildActivity(OrderShowlist_a.class, i).setup().get();
        ListView lv = ui.findViewById(R.id.order_datelis_list);
        Wait.until(() -> lv.getAdapter() != null);
        return ui;
    }

    @Test
    public void showsAnOrderOpenedFromItsLine() {
        OrderList list = OrderListTest.open("2");
        ListView lines = Orders.row(list.findViewById(R.id.order_list), 0).findViewById(R.id.id_item_list);
        // The group row nests a list of orders, each with its own list of lines; the first line is
        // clicked to open the detail.
        View line = ((ListView) Orders.row(lines, 0).findViewById(R.id.id_dingdanmingxi)).getChildAt(0);
        Orders.click(line, R.id.id_ll_info);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderShowlist_a.class.getName(), next.getComponent().getClassName());
        assertEquals("503", next.getStringExtra("oid"));
    }

    @Test
    public void showsTheDetail() {
        s.list("addresses").remove(s.find("addresses", "id", 2)); // the order's address, deleted since: the order keeps it
        OrderShowlist_a ui = detail(new Intent().putExtra("oid", "504"));
        assertEquals("订单详情", text(ui, R.id.title));
        assertEquals("D202405030001", text(ui, R.id.order_no));
        assertEquals("待收货", text(ui, R.id.order_statas));
        assertEquals("微信支付", text(ui, R.id.order_pay));
        assertEquals("供应商：齐鲁粮油商行", text(ui, R.id.id_gongyingshangname));
        assertEquals("￥435.00", text(ui, R.id.all_price));
        assertEquals("￥425.00", text(ui, R.id.tv_shiji));
        assertEquals("张丽", text(ui, R.id.name));
        assertEquals("13811112222", text(ui, R.id.phone));
        assertEquals("山东省青岛市市南区中山路20号", text(ui, R.id.address));
        assertEquals("配送员：刘师傅", text(ui, R.id.tv_psname));
        assertEquals("共2件商品", text(ui, R.id.order_count));
        // The signature area is gone for this order.
        assertEquals(View.GONE, ui.findViewById(R.id.ll_qianming).getVisibility());
    }

    @Test
    public void memberConfirmsWithSignatureAndIouSlip() {
        // Opened with type 2 and statuss 5, order 511 shows the to-confirm status.
        OrderShowlist_a ui = detail(new Intent().putExtra("oid", "511").putExtra("type", "2").putExtra("statuss", "5"));
        assertEquals("待确认", text(ui, R.id.order_statas));
        TestShop.tap(ui.findViewById(R.id.id_queren));
        assertEquals("签名不能为空", ShadowToast.getTextOfLatestToast());

        // the signature pad: a signature cleared is not sent
        TestShop.tap(ui.findViewById(R.id.qianming));
        Orders.sign(ui);
        TestShop.tap(ui.findViewById(R.id.delete));
        TestShop.tap(ui.findViewById(R.id.id_queren));
        // A null result here shows that the slip screen was not started after the signature was
        // cleared.
        assertNull(shadowOf(ui).getNextStartedActivityForResult());
        TestShop.tap(ui.findViewById(R.id.qianming));
        Orders.sign(ui);
        assertEquals(View.VISIBLE, ui.findViewById(R.id.delete).getVisibility());

        // the IOU slip, its repayment date taken from the order
        TestShop.tap(ui.findViewById(R.id.id_queren));
        ShadowActivity.IntentForResult iou = shadowOf(ui).getNextStartedActivityForResult();
        // The slip is started with request code 222 and shows the order code, the amount and the
        // repayment date.
        assertEquals(222, iou.requestCode);
        LousSingle slip = Robolectric.buildActivity(LousSingle.class, iou.intent).setup().get();
        assertEquals("D202405050001", text(slip, R.id.tv_bianhao));
        assertEquals("218.40元", text(slip, R.id.money));
        assertEquals("2024-06-30", text(slip, R.id.date));
        // 签名确认, then 取消: the confirm is offered again
        TestShop.tap(slip.findViewById(R.id.tv_qmqr));
        ShadowDialog.getLatestDialog().findViewById(R.id.share_cancel).performClick();
        assertTrue(slip.findViewById(R.id.tv_qmqr).isShown());
        TestShop.tap(slip.findViewById(R.id.tv_qmqr));
        ShadowDialog.getLatestDialog().findViewById(R.id.share_img).performClick();
        // Confirming in the slip's dialog finishes it with RESULT_OK; receiveResult passes that
        // result intent to the detail screen, as if the slip had returned.
        assertEquals(Activity.RESULT_OK, shadowOf(slip).getResultCode());
        shadowOf(ui).receiveResult(iou.intent, Activity.RESULT_OK, shadowOf(slip).getResultIntent());

        Wait.until(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject o = s.find("orders", "id", 511);
        // The stored order must end with status 1, a paydate set to midnight of the slip's date,
        // and an image URL under the server's upload path.
        assertEquals(1, o.getIntValue("status"));
        assertEquals("2024-06-30 00:00:00", o.getString("paydate"));
        assertTrue(o.getString("iouimg").startsWith(ShopServer.HOST + "upload/"));
        // The detail screen must refresh to the to-ship status and hide its confirm button.
        Wait.until(() -> "待发货".equals(text(ui, R.id.order_statas)));
        assertEquals(View.GONE, ui.findViewById(R.id.id_queren).getVisibility());
    }
}
