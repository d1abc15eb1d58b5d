package com.lannevan.soft.cart;

import static com.lannevan.soft.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.beans.CartList;
import com.lannevan.soft.ui.vip.PurchaseOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** The purchase list (PurchaseOrderActivity): quantities, delete, clear, check out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class PurchaseListTest {
    private ShopServer server;
    /**
     * One activity per test, built in setup and shared by the helpers below.
     */
    private Activity a;

    @Before
    public void setUp() throws Exception {
        server = TestShop.server();
        TestShop.login();
        a = Robolectric.buildActivity(PurchaseOrderActivity.class).setup().get();
        // Rows render after an asynchronous load; waiting for row 1's title as well keeps tests
        // from touching views that are not yet bound.
        Wait.until(() -> rows() == 2 && Cart.item(a.getWindow().getDecorView(), 1, R.id.shopcar_two_item_tv) != null);
    }

    /**
     * Counts laid-out rows, giving 0 while the list has no adapter yet.
     */
    private int rows() {
        ListView lv = a.findViewById(R.id.lv_store);
        return lv.getAdapter() == null ? 0 : lv.getChildCount();
    }

    @Test
    public void changeQuantityAndCheckOut() {
        assertEquals("奥利奥夹心饼干", ((TextView) Cart.item(a.getWindow().getDecorView(), 0, R.id.shopcar_two_item_tv)).getText().toString());
        Cart.item(a.getWindow().getDecorView(), 0, R.id.tv_num_add).performClick();
        Wait.until(() -> server.find("sl", "id", 701).getIntValue("count") == 3);

        // After this click the total reads 403.20, which is 86.40 above the 316.80 the two lines
        // show at start, the difference that one extra unit adds.
        a.findViewById(R.id.shopcar_cb).performClick();
        assertEquals("403.20", text(a, R.id.tv_amount));
        a.findViewById(R.id.bal_btn).performClick();
        // Check-out starts ShopcarConUI with type 1 and a CartList of two shops. The first shop's
        // first sku carries id 101, unit 1011 and the raised count 3.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("com.lannevan.soft.ui.shopcar.ShopcarConUI", next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
        CartList list = (CartList) next.getSerializableExtra("list");
        assertEquals(2, list.getShops().size());
        assertEquals(101, list.getShops().get(0).getSkuscd().get(0).getId());
        assertEquals(1011, list.getShops().get(0).getSkuscd().get(0).getProunit());
        assertEquals(3, list.getShops().get(0).getSkuscd().get(0).getCount());
    }

    @Test
    public void quantityOverTheStockIsRefused() {
        EditText et = (EditText) Cart.item(a.getWindow().getDecorView(), 1, R.id.counts_et);
        et.setText("999");
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Wait.until(() -> "商品库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, server.find("sl", "id", 702).getIntValue("count"));
    }

    @Test
    public void aCountTooLongForANumberIsUndone() {
        EditText et = (EditText) Cart.item(a.getWindow().getDecorView(), 1, R.id.counts_et);
        // Eleven digits exceed what an int can hold. The field is back to 5 at once, with no wait,
        // and the stored count is untouched.
        et.setText("99999999999");
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("5", et.getText().toString());
        assertEquals(5, server.find("sl", "id", 702).getIntValue("count"));
    }

    @Test
    public void deleteEverySelectedLine() {
        assertEquals("316.80", text(a, R.id.tv_amount)); // both seeded lines come selected
        // With lines selected the button asks to delete; Cart.confirm answers that dialog with its
        // expected text.
        a.findViewById(R.id.btn).performClick();
        Cart.confirm("确认删除吗？");
        // ll_store turning visible is taken as the end of the reload after deleting.
        Wait.until(() -> a.findViewById(R.id.ll_store).getVisibility() == View.VISIBLE);
        assertEquals(0, server.list("sl").size());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearTheListThenNothingIsSelected() {
        // After this click the same button asks to clear instead of delete, as the confirm text
        // shows.
        a.findViewById(R.id.shopcar_cb).performClick();
        a.findViewById(R.id.btn).performClick();
        Cart.confirm("确认清空吗？");
        Wait.until(() -> a.findViewById(R.id.ll_store).getVisibility() == View.VISIBLE);
        assertEquals(0, server.list("sl").size());
        assertEquals("0.00", text(a, R.id.tv_amount));
        // With nothing left, check-out is refused with a toast and starts nothing.
        a.findViewById(R.id.bal_btn).performClick();
        assertEquals("未选中商品", ShadowToast.getTextOfLatestToast());
    }
}
