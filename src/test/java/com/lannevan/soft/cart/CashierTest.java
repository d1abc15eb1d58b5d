/*
 * Tests the cashier screen ZhiFuUI against an order group placed in setUp through Cart.order:
 * 201.60 over two supplier orders, for a user whose balance starts at 1580.50. cashier opens the
 * screen with the extras ShopcarConUI would pass and waits for the balance and order number. Each
 * test then taps payment views through Cart.click, which resets the double-click guard so quick
 * taps are not dropped. Assertions read the server's orders, payments, recharges and users records
 * to show which paths pay and which leave the orders at status 0.
 */
package com.lannevan.soft.cart;

import static com.lannevan.soft.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ZhiFuUI;
import com.lannevan.soft.ui.shopcar.AbcWebView;
import com.lannevan.soft.ui.shopcar.PaySeccessful;
import com.lannevan.soft.utils.MyDialog;
import com.lannevan.soft.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** The cashier (ZhiFuUI) pays an order from the balance; the gateways and a top-up stay unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CashierTest {
    private ShopServer server;
    private String group;

    @Before
    public void setUp() throws Exception {
        server = TestShop.server();
        String token = TestShop.login();
        // Each test places its own unpaid group and keeps its code in group.
        group = Cart.order(token);
    }

    /** The cashier as ShopcarConUI opens it, once the amount, order number and balance are shown. */
    private Activity cashier() {
        // Stores the group under odm, as the confirm screen does before it opens the cashier.
        Util.saveDataInto(RuntimeEnvironment.getApplication(), "odm", group);
        Activity a = Robolectric.buildActivity(ZhiFuUI.class, new Intent().putExtras(Cart.payExtras(group, "201.60"))).setup().get();
        // The balance arrives from the server after setup; tapping balance pay before that takes
        // the insufficient-balance path tested below.
        Wait.until(() -> text(a, R.id.tv_banlce).equals("余额:1580.50") && text(a, R.id.tv_ddh).equals(group));
        return a;
    }

    private JSONObject order(int i) {
        // Orders of the group in placement order: 0 is supplier 1's 2 x 86.40, 1 is supplier 2's 1
        // x 28.80.
        return Cart.orders(server, group).get(i);
    }

    private void payByBalance(Activity a, String pass) {
        Cart.click(a.findViewById(R.id.yue_pay));
        MyDialog d = (MyDialog) ShadowDialog.getLatestDialog();
        // The password goes into the dialog's field before its positive button is tapped.
        d.getEditText().setText(pass);
        Cart.click(d.getPositiveButton());
    }

    @Test
    public void payByBalanceWithThePayPassword() {
        Activity a = cashier();
        assertEquals("201.60", text(a, R.id.total_pay));
        // 666666 is the test user's pay password; a different one is refused further down.
        payByBalance(a, "666666");
        Intent done = Cart.started(a, "ui.shopcar.PaySeccessful");
        assertEquals(1, order(0).getIntValue("status"));
        assertEquals(2, order(1).getIntValue("payType"));
        // 1580.50 - 201.60 = 1378.90; read as BigDecimal so the plain string keeps both decimals.
        assertEquals("1378.90", server.find("users", "userId", 1001).getBigDecimal("balance").toPlainString());

        // Built from the intent the cashier itself started, so the method name and amount extras
        // come from the real flow.
        Activity ok = Robolectric.buildActivity(PaySeccessful.class, done).setup().get();
        assertEquals("余额支付", text(ok, R.id.pas_zf));
        assertEquals("201.60", text(ok, R.id.pas_je));
        ok.findViewById(R.id.pays_dd).performClick();
        Intent next = shadowOf(ok).getNextStartedActivity();
        assertEquals("com.lannevan.soft.ui.mall.OrderList", next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("type"));
    }

    @Test
    public void successLeadsToCreditListOrHome() {
        Class<? extends Activity> page = PaySeccessful.class;
        // Hand-made extras; with this type the screen shows tv_btts and its order button leads to
        // the credit list instead of the order list.
        Intent in = new Intent().putExtra("name", "余额支付").putExtra("money", "99.5").putExtra("type", "白条");
        Activity credit = Robolectric.buildActivity(page, in).setup().get();
        assertEquals(View.VISIBLE, credit.findViewById(R.id.tv_btts).getVisibility());
        credit.findViewById(R.id.pays_dd).performClick();
        Intent next = shadowOf(credit).getNextStartedActivity();
        assertEquals("com.lannevan.soft.ui.vip.LousList", next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("status"));

        // A second screen from the same extras, for the home button.
        Activity home = Robolectric.buildActivity(page, in).setup().get();
        home.findViewById(R.id.pays_fh).performClick();
        assertEquals("com.lannevan.soft.ui.TabUI", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void balancePayTappedBeforeTheBalanceLoads() {
        synchronized (server) { // the server answers nothing yet: the balance is still on its way
            Activity a = Robolectric.buildActivity(ZhiFuUI.class, new Intent().putExtras(Cart.payExtras(group, "201.60"))).setup().get();
            Cart.click(a.findViewById(R.id.yue_pay));
        }
        // With no balance known the tap is treated as a shortfall: the toast shows and the
        // password dialog never opens.
        assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof MyDialog);
    }

    @Test
    public void wrongPayPasswordIsRefused() {
        Activity a = cashier();
        payByBalance(a, "123123");
        Wait.until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, order(0).getIntValue("status"));
        assertFalse(Cart.hasStarted(a, "ui.shopcar.PaySeccessful"));
    }

    @Test
    public void gatewaysLeaveTheOrderUnpaid() throws Exception {
        Activity a = cashier();
        for (int id : new int[]{R.id.weixin_pay, R.id.zhifubao_pay}) {
            // Payment requests so far; each of these two gateways must add exactly one.
            int asked = server.list("payments").size();
            Cart.click(a.findViewById(id));
            Wait.until(() -> server.list("payments").size() == asked + 1);
        }
        // In this environment these two end in toasts, one a cancel and one an app not installed,
        // yet each still records a payment request, making 4 in all.
        Cart.click(a.findViewById(R.id.yinlian_pay));
        Wait.until(() -> "用户取消了云闪付支付".equals(ShadowToast.getTextOfLatestToast()));
        Cart.click(a.findViewById(R.id.nonghang_pay));
        Wait.until(() -> "没安装农行掌银，或已安装农行掌银版本不支持".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, server.list("payments").size());

        // Title and server path of the two methods that open a web page, matched by index with
        // views.
        String[][] pages = {{"农行贷记卡", "/api/app/pay/abcpay?"}, {"兴业支付", "/api/app/pay/ylpay?"}};
        int[] views = {R.id.nonghangdaijika_pay, R.id.pufa_pay};
        for (int i = 0; i < 2; i++) {
            Cart.click(a.findViewById(views[i]));
            Intent web = Cart.started(a, "ui.shopcar.AbcWebView");
            String url = web.getStringExtra("abc_url");
            // The URL must hold the method's path and end with the group code.
            assertTrue(url, url.contains(pages[i][1]) && url.endsWith("&gc=" + group));
            Activity page = Robolectric.buildActivity(AbcWebView.class, web).setup().get();
            assertEquals(pages[i][0], text(page, R.id.tv_title));
            assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl());
            // Fetches the page from the test server: it shows 201.60 due and the order still
            // unpaid.
            String html = TestShop.page(url);
            assertTrue(html, html.contains("应付金额：201.60元") && html.contains("订单未支付"));
        }
        assertEquals(0, order(0).getIntValue("status"));
        assertEquals(0, order(1).getIntValue("status"));
    }

    @Test
    public void topUpStaysUnpaid() {
        // ctype 1 opens the cashier for a top-up, with no order behind it and no balance option.
        Intent in = new Intent().putExtra("type", "正常").putExtra("ctype", 1);
        Activity a = Robolectric.buildActivity(ZhiFuUI.class, in).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.yue_pay).getVisibility());
        // With no amount typed the gateway is refused before any request is made.
        Cart.click(a.findViewById(R.id.nonghang_pay));
        assertEquals("请输入充值金额!", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_money)).setText("50");
        Cart.click(a.findViewById(R.id.nonghang_pay));
        Wait.until(() -> "没安装农行掌银，或已安装农行掌银版本不支持".equals(ShadowToast.getTextOfLatestToast()));
        // The 50 top-up is recorded unpaid, its payment request points at it by code, and the
        // balance stays 1580.50.
        JSONObject c = server.list("recharges").getJSONObject(0);
        assertEquals("50", c.getString("price"));
        assertEquals(0, c.getIntValue("status"));
        assertEquals(c.getString("code"), server.list("payments").getJSONObject(0).getString("groupnum"));
        assertEquals(1580.5, server.find("users", "userId", 1001).getDoubleValue("balance"), 0.001);
    }
}
