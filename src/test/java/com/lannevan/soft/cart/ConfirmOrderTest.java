/*
 * Tests ShopcarConUI, the order confirmation screen, fed by the purchase list's real checkout (2 x
 * 86.40 from supplier 1 and 5 x 28.80 from supplier 2, 316.80) or by a hand-built single line of
 * goods 2011. confirm waits until the coupon counts are shown, since later totals and clicks
 * depend on that load. Each test sets an invoice, remark, coupon or short stock, then presses
 * tv_finsh. It follows either the started cashier intent, whose payinfo group code finds the
 * placed orders, or the refusal toast or dialog, checking that no order was added.
 */
package com.lannevan.soft.cart;

import static com.lannevan.soft.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.beans.CartList;
import com.lannevan.soft.beans.PayInfoPbject;
import com.lannevan.soft.beans.Shops;
import com.lannevan.soft.beans.Skuscd;
import com.lannevan.soft.ui.shopcar.ShopInvoiceUI;
import com.lannevan.soft.ui.shopcar.ShopcarConUI;
import com.lannevan.soft.ui.vip.PurchaseOrderActivity;
import com.lannevan.soft.utils.Util;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Order confirmation, and the purchase list's checkout: ShopcarConUI with address, invoice and remark, then the cashier. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ConfirmOrderTest {
    private ShopServer server;
    private int seeded;

    @Before
    public void setUp() {
        server = TestShop.server();
        // Orders on the server before the test, so the last test can prove none were added.
        seeded = server.list("orders").size();
    }

    /** The purchase list checked out as a user does it: select all, then 结算. */
    private static Intent fromPurchaseList() {
        Activity p = Robolectric.buildActivity(PurchaseOrderActivity.class).setup().get();
        ListView lv = p.findViewById(R.id.lv_store);
        // Waits for both supplier rows so select-all covers both before 结算 is pressed.
        Wait.until(() -> lv.getAdapter() != null && lv.getChildCount() == 2);
        p.findViewById(R.id.shopcar_cb).performClick();
        p.findViewById(R.id.bal_btn).performClick();
        return shadowOf(p).getNextStartedActivity();
    }

    /** One line of 2011 (28.80 a case), as PurchaseOrderActivity hands it on. */
    private static Intent oneLine(int count) {
        CartList list = new CartList();
        Shops shop = new Shops();
        shop.setShopid(2);
        shop.setShopname("泉城饮品供应站");
        // 28.8 x count: 144.00 for 5, one case more than the stock set in the refusal test, and
        // 28.80 for 1, under the delivery minimum.
        shop.setTotalmoney(String.valueOf(28.8 * count));
        shop.setDelmoney("0");
        Skuscd sku = new Skuscd();
        sku.setId(201);
        sku.setName("农夫山泉饮用天然水");
        sku.setImg("");
        sku.setCount(count);
        sku.setPrice(28.8);
        sku.setProunit(2011);
        sku.setIsselected(true);
        shop.getSkuscd().add(sku);
        list.getShops().add(shop);
        return new Intent().putExtra("list", list).putExtra("type", 1).putExtra("amount", "");
    }

    private static Activity confirm(Intent in) {
        Activity c = Robolectric.buildActivity(ShopcarConUI.class, in).setup().get();
        // The platform label appears once coupons have loaded; its prefix is enough, whatever the
        // count.
        Wait.until(() -> text(c, R.id.youhuiquanpt_num).startsWith("平台"));
        return c;
    }

    @Test
    public void orderWithInvoiceAndRemarkOpensTheCashier() throws Exception {
        TestShop.login();
        Activity c = confirm(fromPurchaseList());
        Wait.until(() -> text(c, R.id.shop_cityname_tv).equals("济南市"));
        // 2 x 86.40 + 5 x 28.80 = 172.80 + 144.00 = 316.80, before any coupon.
        assertEquals("316.80", text(c, R.id.shopcarcon_price));

        c.findViewById(R.id.invoice_tv).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(c).getNextStartedActivityForResult();
        // Request code 1 is the invoice request; the result below goes back under the same code.
        assertEquals(1, ask.requestCode);
        Activity inv = Robolectric.buildActivity(ShopInvoiceUI.class, ask.intent).setup().get();
        inv.findViewById(R.id.rb_invoice_company).performClick();
        inv.findViewById(R.id.tv_regist).performClick();
        // A company invoice needs a title; without one the screen stays open with this toast.
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
        ((EditText) inv.findViewById(R.id.et_invoice_title)).setText("好邻居便利店");
        ((EditText) inv.findViewById(R.id.et_invoice_info)).setText("明细");
        inv.findViewById(R.id.tv_regist).performClick();
        assertEquals(1, shadowOf(inv).getResultCode());
        // Hands the invoice screen's own result intent to the confirm screen, as the system would
        // when it finishes.
        shadowOf(c).receiveResult(ask.intent, 1, shadowOf(inv).getResultIntent());
        assertEquals("单位 好邻居便利店 明细", text(c, R.id.invoice_tv));

        ((EditText) c.findViewById(R.id.shopcon_liuyan_et)).setText("上午送货");
        c.findViewById(R.id.tv_finsh).performClick();
        // Waits for a started activity other than the invoice screen, taking that one off the
        // queue when it comes first.
        Wait.until(() -> {
            Intent i = shadowOf(c).peekNextStartedActivity();
            // the invoice screen, started for a result above, may still stand in this queue
            if (i != null && ShopInvoiceUI.class.getName().equals(i.getComponent().getClassName())) shadowOf(c).getNextStartedActivity();
            return i != null && !ShopInvoiceUI.class.getName().equals(i.getComponent().getClassName());
        });
        Intent pay = shadowOf(c).getNextStartedActivity();
        assertEquals("com.lannevan.soft.ZhiFuUI", pay.getComponent().getClassName());
        String group = ((PayInfoPbject) pay.getSerializableExtra("payinfo")).getOrderNun();
        // The group is also stored under odm, which the cashier tests set by hand.
        assertEquals(group, Util.getDataOut(c, "odm"));
        assertEquals(0, pay.getIntExtra("ctype", -1));
        List<JSONObject> orders = Cart.orders(server, group);
        assertEquals(2, orders.size());
        assertEquals("上午送货", orders.get(0).getString("remark"));
        assertEquals("好邻居便利店", orders.get(1).getString("invoicetitle"));
        // Supplier 1's line of 2 from the purchase list is the first order's line.
        assertEquals(2, orders.get(0).getJSONArray("lines").getJSONObject(0).getIntValue("count"));
    }

    @Test
    public void everySuppliersCouponsAreListedAndOneGoesToItsShop() throws Exception {
        String token = TestShop.login();
        server.find("sl", "id", 701).put("count", 3); // 鲁源 259.20: over its 满200 coupon
        server.find("usercoupons", "id", 3).put("usetime", ""); // that coupon, held and unused
        // Claims supplier 2's coupon, so together with coupon 3 the supplier count reads 2.
        TestShop.post("api/app/getYHJ", "ch=1&couponid=3&token=" + token); // 泉城's
        Activity c = confirm(fromPurchaseList());
        Wait.until(() -> text(c, R.id.youhuiquandp_num).equals(" , 供应商: 2") && text(c, R.id.shop_cityname_tv).equals("济南市"));
        c.findViewById(R.id.tv_tab_gys).performClick();
        ListView coupons = c.findViewById(R.id.coupon_list_gys);
        Wait.until(() -> coupons.getChildCount() == 2);
        // The first listed coupon takes 20.00 off: 259.20 + 144.00 - 20.00 = 383.20.
        coupons.performItemClick(coupons.getChildAt(0), 0, 0);
        assertEquals("383.20", text(c, R.id.shopcarcon_price));
        c.findViewById(R.id.tv_finsh).performClick();
        Intent pay = Cart.started(c, "ZhiFuUI");
        List<JSONObject> orders = Cart.orders(server, ((PayInfoPbject) pay.getSerializableExtra("payinfo")).getOrderNun());
        // The discount sits on supplier 1's order only, and coupon 3 is marked used by that
        // order's id.
        assertEquals(2, orders.get(0).getIntValue("couponid"));
        assertEquals(20.0, orders.get(0).getDoubleValue("discount"), 0);
        assertEquals(0.0, orders.get(1).getDoubleValue("discount"), 0);
        assertEquals(orders.get(0).getIntValue("id"), server.find("usercoupons", "id", 3).getIntValue("orderid"));
    }

    @Test
    public void aRefusedOrderTakesItsWaitDialogAway() throws Exception {
        TestShop.login();
        // Stock 4 against the 5 cases of oneLine(5), so the server refuses the order.
        server.find("goods", "id", 201).getJSONArray("skus").getJSONObject(0).put("stock", 4); // sold down since the checkout
        Activity c = confirm(oneLine(5));
        Wait.until(() -> text(c, R.id.shop_cityname_tv).equals("济南市"));
        c.findViewById(R.id.tv_finsh).performClick();
        Wait.until(() -> "550ml*24瓶库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // The wait dialog shown on submit must be dismissed after the refusal toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void underTheMinimumOrWithoutAddressNothingIsOrdered() throws Exception {
        TestShop.login();
        Activity c = confirm(oneLine(1));
        Wait.until(() -> text(c, R.id.shop_cityname_tv).equals("济南市"));
        // 28.80 is under the 99 delivery minimum, so a dialog explains it and no cashier starts.
        c.findViewById(R.id.tv_finsh).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("亲，满99元才能配送呦！", ((TextView) d.findViewById(R.id.tv_message)).getText().toString());
        assertNull(shadowOf(c).getNextStartedActivity());

        // A user with no saved address submits at once.
        TestShop.login("13900139000", "888888");
        Activity none = confirm(oneLine(5));
        none.findViewById(R.id.tv_finsh).performClick();
        assertEquals("请输入收货地址", ShadowToast.getTextOfLatestToast());
        // Neither refusal added an order to the server.
        assertEquals(seeded, server.list("orders").size());
    }
}
