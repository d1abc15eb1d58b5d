/*
 * Tests the Message list reached from the merchant-centre tab: reading, deleting and paging
 * messages, and the unread badge. The open helper taps the entry, builds the activity from the
 * started intent, and waits for a given number of rows. The marker helper reads the status icon of
 * a row rebuilt from the adapter: INVISIBLE for unread and VISIBLE for read, as the tests assert.
 * Tests add messages to the server to span pages, clear tokens to force a sign-out, and sign in a
 * second shop to check that read and deleted flags are kept per shop.
 */
package com.lannevan.soft.wallet;

import static com.lannevan.soft.TestShop.screen;
import static com.lannevan.soft.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.browse.Browse;
import com.lannevan.soft.ui.TabUI;
import com.lannevan.soft.ui.vip.Message;
import com.lannevan.soft.ui.vip.Message_Details;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** My messages — read one (marked read on the server), delete one. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = TestShop.server();
        TestShop.login();
    }

    /**
     * Rebuilds the row from the adapter each time, so it reflects the data after a reload, not a
     * stale view.
     */
    private static int marker(ListView list, int i) {
        return list.getAdapter().getView(i, null, list).findViewById(R.id.iv_msg_stutas).getVisibility();
    }

    /** The message list as the merchant centre's message entry opens it, once it shows this many rows. */
    private static Message open(int rows) {
        // Uses TestShop.tap, not performClick, so the entry is reached the way a finger would
        // reach it.
        TabUI tab = TestShop.tab(5);
        TestShop.tap(screen(tab).findViewById(R.id.id_mu_message));
        Message ui = Robolectric.buildActivity(Message.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        ListView list = ui.findViewById(R.id.msg_list);
        // Waiting for the exact row count also covers the adapter's first load.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return ui;
    }

    @Test
    public void readAndDeleteMessages() {
        // the merchant centre shows the unread count (message 1 and the notice to all) and opens the list
        TabUI tab = TestShop.tab(5);
        TextView count = screen(tab).findViewById(R.id.msg_count);
        // The badge counts message 1 and the notice to all as unread.
        Wait.until(() -> "2".contentEquals(count.getText()));
        screen(tab).findViewById(R.id.id_mu_message).performClick();
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(Message.class.getName(), open.getComponent().getClassName());
        Message ui = Robolectric.buildActivity(Message.class, open).setup().get();
        ListView list = ui.findViewById(R.id.msg_list);
        Wait.until(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("物流通知", text(row, R.id.tv_msg_title));
        assertEquals("订单发货通知", text(row, R.id.tv_msg_content));
        // INVISIBLE marks message 1 as unread before it is opened.
        assertEquals(View.INVISIBLE, marker(list, 1));
        // The delete button is hidden; deletion goes through the long press and the confirm dialog
        // below.
        assertEquals(View.GONE, row.findViewById(R.id.delete).getVisibility());

        list.performItemClick(row, 1, 1);
        Intent next = shadowOf(ui).getNextStartedActivity();
        // The detail screen gets the message id as a string extra.
        assertEquals("1", next.getStringExtra("msgid"));
        Message_Details detail = Robolectric.buildActivity(Message_Details.class, next).setup().get();
        Wait.until(() -> text(detail, R.id.id_msgcontent).equals("您在鲁源食品批发的订单已发货，请注意查收。"));
        assertEquals(1, server.find("messages", "id", 1).getIntValue("isread"));
        // back to the list, which reloads and shows the message as read, and to a lower unread count
        detail.findViewById(R.id.back).performClick();
        // Back makes the list reload: the marker turns VISIBLE and the unread count drops from 2
        // to 1.
        Wait.until(() -> marker(list, 1) == View.VISIBLE && "1".contentEquals(count.getText()));

        // Position 0 is the newest row, message 2, as the final check on the server shows.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_positive).performClick();
        Wait.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // One of the three rows is removed.
        assertEquals(2, list.getAdapter().getCount());
        assertNull(server.find("messages", "id", 2));
    }

    @Test
    public void backFromAMessageShowsTheFirstPageAgainNotTheLastPageTwice() {
        // Ten more read messages make 13 in all: ten on the first page and three on the second.
        for (int i = 0; i < 10; i++) {
            JSONObject m = new JSONObject();
            // nextId gives each added message its own id.
            m.put("id", server.nextId()); m.put("userId", 1001); m.put("type", 1); m.put("isread", 1);
            m.put("title", "新品上架"); m.put("content", "新品到货"); m.put("time", "2024-03-1" + i + " 08:00:00");
            server.list("messages").add(m);
        }
        Message ui = open(10);
        ListView list = ui.findViewById(R.id.msg_list);
        Browse.pullUp(ui.findViewById(R.id.ptr_fl));
        // 13 rows means the pull appended the second page of three.
        Wait.until(() -> list.getAdapter().getCount() == 13);
        // The item listener is called with a null view, because it needs only the position.
        list.performItemClick(null, 0, 0);
        Message_Details detail = Robolectric.buildActivity(Message_Details.class, shadowOf(ui).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.back).performClick();
        // After the detail closes, the list reloads only the first page of 10, not 13 plus the
        // last three again.
        Wait.until(() -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void aNoticeToAllReadAndDeletedByOneShopIsStillNewForAnother() throws Exception {
        Message ui = open(3);
        ListView list = ui.findViewById(R.id.msg_list);
        // Position 2 is the notice to all shops; opening it marks it read for this shop, and the
        // long press below deletes it.
        list.performItemClick(null, 2, 2);
        Message_Details detail = Robolectric.buildActivity(Message_Details.class, shadowOf(ui).getNextStartedActivity()).setup().get();
        Wait.until(() -> text(detail, R.id.id_msgcontent).equals("五一期间正常配送，欢迎订货。"));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_positive).performClick();
        Wait.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        TestShop.login("13700137000", "abc123");
        // The second shop has only the notice, still listed and still unread, so this shop's flags
        // never affected it.
        ListView other = open(1).findViewById(R.id.msg_list);
        assertEquals("系统公告", text(other.getAdapter().getView(0, null, other), R.id.tv_msg_content));
        assertEquals(View.INVISIBLE, marker(other, 0));
    }

    @Test
    public void aPullUpOnAnEmptyListShowsThePageItBrings() {
        // The first seeded message is kept as a template before the list is emptied.
        JSONObject first = server.list("messages").getJSONObject(0);
        server.list("messages").clear();
        Message ui = Robolectric.buildActivity(Message.class).setup().get();
        View none = ui.findViewById(R.id.no_content);
        // With no messages, the empty view is shown.
        Wait.until(() -> none.getVisibility() == View.VISIBLE);
        // Day 11 is the oldest of the eleven, and the list is newest first, so page two holds only
        // that one.
        for (int i = 1; i <= 11; i++) { // eleven new messages: page 2 holds the oldest
            JSONObject m = (JSONObject) first.clone();
            m.put("id", 100 + i);
            m.put("time", "2024-06-" + (10 + i) + " 10:00:00");
            server.list("messages").add(m);
        }
        TestShop.pull(ui.findViewById(R.id.ptr_fl), false);
        ListView list = ui.findViewById(R.id.msg_list);
        // The pull on the empty list brings page two, and its single row is shown.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("2024-06-11 10:00:00", text(list.getAdapter().getView(0, null, list), R.id.tv_msg_time));
    }

    @Test
    public void anExpiredSignInSendsTheListToLogin() {
        // With no tokens on the server, the saved sign-in is rejected.
        server.tokens.clear();
        Message ui = Robolectric.buildActivity(Message.class).setup().get();
        // peek waits without taking the intent, so the next line can still take and check it.
        Wait.until(() -> shadowOf(ui).peekNextStartedActivity() != null);
        assertEquals(LoginUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
    }
}
