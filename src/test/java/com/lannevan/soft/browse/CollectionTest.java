/*
 * Follows shops through their detail screens and goods through a direct request. It then reads the
 * two lists of the collection screen and removes rows by long-press and dialog, checking the
 * server's collectshop and collectspu tables after each step. The second test follows eleven extra
 * goods so the list needs a second page. It checks that tapping and removing a row loaded by a
 * pull-up act on that row, and that a pull-down refresh starts over.
 */
package com.lannevan.soft.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.ui.home.ShopDetail;
import com.lannevan.soft.ui.vip.Collection_Activity;
import com.lannevan.soft.ui.vip.Collection_a;
import com.lannevan.soft.ui.vip.Collection_b;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import shopserver.ShopServer;

/** Follow goods and shops, see the followed ones and remove them. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    private ShopServer server;
    /**
     * Token from the login, sent with the direct follow requests.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = TestShop.server();
        token = TestShop.login();
    }

    /**
     * Finds the list inside whichever attached fragment is of the given class. An AssertionError
     * naming the class means no such fragment was attached.
     */
    private static ListView list(Collection_Activity a, Class<? extends Fragment> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (c.isInstance(f)) return f.getView().findViewById(R.id.collection_list);
        throw new AssertionError(c.getName());
    }

    /** Long-press a row and confirm the dialog. */
    private static void remove(ListView l, int row) {
        // The listener is called directly with no row view, and the row index doubles as the id.
        l.getOnItemLongClickListener().onItemLongClick(l, null, row, row);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_positive).performClick();
    }

    @Test
    public void followSeeAndRemove() throws Exception {
        for (String shop : new String[]{"3", "2"}) {
            CheckBox follow = Browse.open(ShopDetail.class, new Intent().putExtra("shop_id", shop)).findViewById(R.id.shop_follow);
            follow.performClick();
        }
        // Goods 202 is followed through the API directly, not through a screen.
        TestShop.post("api/app/collect/addCollectSpu", "ch=1&spuid=202&token=" + token);
        // The follow taps send requests that finish later, so the server count is awaited before
        // the collection screen loads.
        Wait.until(() -> server.list("collectshop").size() == 2);

        Collection_Activity a = Browse.open(Collection_Activity.class, new Intent());
        ListView goods = list(a, Collection_a.class), shops = list(a, Collection_b.class);
        Wait.until(() -> goods.getAdapter() != null && shops.getAdapter() != null);
        assertEquals(1, goods.getAdapter().getCount());
        assertEquals(2, shops.getAdapter().getCount());

        remove(shops, 1); // 泉城饮品供应站
        Wait.until(() -> server.list("collectshop").size() == 1);
        // The remaining followed shop is 3, so row 1 was shop 2, the second one followed.
        assertEquals(3, server.list("collectshop").getJSONObject(0).getIntValue("shopid"));
        assertEquals(1, shops.getAdapter().getCount());

        remove(goods, 0);
        Wait.until(() -> server.list("collectspu").isEmpty());
        assertEquals(0, goods.getAdapter().getCount());
    }

    @Test
    public void aTapAfterLoadingMoreOpensAndRemovesThatRow() throws Exception {
        // Goods 901 to 911 are added and then followed in that order, eleven in all.
        Browse.moreGoods(server, 11);
        for (int i = 901; i <= 911; i++) TestShop.post("api/app/collect/addCollectSpu", "ch=1&spuid=" + i + "&token=" + token);
        ListView goods = list(Browse.open(Collection_Activity.class, new Intent()), Collection_a.class);
        // The first page holds ten rows, and the pull-up loads the eleventh.
        Wait.until(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 10);
        Browse.pullUp((ViewGroup) goods.getParent());
        Wait.until(() -> goods.getAdapter().getCount() == 11);
        // Row 10 is goods 911, which arrived with the second page.
        goods.performItemClick(null, 10, 10);
        assertTrue(TestShop.started(NearShopWebUI.class).getStringExtra("url").contains("sid=911&"));
        remove(goods, 10);
        Wait.until(() -> server.list("collectspu").size() == 10);
        // After the removal the last stored follow is 910, so the long-press removed 911, the same
        // row that was tapped.
        assertEquals(910, server.list("collectspu").getJSONObject(9).getIntValue("spuid"));

        // The adapter is kept so the test can notice when the refresh replaces it. The list is
        // scrolled to the top first so the pull-down counts as a refresh.
        Object before = goods.getAdapter();
        goods.setSelection(0);
        ShadowLooper.idleMainLooper();
        TestShop.pull((View) goods.getParent(), true); // a refresh starts again at page 1
        Wait.until(() -> goods.getAdapter() != before);
        assertEquals(10, goods.getAdapter().getCount());
    }
}
