/*
 * Walks the after-sale flows through the shop screens against the test server, then checks the
 * stored order lines. Before every test, setUp takes the shared server and logs in. line reads one
 * line of an order straight from the server's order data, so status and return count can be
 * checked after each step. popup clicks an entry in the latest popup window and returns the
 * activity that click started, which the test then builds as the form.
 */
package com.lannevan.soft.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.mall.OrderList;
import com.lannevan.soft.ui.mall.OrderShowlist_a;
import com.lannevan.soft.ui.vip.BuFengtuiUI;
import com.lannevan.soft.ui.vip.ShouHouUI;
import com.lannevan.soft.ui.vip.ZhengdantuiUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/** After-sale — arbitration asked and withdrawn, part of an order or the whole order returned. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {
    private ShopServer s;

    @Before
    public void setUp() throws Exception {
        s = TestShop.server();
        TestShop.login();
    }

    /**
     * Index i is a position in the order's lines array, so line(505, 1) is the second line of
     * order 505.
     */
    private JSONObject line(int order, int i) {
        return s.find("orders", "id", order).getJSONArray("lines").getJSONObject(i);
    }

    /** Picks an entry of the after-sale popup and answers the screen it starts. */
    private static Intent popup(android.app.Activity from, int entry) {
        // Relies on the after-sale button having just opened a popup, since the last popup shown
        // is the one used.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(entry).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void arbitratesARefusedReturnAndReturnsPartOfALine() {
        OrderList list = OrderListTest.open("5");
        Orders.click(Orders.row(list.findViewById(R.id.order_list), 0), R.id.id_sh);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ShouHouUI.class.getName(), next.getComponent().getClassName());
        ShouHouUI ui = Robolectric.buildActivity(ShouHouUI.class, next).setup().get();
        ListView lv = ui.findViewById(R.id.id_my_shouhoulist);
        Wait.until(() -> lv.getAdapter() != null);

        // The old adapter is kept so the wait can tell when the list has been rebuilt after the
        // request; the row is then fetched again rather than reusing the view from before.
        Object before = lv.getAdapter();
        Orders.click(Orders.row(lv, 1), R.id.tv_zcapply);
        Orders.toast("仲裁申请已提交");
        Wait.until(() -> lv.getAdapter() != before);
        assertEquals(60, line(505, 1).getIntValue("status"));
        View refused = Orders.row(lv, 1);
        assertEquals("仲裁待处理", ((TextView) refused.findViewById(R.id.refund_statas)).getText().toString());
        Orders.click(refused, R.id.tv_cancalapply);
        Orders.toast("已取消仲裁");
        assertEquals(62, line(505, 1).getIntValue("status"));

        Orders.click(Orders.row(lv, 0), R.id.id_shengqingbt);
        Intent part = popup(ui, R.id.id_bufen);
        assertEquals("5051", part.getStringExtra("orderid"));
        // The part-return form gets the line's id and its count of 10 as string extras, so a count
        // of 11 is refused with a toast while 3 is accepted.
        assertEquals("10", part.getStringExtra("num"));
        BuFengtuiUI form = Robolectric.buildActivity(BuFengtuiUI.class, part).setup().get();
        ((EditText) form.findViewById(R.id.et_tui_count)).setText("11");
        ((EditText) form.findViewById(R.id.et_tui_reason)).setText("包装破损");
        form.findViewById(R.id.tv_tui_submit).performClick();
        Orders.toast("退货数量有误");
        ((EditText) form.findViewById(R.id.et_tui_count)).setText("3");
        form.findViewById(R.id.tv_tui_submit).performClick();
        Orders.toast("退货申请已提交，等待商家审核");
        assertEquals(true, form.isFinishing());
        assertEquals(50, line(505, 0).getIntValue("status"));
        assertEquals(3, line(505, 0).getIntValue("returncount"));
    }

    @Test
    public void returnsAWholeOrderFromItsDetail() {
        // The whole-order return starts from the detail screen of order 513, and its popup passes
        // only the order id.
        OrderShowlist_a ui = OrderDetailTest.detail(new Intent().putExtra("oid", "513"));
        Orders.click(Orders.row(ui.findViewById(R.id.order_datelis_list), 0), R.id.tv_sqsh);
        Intent whole = popup(ui, R.id.id_zhengdan);
        assertEquals("513", whole.getStringExtra("orderid"));
        ZhengdantuiUI form = Robolectric.buildActivity(ZhengdantuiUI.class, whole).setup().get();
        assertEquals("订单号：D202404250001", ((TextView) form.findViewById(R.id.tv_tui_code)).getText().toString());
        ((EditText) form.findViewById(R.id.et_tui_reason)).setText("临期商品");
        form.findViewById(R.id.tv_tui_submit).performClick();
        Orders.toast("退货申请已提交，等待商家审核");
        assertEquals(50, line(513, 0).getIntValue("status"));
        assertEquals(3, line(513, 1).getIntValue("returncount"));
    }
}
