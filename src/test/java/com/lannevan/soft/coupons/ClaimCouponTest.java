/*
 * Robolectric tests of claiming coupons on the two GetYouhuiUI tabs and on HomeCouponUI, run
 * against the ShopServer fixture that TestShop sets up and logs into before each test. The helper
 * tab finds a tab fragment's coupon list and waits for its adapter. The helper claim clicks a row
 * and waits for the toast that answers it. The tests check where a claimed coupon shows up
 * afterwards: in VipCoupon's list, read through MyCouponsTest.names, and in the checkout's coupon
 * offer. They also check that paging adds rows without dropping page 1, and that claiming a coupon
 * already held adds no usercoupons record.
 */
package com.lannevan.soft.coupons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.home.GetYouhuiUI;
import com.lannevan.soft.ui.home.coupon.HomeCouponUI;
import com.lannevan.soft.ui.vip.VipCoupon;
import com.lidroid.mutils.xlist.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import shopserver.ShopServer;

/** Claim coupons on the platform and supplier tabs of GetYouhuiUI (a pull-up loads the next page). */
@RunWith(RobolectricTestRunner.class)
public class ClaimCouponTest {
    /**
     * Kept so tests can seed extra coupons and count usercoupons records directly, without going
     * through the app.
     */
    private ShopServer server;
    /**
     * Token of the fixture user, needed for the raw API posts made outside the screens.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = TestShop.server();
        token = TestShop.login();
    }

    /**
     * Index i follows the fragment manager's order, and the class comment puts the platform tab at
     * 0 and the supplier tab at 1. The adapter stays null until the tab's first page has loaded,
     * so callers get a list they can count.
     */
    private ListView tab(GetYouhuiUI ui, int i) {
        Fragment f = ui.getSupportFragmentManager().getFragments().get(i);
        ListView lv = (ListView) f.getView().findViewById(R.id.coupon_list);
        Wait.until(() -> lv.getAdapter() != null);
        return lv;
    }

    private void claim(ListView lv, int position) {
        // Clearing earlier toasts first, so the wait below returns on the claim's reply and not on
        // a leftover toast.
        ShadowToast.reset();
        // The row is a fresh view that is not attached to the list, and the position doubles as
        // the item id.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void claimedSupplierCouponShowsAmongMine() throws Exception {
        GetYouhuiUI ui = Robolectric.buildActivity(GetYouhuiUI.class).setup().get();
        ListView platform = tab(ui, 0), supplier = tab(ui, 1);
        // The fixture holds one platform coupon and two supplier coupons, and supplier row 1 is
        // the one claimed below.
        assertEquals(1, platform.getAdapter().getCount());
        assertEquals(2, supplier.getAdapter().getCount());
        assertEquals("饮品无门槛5元", ((TextView) supplier.getAdapter().getView(1, null, supplier).findViewById(R.id.price_del)).getText().toString());

        claim(supplier, 1);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        VipCoupon mine = Robolectric.buildActivity(VipCoupon.class).setup().get();
        // Names come back joined with a trailing ';', with the newly claimed supplier coupon
        // listed before the platform coupon the user already held.
        assertEquals("饮品无门槛5元;平台满100减10元;", MyCouponsTest.names(mine, 0));
        // checkout offers it for an order at that supplier
        JSONObject offer = TestShop.post("api/app/getOrderCoupon", "ch=1&token=" + token
                + "&paramstr=" + URLEncoder.encode("[{\"shopid\":2,\"money\":28.8,\"prolist\":[]}]", "UTF-8"));
        // The paramstr is a one-shop order at shop 2 for 28.8. The first coupon offered for that
        // supplier must be id 3, the one just claimed.
        assertEquals(3, offer.getJSONObject("data").getJSONArray("supplierCoupon").getJSONObject(0)
                .getJSONArray("shopCoupon").getJSONObject(0).getIntValue("couponid"));
    }

    /** Ten more platform coupons (ids 101-110), copies of coupon 1, not yet claimed. */
    public static void tenMoreCoupons(ShopServer server) {
        // Each copy is a separate map, so setting couponid leaves coupon 1's own id as it was. i
        // from 1 to 10 gives ids 101 to 110.
        for (int i = 1; i <= 10; i++) {
            JSONObject c = (JSONObject) server.find("coupons", "couponid", 1).clone();
            c.put("couponid", 100 + i);
            server.list("coupons").add(c);
        }
    }

    @Test
    public void theListFillsTheScreenAndAPullUpLoadsPage2() {
        // With the ten copies there are 11 platform coupons: page 1 shows 10, and the pull-up
        // brings the remaining 1.
        tenMoreCoupons(server);
        GetYouhuiUI ui = Robolectric.buildActivity(GetYouhuiUI.class).setup().get();
        assertEquals(0, ui.findViewById(R.id.coupon_list).getHeight());
        ListView platform = tab(ui, 0);
        Wait.until(() -> platform.getAdapter().getCount() == 10);
        // Selecting the last row and draining the main looper puts the list at its end before the
        // pull-up is made.
        platform.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        // false is the pull-up that loads the next page; elsewhere true is the pull-down refresh.
        TestShop.pull(ui.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.ptr_fl), false);
        // 11 = the 10 rows of page 1 plus the 1 row on page 2, so page 1 was kept rather than
        // replaced.
        Wait.until(() -> platform.getAdapter().getCount() == 11);
    }

    @Test
    public void homeCouponScreenClaimsTheSameWay() throws Exception {
        HomeCouponUI ui = Robolectric.buildActivity(HomeCouponUI.class).setup().get();
        ListView lv = ui.findViewById(R.id.coupon_list);
        // The home screen starts with three coupons, and row 2 is claimed. Its success toast
        // differs from GetYouhuiUI's.
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        claim(lv, 2);
        assertEquals("优惠券领取成功", ShadowToast.getTextOfLatestToast());
        // showCoupon with type=1 lists the user's coupons. Its first entry must be coupon 3, the
        // one just claimed.
        JSONObject mine = TestShop.post("api/app/showCoupon", "ch=1&type=1&page=1&size=10&token=" + token);
        assertEquals(3, mine.getJSONArray("data").getJSONObject(0).getIntValue("couponid"));
    }

    @Test
    public void homeCouponScreenKeepsPage1WhenItScrollsToPage2() {
        // The home screen starts at 3 coupons, so with the ten copies it reaches 13.
        tenMoreCoupons(server);
        HomeCouponUI ui = Robolectric.buildActivity(HomeCouponUI.class).setup().get();
        XListView lv = ui.findViewById(R.id.coupon_list);
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 10);
        lv.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        // XListView decides to load more when scrolling stops, so the idle state is sent by hand
        // after the selection.
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // the scroll comes to rest on the last row
        // 13 = the first 10 plus the 3 left on page 2. Getting 3 would mean page 1 had been
        // replaced.
        Wait.until(() -> lv.getAdapter().getCount() == 13);
    }

    @Test
    public void couponAlreadyClaimedIsRefused() {
        GetYouhuiUI ui = Robolectric.buildActivity(GetYouhuiUI.class).setup().get();
        // Platform row 0 is a coupon the fixture user already holds, so the server must refuse it
        // and leave the count unchanged.
        int held = server.list("usercoupons").size();
        claim(tab(ui, 0), 0);
        assertEquals("已经领取了", ShadowToast.getTextOfLatestToast());
        assertEquals(held, server.list("usercoupons").size());
    }
}
