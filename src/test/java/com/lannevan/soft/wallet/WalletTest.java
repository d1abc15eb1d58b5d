/*
 * Tests the merchant wallet: the balance and a paged list of finance records on My_Money,
 * withdrawals made through MoneyDialog, the withdrawal applications on MoneyDetail, and the top-up
 * hand-off to the cashier. open reaches the wallet as a user would, from tab 5's wallet entry, and
 * waits until the expected row count and balance text show. row reads one text field from a
 * freshly built record row. withdraw fills the dialog, presses its positive button and returns the
 * dialog so tests can check whether it stayed open.
 */
package com.lannevan.soft.wallet;

import static com.lannevan.soft.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ZhiFuUI;
import com.lannevan.soft.ui.TabUI;
import com.lannevan.soft.ui.vip.MoneyDetail;
import com.lannevan.soft.ui.vip.My_Money;
import com.lannevan.soft.utils.MoneyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Balance and finance records, a withdrawal and its records, the top-up. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private ShopServer server;
    /**
     * The controller is kept so a test can replay the activity's lifecycle later.
     */
    private ActivityController<My_Money> controller;
    private My_Money ui;
    /**
     * Finance record list, set by open and read by row.
     */
    private ListView records;

    @Before
    public void setUp() throws Exception {
        server = TestShop.server();
        TestShop.login();
    }

    /** The wallet as reached from the start: the merchant centre's wallet entry. */
    private void open(int rows, String balance) {
        TabUI tab = TestShop.tab(5);
        TestShop.tap(TestShop.screen(tab).findViewById(R.id.id_my_moenys));
        // Checks the wallet entry started My_Money, then builds the activity from that exact
        // intent.
        Intent wallet = shadowOf(tab).getNextStartedActivity();
        assertEquals(My_Money.class.getName(), wallet.getComponent().getClassName());
        controller = Robolectric.buildActivity(My_Money.class, wallet).setup();
        ui = controller.get();
        records = ui.findViewById(R.id.list_finance);
        // Both the row count and the balance text must match, since the list and the balance can
        // arrive separately.
        Wait.until(() -> records.getAdapter() != null && records.getAdapter().getCount() == rows
                && text(ui, R.id.tv_money).equals(balance));
    }

    private String row(int i, int id) {
        return text(records.getAdapter().getView(i, null, records), id);
    }

    private MoneyDialog withdraw(String money, String remark) {
        ui.findViewById(R.id.my_money_tixian).performClick();
        MoneyDialog d = (MoneyDialog) ShadowDialog.getLatestDialog();
        d.getInput_money().setText(money);
        d.getEditText().setText(remark);
        d.getPositiveButton().performClick();
        return d;
    }

    @Test
    public void balanceAndFinanceRecordsPageByPage() {
        // Adds 8 records for user 1001 on top of the 4 in the fixture. i only reaches 7, so the
        // day is always a single digit after the "0".
        for (int i = 0; i < 8; i++) {
            JSONObject f = new JSONObject();
            f.put("id", server.nextId()); f.put("userId", 1001); f.put("type", 11);
            f.put("description", "活动奖励"); f.put("money", 1); f.put("createtime", "2024-05-0" + (i + 1) + " 12:00:00");
            server.list("finances").add(f);
        }
        // 12 records in all: page 1 shows 10, and rows 8 and 9 are fixture rows.
        open(10, "￥1580.50");
        assertEquals("进货返利", row(8, R.id.id_type));
        assertEquals("+12.50", row(8, R.id.id_point));
        assertEquals("+36.00", row(9, R.id.id_point));

        ((ScrollView) records.getParent().getParent()).fullScroll(View.FOCUS_DOWN);
        TestShop.pull(ui.findViewById(R.id.money_ptr_fl), false);
        // 12 = 10 + the 2 records left on page 2.
        Wait.until(() -> records.getAdapter().getCount() == 12);
        assertEquals("订单支付", row(10, R.id.id_type));
        assertEquals("-219.50", row(10, R.id.id_point));
        assertEquals("+1000.00", row(11, R.id.id_point));

        // back from another screen: the first page again, not the last one appended twice
        controller.pause().stop().restart().start().resume();
        Wait.until(() -> records.getAdapter().getCount() == 10);
    }

    @Test
    public void withdrawalThenBalanceRecordsAndApplications() {
        open(4, "￥1580.50");
        MoneyDialog d = withdraw("20", "备用金");
        Wait.until(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        // A successful withdrawal must close the dialog.
        assertFalse(d.isShowing());

        TestShop.pull(ui.findViewById(R.id.money_ptr_fl), true);
        // Refreshing shows 1580.50 − 20 = 1560.50 and 4 + 1 = 5 rows, with the new record first.
        Wait.until(() -> text(ui, R.id.tv_money).equals("￥1560.50") && records.getAdapter().getCount() == 5);
        assertEquals("提现申请", row(0, R.id.id_type));
        assertEquals("-20.00", row(0, R.id.id_point));

        ui.findViewById(R.id.my_money_jilu).performClick();
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(MoneyDetail.class.getName(), next.getComponent().getClassName());
        MoneyDetail detail = Robolectric.buildActivity(MoneyDetail.class, next).setup().get();
        ListView apps = detail.findViewById(R.id.money_listview);
        Wait.until(() -> apps.getAdapter() != null);
        // Two applications: the new one and the fixture's earlier one, which is already approved.
        assertEquals(2, apps.getAdapter().getCount());
        View app = apps.getAdapter().getView(0, null, apps);
        // The amount is shown as the server's number, 20.0, without two-decimal formatting.
        assertEquals("20.0", text(app, R.id.price));
        assertEquals("未处理", text(app, R.id.status));
        assertEquals("备用金", text(app, R.id.remark));
        assertEquals("审核通过", text(apps.getAdapter().getView(1, null, apps), R.id.status));
    }

    @Test
    public void withdrawalRecordsWhoseFirstPageFailedSurviveAPullUp() throws Exception {
        // With no tokens on the server, the first page loads without data before the test logs in
        // again.
        server.tokens.clear(); // signed out on the server: the first page comes back without data
        MoneyDetail detail = Robolectric.buildActivity(MoneyDetail.class).setup().get();
        ListView apps = detail.findViewById(R.id.money_listview);
        TestShop.login();
        TestShop.pull(detail.findViewById(R.id.money_ptr_fl), false);
        // A pull-up on a list whose first page failed must not break it. The following refresh
        // shows the one fixture application.
        TestShop.pull(detail.findViewById(R.id.money_ptr_fl), true);
        Wait.until(() -> apps.getAdapter() != null && apps.getAdapter().getCount() == 1);
    }

    @Test
    public void topUpOpensTheCashierForTheWallet() {
        open(4, "￥1580.50");
        ui.findViewById(R.id.tv_cmoney).performClick();
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(ZhiFuUI.class.getName(), next.getComponent().getClassName());
        // ctype 1 with type 正常 for a top-up, against ctype 0 with 白条 for a credit settlement.
        assertEquals(1, next.getIntExtra("ctype", 0));
        assertEquals("正常", next.getStringExtra("type"));
    }

    @Test
    public void withdrawalsBeyondTheBalanceOrWithoutAnAmountAreRefused() {
        open(4, "￥1580.50");
        // The same dialog is reused on each try, because a refused amount keeps it open.
        MoneyDialog d = withdraw("", "");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // 1580.6 is above the 1580.50 balance by 0.10.
        withdraw("1580.6", "");
        assertEquals("输入金额不能大于余额", ShadowToast.getTextOfLatestToast());
        withdraw("0", "");
        assertEquals("金额不能小于等于0", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // Three refusals, and still only the fixture's single application.
        assertEquals(1, server.list("applyrecords").size());

        // The screen keeps the balance it loaded, so a second withdrawal before a refresh is the server's to refuse.
        withdraw("1000", "");
        Wait.until(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        // The local check still compares against the loaded 1580.50, so this second 1000 passes
        // the dialog and is refused by the server.
        withdraw("1000", "");
        Wait.until(() -> "提现金额不能大于余额".equals(ShadowToast.getTextOfLatestToast()));
        // The balance is 1580.50 − 1000 = 580.50, with one new application recorded.
        assertEquals("580.50", server.find("users", "userId", 1001).getBigDecimal("balance").toPlainString());
        assertEquals(2, server.list("applyrecords").size());
    }

    @Test
    public void aWithdrawalOfABareDecimalPointAsksForAnAmount() {
        open(4, "￥1580.50");
        // A lone "." counts as no amount, giving the same prompt as an empty field and keeping the
        // dialog open.
        MoneyDialog d = withdraw(".", "");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
    }
}
