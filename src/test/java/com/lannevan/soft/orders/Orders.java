package com.lannevan.soft.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lannevan.soft.R;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.vip.Shouhui;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Small helpers for the order tests: list rows, clicks, toasts, the confirm dialog, a pull gesture, a signature. */
final class Orders {
    private Orders() {
    }

    /** Row i of a list as laid out on screen. */
    static View row(ListView lv, int i) {
        // Pending main-looper work, such as a new adapter, is run first so the layout uses current
        // data.
        ShadowLooper.idleMainLooper();
        // A 4000 px tall layout lets many rows exist as children at once.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 4000);
        // Children are counted from the first visible position, so row i must be on screen or this
        // returns null.
        return lv.getChildAt(i - lv.getFirstVisiblePosition());
    }

    /** A tap on a view the screen shows. */
    static void click(View parent, int id) {
        View v = parent.findViewById(id);
        // A missing view, a hidden view or one without a click listener (performClick returns
        // false) fails the test instead of being skipped silently.
        if (v == null || !v.isShown() || !v.performClick()) throw new AssertionError("no click on " + parent.getResources().getResourceEntryName(id));
    }

    /** Waits until the latest toast shows this text. */
    static void toast(String text) {
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Presses the positive button of the CustomDialog last shown. */
    static void confirm() {
        // Assumes the latest dialog uses the custom layout with dialog_custom_positive; any other
        // dialog gives a null view here.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_custom_positive).performClick();
    }

    /** A finger drag of dy pixels over the view (down: refresh, up: load more). */
    static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        // A down drag starts near the top (10 → 410 for 400 px) and an up drag near the bottom
        // (1000 → 600 for -400 px).
        float y = dy > 0 ? 10 : 1000;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Four equal steps of dy/4, 10 ms apart, with the release at 60 ms.
        for (int i = 1; i <= 4; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 4, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    /** Signs on the signature pad the screen started and hands the signature back to it. */
    static void sign(Activity screen) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        Shouhui pad = Robolectric.buildActivity(Shouhui.class, started.intent).setup().get();
        // A 200 px stroke on the pad's first child, so there is a drawing to confirm.
        drag(((ViewGroup) pad.findViewById(R.id.fl_shouhui)).getChildAt(0), 200);
        pad.findViewById(R.id.tv_sure).performClick();
        // Hands the pad's result code and intent back as the framework would after it finishes.
        shadowOf(screen).receiveResult(started.intent, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
    }
}
