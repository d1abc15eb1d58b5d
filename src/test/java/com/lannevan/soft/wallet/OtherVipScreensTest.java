/*
 * Checks that PaySuccess shows the payment amount saved under the key payMo, along with its title.
 */
package com.lannevan.soft.wallet;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.ui.vip.PaySuccess;
import com.lannevan.soft.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The remaining ui/vip screens open as their code says. */
@RunWith(RobolectricTestRunner.class)
public class OtherVipScreensTest {
    @Test
    public void remainingScreensOpen() {
        // PaySuccess shows the amount the cashier saved under payMo
        Util.saveDataInto(RuntimeEnvironment.getApplication(), "payMo", "128.50");
        // The amount must be saved before the build, because setup runs the screen's start-up
        // code, which reads it.
        PaySuccess pay = Robolectric.buildActivity(PaySuccess.class).setup().get();
        assertEquals("128.50", ((TextView) pay.findViewById(R.id.tv_ordermoney)).getText().toString());
        assertEquals("订单支付成功", ((TextView) pay.findViewById(R.id.tv_title)).getText().toString());
    }
}
