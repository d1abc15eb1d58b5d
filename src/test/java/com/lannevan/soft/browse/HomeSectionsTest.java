package com.lannevan.soft.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.adapter.RecyclingPagerAdapter;
import com.lannevan.soft.beans.Home_DG_Bean;
import com.lannevan.soft.beans.Home_Top_Bean;
import com.lannevan.soft.beans.YZSJ_Bean;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.ui.vip.MWebViewUI;
import com.lannevan.soft.ui.home.Home_BKZQ_Activity;
import com.lannevan.soft.ui.home.Home_DGUI;
import com.lannevan.soft.ui.home.Home_New_UI;
import com.lannevan.soft.ui.home.Home_SLYP_UI;
import com.lannevan.soft.ui.home.Home_TopUI;
import com.lannevan.soft.ui.home.Home_YZSJ_Activity;
import com.lannevan.soft.ui.home.LiangfantuanUI;
import com.lannevan.soft.ui.home.ShopDetail;
import com.lannevan.soft.ui.mall.YsMallGVUI;
import com.lannevan.soft.ui.vip.Collection_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** The home sections — ranking, top buyers, quality merchants, bulk group buy, topic and hot-zone pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeSectionsTest {

    @Before
    public void setUp() throws Exception {
        TestShop.server();
        TestShop.login();
    }

    /**
     * getNextStartedActivity takes the intent off the recorded queue, so each call sees the start
     * after the previous one.
     */
    private static String url(Activity a) {
        return shadowOf(a).getNextStartedActivity().getStringExtra("url");
    }

    @Test
    public void rankingTopBuyersMerchantsAndGroupBuy() {
        // The change is made before any screen loads, so every list below already sees it.
        ShopServer.start().find("goods", "id", 302).put("shopid", 2); // 齐鲁粮油商行 keeps one goods
        Home_TopUI top = Browse.open(Home_TopUI.class, new Intent());
        ListView ranking = top.findViewById(R.id.list_top);
        Wait.until(() -> ranking.getAdapter() != null);
        assertEquals("农夫山泉饮用天然水", ((Home_Top_Bean) ranking.getAdapter().getItem(0)).getProname());
        // populateItems lays out the rows, which performItemClick needs in order to find a child
        // to click.
        shadowOf(ranking).populateItems();
        shadowOf(ranking).performItemClick(0);
        // The first ranked item is goods 201, opened as the bundled product page with its id as
        // sid.
        assertTrue(url(top).startsWith("file:///android_asset/h5/ProductDetails.html?sid=201&"));

        Home_DGUI buyers = Browse.open(Home_DGUI.class, new Intent());
        ListView dg = buyers.findViewById(R.id.list_top);
        // Waiting for all three rows, not just an adapter, keeps the order checks from reading a
        // partial list.
        Wait.until(() -> dg.getAdapter() != null && dg.getAdapter().getCount() == 3);
        assertEquals("好邻居便利店", ((Home_DG_Bean) dg.getAdapter().getItem(0)).getNickname());
        assertEquals("万家乐小卖部", ((Home_DG_Bean) dg.getAdapter().getItem(1)).getNickname()); // 9 orders, then 1

        Home_YZSJ_Activity yz = Browse.open(Home_YZSJ_Activity.class, new Intent());
        ListView shops = yz.findViewById(R.id.yz_lsit);
        Wait.until(() -> shops.getAdapter() != null && shops.getAdapter().getCount() == 3);
        assertEquals(2, ((YZSJ_Bean.DataBean) shops.getAdapter().getItem(0)).getSku().size());
        shadowOf(shops).populateItems();
        assertEquals("好评率：100%", TestShop.text(shops.getChildAt(0), R.id.yz_hp)); // as the shop page shows it
        // The first row, whose shop shows two goods, is passed as the recycled view for the third
        // row. This proves the adapter hides the second image again instead of leaving it over
        // from the earlier shop.
        View row = shops.getAdapter().getView(2, shops.getChildAt(0), shops); // the first row recycled for the third
        assertTrue(row.findViewById(R.id.iv_1).isShown());
        assertFalse(row.findViewById(R.id.iv_2).isShown());
        // The enter-shop control of row 1 starts the shop page with shop id 2.
        shops.getChildAt(1).findViewById(R.id.tv_jrdj).performClick();
        assertEquals("2", shadowOf(yz).getNextStartedActivity().getStringExtra("shop_id"));

        LiangfantuanUI lft = Browse.open(LiangfantuanUI.class, new Intent());
        GridView buys = lft.findViewById(R.id.id_liangfantuan_gr);
        Wait.until(() -> buys.getAdapter() != null && buys.getAdapter().getCount() == 2);
        shadowOf(buys).populateItems();
        shadowOf(buys).performItemClick(0);
        // The url ends with the goods id, the channel and the stored token, then the type 1, unit
        // and skiid of the first group buy.
        assertTrue(url(lft).endsWith("sid=101&ch=1&token=" + com.lannevan.soft.utils.Util.getDataOut(lft, "token") + "&type=1&unit=1012&skiid=1"));
        shadowOf(buys).performItemClick(1); // not started yet
        // The second buy has not started yet, so it carries type 0 along with its own unit and
        // skiid.
        assertTrue(url(lft).endsWith("&type=0&unit=2011&skiid=2"));
    }

    @Test
    public void topicHotZoneAndQualityPicksPagesOpenNativeScreens() throws Exception {
        Home_New_UI topic = Browse.open(Home_New_UI.class, new Intent().putExtra("ids", "1").putExtra("title", "新品上市"));
        WebView wv = topic.findViewById(R.id.vip_wv);
        String page = TestShop.page(shadowOf(wv).getLastLoadedUrl());
        assertTrue(page, page.contains("url://prodetailed|||101") && page.contains("url://prodetailed|||201"));
        // Calling the client directly acts as a tap on the link. The screen must turn it into a
        // product page for goods 201.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "url://prodetailed|||201");
        Intent i = shadowOf(topic).getNextStartedActivity();
        assertEquals(NearShopWebUI.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getStringExtra("url").contains("sid=201&"));

        Home_BKZQ_Activity hot = Browse.open(Home_BKZQ_Activity.class, new Intent());
        WebView hv = hot.findViewById(R.id.vip_wv);
        assertTrue(TestShop.page(shadowOf(hv).getLastLoadedUrl()).indexOf("url://prodetailed|||201") > 0);

        Home_SLYP_UI picks = Browse.open(Home_SLYP_UI.class, new Intent());
        WebView pv = picks.findViewById(R.id.vip_wv);
        page = TestShop.page(shadowOf(pv).getLastLoadedUrl());
        // The special-topic link is cut from its start up to the closing quote, so the test
        // replays whatever parameters the page gave it.
        String special = page.substring(page.indexOf("url://specialtopic"), page.indexOf('"', page.indexOf("url://specialtopic")));
        // The closing quote makes the match exactly shop 1 and not a longer id.
        assertTrue(page.contains("url://shophome|||1\""));
        shadowOf(pv).getWebViewClient().shouldOverrideUrlLoading(pv, "url://shophome|||3");
        assertEquals(ShopDetail.class.getName(), shadowOf(picks).getNextStartedActivity().getComponent().getClassName());
        // Replaying the topic link opens the web screen titled with the topic name, whose page
        // lists goods 201. Inside that screen, a product link again opens the product page.
        shadowOf(pv).getWebViewClient().shouldOverrideUrlLoading(pv, special);
        Intent web = shadowOf(picks).getNextStartedActivity();
        assertEquals(MWebViewUI.class.getName(), web.getComponent().getClassName());
        assertEquals("新品上市", web.getStringExtra("title"));
        assertTrue(TestShop.page(web.getStringExtra("url")).contains("url://prodetailed|||201"));
        WebView tv = Browse.open(MWebViewUI.class, web).findViewById(R.id.mWebView);
        shadowOf(tv).getWebViewClient().shouldOverrideUrlLoading(tv, "url://prodetailed|||201");
        assertTrue(TestShop.started(NearShopWebUI.class).getStringExtra("url").contains("sid=201&"));
        assertTrue(TestShop.page(ShopServer.HOST + "art/artinfo.html?id=3&name=x").contains("加入进货单即可下单"));
    }

    @Test
    public void homeEntriesBannersByTypeAndNewsLine() throws Exception {
        // Two entries join the first slot: a topic (type 3, id 1) and an article link (type 0).
        // The second slot gets a shop entry (type 1, shop 3) and a copy of the fifth first-slot
        // entry, which is the article just added.
        JSONArray top = ShopServer.start().list("ads").getJSONObject(0).getJSONArray("list");
        top.add(JSON.parseObject("{\"imgurl\":\"\",\"type\":3,\"typeid\":\"1\",\"typename\":\"新品上市\",\"url\":\"\"}"));
        top.add(JSON.parseObject("{\"imgurl\":\"\",\"type\":0,\"typeid\":\"0\",\"typename\":\"新手指南\",\"url\":\"" + ShopServer.HOST + "art/artinfo.html?id=3\"}"));
        JSONArray slot2 = ShopServer.start().list("ads").getJSONObject(1).getJSONArray("list");
        slot2.add(JSON.parseObject("{\"imgurl\":\"\",\"type\":1,\"typeid\":\"3\",\"typename\":\"齐鲁粮油商行\",\"url\":\"\"}"));
        slot2.add(top.getJSONObject(4).clone());
        View home = TestShop.screen(TestShop.tab(1));
        ViewPager banner = home.findViewById(R.id.vp_banner);
        // Seven pages means five ads plus one padding page at each end, so positions 1 to 5 are
        // the ads in order.
        Wait.until(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 7); // five ads, padded
        Class<?>[] opens = {NearShopWebUI.class, ShopDetail.class, NearShopWebUI.class, MWebViewUI.class, MWebViewUI.class};
        String[] pages = {"ProductDetails.html?sid=101&", "", "Turntable.html?", "topicDet.html?topicid=1&", "art/artinfo.html?id=3"};
        for (int i = 1; i <= 5; i++) {
            ((RecyclingPagerAdapter) banner.getAdapter()).getView(i, null, banner).performClick();
            Intent ad = TestShop.started(opens[i - 1]);
            // String.valueOf turns a missing url, as on the shop page, into the text null. The
            // empty expected part matches any text.
            assertTrue(String.valueOf(ad.getStringExtra("url")).contains(pages[i - 1]));
        }

        ViewPager ads2 = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner1)).getChildAt(0);
        Wait.until(() -> ads2.getAdapter().getCount() == 3);
        ((View) ads2.getAdapter().instantiateItem(ads2, 1)).performClick();
        // Position 1 of the second ad row opens shop 3, and position 2 opens the article with its
        // url passed unchanged.
        assertEquals("3", TestShop.started(ShopDetail.class).getStringExtra("shop_id"));
        ((View) ads2.getAdapter().instantiateItem(ads2, 2)).performClick();
        assertEquals(ShopServer.HOST + "art/artinfo.html?id=3", TestShop.started(MWebViewUI.class).getStringExtra("url"));

        TextView news = home.findViewById(R.id.home_middle_1_news1);
        // The news line shows the short title, and tapping the block opens the article page with
        // the full wording.
        Wait.until(() -> "五一期间正常配送".contentEquals(news.getText()));
        home.findViewById(R.id.home_middle_news_ll).performClick();
        assertTrue(TestShop.page(TestShop.next().getStringExtra("url")).contains("五一期间各供应商正常配送"));

        GridView menu = home.findViewById(R.id.mgv_home_tab);
        // Menu entries are listed by position. The null ones are skipped, and the loop starts at
        // 2.
        Class<?>[] entries = {null, null, Collection_Activity.class, Home_SLYP_UI.class, null, LiangfantuanUI.class, Home_DGUI.class, YsMallGVUI.class};
        for (int i = 2; i < 8; i++) {
            if (entries[i] == null) continue;
            menu.performItemClick(null, i, i);
            TestShop.started(entries[i]);
        }
        // The new-products title is awaited so the section blocks have their data before they are
        // tapped.
        Wait.until(() -> "新品上市".contentEquals(((TextView) home.findViewById(R.id.tv_home_new)).getText()));
        int[] ids = {R.id.rl_home_top, R.id.lin_yz, R.id.rl_home_lft, R.id.rl_new};
        Class<?>[] opened = {Home_TopUI.class, Home_YZSJ_Activity.class, Home_BKZQ_Activity.class, Home_New_UI.class};
        // Each block id is paired by index with the screen it must start.
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            TestShop.started(opened[i]);
        }
    }
}
