/*
 * Checks that every entry into the coupons and points area starts the right screen. The home tab's
 * menu grid, lottery button and third banner ad are tried, then the merchant centre tab's coupon
 * and points rows. Each click is checked with started, which names the activity expected next. The
 * lottery ad goes further: its web screen is built, and the prize list is fetched through the
 * bridge.
 */
package com.lannevan.soft.coupons;

import static com.lannevan.soft.TestShop.screen;
import static com.lannevan.soft.TestShop.started;
import static com.lannevan.soft.TestShop.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.adapter.RecyclingPagerAdapter;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.ui.home.GetYouhuiUI;
import com.lannevan.soft.ui.home.Turntable;
import com.lannevan.soft.ui.home.sign.SignUI;
import com.lannevan.soft.ui.vip.SocreUI;
import com.lannevan.soft.ui.vip.VipCoupon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The area's entries from the start: the home tab's coupons, sign-in, lottery and lottery ad; the merchant centre's coupons (badge) and points. */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest {
    /**
     * Needed to match the token the lottery page URL must carry.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        TestShop.server();
        token = TestShop.login();
    }

    @Test
    public void homeEntries() throws Exception {
        // Tab 1 is the home screen; item 0 of its menu grid opens coupons and item 1 opens
        // sign-in.
        View home = screen(tab(1));
        GridView menu = home.findViewById(R.id.mgv_home_tab);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        started(GetYouhuiUI.class);
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        started(SignUI.class);
        home.findViewById(R.id.rl_home_choujiang).performClick();
        started(Turntable.class);

        // the third home ad is the lottery: padded for wrap-around it sits at page 3
        ViewPager ads = home.findViewById(R.id.vp_banner);
        // The banner's adapter is set after the ads load.
        Wait.until(() -> ads.getAdapter() != null);
        ((RecyclingPagerAdapter) ads.getAdapter()).getView(3, null, ads).performClick();
        // The intent that started is replayed so its web view actually loads the page.
        NearShopWebUI web = Robolectric.buildActivity(NearShopWebUI.class, started(NearShopWebUI.class)).setup().get();
        WebView wv = web.findViewById(R.id.near_wv);
        // Only the prefix is fixed; the URL may carry more after the token.
        assertTrue(shadowOf(wv).getLastLoadedUrl().startsWith("file:///android_asset/h5/Turntable.html?ch=1&token=" + token));
        // The prize list comes through the page's getcllist bridge call, and it must report a draw
        // cost of 10.
        assertEquals(10, TestShop.getcllist(wv, "api/app/getprizelist", "{\"ch\":\"1\",\"token\":\"" + token + "\"}", "showPrizes")
                .getJSONObject("data").getIntValue("cost"));
    }

    @Test
    public void merchantCentreEntries() {
        // Tab 5 is the merchant centre; its coupon badge must appear and show the one coupon the
        // user holds.
        View vip = screen(tab(5));
        TextView coupons = vip.findViewById(R.id.jf_dfh2);
        Wait.until(() -> coupons.isShown() && coupons.getText().toString().equals("1"));
        vip.findViewById(R.id.id_my_youhui).performClick();
        started(VipCoupon.class);
        vip.findViewById(R.id.id_my_score_layout).performClick();
        started(SocreUI.class);
    }
}
