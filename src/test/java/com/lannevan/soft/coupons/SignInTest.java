/*
 * Checks SignUI's daily sign-in against the server's users and checkins records. Tapping the sign
 * button must give 5 points, raise the streak, mark today's calendar cell and be refused on a
 * second tap. Check-ins seeded for the two previous days must count as a streak that today's
 * sign-in extends. The month picker must list twelve months, and choosing one redraws the calendar
 * with that month's marks.
 */
package com.lannevan.soft.coupons;

import static com.lannevan.soft.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.home.sign.SignUI;
import com.lannevan.soft.view.KCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import shopserver.ShopServer;

/** Sign in once a day on SignUI; the streak, points, calendar marks and month picker follow. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = TestShop.server();
        TestShop.login();
    }

    /**
     * Resets the last toast and then waits for a new one, so a toast from an earlier tap can't
     * satisfy the wait.
     */
    private static void tap(SignUI ui, int id) {
        ShadowToast.reset();
        ui.findViewById(id).performClick();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** The calendar cell of this day of the shown month. */
    private static TextView day(KCalendar kc, int day) {
        // Rows start at child 1, skipping the first child; the first cell whose text equals the
        // day number is returned.
        for (int r = 1; r < kc.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) kc.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView cell = (TextView) row.getChildAt(c);
                if (cell.getText().toString().equals(String.valueOf(day))) return cell;
            }
        }
        // Fails the test outright when no cell shows that day.
        throw new AssertionError("no day " + day);
    }

    @Test
    public void signInOncePerDay() {
        SignUI ui = Robolectric.buildActivity(SignUI.class).setup().get();
        // Start state: 320 points and a streak of 0.
        Wait.until(() -> text(ui, R.id.tv_sign_score).equals("320") && text(ui, R.id.tv_sign_day).equals("0"));

        // Signing adds 5 points (320 to 325), sets the streak to 1 and gives today's cell a
        // background.
        tap(ui, R.id.tv_sign);
        assertEquals("签到成功，获得5积分", ShadowToast.getTextOfLatestToast());
        KCalendar kc = ui.findViewById(R.id.kc_sign);
        Wait.until(() -> text(ui, R.id.tv_sign_score).equals("325") && text(ui, R.id.tv_sign_day).equals("1")
                && day(kc, LocalDate.now().getDayOfMonth()).getBackground() != null);
        assertEquals("已签到", text(ui, R.id.tv_sign));

        // A second tap the same day is refused, and the stored points stay at 325.
        tap(ui, R.id.tv_sign);
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertEquals(325, server.find("users", "userId", 1001).getIntValue("points"));
    }

    @Test
    public void streakCountsConsecutiveDaysAndMonthPickerShowsThisYear() {
        // Check-ins for yesterday and the day before give a streak of 2, which today's sign-in
        // makes 3.
        for (int d = 1; d <= 2; d++) {
            JSONObject c = new JSONObject();
            c.put("userId", 1001);
            c.put("date", LocalDate.now().minusDays(d).toString());
            server.list("checkins").add(c);
        }
        SignUI ui = Robolectric.buildActivity(SignUI.class).setup().get();
        Wait.until(() -> text(ui, R.id.tv_sign_day).equals("2"));
        tap(ui, R.id.tv_sign);
        Wait.until(() -> text(ui, R.id.tv_sign_day).equals("3"));

        ui.findViewById(R.id.tv_sign_month).performClick();
        // The month picker opens as a popup whose list holds the year's twelve months.
        PopupWindow pop = shadowOf(ui.getApplication()).getLatestPopupWindow();
        ListView months = pop.getContentView().findViewById(R.id.lv_pop_up);
        assertEquals(12, months.getAdapter().getCount());
        // Yesterday's month is picked, since that is where a seeded check-in sits; on 1 March
        // yesterday is in February, so m is 2 and row 1 is clicked.
        int m = LocalDate.now().minusDays(1).getMonthValue();
        months.performItemClick(months.getAdapter().getView(m - 1, null, months), m - 1, m - 1);
        assertEquals(m + "月", text(ui, R.id.tv_sign_month));
        KCalendar kc = ui.findViewById(R.id.kc_sign);
        // The seeded check-in shows as a marked cell for yesterday.
        assertNotNull(day(kc, LocalDate.now().minusDays(1).getDayOfMonth()).getBackground());
    }
}
