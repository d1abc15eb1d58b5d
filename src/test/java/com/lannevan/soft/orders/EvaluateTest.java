package com.lannevan.soft.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import shopserver.ShopServer;

/** Job 7: review a received order with ratings, text and a photo; a review with no text is refused. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {
    private ShopServer s;

    @Before
    public void setUp() throws Exception {
        s = TestShop.server();
        TestShop.login();
    }

    @Test
    public void reviewsWithTextAndPhotoAfterAnEmptyTry() throws Exception {
        Evaluate ui = Robolectric.buildActivity(Evaluate.class,
                new Intent().putExtra("orderid", "505").putExtra("spuid", "1")).setup().get();
        ListView lv = ui.findViewById(R.id.comment_list);
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);

        ui.findViewById(R.id.comment_btn).performClick();
        Wait.until(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, s.find("orders", "id", 505).getIntValue("iscomment"));

        View row = Orders.row(lv, 0);
        ((EditText) row.findViewById(R.id.edit_comment)).setText("饼干很新鲜");
        ((EditText) Orders.row(lv, 1).findViewById(R.id.edit_comment)).setText("瓜子一般");
        GridView grid = row.findViewById(R.id.grid_img);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent pick = shadowOf(ui).getNextStartedActivityForResult().intent;
        File f = new File(ui.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem photo = new ImageItem();
        photo.path = f.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(photo);
        shadowOf(ui).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_result_items", picked));

        ui.findViewById(R.id.comment_btn).performClick();
        Wait.until(ui::isFinishing);
        assertEquals("评价成功!", ShadowToast.getTextOfLatestToast());
        JSONObject order = s.find("orders", "id", 505);
        assertEquals(1, order.getIntValue("iscomment"));
        assertEquals(5, order.getJSONObject("rating").getIntValue("logisticsspeed"));
        JSONObject c = s.find("comments", "orderid", 505);
        assertEquals("饼干很新鲜", c.getString("content"));
        assertTrue(c.getString("commimg"), c.getString("commimg").startsWith(ShopServer.HOST + "upload/"));
    }
}
