/*
 * Tests changing an address on the map. A place is chosen on LocateSelectUI, which opens
 * AddressEditUI for result with request code 111, and saving there updates the server's address 1
 * and finishes both screens. A second test builds AddressEditUI directly and checks that a blank
 * phone stops the save on the client. The device location is injected through LocationClient after
 * the map screen is built and cleared in tearDown.
 */
package com.lannevan.soft.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.vip.AddressEditUI;
import com.lannevan.soft.ui.vip.LocateSelectUI;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Change an address by choosing a place on the map. */
@RunWith(RobolectricTestRunner.class)
public class LocateSelectTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestShop.server();
    }

    @After
    public void tearDown() {
        LocationClient.setDeviceLocation(null);
    }

    @Test
    public void changeAnAddressOnTheMap() throws Exception {
        TestShop.login();
        // as Address's button starts it for the first listed address
        Intent toMap = new Intent().putExtra("shrxm", "张明").putExtra("sjhm", "13800138000").putExtra("addressId", "1");
        LocateSelectUI map = Robolectric.buildActivity(LocateSelectUI.class, toMap).setup().get();
        // Set after setup, so nearby places arrive asynchronously and the list is awaited.
        LocationClient.setDeviceLocation(new BDLocation(36.651, 117.12, 0));
        ListView lv = map.findViewById(R.id.lv_address);
        Wait.until(() -> lv.getAdapter().getCount() > 0);
        // Passes a view made by the adapter for row 0, since the list may not have laid out
        // children yet.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);

        ShadowActivity.IntentForResult toEdit = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(111, toEdit.requestCode);
        AddressEditUI edit = Robolectric.buildActivity(AddressEditUI.class, toEdit.intent).setup().get();
        assertEquals("张明", ((EditText) edit.findViewById(R.id.et_shrxm)).getText().toString());
        // The detailed address is prefilled from the coordinates with six decimals, so 36.651
        // becomes "36.651000".
        assertEquals("36.651000,117.120000", ((EditText) edit.findViewById(R.id.et_xxdz)).getText().toString());
        edit.findViewById(R.id.btn_sure_address).performClick();
        // Saving waits on the server, so the screen finishes asynchronously.
        Wait.until(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        JSONObject a = server.find("addresses", "id", 1);
        assertEquals("36.651000,117.120000", a.getString("address"));
        // Latitude and longitude are stored as given, and the area code resolves to 370102.
        assertEquals("36.651", a.getString("latitude"));
        assertEquals("117.12", a.getString("longitude"));
        assertEquals("370102", a.getString("areacode"));

        // Handing the edit result back closes the map screen with RESULT_OK as well.
        shadowOf(map).receiveResult(toEdit.intent, Activity.RESULT_OK, null);
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
    }

    @Test
    public void anEmptyPhoneIsCaughtBeforeSending() throws Exception {
        TestShop.login();
        Bundle b = new Bundle();
        b.putString("shrxm", "张明");
        b.putString("sjhm", "13800138000");
        b.putString("addressId", "1");
        b.putString("xxdz", "经十路1号");
        AddressEditUI edit = Robolectric.buildActivity(AddressEditUI.class, new Intent().putExtras(b)).setup().get();
        EditText phone = edit.findViewById(R.id.et_sjhm);
        // A single space is still treated as an empty phone number.
        phone.setText(" ");
        edit.findViewById(R.id.btn_sure_address).performClick();
        assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
        // Focus moves to the phone field so that it can be corrected.
        assertTrue(phone.hasFocus());
        // The pause gives a request, had one gone out, time to reach the server before the checks
        // that the screen stays open and that the stored address is unchanged.
        Thread.sleep(300);
        Wait.until(() -> true);
        assertFalse(edit.isFinishing());
        assertEquals("泉城路88号", server.find("addresses", "id", 1).getString("address"));
    }
}
