package com.lannevan.soft.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.ui.shopcar.ShopWebUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    @Before
    public void setUp() {
        TestShop.server();
    }

    @Test
    public void productScreenLoadsItsPageWithTheBridge() throws Exception {
        String url = "file:///android_asset/h5/ProductDetails.html?sid=101&ch=1&token=";
        Activity a = Robolectric.buildActivity(NearShopWebUI.class,
                new Intent().putExtra("url", url).putExtra("isYsType", 0)).setup().get();
        WebView web = (WebView) a.findViewById(R.id.near_wv);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(url));
        assertEquals("商品详情", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        TestShop.bridge(web, "alertShowMsg", "已加入购物车");
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopWebScreenReturnsWhatThePagePicks() throws Exception {
        Activity a = Robolectric.buildActivity(ShopWebUI.class, new Intent()
                .putExtra("url", "file:///android_asset/h5/Receiptaddress.html?token=&ch=1&gm=11").putExtra("title", "收货地址")).setup().get();
        assertEquals("收货地址", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        String picked = "{\"name\":\"张明\",\"mobile\":\"13800138000\",\"cityname\":\"济南市\",\"areaname\":\"历下区\",\"address\":\"泉城路88号\"}";
        TestShop.bridge((WebView) a.findViewById(R.id.vip_wv), "showButtonA", picked);
        assertTrue(a.isFinishing());
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals(picked, shadowOf(a).getResultIntent().getStringExtra("disp"));
    }
}
