/*
 * Tests four TabUI tabs: categories, platform intro, cart and the empty cart. The first test
 * checks that, without a login, opening the home tab leads to LoginUI. TestShop helpers open a tab
 * and return its screen view and the texts it shows. Tests wait on those texts because each tab
 * fills in from asynchronous server responses. The cart tests also check the static
 * MyApplication.cartType, which picks the presale cart or the plain cart.
 */
package com.lannevan.soft.start;

import static com.lannevan.soft.TestShop.page;
import static com.lannevan.soft.TestShop.screen;
import static com.lannevan.soft.TestShop.tab;
import static com.lannevan.soft.TestShop.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.adapter.MallsGVAdapter;
import com.lannevan.soft.ui.TabUI;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class TabScreensTest {
    @Before
    public void setUp() {
        TestShop.server();
        // cartType is static and keeps its value between tests in the same process, and the
        // presale test sets it to 1, so each test starts from the plain cart.
        MyApplication.cartType = 0;
    }

    @Test
    public void loggedOutHomeSendsTheUserToLogin() {
        tab(1);
        Wait.until(() -> {
            Intent next = TestShop.next();
            return next != null && LoginUI.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void categoriesShowTheTreeAndSwitchOnTap() {
        View mall = screen(tab(2));
        ListView sections = mall.findViewById(R.id.mall_lv);
        // the first category's own load (sent once the categories land) is in before the tap
        Wait.until(() -> sections.getAdapter() instanceof MallsGVAdapter
                && texts(mall).containsAll(Arrays.asList("休闲食品", "酒水饮料", "粮油调味", "饼干糕点", "坚果炒货")));
        mall.findViewById(2 + 0x7f46010f).performClick();
        // Both new subcategory names must appear and the first category's names must disappear,
        // which shows that the tap replaced the content instead of adding to it.
        Wait.until(() -> texts(mall).contains("饮用水") && texts(mall).contains("碳酸饮料") && !texts(mall).contains("饼干糕点"));
    }

    @Test
    public void platformIntroLoadsItsArticle() throws Exception {
        View find = screen(tab(3));
        WebView web = (WebView) find.findViewById(R.id.vip_wv);
        // The WebView's URL is set after the screen starts, so the test waits for it before
        // comparing.
        Wait.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(ShopServer.HOST + "/art/artinfo.html?id=5", shadowOf(web).getLastLoadedUrl());
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("面向便利店、超市的进货平台"));
    }

    @Test
    public void cartShowsTheOwnersLinesAndTotal() throws Exception {
        TestShop.login();
        View cart = screen(tab(4));
        // 201.60 is the total of all the owner's cart lines; waiting for it means the whole cart
        // has loaded.
        Wait.until(() -> texts(cart).contains("201.60"));
        assertTrue(texts(cart).containsAll(Arrays.asList("鲁源食品批发", "奥利奥夹心饼干", "97g*24袋/箱", "86.40", "2")));
        // The cart lines are grouped into two stores, one adapter row per store.
        assertEquals(2, ((ListView) cart.findViewById(R.id.lv_store)).getAdapter().getCount());
        // The application's cart badge count comes from the same load.
        assertEquals("3", MyApplication.getInstance().getCounts());
    }

    @Test
    public void emptyCartLeadsToTheCategoriesTab() {
        TabUI tab = tab(4);
        View cart = screen(tab);
        // Without a login the cart has no lines and shows its empty message.
        assertTrue(texts(cart).contains("购物车还是空的"));
        cart.findViewById(R.id.ll_homeQcd).performClick();
        assertEquals("商城", texts(screen(tab)).get(0));
    }

    @Test
    public void presaleCartListsOnlyPresaleLines() throws Exception {
        TestShop.login();
        // Marking the second cart line as presale splits the cart into a presale line and plain
        // lines.
        ShopServer.start().list("carts").getJSONObject(1).put("presale", 1);
        MyApplication.cartType = 1; // as 预售's 购物车 sets it before it opens the cart tab
        TabUI tab = tab(4);
        View cart = screen(tab);
        // 28.80 is the total of the single presale line.
        Wait.until(() -> texts(cart).contains("28.80"));
        assertTrue(texts(cart).contains("购物车 预售") && texts(cart).contains("农夫山泉饮用天然水"));
        assertTrue(!texts(cart).contains("奥利奥夹心饼干"));
        // the cart tab chosen again is the plain cart
        tab.findViewById(R.id.rb_tab_1).performClick();
        tab.findViewById(R.id.rb_tab_4).performClick();
        // 172.80 is the full 201.60 minus the 28.80 presale line, so only plain lines are counted
        // once cartType no longer selects presale.
        Wait.until(() -> texts(cart).contains("172.80"));
        assertTrue(texts(cart).contains("购物车") && texts(cart).contains("奥利奥夹心饼干") && !texts(cart).contains("农夫山泉饮用天然水"));
    }
}
