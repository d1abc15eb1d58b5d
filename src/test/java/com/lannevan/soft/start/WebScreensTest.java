/*
 * Tests the web screens against the ShopServer fixture. NearShopWebUI must load its asset page,
 * set its title and answer bridge calls. Its link handler must send outside pages to the browser,
 * load asset pages in place, and turn app: links with a JSON-style body into dial and SMS intents.
 * Page API calls made through TestShop.getcllist must return goods data whole, and the login
 * callback must carry a password containing quotes and a percent sign intact. ShopWebUI's address
 * page must hand the picked address back to ConfirmationOfOrders, which then places the order with
 * it.
 */
package com.lannevan.soft.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.ui.mall.ConfirmationOfOrders;
import com.lannevan.soft.ui.shopcar.ShopWebUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestShop.server();
    }

    @Test
    public void productScreenLoadsItsPageWithTheBridge() throws Exception {
        // The token is empty here because this test never logs in.
        String url = "file:///android_asset/h5/ProductDetails.html?sid=101&ch=1&token=";
        Activity a = Robolectric.buildActivity(NearShopWebUI.class,
                new Intent().putExtra("url", url).putExtra("isYsType", 0)).setup().get();
        WebView web = (WebView) a.findViewById(R.id.near_wv);
        // startsWith is used because the screen may add to the URL it was given.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(url));
        assertEquals("商品详情", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // Calls the page-facing bridge method by name, as the page's script would.
        TestShop.bridge(web, "alertShowMsg", "已加入购物车");
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageLinksOpenOutsidePagesInTheBrowserAndDialOrTextTheNumber() throws Exception {
        String url = "file:///android_asset/h5/ProductDetails.html?sid=101&ch=1&token=";
        Activity a = Robolectric.buildActivity(NearShopWebUI.class, new Intent().putExtra("url", url).putExtra("isYsType", 0)).setup().get();
        WebView web = (WebView) a.findViewById(R.id.near_wv);
        WebViewClient links = shadowOf(web).getWebViewClient();
        // An https link must start ACTION_VIEW and leave the web view on the page it had.
        links.shouldOverrideUrlLoading(web, "https://www.example.com/");
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://www.example.com/", out.getAction() + " " + out.getDataString());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // An asset link loads inside the same web view.
        links.shouldOverrideUrlLoading(web, "file:///android_asset/h5/ShopInfo.html?id=1");
        assertEquals("file:///android_asset/h5/ShopInfo.html?id=1", shadowOf(web).getLastLoadedUrl());
        // app: links carry a JSON-style body with single quotes. fn picks the action, and argument
        // holds its fields.
        links.shouldOverrideUrlLoading(web, "app:{'fn':'tel','argument':{'phone':'4001234567'}}");
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:4001234567", dial.getAction() + " " + dial.getDataString());
        links.shouldOverrideUrlLoading(web, "app:{'fn':'sms','argument':{'phone':'4001234567','context':'你好'}}");
        // The SMS intent puts the number in its address extra.
        assertEquals("4001234567", shadowOf(a).getNextStartedActivity().getStringExtra("address"));
    }

    @Test
    public void productPageGetsItsGoodsWhole() throws Exception { // a number among the page's params, a name with an apostrophe and a line break, a password with one
        server.find("goods", "id", 101).put("name", "Oreo's 奥利奥\n夹心");
        Activity a = Robolectric.buildActivity(NearShopWebUI.class, new Intent()
                .putExtra("url", "file:///android_asset/h5/ProductDetails.html?sid=101&ch=1&token=").putExtra("isYsType", 0)).setup().get();
        WebView web = (WebView) a.findViewById(R.id.near_wv);
        // Params go in as JSON with sid as a number, and "shown" names the callback the result is
        // delivered to.
        JSONObject goods = TestShop.getcllist(web, "api/app/prodetail", "{\"sid\":101,\"ch\":1}", "shown");
        assertEquals("Oreo's 奥利奥\n夹心", goods.getJSONObject("data").getString("name"));
        // The fixture password is changed first so the new login uses one with an apostrophe and a
        // percent sign.
        server.find("users", "phone", TestShop.PHONE).put("pwd", "it's 100%");
        TestShop.login(TestShop.PHONE, "it's 100%");
        TestShop.bridge(web, "alogin", "done");
        String u = shadowOf(web).getLastLoadedUrl();
        // The loaded URL is javascript:aulogin(...). Stripping the call and wrapping the arguments
        // in [ ] parses them as a JSON array. For example, aulogin("x","it's 100%") becomes
        // ["x","it's 100%"], whose index 1 must be the password unchanged.
        assertEquals("it's 100%", JSON.parseArray("[" + u.substring("javascript:aulogin(".length(), u.length() - 1) + "]").getString(1));
    }

    @Test
    public void addressPageListsTheAddressesAndHandsThePickedOneBack() throws Exception {
        String token = TestShop.login();
        // A points item, id 3 with a count of 1, to be delivered to the address picked below.
        Activity order = Robolectric.buildActivity(ConfirmationOfOrders.class, new Intent()
                .putExtra("data", "{\"id\":\"3\",\"count\":\"1\",\"points\":\"30\",\"img\":\"\",\"name\":\"帆布购物袋\"}")).setup().get();
        order.findViewById(R.id.shop_ll).performClick();
        // The address page is started for a result, and the returned result must be passed back on
        // that same intent.
        ShadowActivity.IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
        Activity a = Robolectric.buildActivity(ShopWebUI.class, pick.intent).setup().get();
        assertEquals("收货地址", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        WebView web = (WebView) a.findViewById(R.id.vip_wv);
        // The page URL is built from the user's token, ch=1 and gm=11.
        assertEquals("file:///android_asset/h5/Receiptaddress.html?token=" + token + "&ch=1&gm=11", shadowOf(web).getLastLoadedUrl());
        String html = new String(a.getAssets().open("h5/Receiptaddress.html").readAllBytes(), "UTF-8");
        // Reading the asset confirms the page really calls alladdress and showButtonA, so the
        // bridge call below matches what the page does.
        assertTrue(html.contains("'api/app/alladdress'") && html.contains("Android.showButtonA("));
        JSONArray all = TestShop.getcllist(web, "api/app/alladdress", "{\"token\":\"" + token + "\",\"ch\":\"1\"}", "shown").getJSONArray("data");
        assertEquals(2, all.size());
        // Picking the second of the fixture's two addresses. Its JSON is passed just as the page
        // would pass it.
        TestShop.bridge(web, "showButtonA", all.getJSONObject(1).toJSONString());
        assertTrue(a.isFinishing());
        shadowOf(order).receiveResult(pick.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("青岛市", TestShop.text(order, R.id.shop_cityname_tv));
        assertEquals("中山路20号", TestShop.text(order, R.id.shop_address_tv));
        order.findViewById(R.id.combinationcon_bal).performClick();
        Wait.until(order::isFinishing);
        // The last ptorders record must carry the picked address, showing it reached the placed
        // order.
        assertEquals("中山路20号", server.list("ptorders").getJSONObject(server.list("ptorders").size() - 1).getString("address"));
    }
}
