/*
 * Robolectric tests of FeedBackUI against a ShopServer reset before each test. write opens the
 * screen as the merchant centre's service entry does, types the content and contact, and taps
 * submit. One test checks the counter, the empty-contact toast, and a saved feedback tied to user
 * 1001. The other clears the server's tokens, so submitting leads to LoginUI and nothing is saved.
 */
package com.lannevan.soft.account;

import static com.lannevan.soft.TestShop.tap;
import static com.lannevan.soft.account.Screen.fromMerchantCentre;
import static com.lannevan.soft.account.Screen.nextStarted;
import static com.lannevan.soft.account.Screen.type;
import static com.lannevan.soft.account.Screen.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.ui.vip.FeedBackUI;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
    private ShopServer server;

    @Before
    public void setUp() {
        // Reset puts the server back to its seed, so the feedbacks list starts empty.
        server = TestShop.server();
    }

    private FeedBackUI write(String content, String contact) {
        FeedBackUI ui = Robolectric.buildActivity(FeedBackUI.class, fromMerchantCentre(R.id.id_my_server_layout)).setup().get();
        type(ui, R.id.edit_id, content);
        type(ui, R.id.input_phone, contact);
        tap(ui.findViewById(R.id.submit_btn));
        return ui;
    }

    @Test
    public void sendFeedback() throws Exception {
        TestShop.login();
        FeedBackUI ui = write("希望增加夜间配送", "");
        // The counter shows typed characters out of 300; the content is 8 characters.
        assertEquals("8/300", ((TextView) ui.findViewById(R.id.input_sum)).getText().toString());
        // The first submit, with an empty contact, is refused with a toast before any request is
        // sent.
        assertEquals("手机号或邮箱不能为空!", ShadowToast.getTextOfLatestToast());
        type(ui, R.id.input_phone, "13800138000");
        tap(ui.findViewById(R.id.submit_btn));
        waitToast("感谢您的反馈");
        assertTrue(ui.isFinishing());
        JSONObject f = server.list("feedbacks").getJSONObject(0);
        assertEquals("希望增加夜间配送", f.getString("content"));
        // The server records the submitter from the token, and 1001 is the seeded owner's id.
        assertEquals("1001", f.getString("userId"));
    }

    @Test
    public void feedbackAfterTheLoginLapsedLeadsToLogin() throws Exception {
        TestShop.login();
        FeedBackUI ui = Robolectric.buildActivity(FeedBackUI.class, fromMerchantCentre(R.id.id_my_server_layout)).setup().get();
        // Drops every session on the server, so the token the app saved no longer works.
        server.tokens.clear();
        type(ui, R.id.edit_id, "能开发票吗");
        type(ui, R.id.input_phone, "13800138000");
        tap(ui.findViewById(R.id.submit_btn));
        assertEquals(LoginUI.class.getName(), nextStarted(ui).getComponent().getClassName());
        // The lapsed token sent the user to LoginUI and stored no feedback.
        assertTrue(server.list("feedbacks").isEmpty());
    }
}
