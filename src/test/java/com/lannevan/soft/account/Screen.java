package com.lannevan.soft.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lannevan.soft.R;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.TabUI;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Driving a screen as a user: type, tap, wait for a toast or the next screen. */
final class Screen {
    private Screen() {
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a view once the looper is idle (ButterKnife ignores a second tap before that). */
    static void click(Activity a, int id) {
        Wait.until(() -> true);
        a.findViewById(id).performClick();
    }

    /** Waits until a toast with this text has shown (a later one from another screen may cover it). */
    static void waitToast(String text) {
        Wait.until(() -> ShadowToast.showedToast(text));
    }

    /** The next screen started (permission requests, which name no screen, are passed over). */
    static Intent nextStarted(Activity a) {
        Wait.until(() -> {
            Intent i = shadowOf(a).peekNextStartedActivity();
            if (i == null || i.getComponent() != null || !i.getAction().endsWith("REQUEST_PERMISSIONS")) return i != null;
            shadowOf(a).getNextStartedActivity();
            return false;
        });
        return shadowOf(a).getNextStartedActivity();
    }

    /** The start on its merchant-centre tab (TabUI type 5, VipUI). */
    static TabUI merchantCentre() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TabUI.class).putExtra("type", 5);
        return Robolectric.buildActivity(TabUI.class, start).setup().get();
    }

    /** The merchant centre's view inside the start. */
    static View centre(TabUI tab) {
        return ((ViewGroup) tab.findViewById(R.id.tab_content)).getChildAt(0);
    }

    /** What a tap on a merchant-centre entry starts. */
    static Intent fromMerchantCentre(int entry) {
        TabUI tab = merchantCentre();
        Wait.until(() -> true);
        centre(tab).findViewById(entry).performClick();
        return nextStarted(tab);
    }
}
