/*
 * Tests settling a received credit order reached from LousList, on QueRengshouhuoUI, and then
 * paying at the ZhiFuUI cashier. settle opens the list through ReceiptTest, presses row 0's settle
 * button and returns the receipt screen with its settle button shown. cashier waits for ZhiFuUI to
 * be started and checks its credit extras. One test mends a short count and pays for all three
 * units. The other keeps selling the unsold units through ContinuedSale, a signature upload and a
 * LousSingle IOU slip, then checks the new order and the amount due.
 */
package com.lannevan.soft.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ZhiFuUI;
import com.lannevan.soft.beans.PayInfoPbject;
import com.lannevan.soft.ui.vip.ContinuedSale;
import com.lannevan.soft.ui.vip.LousList;
import com.lannevan.soft.ui.vip.LousSingle;
import com.lannevan.soft.ui.vip.QueRengshouhuoUI;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Settle a received credit order, or keep selling what was not sold, then pay at the cashier. */
@RunWith(RobolectricTestRunner.class)
public class SettleTest {
    /**
     * Fixture handle, used to read orders 513 and the new order created for the unsold rest.
     */
    private ShopServer s;

    @Before
    public void setUp() throws Exception {
        s = TestShop.server();
        TestShop.login();
    }

    private static QueRengshouhuoUI settle() {
        LousList list = ReceiptTest.lous("4");
        Orders.click(Orders.row(list.findViewById(R.id.lous_lsit), 0), R.id.id_bt_jiesuan);
        QueRengshouhuoUI ui = ReceiptTest.receipt(list);
        assertEquals(View.VISIBLE, ui.findViewById(R.id.id_jiesuan).getVisibility());
        return ui;
    }

    /** The cashier started for the settlement, with the amount due. */
    private PayInfoPbject cashier(Activity from) {
        // Peeking leaves the intent queued, so the wait can check the class before
        // getNextStartedActivity takes it. Only the head of the queue is checked.
        Wait.until(() -> shadowOf(from).peekNextStartedActivity() != null
                && ZhiFuUI.class.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        Intent pay = shadowOf(from).getNextStartedActivity();
        // The defaults -1 and false make a missing extra fail. The wallet top-up sends ctype 1
        // instead of 0.
        assertEquals("白条", pay.getStringExtra("type"));
        assertEquals(0, pay.getIntExtra("ctype", -1));
        assertTrue(pay.getBooleanExtra("canFinish", false));
        return (PayInfoPbject) pay.getSerializableExtra("payinfo");
    }

    @Test
    public void settlesWhatWasSoldAndPays() {
        QueRengshouhuoUI ui = settle();
        // a short count asks whether to keep selling; backed out of and the count mended, it is not asked again
        ReceiptTest.count(ui, 1).setText("1");
        ui.findViewById(R.id.id_jiesuan).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.onBackPressed();
        ReceiptTest.count(ui, 1).setText("3");
        ui.findViewById(R.id.id_jiesuan).performClick();
        // assertSame shows the second press opened no new dialog once the count was raised to 3.
        assertSame(ask, ShadowDialog.getLatestDialog());
        PayInfoPbject info = cashier(ui);
        JSONObject o = s.find("orders", "id", 513);
        // Status 11 marks the settled order, and its settlegroup is the order number the cashier
        // pays.
        assertEquals(11, o.getIntValue("status"));
        assertEquals(o.getString("settlegroup"), info.getOrderNun());
        // 772.00 with all three units sold, against 576.00 in the other test with one sold: the
        // two units kept for sale account for 196.00.
        assertEquals("772.00", info.getTotalMoeny());
        assertTrue(ui.isFinishing());
    }

    @Test
    public void keepsSellingTheRestOnANewIouSlip() {
        QueRengshouhuoUI ui = settle();
        ReceiptTest.count(ui, 1).setText("1");
        ui.findViewById(R.id.id_jiesuan).performClick();
        // Accepting the question is what starts ContinuedSale instead of the cashier.
        Orders.confirm();
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(ContinuedSale.class.getName(), next.getComponent().getClassName());
        // started before the new group code (getcode) is back, it keeps the order's own
        ContinuedSale sale = Robolectric.buildActivity(ContinuedSale.class, next).setup().get();

        // The shouhui button opens signing, and Orders.sign completes it.
        sale.findViewById(R.id.id_shouhui).performClick();
        Orders.sign(sale);
        Dialog upload = ShadowDialog.getLatestDialog(); // the signature is uploaded behind a wait dialog
        assertTrue(upload.isShowing());
        Wait.until(() -> !upload.isShowing());

        sale.findViewById(R.id.id_queren).performClick();
        // Request code 13 is the one the slip's result must come back under.
        ShadowActivity.IntentForResult iou = shadowOf(sale).getNextStartedActivityForResult();
        assertEquals(13, iou.requestCode);
        LousSingle slip = Robolectric.buildActivity(LousSingle.class, iou.intent).setup().get();
        TestShop.tap(slip.findViewById(R.id.tv_qmqr));
        // Confirming the slip before picking a repayment date gives this prompt.
        assertEquals("请选择还款日期", ShadowToast.getTextOfLatestToast());
        slip.findViewById(R.id.date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 6 here becomes the 07 in the stored paydate.
        date.updateDate(2024, 6, 31);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestShop.tap(slip.findViewById(R.id.tv_qmqr));
        ShadowDialog.getLatestDialog().findViewById(R.id.share_img).performClick();
        // The slip's result intent is handed back to the sale under the slip's own request intent.
        shadowOf(sale).receiveResult(iou.intent, Activity.RESULT_OK, shadowOf(slip).getResultIntent());

        PayInfoPbject info = cashier(sale);
        // the signature and the IOU slip went through files only the app can read
        assertFalse(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_001.jpg").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_002.jpg").exists());
        JSONObject o = s.find("orders", "id", 513);
        assertEquals(11, o.getIntValue("status"));
        assertEquals("576.00", info.getTotalMoeny());
        // The order for the unsold rest is the last record in orders. Its id is above 10000 and
        // its status is 9, and it keeps the original order's group code.
        JSONObject rest = (JSONObject) s.list("orders").get(s.list("orders").size() - 1);
        assertEquals("G202404250001", rest.getString("gcode"));
        assertTrue(rest.getIntValue("id") > 10000);
        assertEquals(9, rest.getIntValue("status"));
        assertEquals("2024-07-31 00:00:00", rest.getString("paydate"));
        // Count 2 = 3 received − 1 sold, on sku 3021.
        assertEquals(2, rest.getJSONArray("lines").getJSONObject(0).getIntValue("count"));
        assertEquals(3021, rest.getJSONArray("lines").getJSONObject(0).getIntValue("skuid"));
    }
}
