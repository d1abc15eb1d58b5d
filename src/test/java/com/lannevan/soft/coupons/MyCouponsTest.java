/*
 * Checks that VipCoupon's three tabs list the fixture user's unused, used and expired coupons, and
 * that leaving the screen during a pull does not crash it. The static helper names is shared with
 * ClaimCouponTest. It takes a tab's fragment from the pager adapter, waits for that fragment's
 * list adapter, and joins each row's name text, adding ';' after every name.
 */
package com.lannevan.soft.coupons;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.vip.VipCoupon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** My coupons by state on VipCoupon's three tabs. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsTest {
    @Before
    public void setUp() throws Exception {
        // Fixture reset and login only: these tests read the screens and never the server
        // directly.
        TestShop.server();
        TestShop.login();
    }

    /** The names on the tab's list once it has loaded. */
    static String names(VipCoupon ui, int tab) {
        ViewPager pager = ui.findViewById(R.id.viewPager);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        ListView lv = (ListView) page.getView().findViewById(R.id.coupon_list);
        Wait.until(() -> lv.getAdapter() != null);
        StringBuilder b = new StringBuilder();
        // Rows are built through getView with no view to reuse, so off-screen rows count too. An
        // empty list yields "".
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            b.append(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_cp_name1)).getText()).append(';');
        return b.toString();
    }

    @Test
    public void unusedUsedAndExpiredTabs() {
        VipCoupon ui = Robolectric.buildActivity(VipCoupon.class).setup().get();
        assertEquals("平台满100减10元;", names(ui, 0));
        ui.findViewById(R.id.tab_ysy).performClick();
        assertEquals("鲁源满200减20元;", names(ui, 1));
        ui.findViewById(R.id.tab_ygq).performClick();
        // The expired tab is read only after running the main-looper tasks due within the next
        // second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("春季满50减5元;", names(ui, 2));
    }

    @Test
    public void leavingDuringAPullsDelayDoesNotCrash() {
        // The controller is kept so the activity can be taken through pause, stop and destroy
        // partway through the pull.
        ActivityController<VipCoupon> c = Robolectric.buildActivity(VipCoupon.class).setup();
        // Waits for page 0's list so the pull below starts on a loaded tab.
        names(c.get(), 0);
        ViewPager pager = c.get().findViewById(R.id.viewPager);
        View ptr = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.ptr_fl);
        // the user goes back a second into the pull's 2 s delay
        new Handler(Looper.getMainLooper()).postDelayed(() -> c.pause().stop().destroy(), 1000);
        // A refresh pull. The destroy posted for 1 s runs while the pull's delayed work is still
        // pending, and the test passes when nothing throws.
        TestShop.pull(ptr, true);
    }
}
