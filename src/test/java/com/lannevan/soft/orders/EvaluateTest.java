/*
 * Tests the Evaluate screen on order 505, which has two items. review opens the screen and waits
 * for one row per item. photo clicks the row's image grid, takes the picker intent that was
 * started, and answers it with a freshly written 8x8 PNG. tap sends a down/up pair at a share of a
 * rating bar's inner width. The first test checks that an empty submit is refused, then that each
 * row's text, show-name box, stars and photo land in its own server comment. The second checks
 * that a photo file gone before sending closes the wait dialog with a message and keeps the screen
 * open.
 */
package com.lannevan.soft.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.vip.Evaluate;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import shopserver.ShopServer;

/** Review a received order with ratings, text and a photo for each item; a review with no text is refused. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {
    /**
     * Fixture handle, used to read the orders and comments records the review should write.
     */
    private ShopServer s;

    @Before
    public void setUp() throws Exception {
        s = TestShop.server();
        TestShop.login();
    }

    private static Evaluate review() {
        // Order and spu ids go in as strings.
        Evaluate ui = Robolectric.buildActivity(Evaluate.class,
                new Intent().putExtra("orderid", "505").putExtra("spuid", "1")).setup().get();
        ListView lv = ui.findViewById(R.id.comment_list);
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        return ui;
    }

    /** Adds a photo to an item's row through the image picker. */
    private static void photo(Evaluate ui, View row) throws Exception {
        GridView grid = row.findViewById(R.id.grid_img);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Taking the started intent consumes it. The same intent is then passed back with the
        // result so the screen routes it to the picker's reply.
        Intent pick = shadowOf(ui).getNextStartedActivityForResult().intent;
        // The same cache path is used on every call, so each photo overwrites the last. The second
        // test deletes the file by this name.
        File f = new File(ui.getCacheDir(), "photo.png");
        // try-with-resources closes the stream before the path is handed to the screen.
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem photo = new ImageItem();
        photo.path = f.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(photo);
        // The reply mimics the picker's: RESULT_OK with one ImageItem under extra_result_items.
        shadowOf(ui).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_result_items", picked));
    }

    /** A finger's tap on a rating bar at this share of its width. */
    private static void tap(RatingBar stars, float at) {
        long t = SystemClock.uptimeMillis();
        // x = left padding + inner width × at. For example, a 200 px bar with no padding and at
        // 0.55 gives x = 110, and y is the vertical middle.
        float x = stars.getPaddingLeft() + (stars.getWidth() - stars.getPaddingLeft() - stars.getPaddingRight()) * at, y = stars.getHeight() / 2f;
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the down time t, and the up comes 50 ms later, so the bar sees a
        // single short tap.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void reviewsEachItemWithItsOwnStarsNameAndPhotoAfterAnEmptyTry() throws Exception {
        // a photo picked on a review that was left unsent
        Evaluate left = review();
        // The photo is picked on row 0 of a screen that is then finished unsent. first.commimg
        // being "" below shows it did not carry into the next review.
        photo(left, Orders.row(left.findViewById(R.id.comment_list), 0));
        left.finish();

        Evaluate ui = review();
        ListView lv = ui.findViewById(R.id.comment_list);
        ui.findViewById(R.id.comment_btn).performClick();
        // The empty submit must give the prompt toast and leave iscomment at 0.
        Wait.until(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, s.find("orders", "id", 505).getIntValue("iscomment"));

        // the first item without its name, the second with three stars and a photo
        ((EditText) Orders.row(lv, 0).findViewById(R.id.edit_comment)).setText("饼干很新鲜");
        // Clicking this box is what makes row 0's stored showname 1. Row 1, left alone, stores 0.
        Orders.row(lv, 0).findViewById(R.id.cb_showname).performClick();
        View second = Orders.row(lv, 1);
        ((EditText) second.findViewById(R.id.edit_comment)).setText("瓜子一般");
        // 0.55 of the width is expected to store three stars. The untouched row keeps 5.
        tap(second.findViewById(R.id.rating_comment), 0.55f);
        photo(ui, second);

        ui.findViewById(R.id.comment_btn).performClick();
        Wait.until(ui::isFinishing);
        assertEquals("评价成功!", ShadowToast.getTextOfLatestToast());
        JSONObject order = s.find("orders", "id", 505);
        assertEquals(1, order.getIntValue("iscomment"));
        // Logistics speed is never tapped, so the 5 here is the screen's starting rating.
        assertEquals(5, order.getJSONObject("rating").getIntValue("logisticsspeed"));
        // Comments are keyed by order detail ids 5051 and 5052, matching rows 0 and 1.
        JSONObject first = s.find("comments", "orderdetaileid", 5051), other = s.find("comments", "orderdetaileid", 5052);
        assertEquals("饼干很新鲜", first.getString("content"));
        assertEquals(5, first.getIntValue("star"));
        assertEquals(1, first.getIntValue("showname"));
        assertEquals("", first.getString("commimg"));
        assertEquals("瓜子一般", other.getString("content"));
        assertEquals(3, other.getIntValue("star"));
        assertEquals(0, other.getIntValue("showname"));
        // The uploaded image's URL is given as the assertion message, so a failure shows what was
        // stored.
        assertTrue(other.getString("commimg"), other.getString("commimg").startsWith(ShopServer.HOST + "upload/"));
    }

    @Test
    public void aFailedPhotoUploadClosesTheWaitWithAMessage() throws Exception {
        Evaluate ui = review();
        photo(ui, Orders.row(ui.findViewById(R.id.comment_list), 1));
        new File(ui.getCacheDir(), "photo.png").delete(); // the picked photo is gone before it is sent
        ui.findViewById(R.id.comment_btn).performClick();
        Wait.until(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed upload the wait dialog must be closed and the screen still open, so the
        // review can be sent again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ui.isFinishing());
    }
}
