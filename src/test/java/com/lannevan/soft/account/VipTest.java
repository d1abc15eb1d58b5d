/*
 * Exercises the merchant-centre tab (tab 5): logging out, the share popup, the QR-code entry, and
 * the points-receipts entry. Each test gets the server in setUp. Logging in goes through TestShop,
 * and screens are reached through TestShop.tab and screen. The logout test checks the local token,
 * the push flag and the server's token table together. The receipts test logs in only after the
 * tab is built, so the entry has to work even though login happened later.
 */
package com.lannevan.soft.account;

import static com.lannevan.soft.TestShop.screen;
import static com.lannevan.soft.TestShop.tab;
import static com.lannevan.soft.account.Screen.fromMerchantCentre;
import static com.lannevan.soft.account.Screen.nextStarted;
import static com.lannevan.soft.account.Screen.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.TabUI;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.ui.vip.MyTwoWei;
import com.lannevan.soft.ui.vip.PtorderListUI;
import com.lannevan.soft.utils.DataUtil;
import com.lannevan.soft.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class VipTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestShop.server();
    }

    @Test
    public void logOutFromTheMerchantCentre() throws Exception {
        String token = TestShop.login();
        // The push flag is set so that the logout can be seen to clear it.
        DataUtil.setBooleanData(RuntimeEnvironment.getApplication(), "pushAlias", "push", true);
        TabUI tab = tab(5);
        TextView name = screen(tab).findViewById(R.id.id_my_user_name), level = screen(tab).findViewById(R.id.tv_levelname);
        // Waits for the profile to load from the server, so the reset after logout is proved
        // rather than the fields never having been filled.
        Wait.until(() -> "负责人:张明".contentEquals(name.getText()) && "金牌会员".contentEquals(level.getText()));
        screen(tab).findViewById(R.id.id_my_exit).performClick();
        // Logout goes through a confirmation dialog, and only its positive button proceeds.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_positive).performClick();
        waitToast("退出成功");
        assertEquals(LoginUI.class.getName(), nextStarted(tab).getComponent().getClassName());
        // After logout the stored token is empty, the header is reset, the push flag reads false
        // even with a default of true, and the server no longer knows the token.
        assertEquals("", Util.getDataOut(tab, "token"));
        assertEquals("登录", name.getText().toString());
        assertEquals("", level.getText().toString());
        assertFalse(DataUtil.getBooleanData(tab, "pushAlias", "push", true));
        assertNull(server.tokens.get(token));
    }

    @Test
    public void shareTheApp() throws Exception {
        TestShop.login();
        TabUI tab = tab(5);
        screen(tab).findViewById(R.id.id_my_share_layout).performClick();
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // Choosing the WeChat option must dismiss the share popup.
        share.getContentView().findViewById(R.id.rl_wx).performClick();
        assertFalse(share.isShowing());
    }

    @Test
    public void showMyQrCode() {
        // The address entry of the merchant centre opens the QR-code screen.
        assertEquals(MyTwoWei.class.getName(), fromMerchantCentre(R.id.id_my_address_layout).getComponent().getClassName());
    }

    @Test
    public void pointsReceiptsOpenOnceLoggedInAfterTheScreenWasMade() throws Exception {
        // The tab is created before the login, so the entry must still work even though login
        // happened after the screen was made.
        TabUI tab = tab(5);
        TestShop.login();
        TestShop.tap(screen(tab).findViewById(R.id.id_my_jfqrsh));
        Intent receipts = nextStarted(tab);
        assertEquals(PtorderListUI.class.getName(), receipts.getComponent().getClassName());
        // Receipts open with status "3" passed as a string extra.
        assertEquals("3", receipts.getStringExtra("status"));
    }
}
