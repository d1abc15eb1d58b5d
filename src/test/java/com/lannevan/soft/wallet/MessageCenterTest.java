/*
 * Tests the MessageUI message screen: it lists the signed-in shop's messages, and a tap opens
 * MeaageDetialUI. Opening the detail marks the message read on the server.
 */
package com.lannevan.soft.wallet;

import static com.lannevan.soft.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lannevan.soft.R;
import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.ui.vip.MeaageDetialUI;
import com.lannevan.soft.ui.vip.MessageUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** The other message screens: MessageUI's list opens MeaageDetialUI, which marks the message read. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = TestShop.server();
        TestShop.login();
    }

    @Test
    public void messageCenterListsAndOpensAMessage() {
        MessageUI ui = Robolectric.buildActivity(MessageUI.class).setup().get();
        ListView list = ui.findViewById(R.id.id_msg_list);
        Wait.until(() -> list.getAdapter() != null);
        // mine and the notice to everyone, newest first
        assertEquals(3, list.getAdapter().getCount());
        // The row is built straight from the adapter, so no layout is needed to read its views.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("物流通知", text(row, R.id.id_msg_type));
        assertEquals("您在鲁源食品批发的订单已发货，请注意查收。", text(row, R.id.id_msg_content));

        // A tap on the row's inner view starts the detail screen with that message.
        row.findViewById(R.id.id_withdata).performClick();
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(MeaageDetialUI.class.getName(), next.getComponent().getClassName());
        MeaageDetialUI detail = Robolectric.buildActivity(MeaageDetialUI.class, next).setup().get();
        assertEquals("物流通知", text(detail, R.id.title));
        // The title comes from the detail request, so the test waits for it; that same request
        // sets isread on the server.
        Wait.until(() -> text(detail, R.id.id_msgtitle).equals("订单发货通知"));
        assertEquals(1, server.find("messages", "id", 1).getIntValue("isread"));
    }
}
