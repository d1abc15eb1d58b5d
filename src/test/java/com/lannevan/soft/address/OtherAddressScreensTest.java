package com.lannevan.soft.address;

import static com.lannevan.soft.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.adapter.AreaAdapter;
import com.lannevan.soft.adapter.CityAdapter;
import com.lannevan.soft.ui.vip.ChangeAddressUI;
import com.lannevan.soft.ui.vip.My_Citymsg;
import com.lannevan.soft.ui.vip.ReciveGoodsUI;
import com.lannevan.soft.ui.vip.SelectorAddressUI;
import com.lannevan.soft.ui.vip.WriteAddressUI;
import com.lannevan.soft.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 5: the other address screens open as their code says; My_Citymsg's three lists. */
@RunWith(RobolectricTestRunner.class)
public class OtherAddressScreensTest {

    @Test
    public void theOtherScreensOpen() {
        assertEquals("地址管理", text(Robolectric.buildActivity(WriteAddressUI.class).setup().get(), R.id.tv_title));
        assertEquals("申请更换地址", text(Robolectric.buildActivity(SelectorAddressUI.class).setup().get(), R.id.tv_title));
        assertEquals("选择城市", text(Robolectric.buildActivity(ChangeAddressUI.class).setup().get(), R.id.tv_title));
        ReciveGoodsUI r = Robolectric.buildActivity(ReciveGoodsUI.class).setup().get();
        r.findViewById(R.id.id_new_address).performClick();
        assertEquals(WriteAddressUI.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cityChooserWalksProvinceCityDistrict() {
        TestShop.server();
        My_Citymsg m = Robolectric.buildActivity(My_Citymsg.class).setup().get();
        ListView lv = m.findViewById(R.id.city_list);
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        assertEquals("北京市", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_city_name)).getText().toString());
        lv.performItemClick(null, 0, 0);
        Wait.until(() -> lv.getAdapter() instanceof CityAdapter);
        lv.performItemClick(null, 1, 1);
        Wait.until(() -> lv.getAdapter() instanceof AreaAdapter);
        assertEquals("崂山区", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_city_name)).getText().toString());
        lv.performItemClick(null, 1, 1);
        assertTrue(m.isFinishing());
        assertEquals("370200", Util.getDataOut(m, "CityCode"));
        assertEquals("370212", Util.getDataOut(m, "areacode"));
        assertEquals("山东省青岛市崂山区", Util.getDataOut(m, "provicename") + Util.getDataOut(m, "cityname") + Util.getDataOut(m, "areaname"));
    }
}
