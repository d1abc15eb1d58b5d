/*
 * Robolectric tests for the goods list screens MallGVUI and YsMallGVUI, run against a reset
 * ShopServer with PHONE logged in. The tests open a category and wait for rows. They switch sort
 * orders and switch between grid and list, and pull up for the next page. Filter choices travel
 * through MallDeialScreenoUI and MallDeialScreentUI back to the list, with each result handed on
 * by hand. The expected names and orders rest on the server's seed goods plus those
 * Browse.moreGoods adds.
 */
package com.lannevan.soft.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.beans.GoodListBean;
import com.lannevan.soft.beans.Values;
import com.lannevan.soft.ui.TabUI;
import com.lannevan.soft.ui.mall.MallDeialScreenoUI;
import com.lannevan.soft.ui.mall.MallDeialScreentUI;
import com.lannevan.soft.ui.mall.MallGVUI;
import com.lannevan.soft.ui.mall.YsMallGVUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

import java.util.List;

/** A category's goods sorted, as grid or list, paged; filtered by attribute values; the pre-sale goods. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = TestShop.server();
        TestShop.login();
    }

    @Test
    public void categoryGoodsSortedInGridOrListAndPaged() {
        // Eleven extra goods give category 1 thirteen in all. The first page shows 10 and the
        // pull-up adds the other 3, so a page size of 10 is assumed throughout.
        Browse.moreGoods(server, 11);
        Activity a = Browse.open(MallGVUI.class, new Intent().putExtra("clsid", "1").putExtra("isSou", "no"));
        GridView grid = a.findViewById(R.id.id_good_liebiao_gv);
        Wait.until(() -> Browse.names(grid).size() == 10);
        assertEquals("饼干1", Browse.names(grid).get(0)); // by sales, up
        a.findViewById(R.id.tv_mall_detial_count1).performClick();
        Wait.until(() -> Browse.names(grid).get(0).equals("奥利奥夹心饼干")); // by sales, down (136)
        a.findViewById(R.id.tv_mall_detial_price1).performClick();
        Wait.until(() -> Browse.names(grid).get(0).equals("洽洽香瓜子")); // by price, down (6.90)

        a.findViewById(R.id.iv_grid).performClick(); // the list; its sorting back to sales, up
        ListView list = a.findViewById(R.id.list_mall);
        Wait.until(() -> Browse.names(list).size() == 10 && Browse.names(list).get(0).equals("饼干1"));
        // The price comes from the row's bean. The row must show ￥ followed by Java's text for
        // that double, so 3.8 gives ￥3.8, not ￥3.80.
        double price = ((GoodListBean.DataBean) list.getAdapter().getItem(0)).getPrice();
        assertEquals("￥" + price, TestShop.text(list.getAdapter().getView(0, null, list), R.id.tv_mall_detial_item_money)); // the row's price line
        // The list has its own pull-to-refresh frame, ptr_fl_list, apart from the grid's
        // ptr_fl_grid.
        Browse.pullUp(a.findViewById(R.id.ptr_fl_list));
        Wait.until(() -> Browse.names(list).size() == 13);
        // Page 2 is appended after the first ten rows, so rows 10 to 12 are its three goods in
        // sales order.
        assertEquals(List.of("饼干11", "洽洽香瓜子", "奥利奥夹心饼干"), Browse.names(list).subList(10, 13));
    }

    @Test
    public void aSortAfterPagingShowsItsFirstPageAlone() {
        Browse.moreGoods(server, 11);
        Activity a = Browse.open(MallGVUI.class, new Intent().putExtra("clsid", "1").putExtra("isSou", "no"));
        GridView grid = a.findViewById(R.id.id_good_liebiao_gv);
        Wait.until(() -> Browse.names(grid).size() == 10);
        Browse.pullUp(a.findViewById(R.id.ptr_fl_grid));
        Wait.until(() -> Browse.names(grid).size() == 13);
        a.findViewById(R.id.tv_mall_detial_price).performClick(); // by price, up: page 1 replaces the rows
        // The count falls back to 10 because a new sort reloads from page 1 and drops the appended
        // page.
        Wait.until(() -> Browse.names(grid).size() == 10);
        assertEquals("奥利奥夹心饼干", Browse.names(grid).get(0)); // 3.80, as low as any
    }

    @Test
    public void filterByAttributeValue() {
        Activity gv = Browse.open(MallGVUI.class, new Intent().putExtra("clsid", "2").putExtra("isSou", "no"));
        GridView grid = gv.findViewById(R.id.id_good_liebiao_gv);
        Wait.until(() -> Browse.names(grid).size() == 2);
        gv.findViewById(R.id.tv_mall_detial_saixuan).performClick();
        Intent toFilter = shadowOf(gv).getNextStartedActivity();
        // The filter screen receives the category as cid.
        assertEquals("2", toFilter.getStringExtra("cid"));

        Activity o = Browse.open(MallDeialScreenoUI.class, toFilter);
        ListView attrs = o.findViewById(R.id.malldeialscreeno_lv);
        Wait.until(() -> attrs.getAdapter().getCount() == 2);
        // populateItems lays out the rows so that performItemClick has a child to click.
        shadowOf(attrs).populateItems();
        shadowOf(attrs).performItemClick(0); // 品牌
        Intent toValues = shadowOf(o).getNextStartedActivity();

        Activity t = Browse.open(MallDeialScreentUI.class, toValues);
        ListView values = t.findViewById(R.id.malldeialscreent_lv);
        shadowOf(values).populateItems();
        // Row 1 of the brand values is expected to be 可口可乐; row 0 is not checked.
        assertEquals("可口可乐", ((TextView) values.getChildAt(1).findViewById(R.id.malldeialscreeno_item_name_tv)).getText().toString());
        values.getChildAt(1).performClick();
        // Result code 11 carries one chosen value back to MallDeialScreenoUI, and code 12 below
        // carries the whole filter back to the list.
        assertEquals(11, shadowOf(t).getResultCode());
        shadowOf(o).receiveResult(toValues, 11, shadowOf(t).getResultIntent());
        assertEquals("可口可乐", ((Values) shadowOf(t).getResultIntent().getSerializableExtra("value")).getDisvalue());

        o.findViewById(R.id.tv_right).performClick();
        assertEquals(12, shadowOf(o).getResultCode());
        shadowOf(gv).receiveResult(toFilter, 12, shadowOf(o).getResultIntent());
        // The grid reloads with the filter and keeps only the one matching product.
        Wait.until(() -> Browse.names(grid).size() == 1);
        assertEquals("可口可乐", Browse.names(grid).get(0));
    }

    @Test
    public void presaleGoodsFilteredByAttributeValue() {
        Activity a = Browse.open(YsMallGVUI.class, new Intent().putExtra("isSou", "no"));
        GridView grid = a.findViewById(R.id.id_good_liebiao_gv);
        Wait.until(() -> Browse.names(grid).size() == 2);
        a.findViewById(R.id.tv_mall_detial_saixuan).performClick();
        Intent toFilter = shadowOf(a).getNextStartedActivity();
        // the filter screen's 确定 with 品牌 洽洽 chosen
        shadowOf(a).receiveResult(toFilter, 12, new Intent(toFilter).putExtra("json", "[{\"typeid\":1,\"name\":\"品牌\",\"values\":[{\"disvalue\":\"洽洽\"}]}]"));
        Wait.until(() -> Browse.names(grid).size() == 1);
        assertEquals("洽洽香瓜子", Browse.names(grid).get(0));
    }

    @Test
    public void presaleGoodsAndItsCart() {
        // With isSou set to yes and an empty keyw, both pre-sale goods are listed, in this order.
        Activity a = Browse.open(YsMallGVUI.class, new Intent().putExtra("isSou", "yes").putExtra("keyw", ""));
        GridView grid = a.findViewById(R.id.id_good_liebiao_gv);
        Wait.until(() -> Browse.names(grid).size() == 2);
        assertEquals(List.of("五得利特精小麦粉", "洽洽香瓜子"), Browse.names(grid));
        a.findViewById(R.id.btn_cart).performClick();
        Intent tab = shadowOf(a).getNextStartedActivity();
        assertEquals(TabUI.class.getName(), tab.getComponent().getClassName());
        assertEquals(4, tab.getIntExtra("type", 0));
        // The cart button sets MyApplication.cartType to 1 for the pre-sale cart, asks TabUI for
        // type 4, the cart, and finishes this list.
        assertEquals(1, MyApplication.cartType);
        assertTrue(a.isFinishing());
    }
}
