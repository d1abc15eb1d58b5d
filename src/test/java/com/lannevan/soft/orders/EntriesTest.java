/*
 * Checks the merchant-centre tab: the counts shown as badges on its order entries, the screens
 * those entries start, and the credit and logistics flows reached from them. setUp logs in, opens
 * tab 5 and waits until two badges are shown, so badge reads see loaded counts. entry clicks an
 * entry and returns the intent that started the expected screen, and credit builds a LousList from
 * it and waits for its adapter. secondOrder clones a seeded order under a new id, so the copy
 * shares every other field, group included.
 */
package com.lannevan.soft.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.mall.OrderList;
import com.lannevan.soft.ui.vip.LogisticsActivity;
import com.lannevan.soft.ui.vip.LousList;
import com.lannevan.soft.ui.vip.PtorderListUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/** The order entries of the merchant centre with their badges, and logistics. */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest {
    private ShopServer s;
    private View vip;

    @Before
    public void setUp() throws Exception {
        s = TestShop.server();
        TestShop.login();
        vip = TestShop.screen(TestShop.tab(5));
        Wait.until(() -> vip.findViewById(R.id.bt_dqr).isShown() && vip.findViewById(R.id.dfk).isShown());
    }

    private String badge(int id) {
        return ((TextView) vip.findViewById(id)).getText().toString();
    }

    /** Clicks a merchant-centre entry and returns the screen it starts. */
    private Intent entry(int id, Class<?> screen) {
        vip.findViewById(id).performClick();
        return TestShop.started(screen);
    }

    /** Clicks a merchant-centre entry and returns the list of the credit-order screen it starts. */
    private ListView credit(int id) {
        LousList ui = Robolectric.buildActivity(LousList.class, entry(id, LousList.class)).setup().get();
        ListView lv = ui.findViewById(R.id.lous_lsit);
        Wait.until(() -> lv.getAdapter() != null);
        return lv;
    }

    /** A second order (id) in the group of a seeded one, a copy of it. */
    private void secondOrder(int of, int id) {
        // Round-tripping through JSON text yields a separate object, so changing the id leaves the
        // seeded order untouched.
        JSONObject second = JSONObject.parseObject(s.find("orders", "id", of).toJSONString());
        second.put("id", id);
        s.list("orders").add(second);
    }

    @Test
    public void ordersToReceiveAndTheirLogistics() {
        // Badges are compared as text; the badge of 1 on the to-receive entry matches the single
        // row its list then shows.
        assertEquals("2", badge(R.id.dfk));
        assertEquals("1", badge(R.id.dsh));
        OrderList list = OrderListTest.open(entry(R.id.id_my_to_get, OrderList.class));
        ListView lv = list.findViewById(R.id.order_list);
        assertEquals(1, lv.getAdapter().getCount());
        Orders.click(Orders.row(lv, 0), R.id.tv_look);
        Intent track = shadowOf(list).getNextStartedActivity();
        assertEquals("504", track.getStringExtra("orderid"));
        LogisticsActivity ui = Robolectric.buildActivity(LogisticsActivity.class, track).setup().get();
        TextView delivered = ui.findViewById(R.id.tv_pstime);
        // The logistics fields are filled after a reply arrives, so the delivered time is awaited
        // before any field is read.
        Wait.until(() -> delivered.getText().length() > 0);
        assertEquals("2024-05-04 09:40:00", delivered.getText().toString());
        assertEquals("2024-05-03 09:00:00", ((TextView) ui.findViewById(R.id.tv_sltime)).getText().toString());
        assertEquals("待收货", ((TextView) ui.findViewById(R.id.tv_statas)).getText().toString());
    }

    @Test
    public void creditOrdersToConfirmByTheirBadge() {
        assertEquals("1", badge(R.id.bt_dqr));
        assertEquals("1", badge(R.id.bt_tksh));
        ListView lv = credit(R.id.id_bt_my_to_buy1);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("待确认", ((TextView) Orders.row(lv, 0).findViewById(R.id.id_dingdanzhuangtai_tv)).getText().toString());
        // A different entry opens the same LousList screen with 3 rows, so what the screen lists
        // depends on the entry that started it.
        assertEquals(3, credit(R.id.id_bt_my_buy).getAdapter().getCount());

        // a group of two credit orders to confirm is cancelled whole
        secondOrder(511, 515);
        // A fresh LousList is built after the copy so its list sees order 515; cancelling the one
        // row must set status 6 on both orders.
        Orders.click(Orders.row(credit(R.id.id_bt_my_to_buy1), 0), R.id.id_dfk_quxiaodingdan);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_input_text)).setText("不要了");
        d.findViewById(R.id.dialog_input_positive).performClick();
        Wait.until(() -> s.find("orders", "id", 511).getIntValue("status") == 6 && s.find("orders", "id", 515).getIntValue("status") == 6);
    }

    @Test
    public void creditGroupsShowTheirLogisticsAndAskArbitrationAgain() {
        // a credit checkout with two suppliers' orders to receive, the second with one line
        secondOrder(512, 514);
        // With copy 514 added, the first row's logistics button must start LogisticsActivity for
        // 514, not for 512.
        Orders.click(Orders.row(credit(R.id.id_bt_my_to_get), 0), R.id.tv_look);
        assertEquals("514", TestShop.started(LogisticsActivity.class).getStringExtra("orderid"));

        // a credit order whose cancel was refused: arbitration asked, withdrawn, and offered again
        s.find("orders", "id", 511).put("status", 7);
        View row = Orders.row(ReceiptTest.lous("0").findViewById(R.id.lous_lsit), 0);
        Orders.click(row, R.id.id_sqzc);
        Orders.toast("仲裁申请已提交");
        Orders.click(row, R.id.id_qxzc);
        Orders.toast("已取消仲裁");
        // Request and withdrawal are clicked on the same row view; afterwards order 511 holds
        // status 22 and the request button is shown again.
        assertEquals(22, s.find("orders", "id", 511).getIntValue("status"));
        assertTrue(row.findViewById(R.id.id_sqzc).isShown());
    }

    @Test
    public void pointsOrdersToReceive() {
        assertEquals("1", badge(R.id.jf_dsh));
        // The points entry's badge of 1 matches the one row of PtorderListUI, whose title shows
        // the to-receive text.
        PtorderListUI ui = Robolectric.buildActivity(PtorderListUI.class, entry(R.id.id_my_jfdsh, PtorderListUI.class)).setup().get();
        ListView lv = ui.findViewById(R.id.ptorder_lsit);
        Wait.until(() -> lv.getAdapter() != null);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("待收货", ((TextView) ui.findViewById(R.id.tv_title)).getText().toString());
    }
}
