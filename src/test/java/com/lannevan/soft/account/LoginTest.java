/*
 * Robolectric tests of LoginUI and Login against a ShopServer reset before each test. typeLogin
 * opens the screen as the merchant centre's login entry does, then types and submits. The tests
 * cover a first login, which shows the agreement dialog and then opens TabUI with token, isLog and
 * userId saved; a wrong password, which saves nothing and opens no screen; and Login.checkLogin,
 * which signs in again with the saved password once the server forgets the token.
 */
package com.lannevan.soft.account;

import static com.lannevan.soft.account.Screen.fromMerchantCentre;
import static com.lannevan.soft.account.Screen.nextStarted;
import static com.lannevan.soft.account.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.TabUI;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.utils.DataUtil;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.other.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestShop.server();
    }

    /** The login screen as the merchant centre's login button opens it, phone and password typed, login tapped. */
    static LoginUI typeLogin(String phone, String pwd) {
        LoginUI ui = Robolectric.buildActivity(LoginUI.class, fromMerchantCentre(R.id.id_my_log)).setup().get();
        type(ui, R.id.et_login_phone, phone);
        type(ui, R.id.et_login_password, pwd);
        // Calls performClick directly instead of TestShop.tap, so no looper idling happens before
        // the click.
        ui.findViewById(R.id.tv_vip_login).performClick();
        return ui;
    }

    @Test
    public void firstRunShowsAgreementThenLoginOpensTabs() {
        LoginUI ui = typeLogin(TestShop.PHONE, TestShop.PWD);
        // On the first run the agreement dialog appears before the app moves to any other screen.
        Dialog protocol = ShadowDialog.getLatestDialog();
        assertTrue(protocol.isShowing());
        WebView page = protocol.findViewById(R.id.mWebView);
        // The dialog's WebView loads the agreement page from the server's getnewsys path.
        assertEquals(ShopServer.HOST + "api/app/home/getnewsys?ch=1", shadowOf(page).getLastLoadedUrl());
        protocol.findViewById(R.id.btn_enter).performClick();
        // Accepting the agreement stores isFirst in the RRX preferences, so the dialog is not
        // shown again.
        assertTrue(DataUtil.getBooleanData(ui, "RRX", "isFirst", false));

        assertEquals(TabUI.class.getName(), nextStarted(ui).getComponent().getClassName());
        String token = Util.getDataOut(ui, "token");
        // The saved token is one the server maps to the seeded owner 1001.
        assertEquals("1001", server.tokens.get(token));
        assertEquals("1", Util.getDataOut(ui, "isLog"));
        assertEquals("1001", ui.getSharedPreferences("RRX", 0).getString("userId", ""));
    }

    @Test
    public void wrongPasswordShowsMessageAndKeepsNoToken() {
        LoginUI ui = typeLogin(TestShop.PHONE, "000000");
        // The server's reply arrives asynchronously, so the test waits until a toast exists.
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("登录账号密码错误", ShadowToast.getTextOfLatestToast());
        // An empty string means no token was saved.
        assertEquals("", Util.getDataOut(ui, "token"));
        assertNull(shadowOf(ui).getNextStartedActivity());
    }

    @Test
    public void heartbeatOnLapsedTokenLogsInAgainWithSavedPassword() throws Exception {
        String old = TestShop.login();
        // Clearing the tokens makes the saved token lapse, as an expired session would.
        server.tokens.clear();
        // A bare Activity is enough, since checkLogin only needs a context for the saved values.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Login.checkLogin(a);
        // A changed token shows that the app signed in again with the saved phone and password.
        Wait.until(() -> !old.equals(Util.getDataOut(a, "token")));
        assertEquals("1001", server.tokens.get(Util.getDataOut(a, "token")));
    }
}
