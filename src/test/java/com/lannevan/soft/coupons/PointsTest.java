/*
 * Shows the user's points and their history on SocreUI, reached from the sign-in screen's integral
 * button. The first test checks the balance of 320 and that the five seeded records come newest
 * first. The second seeds seven copies of a record so the history spans more than one page. It
 * scrolls to the last row and pulls up, then checks the extra rows are appended below without
 * moving the view.
 */
package com.lannevan.soft.coupons;

import static com.lannevan.soft.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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

import shopserver.ShopServer;

/** My points and their history (SocreUI, reached from the sign-in screen). */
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
        // The integral button on SignUI must start SocreUI; its intent is then replayed.
        sign.findViewById(R.id.integral).performClick();
        Intent next = shadowOf(sign).getNextStartedActivity();
        assertEquals(SocreUI.class.getName(), next.getComponent().getClassName());

        SocreUI ui = Robolectric.buildActivity(SocreUI.class, next).setup().get();
        TextView score = ui.findViewById(R.id.id_score);
        ListView history = ui.findViewById(R.id.id_sign_record);
        Wait.until(() -> score.getText().toString().equals("320") && history.getAdapter() != null);
        // Five seeded records; the newest, a 10-point order review, comes first.
        assertEquals(5, history.getAdapter().getCount());
        android.view.View row = history.getAdapter().getView(0, null, history);
        assertEquals("订单评价", text(row, R.id.id_type));
        assertEquals("+10", text(row, R.id.id_point));
    }

    @Test
    public void aPullUpAddsTheNextPageBelowTheRowsSeen() {
        ShopServer s = ShopServer.start();
        for (int i = 0; i < 7; i++) {
            // A parse of the JSON text gives each copy its own object; ids 100 to 106 keep them
            // distinct.
            JSONObject p = JSONObject.parseObject(s.find("pointrecords", "id", 5).toJSONString());
            p.put("id", 100 + i);
            s.list("pointrecords").add(p);
        }
        SocreUI ui = Robolectric.buildActivity(SocreUI.class).setup().get();
        ListView history = ui.findViewById(R.id.id_sign_record);
        // Twelve records are held but the first page shows ten.
        Wait.until(() -> history.getAdapter() != null && history.getCount() == 10);
        // Scroll to the last loaded row so the pull-up happens at the bottom.
        history.setSelection(9);
        Wait.until(() -> history.getLastVisiblePosition() == 9);
        // Passing false pulls up rather than down, which loads the next page of two.
        TestShop.pull(ui.findViewById(R.id.score_ptr_fl), false);
        Wait.until(() -> history.getCount() == 12);
        assertEquals(9, history.getLastVisiblePosition()); // the rows seen stay in view
    }
}
