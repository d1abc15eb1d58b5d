/*
 * Orders a product package end to end against the ShopServer that TestShop gives back. The product
 * detail page is opened in NearShopWebUI, and the detail data fetched from api/app/prodetail is
 * pushed back through the JavaScript bridge. The package dialog is then opened and its only
 * package is picked. Each later screen (CombinationUI, then the ZhiFuUI cashier) is built from the
 * intent the previous screen started, so the steps only work in this order. The payinfo order
 * number ties the cashier to the orders the server recorded.
 */
package com.lannevan.soft.cart;

import static com.lannevan.soft.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ZhiFuUI;
import com.lannevan.soft.beans.PayInfoPbject;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.ui.mall.CombinationUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import shopserver.ShopServer;

/** Packages: the product page's 组合套餐 link, a package picked, CombinationUI places the order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class PackageOrderTest {
    /**
     * Kept so the test can read back the orders the checkout stored.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestShop.server();
    }

    @Test
    public void orderAPackageFromTheProductPage() throws Exception {
        String token = TestShop.login();
        // The page URL carries shop sid 101, channel 1 and the login token; isYsType 0 is passed
        // beside it as an intent extra.
        Intent in = new Intent().putExtra("url", "file:///android_asset/h5/ProductDetails.html?sid=101&ch=1&token=" + token).putExtra("isYsType", 0);
        Activity product = Robolectric.buildActivity(NearShopWebUI.class, in).setup().get();
        // The test fetches the detail itself and hands it to showButtonA, as the page's own script
        // would, so the native side has the product before the package link is used.
        JSONObject d = TestShop.post("api/app/prodetail", "ch=1&sid=101&token=" + token).getJSONObject("data");
        TestShop.bridge(product.findViewById(R.id.near_wv), "showButtonA", d.toJSONString());
        // Calling roupedProduct is what raises the package dialog, hence the wait for the latest
        // AlertDialog.
        TestShop.bridge(product.findViewById(R.id.near_wv), "roupedProduct");
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog packs = ShadowAlertDialog.getLatestAlertDialog();
        ListView lv = (ListView) shadowOf(packs).getView();
        // Rows are filled in after loading, so wait until exactly the one seeded package is laid
        // out.
        Wait.until(() -> lv.getChildCount() == 1);
        assertEquals("饼干瓜子组合", ((TextView) lv.getChildAt(0).findViewById(R.id.pack_title_id)).getText().toString());
        // Ticking the package's radio button starts CombinationUI with spuid 1 for that package.
        lv.getChildAt(0).findViewById(R.id.id_pack_rd).performClick();
        Intent next = Cart.started(product, "ui.mall.CombinationUI");
        assertEquals(1, next.getIntExtra("spuid", -1));

        Activity c = Robolectric.buildActivity(CombinationUI.class, next).setup().get();
        // Shop name and the platform coupon count arrive asynchronously; checking the price before
        // both show would race the load.
        Wait.until(() -> text(c, R.id.shop_name_tv).equals("张明") && text(c, R.id.youhuiquanpt_num).equals("平台: 1"));
        assertEquals("199.00", text(c, R.id.shopcarcon_price));
        // Settling places the order and starts ZhiFuUI with a PayInfoPbject.
        c.findViewById(R.id.settlement_tv).performClick();
        Intent pay = Cart.started(c, "ZhiFuUI");
        // getOrderNun holds the group number under which the server files the orders: here one
        // order for shop 1, whose first line is priced 80.0 and whose second line is sku 1021.
        String group = ((PayInfoPbject) pay.getSerializableExtra("payinfo")).getOrderNun();
        List<JSONObject> orders = Cart.orders(server, group);
        assertEquals(1, orders.size());
        assertEquals(1, orders.get(0).getIntValue("shopid"));
        assertEquals(80.0, orders.get(0).getJSONArray("lines").getJSONObject(0).getDoubleValue("price"), 0.001);
        assertEquals(1021, orders.get(0).getJSONArray("lines").getJSONObject(1).getIntValue("skuid"));

        Activity cashier = Robolectric.buildActivity(ZhiFuUI.class, pay).setup().get();
        // The cashier must show the same group number and the 199.00 total that CombinationUI
        // showed.
        Wait.until(() -> text(cashier, R.id.tv_ddh).equals(group) && text(cashier, R.id.total_pay).equals("199.00"));
    }
}
