package com.lannevan.soft.coupons;

import static com.lannevan.soft.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.home.sign.SignUI;
import com.lannevan.soft.ui.vip.SocreUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: my points and their history (SocreUI, reached from the sign-in screen). */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    @Before
    public void setUp() throws Exception {
        TestShop.server();
        TestShop.login();
    }

    @Test
    public void pointsAndHistoryShowNewestFirst() {
        SignUI sign = Robolectric.buildActivity(SignUI.class).setup().get();
        sign.findViewById(R.id.integral).performClick();
        Intent next = shadowOf(sign).getNextStartedActivity();
        assertEquals(SocreUI.class.getName(), next.getComponent().getClassName());

        SocreUI ui = Robolectric.buildActivity(SocreUI.class, next).setup().get();
        TextView score = ui.findViewById(R.id.id_score);
        ListView history = ui.findViewById(R.id.id_sign_record);
        Wait.until(() -> score.getText().toString().equals("320") && history.getAdapter() != null);
        assertEquals(5, history.getAdapter().getCount());
        android.view.View row = history.getAdapter().getView(0, null, history);
        assertEquals("订单评价", text(row, R.id.id_type));
        assertEquals("+10", text(row, R.id.id_point));
    }
}
