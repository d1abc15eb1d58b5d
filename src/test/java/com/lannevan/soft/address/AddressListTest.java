/*
 * Builds the address list screen directly with an "address" extra of "true" or "false", and waits
 * until both the adapter count and the laid-out child count equal the expected rows. Rows are then
 * read through getChildAt. Most tests log in first, so rows come from the server's seeded
 * addresses. Actions are checked both on screen and against server.find on the addresses table.
 * Screens started from the list are checked through the shadow's recorded intents, without being
 * built.
 */
package com.lannevan.soft.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.ui.vip.Address;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.beans.AddressBean;
import com.lannevan.soft.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * The address list (ui.vip.Address), picking one for an order, default and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressListTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestShop.server();
    }

    /** Opens the list as ShopcarConUI ("true") or VipUI ("false") does and waits for the rows. */
    private static Activity openList(String address, int rows) {
        Activity a = Robolectric.buildActivity(Address.class, new Intent().putExtra("address", address)).setup().get();
        ListView lv = a.findViewById(R.id.address_lv);
        // Both counts must match, because row() reads laid-out children that can trail the
        // adapter; for an empty list both are 0.
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows && lv.getChildCount() == rows);
        return a;
    }

    private static TextView row(Activity a, int row, int id) {
        // A child index equals the list position here only because every row is visible.
        return ((ListView) a.findViewById(R.id.address_lv)).getChildAt(row).findViewById(id);
    }

    @Test
    public void pickAnAddressForTheOrder() throws Exception {
        TestShop.login();
        Activity a = openList("true", 2);
        assertEquals("姓名: 张明", row(a, 0, R.id.address_name).getText().toString());
        assertEquals("地址: 山东省-青岛市-市南区-中山路20号", row(a, 1, R.id.address_address).getText().toString());
        assertEquals("申请修改地址", ((TextView) a.findViewById(R.id.address_btn)).getText().toString());

        ListView lv = a.findViewById(R.id.address_lv);
        // In "true" mode, picking row 1 finishes the screen with result code 2 and the chosen
        // address as the parcelable "disp".
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        assertTrue(a.isFinishing());
        assertEquals(2, shadowOf(a).getResultCode());
        AddressBean.DataBean disp = shadowOf(a).getResultIntent().getParcelableExtra("disp");
        assertEquals("张丽", disp.getName());
        assertEquals("13811112222", disp.getMobile());
        assertEquals("370202", disp.getAreacode());
    }

    @Test
    public void makeDefaultThenDelete() throws Exception {
        TestShop.login();
        Activity a = openList("true", 2);
        RadioButton rb1 = (RadioButton) row(a, 1, R.id.address_rb);
        rb1.performClick();
        // Setting the default is asynchronous, so the test waits for the success toast before
        // checking the radios.
        Wait.until(() -> "设置默认地址成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rb1.isChecked());
        assertFalse(((RadioButton) row(a, 0, R.id.address_rb)).isChecked());
        // The server flags swap from address 1 to address 2.
        assertEquals(0, server.find("addresses", "id", 1).getIntValue("isdefault"));
        assertEquals(1, server.find("addresses", "id", 2).getIntValue("isdefault"));

        ((ListView) a.findViewById(R.id.address_lv)).getChildAt(0).findViewById(R.id.address_delete).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("是否确定删除地址？", ((TextView) d.findViewById(R.id.dialog_custom_message)).getText().toString());
        d.findViewById(R.id.dialog_custom_positive).performClick();
        // The list is redrawn once the delete succeeds, leaving a single child.
        Wait.until(() -> ((ListView) a.findViewById(R.id.address_lv)).getChildCount() == 1);
        assertNull(server.find("addresses", "id", 1));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // the row redrawn after the delete is the new default
        assertTrue(((RadioButton) row(a, 0, R.id.address_rb)).isChecked());
    }

    @Test
    public void editAndMapStartFromTheList() throws Exception {
        TestShop.login();
        Activity a = openList("true", 2);
        ((ListView) a.findViewById(R.id.address_lv)).getChildAt(1).findViewById(R.id.address_bianji).performClick();
        // Edit opens for result with request code 2; str_ccode carries the city code 370200, while
        // the row's areacode is the district 370202.
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(2, edit.requestCode);
        assertEquals("山东省-青岛市-市南区", edit.intent.getStringExtra("address"));
        assertEquals("370200", edit.intent.getStringExtra("str_ccode"));
        assertEquals("2", edit.intent.getStringExtra("id"));

        a.findViewById(R.id.address_btn).performClick();
        // In "true" mode the bottom button opens the map screen for the first listed address, so
        // addressId is "1".
        ShadowActivity.IntentForResult map = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.lannevan.soft.ui.vip.LocateSelectUI", map.intent.getComponent().getClassName());
        assertEquals("张明", map.intent.getStringExtra("shrxm"));
        assertEquals("1", map.intent.getStringExtra("addressId"));

        // an address changed meanwhile shows when the screen comes back
        TestShop.post("api/app/updateAddr", "ch=1&id=1&address=%E7%BB%8F%E5%8D%81%E8%B7%AF1%E5%8F%B7&token="
                + Util.getDataOut(a, "token"));
        // Returning with RESULT_OK and no data makes the list reload, showing the address posted
        // to the server just before.
        shadowOf(a).receiveResult(map.intent, Activity.RESULT_OK, null);
        Wait.until(() -> row(a, 0, R.id.address_address).getText().toString().endsWith("-经十路1号"));
    }

    @Test
    public void emptyListOffersANewAddress() throws Exception {
        TestShop.login("13900139000", "888888");
        Activity a = openList("false", 0);
        // With no rows the list is disabled and the button offers a new address, started with
        // mFlag "false".
        assertFalse(a.findViewById(R.id.address_lv).isEnabled());
        TextView btn = a.findViewById(R.id.address_btn);
        assertEquals("新建地址", btn.getText().toString());
        btn.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("com.lannevan.soft.ui.vip.SetAddress", next.getComponent().getClassName());
        assertEquals("false", next.getStringExtra("mFlag"));
        assertEquals("创建收货地址", next.getStringExtra("title_address"));
    }

    @Test
    public void signedOutListAsksToLogIn() {
        Activity a = Robolectric.buildActivity(Address.class, new Intent().putExtra("address", "true")).setup().get();
        // With no login, the screen starts the login screen instead, which happens asynchronously
        // and needs the wait.
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("com.lannevan.soft.ui.vip.LoginRegist.LoginUI",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
