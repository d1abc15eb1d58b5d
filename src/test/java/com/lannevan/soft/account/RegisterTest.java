/*
 * Drives a full shop registration under Robolectric, from the login screen through both
 * registration screens, the area picker, the agreement check and the success screen, and then logs
 * in with the new account. Robolectric does not launch activities itself, so each screen is built
 * by hand from the intent the previous one started. Each result is handed back with receiveResult,
 * so the steps must follow the app's own navigation order. The device location is injected through
 * LocationClient and cleared in tearDown. Checks cover both the visible fields and the user record
 * that ShopServer stored.
 */
package com.lannevan.soft.account;

import static com.lannevan.soft.TestShop.tap;
import static com.lannevan.soft.TestShop.text;
import static com.lannevan.soft.account.Screen.nextStarted;
import static com.lannevan.soft.account.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.vip.AddressActivity;
import com.lannevan.soft.ui.vip.LoginRegist.ChangePwdUI;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.ui.vip.LoginRegist.RegisterOneUI;
import com.lannevan.soft.ui.vip.LoginRegist.RegisterSuccUI;
import com.lannevan.soft.ui.vip.LoginRegist.RegisterTwoUI;
import com.lannevan.soft.utils.widget.WheelView;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Typed as the contact number, used to find the stored user, and its last six digits
     * (substring from index 5 of the 11 characters) serve as the login password later.
     */
    private static final String MOBILE = "13600136000";
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestShop.server();
    }

    @After
    public void tearDown() {
        // The injected location is static, so it is reset here to keep it from reaching later
        // tests.
        LocationClient.setDeviceLocation(null);
    }

    @Test
    public void registerAShopThenLogInWithIt() throws Exception {
        LoginUI login = Robolectric.buildActivity(LoginUI.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        // The register tap only recorded an intent; nextStarted takes it, skipping permission
        // requests, and the screen is built from it.
        RegisterOneUI one = Robolectric.buildActivity(RegisterOneUI.class, nextStarted(login)).setup().get();
        // Set after the screen is up, so the located address arrives asynchronously and the next
        // line waits for the text to fill.
        LocationClient.setDeviceLocation(new BDLocation(36.66, 117.02, 0));
        TextView located = one.findViewById(R.id.tv_locate_address);
        Wait.until(() -> located.length() > 0);
        one.findViewById(R.id.tv_next).performClick();
        Intent toTwo = nextStarted(one);
        // The coordinates travel to the second screen as string extras, not doubles.
        assertEquals("36.66", toTwo.getStringExtra("Latitude"));
        assertEquals("117.02", toTwo.getStringExtra("Longitude"));

        RegisterTwoUI two = Robolectric.buildActivity(RegisterTwoUI.class, toTwo).setup().get();
        // The second screen's address field must be prefilled with the text that the first screen
        // located.
        assertEquals(located.getText().toString(), text(two, R.id.et_address));
        pickPhoto(two, R.id.iv_shopimg);
        // the licence's fields, typed before its photo, stay: the stand-in recognition reads nothing
        type(two, R.id.et_licensenum, "91370102MA3C000001");
        type(two, R.id.et_licenseshopname, "济南新开商贸有限公司");
        type(two, R.id.et_licensesell, "预包装食品零售");
        // The licence photo is picked through the rl_img tap target, not through its image view.
        pickPhoto(two, R.id.rl_img);

        two.findViewById(R.id.rl_area).performClick();
        Intent toArea = nextStarted(two);
        Activity area = Robolectric.buildActivity(AddressActivity.class, toArea).setup().get();
        // The province wheel gets its adapter only once the area data has loaded, and confirming
        // earlier would return nothing.
        Wait.until(() -> ((WheelView) area.findViewById(R.id.wv_address_province)).getViewAdapter() != null);
        area.findViewById(R.id.btn_myinfo_sure).performClick();
        // Feeds the picker's result to the register screen by hand, which fills tv_area and the
        // area code that is checked below as 370102.
        shadowOf(two).receiveResult(toArea, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("山东省-济南市-历下区", text(two, R.id.tv_area));

        type(two, R.id.et_shopname, "新开便利店");
        type(two, R.id.et_name, "赵六");
        type(two, R.id.et_call, MOBILE);
        tap(two.findViewById(R.id.btn_register));
        // A register tap with the agreement unchecked only shows this toast and starts nothing.
        assertEquals("请选择对应的注册协议", ShadowToast.getTextOfLatestToast());
        tap(two.findViewById(R.id.tv_clause));
        Intent clause = nextStarted(two);
        assertEquals(ShopServer.HOST + "api/app/home/getregisterinfo?ch=1", clause.getStringExtra("url"));
        assertTrue(TestShop.page(clause.getStringExtra("url")).contains("用户协议"));
        ((CheckBox) two.findViewById(R.id.cb_protocol)).setChecked(true);
        tap(two.findViewById(R.id.btn_register));
        Intent toSucc = nextStarted(two);
        assertEquals(RegisterSuccUI.class.getName(), toSucc.getComponent().getClassName());
        // The server record shows what the form sent; sex was never typed and is stored as "0".
        JSONObject u = server.find("users", "phone", MOBILE);
        assertEquals("新开便利店", u.getString("shopname"));
        assertEquals("370102", u.getString("areacode"));
        assertEquals("91370102MA3C000001", u.getString("licensenum"));
        assertEquals("0", u.getString("sex"));
        assertEquals("117.02", u.getString("longitude"));
        assertTrue(u.getString("doorimg").startsWith(ShopServer.HOST + "upload/"));

        RegisterSuccUI succ = Robolectric.buildActivity(RegisterSuccUI.class, toSucc).setup().get();
        succ.findViewById(R.id.btn_login).performClick();
        // Each screen's result is passed back one level in turn, first closing the second screen
        // and then the first.
        shadowOf(two).receiveResult(toSucc, shadowOf(succ).getResultCode(), shadowOf(succ).getResultIntent());
        assertTrue(two.isFinishing());
        shadowOf(one).receiveResult(toTwo, shadowOf(two).getResultCode(), shadowOf(two).getResultIntent());
        assertTrue(one.isFinishing());

        LoginUI again = LoginTest.typeLogin(MOBILE, MOBILE.substring(5));
        assertEquals(ChangePwdUI.class.getName(), nextStarted(again).getComponent().getClassName());
        // After the change-password screen, the only thing allowed to follow is an intent that
        // names no component.
        Intent after = shadowOf(again).getNextStartedActivity(); // at most a permission request, as nextStarted skips
        assertTrue(after == null || after.getComponent() == null);
    }

    /**
     * Taps an image target, answers the picker intent with one ImageItem that points at a temp
     * file holding the four-byte PNG signature, and waits until the image view shows a bitmap.
     */
    private static void pickPhoto(RegisterTwoUI two, int id) throws Exception {
        tap(two.findViewById(id));
        Intent picker = nextStarted(two);
        File f = File.createTempFile("photo", ".png");
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ImageItem item = new ImageItem();
        item.path = f.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(two).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra_result_items", items));
        // Only the shop-image tap target is also its own image view; the licence tap target's
        // image shows in iv_licenseimg.
        Wait.until(() -> ((ImageView) two.findViewById(id == R.id.iv_shopimg ? R.id.iv_shopimg : R.id.iv_licenseimg)).getDrawable() instanceof BitmapDrawable);
    }
}
