/*
 * Drives NetUtils.send against the test server's echo endpoint, whose handler, registered before
 * each test, replies with the code and data posted in the form body. send posts the pair and
 * records whichever callback fires into the success or failure field. It then waits until one of
 * them is set, and each test checks that only its expected callback ran.
 */
package com.lannevan.soft.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lannevan.soft.TestShop;
import com.lannevan.soft.Wait;
import com.lannevan.soft.beans.BaseBean;
import com.lidroid.xutils.http.RequestParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {
    private final String url = ShopServer.HOST + "api/echo";
    private BaseBean success;
    private String failure;

    /** Replies with the code and data the form body asks for. */
    @Before
    public void echo() {
        // The reply's description depends on the code: the string "0" gets one text and any other
        // code gets the text that the failure test expects, so posting "-101" must reach onFailure
        // carrying that text.
        TestShop.server().on("api/echo", r -> ShopServer.reply(r.get("code"), "0".equals(r.get("code")) ? "成功" : "账号不存在", r.get("data")));
    }

    private void send(String code, String data) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("code", code);
        params.addBodyParameter("data", data);
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                success = baseBean;
            }

            @Override
            public void onFailure(String s) {
                failure = s;
            }
        });
        Wait.until(() -> success != null || failure != null);
    }

    @Test
    public void codeZeroReachesOnSuccess() {
        send("0", "订单123");
        assertNull(failure);
        assertEquals("0", success.getCode());
        assertEquals("订单123", success.getData());
    }

    @Test
    public void otherCodeReachesOnFailureWithDesc() {
        send("-101", "x");
        assertNull(success);
        assertEquals("账号不存在", failure);
    }
}
