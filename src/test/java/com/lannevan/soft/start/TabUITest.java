/*
 * Tests the TabUI host activity: the seeded home screen at launch, switching tabs by index and by
 * intent, the back-press exit prompt, and the merchant-centre tab both signed in and signed out.
 * Screens are read through TestShop's screen and texts helpers, with waits wherever content
 * arrives from the server. The last test saves an expired token before opening the tab, to check
 * that the tab signs out locally.
 */
package com.lannevan.soft.start;

import static com.lannevan.soft.TestShop.screen;
import static com.lannevan.soft.TestShop.started;
import static com.lannevan.soft.TestShop.tab;
import static com.lannevan.soft.TestShop.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.ui.TabUI;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TabUITest {
    @Before
    public void setUp() {
        TestShop.server();
    }

    @Test
    public void startShowsSeededGoodsAndAdsOnHome() throws Exception {
        TestShop.login();
        // Launching the app with a login already saved lands on TabUI.
        Activity tab = TestShop.launch();
        assertTrue(tab instanceof TabUI);
        View home = screen(tab);
        Wait.until(() -> texts(home).contains("为你推荐") && texts(home).contains("五得利特精小麦粉"));
        assertTrue(texts(home).containsAll(Arrays.asList("新品上市", "奥利奥夹心饼干", "￥86.40", "农夫山泉饮用天然水",
                "五一期间正常配送", "鲁源食品批发", "齐鲁粮油商行")));
        // The banner adapter is set after the ads arrive, so the test waits for it before counting
        // pages.
        Wait.until(() -> ((ViewPager) home.findViewById(R.id.vp_banner)).getAdapter() != null);
        // three home ads in slot 1, padded at both ends for wrap-around; one ad in banner1
        assertEquals(5, ((ViewPager) home.findViewById(R.id.vp_banner)).getAdapter().getCount());
        assertEquals(1, ((ViewPager) ((ViewGroup) home.findViewById(R.id.banner1)).getChildAt(0)).getAdapter().getCount());

        GridView goods = (GridView) home.findViewById(R.id.mgv_home_goods);
        // Clicks the fifth grid cell with position and id 4, which opens that item's product page.
        goods.performItemClick(goods.getChildAt(4), 4, 4);
        Intent detail = started(NearShopWebUI.class);
        // The product page is a bundled HTML asset, and the item's id is passed as the sid query
        // parameter.
        assertTrue(detail.getStringExtra("url").startsWith("file:///android_asset/h5/ProductDetails.html?sid=301&"));
    }

    @Test
    public void setTabShowsEachTab() {
        TabUI tab = tab(1);
        String[] titles = {"首页", "商城", "平台简介", "购物车", "我的店铺"};
        for (int i = 0; i < 5; i++) {
            // setTab takes a 0-based index; the first text on each screen is its title.
            tab.setTab(i);
            assertEquals(titles[i], texts(screen(tab)).get(0));
            assertTrue(((android.widget.RadioButton) tab.findViewById(new int[]{R.id.rb_tab_1, R.id.rb_tab_2,
                    R.id.rb_tab_3, R.id.rb_tab_4, R.id.rb_tab_5}[i])).isChecked());
        }
        // the type extra is 1-based: 4 opens the cart, and a later intent (singleTask) switches tabs
        ActivityController<TabUI> c = Robolectric.buildActivity(TabUI.class, new Intent().putExtra("type", 4)).setup();
        assertEquals("购物车", texts(screen(c.get())).get(0));
        // Delivering a second intent to the same activity switches it to the tab given by type 5.
        c.newIntent(new Intent().putExtra("type", 5));
        assertEquals("我的店铺", texts(screen(c.get())).get(0));
        // The static getTabUI returns this controller's activity, the latest TabUI created.
        assertTrue(TabUI.getTabUI() == c.get());
    }

    @Test
    public void backOnATabAsksForASecondPressBeforeExit() {
        TabUI tab = tab(2);
        // The key event is passed straight to onKeyDown, so the first press only shows the prompt.
        tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutMerchantEntryStartsLogin() {
        TabUI tab = tab(5);
        View vip = screen(tab);
        // Signed out, the merchant centre shows a login entry, and its buttons start LoginUI.
        assertTrue(texts(vip).contains("登录"));
        vip.findViewById(R.id.id_my_buy).performClick();
        started(LoginUI.class);
    }

    @Test
    public void merchantCentreShowsProfileAndBadges() throws Exception {
        TestShop.login();
        View vip = screen(tab(5));
        // The profile arrives asynchronously; the text right after the owner line is the
        // membership level.
        Wait.until(() -> texts(vip).contains("负责人:张明"));
        assertEquals("金牌会员", texts(vip).get(texts(vip).indexOf("负责人:张明") + 1));
        // The badges appear only once their counts have loaded.
        Wait.until(() -> vip.findViewById(R.id.msg_count).isShown() && vip.findViewById(R.id.jf_dfh2).isShown());
        // unread: one message of the owner and one notice to all; one unused coupon
        assertEquals("2", ((TextView) vip.findViewById(R.id.msg_count)).getText().toString());
        assertEquals("1", ((TextView) vip.findViewById(R.id.jf_dfh2)).getText().toString());

    }

    @Test
    public void merchantCentreLogsOutLocallyWhenTheTokenIsNoLongerValid() {
        // The server does not accept this token.
        Util.saveDataInto(RuntimeEnvironment.getApplication(), "token", "expired");
        View vip = screen(tab(5));
        Wait.until(() -> texts(vip).contains("登录"));
        // After the rejected request, the screen clears the saved token and shows the login entry.
        assertEquals("", Util.getDataOut(RuntimeEnvironment.getApplication(), "token"));
    }
}
