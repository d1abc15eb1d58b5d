package com.lannevan.soft.cart;

import static com.lannevan.soft.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.beans.AddressBean;
import com.lannevan.soft.beans.CartList;
import com.lannevan.soft.beans.PayInfoPbject;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.ui.TabUI;
import com.lannevan.soft.ui.shopcar.ShopcarConUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;

/** The cart tab (ShopCarUI in TabUI) — goods added logged out kept in the local cart and merged at login, quantities, selection, delete, check out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CartTest {
    private ShopServer server;
    /**
     * Kept so the merge test can pause and resume the same tab after logging in, as the app coming
     * back to the front would.
     */
    private ActivityController<? extends Activity> tab;

    @Before
    public void setUp() {
        server = TestShop.server();
        // Static cart mode, set before every test so each one opens the tab in the same mode
        // whatever an earlier test left in it.
        MyApplication.cartType = 0;
    }

    /** The cart tab as the start shows it. */
    private View open() {
        // setup drives the activity through create, start and resume before its view is taken.
        tab = Robolectric.buildActivity(TabUI.class, new Intent().putExtra("type", 4)).setup();
        return TestShop.screen(tab.get());
    }

    private View openLoaded(String amount) {
        View cart = open();
        // Waits for the given total and for a goods row under supplier row 1, so both supplier
        // rows exist before a test clicks into either; 201.60 means both lines are shown and
        // selected.
        Wait.until(() -> text(cart, R.id.tv_amount).equals(amount) && Cart.item(cart, 1, R.id.shopcar_two_item_tv) != null);
        return cart;
    }

    private JSONObject line(int id) {
        // The server's cart record for this id, or null once the line is deleted, which the delete
        // and checkout tests wait on.
        return server.find("carts", "id", id);
    }

    @Test
    public void goodsAddedLoggedOutAreMergedAfterLogin() throws Exception {
        // Logged out, the product page for sku 101 has an empty token in its URL and in the bridge
        // request below.
        Activity p = Robolectric.buildActivity(NearShopWebUI.class, new Intent()
                .putExtra("url", "file:///android_asset/h5/ProductDetails.html?sid=101&ch=1&token=").putExtra("isYsType", 0)).setup().get();
        WebView wv = p.findViewById(R.id.near_wv);
        JSONObject goods = TestShop.getcllist(wv, "api/app/prodetail", "{\"sid\":\"101\",\"ch\":\"1\",\"token\":\"\"}", "shown");
        // Feeds the loaded product data back through the bridge, as the page does after its
        // request, before the add-to-cart button is used.
        TestShop.bridge(wv, "showButtonA", goods.getJSONObject("data").toJSONString());
        p.findViewById(R.id.near_addcart).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Wait.until(() -> text(pop, R.id.id_guige_price).equals("￥86.40"));
        // One tap on plus brings the quantity to the 2 that the local cart later shows.
        pop.findViewById(R.id.tv_num_add).performClick();
        pop.findViewById(R.id.addcart_pop_tv).performClick();
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(p).getNextStartedActivity()); // not sent to log in

        View cart = open();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.lv_localstore).getVisibility());
        assertTrue(TestShop.texts(cart).containsAll(List.of("鲁源食品批发", "奥利奥夹心饼干", "86.40", "2")));
        assertEquals("1", MyApplication.getInstance().getCounts());

        TestShop.login();
        tab.pause().resume();
        Wait.until(() -> MyApplication.getInstance().getProlist().isEmpty() && text(cart, R.id.tv_amount).equals("28.80"));
        assertEquals(4, line(5001).getIntValue("count"));
        assertEquals(0, line(5001).getIntValue("sel"));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.lv_store).getVisibility());
    }

    @Test
    public void changeQuantityByButtonTypingAndDialog() throws Exception {
        TestShop.login();
        View cart = openLoaded("201.60");
        // Plus on the first supplier's line: 3 x 86.40 + 28.80 = 288.00.
        Cart.item(cart, 0, R.id.tv_num_add).performClick();
        Wait.until(() -> text(cart, R.id.tv_amount).equals("288.00"));
        assertEquals(3, line(5001).getIntValue("count"));

        TextView typed = (TextView) Cart.item(cart, 0, R.id.counts_et);
        typed.setText("5");
        // The done action is what commits the typed count: 5 x 86.40 + 28.80 = 460.80.
        typed.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Wait.until(() -> text(cart, R.id.tv_amount).equals("460.80"));

        // Clicking the count field opens a number dialog; the count it confirms gives 7 x 86.40 +
        // 28.80 = 633.60.
        Cart.item(cart, 0, R.id.counts_et).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText n = d.findViewById(R.id.et_number);
        n.requestFocus();
        n.setText("7");
        d.findViewById(R.id.dialogEnterBtn).performClick();
        Wait.until(() -> text(cart, R.id.tv_amount).equals("633.60"));
        assertEquals(7, line(5001).getIntValue("count"));
        assertEquals("8", MyApplication.getInstance().getCounts());
    }

    @Test
    public void aQuantityTooLongInTheDialogBecomesTheStock() throws Exception {
        TestShop.login();
        View cart = openLoaded("201.60");
        Cart.item(cart, 0, R.id.counts_et).performClick();
        EditText n = ShadowDialog.getLatestDialog().findViewById(R.id.et_number);
        // Eleven digits are far over the 50 in stock, so the dialog puts 50 in place of the text
        // and shows the limit toast.
        n.setText("12345678901");
        assertEquals("50", n.getText().toString());
        assertEquals("最多只能买50件哟！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectALineAShopOrEverything() throws Exception {
        TestShop.login();
        View cart = openLoaded("201.60");
        Cart.item(cart, 0, R.id.shopcar_two_item_cb).performClick();
        Wait.until(() -> text(cart, R.id.tv_amount).equals("28.80"));
        assertEquals(0, line(5001).getIntValue("sel"));
        assertFalse(((CheckBox) cart.findViewById(R.id.shopcar_cb)).isChecked());

        ((ListView) cart.findViewById(R.id.lv_store)).getChildAt(1).findViewById(R.id.cb_select).performClick();
        Wait.until(() -> text(cart, R.id.tv_amount).equals("0.00"));
        assertEquals(0, line(5002).getIntValue("sel"));

        // Select-all ticks both lines again on the server and brings the total back to 201.60.
        cart.findViewById(R.id.shopcar_cb).performClick();
        Wait.until(() -> text(cart, R.id.tv_amount).equals("201.60"));
        assertEquals(1, line(5001).getIntValue("sel"));
        assertEquals(1, line(5002).getIntValue("sel"));
    }

    @Test
    public void deleteSelectedLinesThenClear() throws Exception {
        TestShop.login();
        View cart = openLoaded("201.60");
        Cart.item(cart, 1, R.id.shopcar_two_item_cb).performClick();
        Wait.until(() -> text(cart, R.id.tv_amount).equals("172.80"));
        cart.findViewById(R.id.rightText).performClick();
        // With only some lines selected the alert asks to delete; with all selected, further down,
        // it asks to clear.
        Cart.confirm("确认删除吗？");
        Wait.until(() -> line(5001) == null);
        Wait.until(() -> ((ListView) cart.findViewById(R.id.lv_store)).getChildCount() == 1);
        assertEquals(1, server.list("carts").size());

        cart.findViewById(R.id.shopcar_cb).performClick();
        Wait.until(() -> line(5002).getIntValue("sel") == 1);
        cart.findViewById(R.id.rightText).performClick();
        Cart.confirm("确认清空吗？");
        // The empty-cart view shows once the last line is cleared.
        Wait.until(() -> cart.findViewById(R.id.ll_store).getVisibility() == View.VISIBLE);
        assertEquals(0, server.list("carts").size());
        assertEquals("0.00", text(cart, R.id.tv_amount));
    }

    @Test
    public void checkoutRulesThenOrderWithAnotherAddressAndACoupon() throws Exception {
        TestShop.login();
        View cart = openLoaded("201.60");
        cart.findViewById(R.id.btn_checkout).performClick();
        assertEquals("农夫山泉饮用天然水购买数量小于起订量！", ShadowToast.getTextOfLatestToast());
        Cart.item(cart, 1, R.id.tv_num_add).performClick();
        Wait.until(() -> text(cart, R.id.tv_amount).equals("230.40"));
        TextView typed = (TextView) Cart.item(cart, 0, R.id.counts_et);
        typed.setText("11");
        typed.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Wait.until(() -> text(cart, R.id.tv_amount).equals("1008.00"));
        cart.findViewById(R.id.btn_checkout).performClick();
        assertEquals("奥利奥夹心饼干购买数量不能超过限购！", ShadowToast.getTextOfLatestToast());
        typed = (TextView) Cart.item(cart, 0, R.id.counts_et);
        typed.setText("2");
        typed.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Wait.until(() -> text(cart, R.id.tv_amount).equals("230.40"));

        cart.findViewById(R.id.btn_checkout).performClick();
        // The confirm screen gets both suppliers' lines as a serialized CartList in the list
        // extra.
        Intent in = TestShop.started(ShopcarConUI.class);
        assertEquals(2, ((CartList) in.getSerializableExtra("list")).getShops().size());
        Activity c = Robolectric.buildActivity(ShopcarConUI.class, in).setup().get();
        // Waits for the default address's city and the one platform coupon, both loaded from the
        // server.
        Wait.until(() -> text(c, R.id.shop_cityname_tv).equals("济南市") && text(c, R.id.youhuiquanpt_num).equals("平台: 1"));

        c.findViewById(R.id.shop_address_ll).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(c).getNextStartedActivityForResult();
        assertEquals("com.lannevan.soft.ui.vip.Address", pick.intent.getComponent().getClassName());
        AddressBean.DataBean other = new AddressBean.DataBean();
        other.setId(2);
        other.setName("张丽");
        other.setCityname("青岛市");
        other.setAreaname("市南区");
        other.setAddress("中山路20号");
        // Result code 2 with a disp extra is how the address picker hands back its choice; the
        // city changes at once, with no wait.
        shadowOf(c).receiveResult(pick.intent, 2, new Intent().putExtra("disp", other));
        assertEquals("青岛市", text(c, R.id.shop_cityname_tv));

        ListView coupons = c.findViewById(R.id.coupon_list_pt);
        Wait.until(() -> coupons.getChildCount() == 1);
        // The one platform coupon takes 10.00 off: 230.40 - 10.00 = 220.40.
        coupons.performItemClick(coupons.getChildAt(0), 0, 0);
        assertEquals("220.40", text(c, R.id.shopcarcon_price));
        ((EditText) c.findViewById(R.id.shopcon_liuyan_et)).setText("下午送");
        c.findViewById(R.id.tv_finsh).performClick();
        // The cashier intent's payinfo carries the group code that ties the new orders together.
        String group = ((PayInfoPbject) Cart.started(c, "ZhiFuUI").getSerializableExtra("payinfo")).getOrderNun();
        List<JSONObject> orders = Cart.orders(server, group);
        assertEquals(2, orders.size());
        assertEquals(2, orders.get(0).getJSONObject("receiver").getIntValue("id"));
        assertEquals("下午送", orders.get(1).getString("remark"));
        double due = 0;
        for (JSONObject o : orders) {
            JSONObject l = o.getJSONArray("lines").getJSONObject(0);
            // Each order's first line, count times price, less its discount; the sum over both
            // orders must match the 220.40 the screen showed.
            due += l.getIntValue("count") * l.getDoubleValue("price") - o.getDoubleValue("discount");
        }
        assertEquals(220.40, due, 0.001);
        // Ordered lines are gone from the cart.
        assertNull(line(5001));
        assertNull(line(5002));
        // the platform coupon is used up: not offered at the next checkout
        assertEquals(orders.get(0).getIntValue("id"), server.find("usercoupons", "id", 1).getIntValue("orderid"));
        // Reopening with the same intent loads the coupons again, and the used one is no longer
        // counted.
        Activity again = Robolectric.buildActivity(ShopcarConUI.class, in).setup().get();
        Wait.until(() -> text(again, R.id.youhuiquanpt_num).equals("平台: 0"));
    }
}
