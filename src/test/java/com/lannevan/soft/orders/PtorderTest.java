/*
 * Tests the points-order list and detail screens against the in-process ShopServer from TestShop,
 * with a user logged in before each test. Each test opens PtorderListUI for a status, waits for
 * its first load, and acts through the Orders helpers: it lays out rows, taps row buttons,
 * confirms the dialog and pulls the list. It then checks both the screen and the server's ptorders
 * records. Records are added straight to the server before a screen opens so that the lists span
 * two pages.
 */
package com.lannevan.soft.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.vip.PtorderInfoDetails;
import com.lannevan.soft.ui.vip.PtorderListUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Points orders by status; confirm receipt, delete, detail. */
@RunWith(RobolectricTestRunner.class)
public class PtorderTest {
    /**
     * The test's own server handle, used to add ptorders records and to read back the status and
     * deleted fields that the screens change.
     */
    private ShopServer s;

    @Before
    public void setUp() throws Exception {
        s = TestShop.server();
        TestShop.login();
    }

    /**
     * The list loads asynchronously and its adapter stays null until the first response, so every
     * check waits for that adapter before reading from the list.
     */
    private PtorderListUI open(String status) {
        PtorderListUI ui = Robolectric.buildActivity(PtorderListUI.class,
                new Intent().putExtra("status", status)).setup().get();
        Wait.until(() -> ((ListView) ui.findViewById(R.id.ptorder_lsit)).getAdapter() != null);
        return ui;
    }

    @Test
    public void listsByStatusConfirmsDeletesAndShowsDetail() {
        PtorderListUI ui = open("0");
        ListView lv = ui.findViewById(R.id.ptorder_lsit);
        // Status "0" lists all three seeded points orders.
        assertEquals(3, lv.getAdapter().getCount());
        // the order to receive: confirm receipt; the list reloads
        Object before = lv.getAdapter();
        Orders.click(Orders.row(lv, 1), R.id.tv_qrsh);
        Orders.confirm();
        Wait.until(() -> lv.getAdapter() != before);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        // Confirming receipt on the server's order 602 sets its status to 3.
        assertEquals(3, s.find("ptorders", "id", 602).getIntValue("status"));
        // the received one is deleted
        Orders.click(Orders.row(lv, 2), R.id.tv_delete);
        Orders.confirm();
        Wait.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, s.find("ptorders", "id", 603).getIntValue("deleted"));

        // ten newer points orders to ship, so that they take two pages; the first one is on the second
        for (int i = 0; i < 10; i++) {
            // A round trip through JSON text gives each copy its own object, so changing the id
            // and createtime does not change 601 or the other copies.
            JSONObject o = JSONObject.parseObject(s.find("ptorders", "id", 601).toJSONString());
            o.put("id", 610 + i);
            // The minutes run 00 to 09, so all ten copies are newer than 601 and fill the first
            // page of ten; 601 becomes the eleventh row, on page two.
            o.put("createtime", "2024-05-02 12:0" + i + ":00");
            s.list("ptorders").add(o);
        }
        PtorderListUI waiting = open("1");
        ListView wl = waiting.findViewById(R.id.ptorder_lsit);
        assertEquals(10, wl.getAdapter().getCount());
        assertEquals(View.GONE, Orders.row(wl, 0).findViewById(R.id.tv_qrsh).getVisibility()); // nothing to confirm or delete yet
        assertEquals(View.GONE, Orders.row(wl, 0).findViewById(R.id.tv_delete).getVisibility());
        // Selecting the last row and laying it out puts the end of the list on screen before the
        // pull, and the count then grows from 10 to 11.
        wl.setSelection(9);
        Orders.row(wl, 9);
        TestShop.pull(waiting.findViewById(R.id.ptr_fl), false);
        Wait.until(() -> wl.getAdapter().getCount() == 11);
        // Position 10 is the eleventh row, the original 601, which is the only order on the second
        // page.
        shadowOf(wl).performItemClick(10);
        Intent detail = shadowOf(waiting).getNextStartedActivity();
        assertEquals("601", detail.getStringExtra("ptorderid"));
        PtorderInfoDetails d = Robolectric.buildActivity(PtorderInfoDetails.class, detail).setup().get();
        assertEquals("P202405010001", ((TextView) d.findViewById(R.id.ptorder_no)).getText().toString());
        assertEquals("待发货", ((TextView) d.findViewById(R.id.ptorder_statas)).getText().toString());
    }

    @Test
    public void aPullUpAfterAConfirmLoadsThePageAfterTheFirst() {
        for (int i = 0; i < 11; i++) {
            JSONObject o = JSONObject.parseObject(s.find("ptorders", "id", 602).toJSONString());
            o.put("id", 620 + i);
            s.list("ptorders").add(o);
        }
        PtorderListUI ui = open("2");
        ListView lv = ui.findViewById(R.id.ptorder_lsit);
        Orders.row(lv, 9);
        TestShop.pull(ui.findViewById(R.id.ptr_fl), false);
        // 12 is order 602 plus its eleven copies: ten rows on the first page and two after the
        // pull.
        Wait.until(() -> lv.getAdapter().getCount() == 12);
        Object before = lv.getAdapter();
        Orders.click(Orders.row(lv, 0), R.id.tv_qrsh);
        Orders.confirm();
        // The confirm moves one order out of status "2", leaving 11, and the reload shows only the
        // first page of 10.
        Wait.until(() -> lv.getAdapter() != before && lv.getAdapter().getCount() == 10);
        Orders.row(lv, 9);
        TestShop.pull(ui.findViewById(R.id.ptr_fl), false);
        // Eleven rows means the pull fetched page two of the reset list; a request for page three
        // would bring no rows.
        Wait.until(() -> lv.getAdapter().getCount() == 11);
    }
}
