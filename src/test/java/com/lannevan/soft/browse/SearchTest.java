/*
 * Searches goods and suppliers through the search screen, then opens the result screen from the
 * recorded intent and checks what it lists. A blank keyword must start nothing, and a tapped hot
 * word fills the box. A goods search is kept in the application's search history, which a later
 * search screen shows first.
 */
package com.lannevan.soft.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.home.ShopDetail;
import com.lannevan.soft.ui.home.search.SearchUI;
import com.lannevan.soft.ui.mall.MallGVUI;
import com.lannevan.soft.ui.mall.Mall_Shop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Search goods or suppliers by keyword, with local history and the server's hot words. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        TestShop.server();
        TestShop.login();
    }

    @Test
    public void searchGoodsByHotWordAndKeepHistory() {
        SearchUI s = Browse.open(SearchUI.class, new Intent().putExtra("type", "goods"));
        ViewGroup hot = s.findViewById(R.id.fll_search_hot);
        // Six hot words come from the server, and the count is awaited because they arrive after
        // setup.
        Wait.until(() -> hot.getChildCount() == 6);
        EditText ed = s.findViewById(R.id.search_ed);
        // A keyword of only spaces counts as blank, so no result screen starts.
        ed.setText("   ");
        s.findViewById(R.id.search_sousuo_iv).performClick(); // blank: nothing happens
        assertNull(shadowOf(s).getNextStartedActivity());

        hot.getChildAt(2).performClick();
        assertEquals("奥利奥", ed.getText().toString());
        s.findViewById(R.id.search_sousuo_iv).performClick();
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals(MallGVUI.class.getName(), i.getComponent().getClassName());
        assertEquals("yes", i.getStringExtra("isSou"));
        // The keyword is already stored in the application's history once the search has started.
        assertTrue(MyApplication.getInstance().getSearch().contains("奥利奥"));

        MallGVUI gv = Browse.open(MallGVUI.class, i);
        GridView grid = gv.findViewById(R.id.id_good_liebiao_gv);
        // The keyword matches exactly one goods.
        Wait.until(() -> Browse.names(grid).size() == 1);
        assertEquals("奥利奥夹心饼干", Browse.names(grid).get(0));
        assertEquals(View.GONE, gv.findViewById(R.id.r_shanxuan).getVisibility()); // the filter; sorting and the list switch stay
        assertTrue(gv.findViewById(R.id.tv_mall_detial_price).isShown() && gv.findViewById(R.id.iv_grid).isShown());
        gv.findViewById(R.id.iv_grid).performClick();
        // Switching to the list view shows the same single result.
        Wait.until(() -> Browse.names(gv.findViewById(R.id.list_mall)).equals(List.of("奥利奥夹心饼干")));

        SearchUI again = Browse.open(SearchUI.class, new Intent().putExtra("type", "goods"));
        ViewGroup history = again.findViewById(R.id.fll_search_hostory);
        // The history from the first search carries over into a new search screen.
        assertEquals("奥利奥", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void searchSuppliersAndOpenOne() {
        SearchUI s = Browse.open(SearchUI.class, new Intent().putExtra("type", "shop"));
        ((EditText) s.findViewById(R.id.search_ed)).setText("鲁源");
        s.findViewById(R.id.search_sousuo_iv).performClick();
        Intent i = shadowOf(s).getNextStartedActivity();
        // A supplier search opens the shop list screen instead of the goods grid.
        assertEquals(Mall_Shop.class.getName(), i.getComponent().getClassName());

        Mall_Shop shops = Browse.open(Mall_Shop.class, i);
        ListView list = shops.findViewById(R.id.shop_list);
        Wait.until(() -> list.getAdapter() != null);
        // Only one supplier matches the keyword.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        assertEquals("鲁源食品批发", ((TextView) list.getChildAt(0).findViewById(R.id.collect_name)).getText().toString());
        shadowOf(list).performItemClick(0);
        Intent shop = shadowOf(shops).getNextStartedActivity();
        assertEquals(ShopDetail.class.getName(), shop.getComponent().getClassName());
        // Tapping the supplier opens its shop page with shop id 1.
        assertEquals("1", shop.getStringExtra("shop_id"));
    }
}
