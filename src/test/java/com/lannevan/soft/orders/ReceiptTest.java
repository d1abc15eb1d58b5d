/*
 * Tests the confirm-receipt screen QueRengshouhuoUI as it is reached from the order list and from
 * the credit (LousList) list. The static helpers take the intent that the last click started,
 * build the screen from it, wait for its lines and lay them out, so that count can reach each
 * line's quantity field by child index. One test checks that the entered quantities are validated
 * and then saved on the server. The other checks that a credit order is received at the shipped
 * quantities, with the fields locked.
 */
package com.lannevan.soft.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.mall.OrderList;
import com.lannevan.soft.ui.vip.LousList;
import com.lannevan.soft.ui.vip.QueRengshouhuoUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Confirm receipt with the received quantities; a credit order is received as shipped. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {
    private ShopServer s;

    @Before
    public void setUp() throws Exception {
        s = TestShop.server();
        TestShop.login();
    }

    /** The confirm-receipt screen the last click started, with its lines loaded. */
    static QueRengshouhuoUI receipt(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(QueRengshouhuoUI.class.getName(), i.getComponent().getClassName());
        QueRengshouhuoUI ui = Robolectric.buildActivity(QueRengshouhuoUI.class, i).setup().get();
        ListView lv = ui.findViewById(R.id.order_datelis_list_sh);
        Wait.until(() -> lv.getAdapter() != null);
        // Laying out the list creates its child views; without this step getChildAt in count finds
        // no rows.
        Orders.row(lv, 0);
        return ui;
    }

    static EditText count(QueRengshouhuoUI ui, int line) {
        // The line is a child index and matches the adapter position only because the list has
        // just been laid out from its first row.
        return ((ListView) ui.findViewById(R.id.order_datelis_list_sh)).getChildAt(line).findViewById(R.id.edit_num);
    }

    /**
     * Opens the credit order list for a status and waits for its asynchronous first load.
     */
    static LousList lous(String status) {
        LousList ui = Robolectric.buildActivity(LousList.class, new Intent().putExtra("status", status)).setup().get();
        ListView lv = ui.findViewById(R.id.lous_lsit);
        Wait.until(() -> lv.getAdapter() != null);
        return ui;
    }

    @Test
    public void confirmsReceiptWithTheCountsTaken() {
        OrderList list = OrderListTest.open("3");
        Orders.click(Orders.row(list.findViewById(R.id.order_list), 0), R.id.id_querenshouhuo);
        QueRengshouhuoUI ui = receipt(list);
        assertEquals("D202405030001", ((TextView) ui.findViewById(R.id.order_no_sh)).getText().toString());
        assertEquals("2", count(ui, 1).getText().toString());

        count(ui, 1).setText("3");
        ui.findViewById(R.id.id_queren).performClick();
        // 3 is more than the 2 ordered, so the screen rejects it at once with a toast; the
        // assertions need no wait because no request is sent and status stays 8.
        assertEquals("收货数量大于预定", ShadowToast.getTextOfLatestToast());
        assertEquals(8, s.find("orders", "id", 504).getIntValue("status"));

        // 1 is within the ordered 2, so the request goes out; the server then records status 9 and
        // receivecount 1, and the button is hidden.
        count(ui, 1).setText("1");
        ui.findViewById(R.id.id_queren).performClick();
        Wait.until(() -> "已收货".equals(((TextView) ui.findViewById(R.id.order_statas)).getText().toString()));
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        assertEquals(9, s.find("orders", "id", 504).getIntValue("status"));
        assertEquals(1, s.find("orders", "id", 504).getJSONArray("lines").getJSONObject(1).getIntValue("receivecount"));
        assertEquals(View.GONE, ui.findViewById(R.id.id_queren).getVisibility());
    }

    @Test
    public void receivesACreditOrderAsShipped() {
        LousList list = lous("2");
        Orders.click(Orders.row(list.findViewById(R.id.lous_lsit), 0), R.id.id_querenshouhuo);
        QueRengshouhuoUI ui = receipt(list);
        // Quantity fields are disabled on a credit order, so confirming sends the shipped count,
        // 2, as the received count.
        assertEquals(false, count(ui, 0).isEnabled());
        ui.findViewById(R.id.id_queren).performClick();
        Wait.until(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9, s.find("orders", "id", 512).getIntValue("status"));
        assertEquals(2, s.find("orders", "id", 512).getJSONArray("lines").getJSONObject(0).getIntValue("receivecount"));
    }
}
