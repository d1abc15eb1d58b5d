/*
 * Drives the shop detail screen for shop 1 against the in-process shop server. It waits for the
 * name and goods grid to load and checks the shown info. It then toggles the follow box and
 * watches the server's collectshop list grow to one record and shrink back to none. Finally it
 * taps the info link and follows the started intent into the web screen, where the shop record is
 * read through the page's bridge call with the same token the login stored.
 */
package com.lannevan.soft.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.ui.home.ShopDetail;
import com.lannevan.soft.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import shopserver.ShopServer;

/** A shop's info and goods, follow and unfollow, and its info page. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = TestShop.server();
        // Logs in before the screen opens, because the follow requests and the info URL use the
        // stored token read back below.
        TestShop.login();
    }

    @Test
    public void shopInfoGoodsFollowAndInfoPage() throws Exception {
        ShopDetail a = Browse.open(ShopDetail.class, new Intent().putExtra("shop_id", "1"));
        TextView name = a.findViewById(R.id.shop_name);
        GridView goods = a.findViewById(R.id.shop_gv);
        // The name and the adapter are filled after separate server answers, so the wait covers
        // both before any assertion reads them.
        Wait.until(() -> name.getText().length() > 0 && goods.getAdapter() != null);
        assertEquals("鲁源食品批发", name.getText().toString());
        assertEquals("供应商编码: GYS0001", ((TextView) a.findViewById(R.id.shop_bianma)).getText().toString());
        assertEquals(List.of("奥利奥夹心饼干", "洽洽香瓜子"), Browse.names(goods));

        CheckBox follow = a.findViewById(R.id.shop_follow);
        assertFalse(follow.isChecked());
        follow.performClick();
        // The first click adds one follow record for shop 1 and the second removes it again, so
        // the list ends empty.
        Wait.until(() -> server.list("collectshop").size() == 1);
        assertEquals(1, server.list("collectshop").getJSONObject(0).getIntValue("shopid"));
        follow.performClick();
        Wait.until(() -> server.list("collectshop").isEmpty());

        a.findViewById(R.id.shop_detail).performClick();
        Intent info = shadowOf(a).getNextStartedActivity();
        // The token is read after login, so the expected URL ends with the same value the screen
        // appended to it.
        String token = Util.getDataOut(a, "token");
        assertEquals("file:///android_asset/h5/ShopInfo.html?id=1&ch=1&token=" + token, info.getStringExtra("url"));

        NearShopWebUI page = Browse.open(NearShopWebUI.class, info); // ShopInfo.html asks for the shop through the bridge
        WebView wv = page.findViewById(R.id.near_wv);
        assertEquals(info.getStringExtra("url"), shadowOf(wv).getLastLoadedUrl());
        // Returns what the page sends through the bridge for api/app/homedet with shop 1, channel
        // 1 and the token; its data object is the shop record the page shows.
        JSONObject shop = TestShop.getcllist(wv, "api/app/homedet", "{\"shopid\":\"1\",\"ch\":\"1\",\"token\":\"" + token + "\"}", "shown").getJSONObject("data");
        assertEquals("鲁源食品批发", shop.getString("name"));
        assertEquals("0531-86001111", shop.getString("supporttel"));
    }
}
