/*
 * Walks the mall tab. It waits for the category's sections and banner, taps the banner, and
 * switches category with its button. It then checks that the sections, banner and button colour
 * change, and opens a sub-category's goods. The second test checks the unread message count in the
 * home and mall headers, refreshed by an event, and that each header's scan control starts the
 * capture screen.
 */
package com.lannevan.soft.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.adapter.MallsGVAdapter;
import com.lannevan.soft.adapter.RecyclingPagerAdapter;
import com.lannevan.soft.beans.MallBean;
import com.lannevan.soft.ui.home.ShopDetail;
import com.lannevan.soft.ui.mall.MallGVUI;
import com.lannevan.soft.utils.core.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simple.eventbus.EventBus;

import shopserver.ShopServer;

/** From the tabs: categories with banners to a sub-category's goods; the header's scan and message badge. */
@RunWith(RobolectricTestRunner.class)
public class MallTabTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = TestShop.server();
        TestShop.login();
    }

    /**
     * Position 1 is the first real ad, since position 0 is padding.
     */
    private static void tapBanner(ViewPager banner) {
        ((RecyclingPagerAdapter) banner.getAdapter()).getView(1, null, banner).performClick();
    }

    @Test
    public void categoriesAndTheirBannersLeadToASubcategorysGoods() {
        View mall = TestShop.screen(TestShop.tab(2));
        ListView sections = mall.findViewById(R.id.mall_lv);
        ViewPager banner = mall.findViewById(R.id.vp_banner);
        // The section adapter must already be the category adapter holding one section, and the
        // banner must be loaded, before anything is tapped.
        Wait.until(() -> sections.getAdapter() instanceof MallsGVAdapter && sections.getAdapter().getCount() == 1 && banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getCount()); // 休闲食品's one ad, padded at both ends
        tapBanner(banner);
        assertTrue(TestShop.next().getStringExtra("url").startsWith("file:///android_asset/h5/ProductDetails.html?sid=102&"));

        Object first = banner.getAdapter();
        // Category buttons are looked up by a base id plus their position, and position 2 is the
        // one switched to.
        mall.findViewById(2 + 0x7f46010f).performClick(); // 酒水饮料
        // Both the new sections and a new banner adapter must appear before the banner is tapped
        // again.
        Wait.until(() -> "酒水饮料".equals(((MallBean) sections.getAdapter().getItem(0)).getName()) && banner.getAdapter() != first);
        // The checked category's button fill differs from the fill of the button at position 1.
        assertNotEquals(Browse.colour(mall.findViewById(1 + 0x7f46010f)), Browse.colour(mall.findViewById(2 + 0x7f46010f))); // the checked category apart
        tapBanner(banner);
        Intent shop = TestShop.started(ShopDetail.class);
        assertEquals("2", shop.getStringExtra("shop_id"));

        // The section's view comes straight from the adapter, so the list does not need to have
        // laid out any rows.
        GridView sub = sections.getAdapter().getView(0, null, sections).findViewById(R.id.mall_gv_item);
        sub.performItemClick(null, 0, 0); // 饮用水
        Intent goods = TestShop.started(MallGVUI.class);
        assertEquals("21", goods.getStringExtra("clsid"));
        // isSou "no" marks category browsing, while a search sends "yes".
        assertEquals("no", goods.getStringExtra("isSou"));
    }

    @Test
    public void unreadMessageBadgeOnHomeAndMallHeadersAndScan() {
        View home = TestShop.screen(TestShop.tab(1));
        TextView badge = home.findViewById(R.id.msg_count);
        Wait.until(() -> badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText())); // one own, one to all
        // Marking message 1 read on the server changes nothing on screen until the event tagged
        // refresh is posted.
        server.find("messages", "id", 1).put("isread", 1);
        EventBus.getDefault().post(0, "refresh");
        Wait.until(() -> "1".contentEquals(badge.getText()));

        View mall = TestShop.screen(TestShop.tab(2));
        TextView mallBadge = mall.findViewById(R.id.msg_count);
        // The mall header shows the same count after the change.
        Wait.until(() -> mallBadge.getVisibility() == View.VISIBLE && "1".contentEquals(mallBadge.getText()));
        // Both headers' scan controls must start the capture screen.
        mall.findViewById(R.id.tv_home_scan).performClick();
        TestShop.started(CaptureActivity.class);
        home.findViewById(R.id.tv_home_scan).performClick();
        TestShop.started(CaptureActivity.class);
    }
}
