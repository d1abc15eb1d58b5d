package com.lannevan.soft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lannevan.soft.ui.TabUI;
import com.lannevan.soft.ui.enums.EnumTAB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The start (not a test; surefire's default patterns do not pick it up): starts the stand-in shop server,
 * launches the manifest's launcher activity under Robolectric as Android launches it, and prints what it shows,
 * then what each tab shows, on a phone-sized screen. Signed in as the seeded shop owner unless -Dstart.login=false.
 * Run: mvn -o -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class Start {
    @Test
    public void start() throws Exception {
        // This starts the server back at its seed.
        TestShop.server();
        if (!"false".equals(System.getProperty("start.login"))) {
            TestShop.login();
            System.out.println("signed in as " + TestShop.PHONE);
        }
        Activity screen = TestShop.launch();
        print("launcher " + screen.getClass().getSimpleName() + ", tab 1 " + EnumTAB.TAB1.getTitle(), screen);
        if (screen instanceof TabUI) {
            for (EnumTAB tab : EnumTAB.values()) {
                // Tab 1 was already printed at launch.
                if (tab == EnumTAB.TAB1) continue;
                ((TabUI) screen).setTab(tab.ordinal());
                print("tab " + (tab.ordinal() + 1) + " " + tab.getTitle() + " (" + tab.getClazz().getSimpleName() + ")", screen);
            }
        }
    }

    /** Waits until the screen's texts have settled (the server's replies have landed), then prints them. */
    private static void print(String what, Activity screen) throws InterruptedException {
        List<String> texts = TestShop.texts(screen.getWindow().getDecorView());
        // Printing stops after 1.5 s without change, or 1 s after the last change, and never waits
        // past 10 s.
        long end = System.currentTimeMillis() + 10000, quiet = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < Math.min(end, quiet)) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            List<String> now = TestShop.texts(screen.getWindow().getDecorView());
            if (!now.equals(texts)) {
                texts = now;
                quiet = System.currentTimeMillis() + 1000;
            }
        }
        System.out.println("== " + what);
        System.out.println("   " + String.join(" | ", texts));
        Intent started;
        // This drains the started intents so each print lists only those started since the
        // previous one.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("   started " + started.getComponent().getShortClassName() + " " + started.getExtras());
        }
    }
}
