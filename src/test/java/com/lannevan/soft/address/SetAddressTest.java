/*
 * Drives the address screen with intents shaped like those its callers send, fills the form, picks
 * a region, saves, and reads the stored record back from the in-process shop server. The region
 * comes from a wheel screen that SetAddress starts for a result. Every test goes through
 * pickRegion, because Robolectric starts no activity by itself. pickRegion builds the wheel
 * activity from the recorded request, turns the wheels, confirms, and feeds the result back. The
 * refused-save test checks that a missing phone number stops the save before anything reaches the
 * server.
 */
package com.lannevan.soft.address;

import static com.lannevan.soft.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.vip.AddressActivity;
import com.lannevan.soft.ui.vip.SetAddress;
import com.lannevan.soft.utils.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Add an address and edit one, with the province-city-district wheel. */
@RunWith(RobolectricTestRunner.class)
public class SetAddressTest {
    /**
     * Handle on the test server, used only to look up what a save stored.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestShop.server();
    }

    /** Opens the wheel as SetAddress does, turns the wheels (province, city: -1 leaves one), confirms, hands the result back. */
    private static void pickRegion(SetAddress set, int... turns) {
        set.findViewById(R.id.address_et_address).performClick();
        ShadowActivity.IntentForResult req = shadowOf(set).getNextStartedActivityForResult();
        AddressActivity w = Robolectric.buildActivity(AddressActivity.class, req.intent).setup().get();
        WheelView p = w.findViewById(R.id.wv_address_province), c = w.findViewById(R.id.wv_address_city);
        // Waits until the province wheel has its adapter, because turning it before then would
        // have nothing to select.
        Wait.until(() -> p.getViewAdapter() != null);
        // Turns come in pairs, province index then city index, applied in order. An odd count
        // throws on turns[i + 1]. For (1, -1), only the province moves to index 1 and the city
        // stays wherever the province change left it.
        for (int i = 0; i < turns.length; i += 2) {
            if (turns[i] >= 0) p.setCurrentItem(turns[i]);
            if (turns[i + 1] >= 0) c.setCurrentItem(turns[i + 1]);
        }
        w.findViewById(R.id.btn_myinfo_sure).performClick();
        // Confirming must close the wheel screen, or no result was set.
        assertTrue(w.isFinishing());
        // receiveResult matches the recorded request and calls SetAddress's onActivityResult with
        // the wheel's result code and intent, as the system would when the wheel returns.
        shadowOf(set).receiveResult(req.intent, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
    }

    @Test
    public void addAnAddress() throws Exception {
        TestShop.login("13900139000", "888888");
        // as Address starts it when the list is empty
        SetAddress set = Robolectric.buildActivity(SetAddress.class, new Intent()
                .putExtra("title_address", "创建收货地址").putExtra("mFlag", "false")).setup().get();
        assertEquals("创建收货地址", text(set, R.id.title));
        ((EditText) set.findViewById(R.id.address_et_name)).setText("李娜");
        ((EditText) set.findViewById(R.id.address_et_phone)).setText("13900139000");
        ((EditText) set.findViewById(R.id.address_et_moreaddress)).setText("建国路1号");
        pickRegion(set, 1, -1);
        // The wheel hands back province, city and district joined by hyphens.
        assertEquals("北京市-北京市-东城区", text(set, R.id.address_et_address));
        set.findViewById(R.id.setaddress_btn).performClick();
        Wait.until(set::isFinishing);
        // The success toast is checked only after the screen finishes, since the save completes
        // asynchronously.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // The record is found by userId 1002. The refused-save test expects the same lookup to
        // find nothing.
        JSONObject a = server.find("addresses", "userId", 1002);
        assertEquals("李娜", a.getString("name"));
        // The stored area code is the district's code, taken from the wheel's choice rather than
        // typed.
        assertEquals("110101", a.getString("areacode"));
        assertEquals("东城区", a.getString("areaname"));
        assertEquals("建国路1号", a.getString("address"));
        // A new address is stored as not default.
        assertEquals(0, a.getIntValue("isdefault"));
    }

    @Test
    public void editAnAddress() throws Exception {
        TestShop.login();
        // as AddressAdapter's edit control starts it for the first seeded address
        SetAddress set = Robolectric.buildActivity(SetAddress.class, new Intent().putExtra("mFlag", "true")
                .putExtra("name", "张明").putExtra("mobile", "13800138000").putExtra("address", "山东省-济南市-历下区")
                .putExtra("moreaddress", "泉城路88号").putExtra("str_p", "山东省").putExtra("str_c", "济南市")
                .putExtra("str_a", "历下区").putExtra("str_pcode", "370000").putExtra("str_ccode", "370100")
                .putExtra("str_acode", "370102").putExtra("isDefault", "1").putExtra("id", "1")).setup().get();
        assertEquals("泉城路88号", text(set, R.id.address_et_moreaddress));
        ((EditText) set.findViewById(R.id.address_et_phone)).setText("13811113333");
        // Leaves the province from the extras and moves the city to index 1. The expected text
        // shows that the district changes along with the city.
        pickRegion(set, -1, 1);
        assertEquals("山东省-青岛市-市南区", text(set, R.id.address_et_address));
        set.findViewById(R.id.setaddress_btn).performClick();
        Wait.until(set::isFinishing);

        JSONObject a = server.find("addresses", "id", 1);
        assertEquals("13811113333", a.getString("mobile"));
        // City and area codes follow the picked region. Name and default flag were not touched in
        // the form, so they keep the values passed in the intent.
        assertEquals("370200", a.getString("citycode"));
        assertEquals("370202", a.getString("areacode"));
        assertEquals("市南区", a.getString("areaname"));
        assertEquals("张明", a.getString("name"));
        assertEquals(1, a.getIntValue("isdefault"));
    }

    @Test
    public void wheelReturnsThePlaceItShows() throws Exception {
        // No login is needed here, because nothing is saved and only the wheel's result is read.
        SetAddress set = Robolectric.buildActivity(SetAddress.class, new Intent().putExtra("mFlag", "false")).setup().get();
        // city Qingdao, then Beijing, then back to Shandong: every wheel stands on its first entry again
        pickRegion(set, -1, 1, 1, -1, 0, -1);
        // Each province change puts the city and district back to their first entries instead of
        // keeping the earlier city index 1.
        assertEquals("山东省-济南市-历下区", text(set, R.id.address_et_address));
    }

    @Test
    public void aSaveWithoutPhoneIsRefused() throws Exception {
        TestShop.login("13900139000", "888888");
        SetAddress set = Robolectric.buildActivity(SetAddress.class, new Intent().putExtra("mFlag", "false")).setup().get();
        ((EditText) set.findViewById(R.id.address_et_name)).setText("李娜");
        ((EditText) set.findViewById(R.id.address_et_moreaddress)).setText("建国路1号");
        pickRegion(set, 1, -1);
        set.findViewById(R.id.setaddress_btn).performClick();
        // The refusal is only a toast, so the test waits for that exact message. It then checks
        // that the screen stayed open and that no record was written.
        Wait.until(() -> "手机号不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(set.isFinishing());
        assertEquals(null, server.find("addresses", "userId", 1002));
    }
}
