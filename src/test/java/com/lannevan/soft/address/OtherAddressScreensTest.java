/*
 * Builds each of three address screens through Robolectric's full create-start-resume setup and
 * checks the title it writes into its title view. It then taps the new-address control on the
 * goods-receiving screen and checks which activity that starts. Nothing is actually launched:
 * Robolectric only records the started intent on the activity's shadow, and the last assertion
 * reads it from there.
 */
package com.lannevan.soft.address;

import static com.lannevan.soft.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.lannevan.soft.R;
import com.lannevan.soft.ui.vip.ChangeAddressUI;
import com.lannevan.soft.ui.vip.ReciveGoodsUI;
import com.lannevan.soft.ui.vip.SelectorAddressUI;
import com.lannevan.soft.ui.vip.WriteAddressUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other address screens open as their code says. */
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
}
