package com.lannevan.soft.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.TabUI;

import org.robolectric.shadows.ShadowToast;

/** Driving a screen as a user: type, wait for a toast or the next screen. */
final class Screen {
    private Screen() {
    }

    /**
     * Sets the text directly, without focus or key events.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits until a toast with this text has shown (a later one from another screen may cover it). */
    static void waitToast(String text) {
        Wait.until(() -> ShadowToast.showedToast(text));
    }

    /** The next screen started (permission requests, which name no screen, are passed over). */
    static Intent nextStarted(Activity a) {
        Wait.until(() -> {
            Intent i = shadowOf(a).peekNextStartedActivity();
            // Permission requests name no component; they are consumed and the wait goes on, while
            // anything else, or nothing yet, ends the check.
            if (i == null || i.getComponent() != null || !i.getAction().endsWith("REQUEST_PERMISSIONS")) return i != null;
            shadowOf(a).getNextStartedActivity();
            return false;
        });
        // Takes the Intent off the queue, so a second call waits for the screen after it.
        return shadowOf(a).getNextStartedActivity();
    }

    /** What a tap on a merchant-centre entry starts. */
    static Intent fromMerchantCentre(int entry) {
        // The merchant centre is tab 5.
        TabUI tab = TestShop.tab(5);
        TestShop.tap(TestShop.screen(tab).findViewById(entry));
        return nextStarted(tab);
    }
}
