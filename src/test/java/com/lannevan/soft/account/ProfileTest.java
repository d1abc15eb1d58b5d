/*
 * Robolectric tests of the profile screens against a ShopServer reset and signed in before each
 * test. setUp opens UserInfoUI and waits until the server's responsible-person name appears. Each
 * test then follows the started intents from screen to screen: avatar picker to camera,
 * ChangeManUI, or UpdataAddress to the city picker. Each checks the toast and the record the
 * server stored.
 */
package com.lannevan.soft.account;

import static com.lannevan.soft.TestShop.tap;
import static com.lannevan.soft.TestShop.text;
import static com.lannevan.soft.account.Screen.fromMerchantCentre;
import static com.lannevan.soft.account.Screen.nextStarted;
import static com.lannevan.soft.account.Screen.type;
import static com.lannevan.soft.account.Screen.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.vip.ChangeManUI;
import com.lannevan.soft.ui.vip.My_Citymsg;
import com.lannevan.soft.ui.vip.UpdataAddress;
import com.lannevan.soft.ui.vip.UserHeadimgSetDialogActivity2;
import com.lannevan.soft.ui.vip.UserInfoUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private ShopServer server;
    private UserInfoUI info;

    @Before
    public void setUp() throws Exception {
        server = TestShop.server();
        TestShop.login();
        info = Robolectric.buildActivity(UserInfoUI.class, fromMerchantCentre(R.id.id_my_user_icon)).setup().get();
        TextView man = info.findViewById(R.id.id_man);
        // Waits for the profile reply, so later reads see server values rather than empty fields.
        Wait.until(() -> "张明".contentEquals(man.getText()));
    }

    private JSONObject lastApply() {
        // The most recent change request the server stored.
        return server.list("applies").getJSONObject(server.list("applies").size() - 1);
    }

    @Test
    public void seeInfoAndChangeAvatarByCamera() {
        assertEquals("山东省济南市历下区泉城路88号", ((TextView) info.findViewById(R.id.id_user_address)).getText().toString());
        tap(info.findViewById(R.id.re_icon));
        Intent toPicker = nextStarted(info);
        assertEquals(UserHeadimgSetDialogActivity2.class.getName(), toPicker.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(UserHeadimgSetDialogActivity2.class, toPicker).setup().get();
        // Picks the camera option, which starts a camera intent that the test answers below.
        picker.findViewById(R.id.tv_camera).performClick();
        Intent camera = nextStarted(picker);
        // Returns the result a camera gives: a small bitmap in the data extra.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888)));
        assertTrue(picker.isFinishing());
        // Hands the picker's result back to UserInfoUI, as Android would, which triggers the
        // upload.
        shadowOf(info).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitToast("头像修改成功");
        // The server stores the uploaded avatar under its upload/ path.
        assertTrue(server.find("users", "phone", TestShop.PHONE).getString("imgurl").startsWith(ShopServer.HOST + "upload/"));
    }

    @Test
    public void applyToChangeTheResponsiblePerson() {
        tap(info.findViewById(R.id.change_man));
        ChangeManUI ui = Robolectric.buildActivity(ChangeManUI.class, nextStarted(info)).setup().get();
        type(ui, R.id.id_change_man, "刘洋");
        tap(ui.findViewById(R.id.id_commit_change));
        // A name without a phone is refused before anything is sent.
        assertEquals("请输入负责人电话！", ShadowToast.getTextOfLatestToast());
        type(ui, R.id.id_change_man_phone, "13512345678");
        tap(ui.findViewById(R.id.id_commit_change));
        waitToast("申请已提交，请等待审核");
        assertTrue(ui.isFinishing());
        // Change requests are stored as applies rather than applied at once.
        assertEquals("man", lastApply().getString("type"));
        assertEquals("13512345678", lastApply().getString("contacttel"));
    }

    @Test
    public void applyToChangeTheShopAddress() {
        tap(info.findViewById(R.id.id_my_address));
        UpdataAddress ui = Robolectric.buildActivity(UpdataAddress.class, nextStarted(info)).setup().get();
        tap(ui.findViewById(R.id.tv_area));
        My_Citymsg city = Robolectric.buildActivity(My_Citymsg.class, nextStarted(ui)).setup().get();
        ListView list = city.findViewById(R.id.city_list);
        // Three levels, picked innermost first: province row 0, then city row 1, then district row
        // 1, giving 山东省青岛市崂山区 and area code 370212.
        pick(list, pick(list, pick(list, null, 0), 1), 1);
        // Picking the last level ends the picker and returns the area to UpdataAddress.
        Wait.until(city::isFinishing);
        TextView area = ui.findViewById(R.id.tv_area);
        Wait.until(() -> "山东省青岛市崂山区".contentEquals(area.getText()));
        type(ui, R.id.tv_address, "松岭路9号");
        tap(ui.findViewById(R.id.svae_btn));
        waitToast("申请已提交，请等待审核");
        assertEquals("370212", lastApply().getString("areacode"));
        assertEquals("松岭路9号", lastApply().getString("address"));

        // another province, then back out of its cities: the province name is kept with its code
        tap(info.findViewById(R.id.id_my_address));
        UpdataAddress again = Robolectric.buildActivity(UpdataAddress.class, nextStarted(info)).setup().get();
        tap(again.findViewById(R.id.tv_area));
        My_Citymsg cities = Robolectric.buildActivity(My_Citymsg.class, nextStarted(again)).setup().get();
        ListView levels = cities.findViewById(R.id.city_list);
        // Picks province row 1; the wait below confirms the city level has replaced the province
        // list before backing out.
        ListAdapter provinces = pick(levels, null, 1);
        Wait.until(() -> levels.getAdapter() != provinces);
        cities.findViewById(R.id.back).performClick();
        tap(again.findViewById(R.id.svae_btn));
        Wait.until(again::isFinishing);
        // The shown address is still the old one, because the request has not been approved.
        assertEquals("山东省济南市历下区泉城路88号", text(info, R.id.id_user_address)); // changes only once approved
        // Backing out of the cities still sends the chosen province's code and name.
        assertEquals("110000", lastApply().getString("provincecode"));
        assertEquals("北京市", lastApply().getString("provincename"));
    }

    /** Waits for the list to show a new level (after `shown`), taps row `position`, and gives back that level. */
    private static ListAdapter pick(ListView list, ListAdapter shown, int position) {
        // Each level replaces the adapter, so a new adapter means the next level has loaded.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter() != shown);
        // Item clicks need no view; the row's id is passed as its position.
        list.performItemClick(null, position, position);
        return list.getAdapter();
    }
}
