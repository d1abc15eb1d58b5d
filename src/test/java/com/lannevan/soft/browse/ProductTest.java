/*
 * Robolectric tests for the product screen NearShopWebUI, whose page script is played by hand. The
 * tests call the WebView's bridge methods to fetch goods from prodetail and hand them to the
 * screen. They then drive the spec popup to add to the cart or the purchase list, follow, buy now
 * and claim coupons. Outcomes are checked in the server's carts, sl and collectspu lists, in
 * started Intents, in toasts and in dialog views. Each test starts from a reset server with PHONE
 * logged in.
 */
package com.lannevan.soft.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.beans.CartList;
import com.lannevan.soft.beans.Skuscd;
import com.lannevan.soft.beans.YouHuiJuanBean;
import com.lannevan.soft.coupons.ClaimCouponTest;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.ui.home.LiangfantuanUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import shopserver.ShopServer;

/** A product page; package and quantity into the cart or the purchase list, follow, buy now. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {
    private ShopServer server;
    /**
     * The token from the setUp login goes into the page URL and into each prodetail request, as
     * the page's script sends it.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = TestShop.server();
        token = TestShop.login();
    }

    private NearShopWebUI product(String sid) throws Exception {
        // The plain form: the URL carries sid, ch=1 and the token, isYsType is 0, and the request
        // has no extra fields.
        return product(new Intent().putExtra("url", "file:///android_asset/h5/ProductDetails.html?sid=" + sid + "&ch=1&token=" + token).putExtra("isYsType", 0), sid, "");
    }

    /** Opens the product page and does what its script does: fetch the goods (sid: the packing it is handed as unit, else sid), hand them to the screen. */
    private NearShopWebUI product(Intent i, String sid, String more) throws Exception {
        NearShopWebUI a = Browse.open(NearShopWebUI.class, i);
        WebView wv = a.findViewById(R.id.near_wv);
        // The screen must load exactly the url extra it was started with.
        assertEquals(i.getStringExtra("url"), shadowOf(wv).getLastLoadedUrl());
        // more is spliced in before the closing brace, so it must start with a comma. For example,
        // ,"type":"1" makes the request end with ..."token":"t","type":"1"}.
        JSONObject goods = TestShop.getcllist(wv, "api/app/prodetail", "{\"sid\":\"" + sid + "\",\"ch\":\"1\",\"token\":\"" + token + "\"" + more + "}", "shown");
        TestShop.bridge(wv, "showButtonA", goods.getJSONObject("data").toJSONString());
        // near_buy_ll turning visible marks that the screen has taken the goods.
        Wait.until(() -> a.findViewById(R.id.near_buy_ll).getVisibility() == View.VISIBLE);
        return a;
    }

    private static View pop(NearShopWebUI a, int buttonId) {
        a.findViewById(buttonId).performClick();
        // The popup is the latest PopupWindow the app showed. It counts as ready once
        // id_guige_price has text.
        View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Wait.until(() -> ((TextView) v.findViewById(R.id.id_guige_price)).length() > 0);
        return v;
    }

    private static void chooseSpec(View pop, int i) {
        GridView specs = pop.findViewById(R.id.id_guige_spec);
        // Clicks the guige_values view of a freshly made adapter view for spec i, not of a
        // laid-out grid child.
        specs.getAdapter().getView(i, null, specs).findViewById(R.id.guige_values).performClick();
    }

    @Test
    public void packageAndQuantityIntoCartAndPurchaseListFollowAndBuyNow() throws Exception {
        NearShopWebUI a = product("101");
        TestShop.bridge(a.findViewById(R.id.near_wv), "preferences"); // the page's 领取优惠券: platform's and 鲁源's
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(2, ((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getAdapter().getCount());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        View pop = pop(a, R.id.near_addcart);
        chooseSpec(pop, 1); // 97g, by the bag
        GridView specs = pop.findViewById(R.id.id_guige_spec);
        assertNotEquals(Browse.colour(specs.getAdapter().getView(0, null, specs)), Browse.colour(specs.getAdapter().getView(1, null, specs))); // checked apart
        // The bag is priced ￥3.80; two of them give the 7.60 checked at checkout below.
        Wait.until(() -> ((TextView) pop.findViewById(R.id.id_guige_price)).getText().toString().equals("￥3.80"));
        pop.findViewById(R.id.tv_num_add).performClick();
        assertEquals("2", ((TextView) pop.findViewById(R.id.tv_num_counts)).getText().toString());

        pop.findViewById(R.id.addcart_pop_tv).performClick();
        Wait.until(() -> server.list("carts").size() == 3); // beside the seeded two
        JSONObject line = server.list("carts").getJSONObject(2);
        assertEquals(1012, line.getIntValue("proid"));
        assertEquals(2, line.getIntValue("count"));
        // After the add, the popup's cart count must read 3.
        Wait.until(() -> "3".contentEquals(((TextView) pop.findViewById(R.id.shopcardatainfo_pop_tv)).getText()));

        // The purchase list gets the chosen packing as skuid 1012, and following records spu 101
        // in collectspu.
        pop.findViewById(R.id.addcart_cg_tv).performClick();
        Wait.until(() -> server.list("sl").size() == 3); // beside the seeded two
        assertEquals(1012, server.list("sl").getJSONObject(2).getIntValue("skuid"));
        pop.findViewById(R.id.follow_pop_cb).performClick();
        Wait.until(() -> server.list("collectspu").size() == 1);
        assertEquals(101, server.list("collectspu").getJSONObject(0).getIntValue("spuid"));

        View buy = pop(a, R.id.near_buy);
        // The buy popup keeps the packing and the count 2 chosen before. Buy now skips the cart
        // and starts ShopcarConUI with that line, and amount is 3.80 × 2 = 7.60, as a two-decimal
        // string.
        buy.findViewById(R.id.addcart_pop_tv).performClick();
        Intent checkout = shadowOf(a).getNextStartedActivity();
        assertEquals("com.lannevan.soft.ui.shopcar.ShopcarConUI", checkout.getComponent().getClassName());
        Skuscd sku = ((CartList) checkout.getSerializableExtra("list")).getShops().get(0).getSkuscd().get(0);
        assertEquals(1012, sku.getId());
        assertEquals(2, sku.getCount());
        assertEquals("7.60", checkout.getStringExtra("amount"));
    }

    /** The coupon list scrolled to a row and laid out on a short screen; each row's button: 已领取 for the claimed coupon only. */
    private static void couponsAt(ListView lv, int at, int claimedId) {
        lv.setSelection(at);
        // An exact 480×400 measure and layout make the ListView build only the rows that fit, so
        // row views are reused as it scrolls.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 400);
        for (int i = 0; i < lv.getChildCount(); i++) {
            // Child i is item getFirstVisiblePosition() + i, not item i, once the list has
            // scrolled.
            boolean claimed = ((YouHuiJuanBean.DataBean) lv.getItemAtPosition(lv.getFirstVisiblePosition() + i)).getId() == claimedId;
            assertEquals(claimed ? "已领取" : "领取", TestShop.text(lv.getChildAt(i), R.id.id_get));
        }
    }

    @Test
    public void aClaimedCouponLabelsOnlyItsOwnRowAsTheListScrolls() throws Exception {
        // Ten more coupons, twelve in all, make the list longer than the 400-pixel height, so row
        // views get reused.
        ClaimCouponTest.tenMoreCoupons(server);
        TestShop.bridge(product("101").findViewById(R.id.near_wv), "preferences");
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ListView lv = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // claimedId 0 matches no coupon, so every row must read 领取 before the claim.
        couponsAt(lv, 0, 0);
        lv.getChildAt(2).findViewById(R.id.id_get).performClick(); // coupon 101, after the platform's and 鲁源's
        Wait.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        couponsAt(lv, 11, 101); // its row view is drawn again for other coupons
        // Scrolling back must still label only coupon 101.
        couponsAt(lv, 0, 101);
    }

    @Test
    public void groupBuyOpensOnItsPackingAtItsPrice() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("h5/ProductDetails.html")) {
            // Checks that the page asks for the unit query value before sid. The product helper
            // follows this by passing 1012 as sid.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("sid: query('unit') || query('sid')"));
        }
        GridView buys = Browse.open(LiangfantuanUI.class, new Intent()).findViewById(R.id.id_liangfantuan_gr);
        Wait.until(() -> buys.getAdapter() != null && buys.getAdapter().getCount() == 2);
        shadowOf(buys).populateItems();
        shadowOf(buys).performItemClick(0); // 奥利奥 97g by the bag, at 3.20 (...&type=1&unit=1012&skiid=1)
        // The group buy starts the page itself, and its Intent is used as is. The request adds
        // type 1 and skiid 1 to sid 1012.
        NearShopWebUI a = product(TestShop.started(NearShopWebUI.class), "1012", ",\"type\":\"1\",\"skiid\":\"1\"");
        View buy = pop(a, R.id.near_buy);
        // The group price 3.20 replaces the bag's 3.80, and checkout's amount follows it.
        assertEquals("闪购价格:￥3.20", TestShop.text(buy, R.id.id_shangou_price));
        buy.findViewById(R.id.addcart_pop_tv).performClick();
        Intent checkout = TestShop.next();
        assertEquals(1012, ((CartList) checkout.getSerializableExtra("list")).getShops().get(0).getSkuscd().get(0).getId());
        assertEquals("3.20", checkout.getStringExtra("amount"));
    }

    @Test
    public void aClearedQuantityKeepsTheCountShownBefore() throws Exception {
        View pop = pop(product("101"), R.id.near_addcart);
        TextView counts = pop.findViewById(R.id.tv_num_counts);
        counts.setText("");
        counts.onEditorAction(EditorInfo.IME_ACTION_DONE);
        counts.performClick(); // its count dialog
        // After the field is cleared and done is pressed, the count dialog must still show 1.
        assertEquals("1", TestShop.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.et_number));
        ShadowDialog.getLatestDialog().dismiss();
        pop.findViewById(R.id.addcart_pop_tv).performClick();
        Wait.until(() -> server.find("carts", "id", 5001).getIntValue("count") == 3); // the 2 held and 1
    }

    @Test
    public void soldOutPackageIsNotAdded() throws Exception {
        NearShopWebUI a = product("2022"); // 可口可乐 2L*6瓶, none in stock
        View pop = pop(a, R.id.near_addcart);
        // With no stock the button reads 到货通知. A click toasts 商品库存不足 and leaves the two seeded
        // cart lines as they were.
        assertEquals("到货通知", ((TextView) pop.findViewById(R.id.addcart_pop_tv)).getText().toString());
        pop.findViewById(R.id.addcart_pop_tv).performClick();
        Wait.until(() -> "商品库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.list("carts").size());
    }
}
