/*
 * Robolectric tests for the login and pay password screens, run against a ShopServer that is reset
 * before each test. Each test types into a screen's fields and taps its buttons. It then checks
 * the toasts, the screens started next, and the passwords the server holds for the phone. The
 * cases cover SMS recovery, the first-login change that leads into setting a pay password, and
 * changing the login password. They also cover setting, changing and recovering the pay password.
 * Refused inputs must leave the stored values unchanged. Asynchronous replies are awaited with
 * Wait.until, either on the UI or on the MUtils log.
 */
package com.lannevan.soft.account;

import static com.lannevan.soft.TestShop.tap;
import static com.lannevan.soft.account.Screen.nextStarted;
import static com.lannevan.soft.account.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.vip.Forget_Paypwd;
import com.lannevan.soft.ui.vip.LoginRegist.ChangePwdUI;
import com.lannevan.soft.ui.vip.LoginRegist.GetBackPwdUI;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.ui.vip.Setting_Paypwd;
import com.lannevan.soft.ui.vip.UpdataPwd;
import com.lannevan.soft.ui.vip.Updata_Paypwd;
import com.lannevan.soft.ui.vip.UserInfoUI;
import com.lannevan.soft.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * The tests log in with this phone using 888888. Unlike PHONE, which keeps the seeded pay
     * password 666666, it is expected to have no pay password yet and a firstlogin flag the change
     * clears.
     */
    private static final String NEW_PHONE = "13900139000";
    /**
     * Replaced in setUp. TestShop.server starts the server and resets it to its seed, so writes
     * from one test never reach the next.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestShop.server();
    }

    private JSONObject user(String phone) {
        // Reads the user record straight from the server, so assertions check what was stored
        // rather than what a screen shows.
        return server.find("users", "phone", phone);
    }

    /** Asks for an SMS code on the screen and waits for the countdown to start. */
    private String smsCode(Activity a, String phone) {
        type(a, R.id.et_back_phone, phone);
        tap(a.findViewById(R.id.tv_code));
        TextView tv = a.findViewById(R.id.tv_code);
        // The countdown text ending in 秒后重发 shows the code request went through. Only then is the
        // server asked for the code sent to that phone.
        Wait.until(() -> tv.getText().toString().endsWith("秒后重发"));
        return server.smsCode(phone);
    }

    /** Waits for the server's answer with this text, which NetUtils logs as it comes. */
    private static void reply(String desc) {
        // Polls the MUtils log tag until some message contains desc. It is used where the screen's
        // own toast does not carry the server's text.
        Wait.until(() -> ShadowLog.getLogsForTag("MUtils").stream().anyMatch(l -> l.msg.contains(desc)));
    }

    @Test
    public void recoverLoginPasswordBySmsCode() throws Exception {
        GetBackPwdUI ui = Robolectric.buildActivity(GetBackPwdUI.class).setup().get();
        // smsCode runs first, as the argument: it fills the phone and starts the countdown before
        // the code field is typed.
        type(ui, R.id.et_back_code, smsCode(ui, TestShop.PHONE));
        type(ui, R.id.et_back_password, "246810");
        // The confirmation differs by one digit. The toast is checked right after the tap, so the
        // mismatch must be refused on the screen before any reply is awaited.
        type(ui, R.id.et_yes_pwd, "246811");
        tap(ui.findViewById(R.id.tv_change));
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(ui, R.id.et_yes_pwd, "246810");
        tap(ui.findViewById(R.id.tv_change));
        Wait.until(ui::isFinishing);
        // This is the proof of the change: TestShop.login throws an AssertionError unless the
        // server answers code 0 for the new password.
        TestShop.login(TestShop.PHONE, "246810");
    }

    @Test
    public void wrongSmsCodeLeavesPasswordAndScreen() throws Exception {
        GetBackPwdUI ui = Robolectric.buildActivity(GetBackPwdUI.class).setup().get();
        String code = smsCode(ui, TestShop.PHONE);
        // Picks a code that surely differs from the real one: 000000, or 111111 when the real code
        // happens to be 000000.
        type(ui, R.id.et_back_code, code.equals("000000") ? "111111" : "000000");
        type(ui, R.id.et_back_password, "246810");
        type(ui, R.id.et_yes_pwd, "246810");
        tap(ui.findViewById(R.id.tv_change));
        // The latest dialog closing marks the server's answer, so the toast is read only after it.
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ui.isFinishing());
        assertEquals(TestShop.PWD, user(TestShop.PHONE).getString("pwd"));
    }

    /** The new user's first login, then 888888 changed to 777777, confirmed as given. */
    private static ChangePwdUI firstLoginChange(String confirm) throws Exception {
        TestShop.login(NEW_PHONE, "888888");
        ChangePwdUI change = Robolectric.buildActivity(ChangePwdUI.class).setup().get();
        type(change, R.id.id_muqianpwd, "888888");
        type(change, R.id.id_xinpwd, "777777");
        type(change, R.id.id_querenpwd, confirm);
        // Returns right after the tap; each caller waits for its own outcome.
        tap(change.findViewById(R.id.id_commitchange));
        return change;
    }

    @Test
    public void firstLoginChangesPasswordThenSetsPayPassword() throws Exception {
        ChangePwdUI change = firstLoginChange("777777");
        Intent toPay = nextStarted(change);
        assertEquals(Setting_Paypwd.class.getName(), toPay.getComponent().getClassName());
        // The server must clear firstlogin once the login password has changed.
        assertEquals(0, user(NEW_PHONE).getIntValue("firstlogin"));

        Setting_Paypwd pay = Robolectric.buildActivity(Setting_Paypwd.class, toPay).setup().get();
        // A five-digit pay password must be refused on the screen with 密码长度不符. The six-digit one
        // below passes.
        type(pay, R.id.input_pwd, "13579");
        type(pay, R.id.yes_pwd, "13579");
        tap(pay.findViewById(R.id.set_pwd));
        assertEquals("密码长度不符", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.input_pwd, "135790");
        type(pay, R.id.yes_pwd, "135790");
        tap(pay.findViewById(R.id.set_pwd));
        Wait.until(pay::isFinishing);
        // The two screens were built separately, so the pay screen's result code and Intent are
        // handed to ChangePwdUI by hand. ChangePwdUI must finish on receiving them.
        shadowOf(change).receiveResult(toPay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertTrue(change.isFinishing());
        assertEquals("777777", user(NEW_PHONE).getString("pwd"));
        assertEquals("135790", user(NEW_PHONE).getString("paypwd"));
        // Besides the server, the screen must keep the new pay password in the app's stored values
        // under paypwd.
        assertEquals("135790", Util.getDataOut(pay, "paypwd"));
    }

    @Test
    public void aRefusedFirstLoginChangeSaysSo() throws Exception {
        ChangePwdUI change = firstLoginChange("777778");
        // Only the toast is awaited. The stored login password must stay 888888.
        Wait.until(() -> "修改密码失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("888888", user(NEW_PHONE).getString("pwd"));
    }

    @Test
    public void changeLoginPassword() throws Exception {
        TestShop.login();
        UpdataPwd ui = Robolectric.buildActivity(UpdataPwd.class).setup().get();
        type(ui, R.id.et_current, TestShop.PWD);
        type(ui, R.id.et_new_pwd, "654321");
        type(ui, R.id.et_yes_pwd, "654321");
        tap(ui.findViewById(R.id.tv_yes));
        assertEquals(LoginUI.class.getName(), nextStarted(ui).getComponent().getClassName());
        assertEquals("654321", user(TestShop.PHONE).getString("pwd"));
    }

    @Test
    public void wrongCurrentPasswordIsRefusedByTheServerToo() throws Exception {
        TestShop.login();
        UpdataPwd ui = Robolectric.buildActivity(UpdataPwd.class).setup().get();
        type(ui, R.id.et_current, "111111");
        type(ui, R.id.et_new_pwd, "654321");
        type(ui, R.id.et_yes_pwd, "654321");
        tap(ui.findViewById(R.id.tv_yes));
        assertEquals("密码填写有误", ShadowToast.getTextOfLatestToast());
        // The local toast comes first, yet the server's 当前密码错误 must still appear in the log. So
        // the request is expected to go out despite the local complaint.
        reply("当前密码错误");
        assertEquals(TestShop.PWD, user(TestShop.PHONE).getString("pwd"));
    }

    @Test
    public void setChangeAndResetPayPassword() throws Exception {
        TestShop.login(NEW_PHONE, "888888");
        Setting_Paypwd set = Robolectric.buildActivity(Setting_Paypwd.class).setup().get();
        type(set, R.id.input_pwd, "112358");
        type(set, R.id.yes_pwd, "112358");
        tap(set.findViewById(R.id.set_pwd));
        // Setting succeeds here because NEW_PHONE has no pay password yet;
        // payPasswordAlreadySetIsNotOverwritten checks the opposite case.
        Wait.until(set::isFinishing);
        assertEquals("112358", user(NEW_PHONE).getString("paypwd"));

        // The finished Setting_Paypwd still takes clicks. Its links start Updata_Paypwd and
        // Forget_Paypwd, whose Intents nextStarted returns.
        tap(set.findViewById(R.id.tv_regist));
        Updata_Paypwd upd = Robolectric.buildActivity(Updata_Paypwd.class, nextStarted(set)).setup().get();
        type(upd, R.id.et_current, "112358");
        type(upd, R.id.et_new_pwd, "853211");
        type(upd, R.id.et_yes_pwd, "853211");
        tap(upd.findViewById(R.id.tv_yes));
        Wait.until(upd::isFinishing);
        assertEquals("853211", user(NEW_PHONE).getString("paypwd"));

        tap(set.findViewById(R.id.tv_password_back));
        Forget_Paypwd forget = Robolectric.buildActivity(Forget_Paypwd.class, nextStarted(set)).setup().get();
        String code = smsCode(forget, NEW_PHONE);
        // A wrong code first, chosen as in wrongSmsCodeLeavesPasswordAndScreen.
        type(forget, R.id.et_back_code, "000000".equals(code) ? "111111" : "000000");
        type(forget, R.id.et_back_password, "202020");
        type(forget, R.id.et_back_qrpassword, "202020");
        tap(forget.findViewById(R.id.tv_change));
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Only the code field is retyped; the passwords typed earlier stay in their fields.
        type(forget, R.id.et_back_code, code);
        tap(forget.findViewById(R.id.tv_change));
        assertEquals(UserInfoUI.class.getName(), nextStarted(forget).getComponent().getClassName());
        assertEquals("202020", user(NEW_PHONE).getString("paypwd"));
    }

    @Test
    public void aRefusedPayPasswordChangeShowsTheServersReason() throws Exception {
        TestShop.login();
        Updata_Paypwd ui = Robolectric.buildActivity(Updata_Paypwd.class).setup().get();
        type(ui, R.id.et_current, "111111");
        type(ui, R.id.et_new_pwd, "654321");
        type(ui, R.id.et_yes_pwd, "654321");
        tap(ui.findViewById(R.id.tv_yes));
        Wait.until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ui.isFinishing());
        // The seeded pay password 666666 must be untouched after the refusal.
        assertEquals("666666", user(TestShop.PHONE).getString("paypwd"));
    }

    @Test
    public void payPasswordAlreadySetIsNotOverwritten() throws Exception {
        TestShop.login();
        Setting_Paypwd set = Robolectric.buildActivity(Setting_Paypwd.class).setup().get();
        type(set, R.id.input_pwd, "999999");
        type(set, R.id.yes_pwd, "999999");
        tap(set.findViewById(R.id.set_pwd));
        Wait.until(() -> "已设置支付密码，请修改支付密码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(set.isFinishing());
        assertEquals("666666", user(TestShop.PHONE).getString("paypwd"));
    }
}
