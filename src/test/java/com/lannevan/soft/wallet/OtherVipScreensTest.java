package com.lannevan.soft.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.ui.vip.PaySuccess;
import com.lannevan.soft.ui.vip.ReciveGoodsUI;
import com.lannevan.soft.ui.vip.UserTalkUI;
import com.lannevan.soft.ui.vip.WriteAddressUI;
import com.lannevan.soft.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 5: the remaining ui/vip screens open as their code says. */
@RunWith(RobolectricTestRunner.class)
public class OtherVipScreensTest {
    @Test
    public void remainingScreensOpen() {
        // PaySuccess shows the amount the cashier saved under payMo
        Util.saveDataInto(RuntimeEnvironment.getApplication(), "payMo", "128.50");
        PaySuccess pay = Robolectric.buildActivity(PaySuccess.class).setup().get();
        assertEquals("128.50", ((TextView) pay.findViewById(R.id.tv_ordermoney)).getText().toString());
        assertEquals("订单支付成功", ((TextView) pay.findViewById(R.id.tv_title)).getText().toString());

        ReciveGoodsUI recive = Robolectric.buildActivity(ReciveGoodsUI.class).setup().get();
        recive.findViewById(R.id.id_new_address).performClick();
        assertEquals(WriteAddressUI.class.getName(), shadowOf(recive).getNextStartedActivity().getComponent().getClassName());

        // UserTalkUI has no layout, and its back() does nothing
        UserTalkUI talk = Robolectric.buildActivity(UserTalkUI.class).setup().get();
        talk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        talk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(talk.isFinishing());
    }
}
