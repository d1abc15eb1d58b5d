package com.lannevan.soft.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lannevan.soft.Wait;
import com.lannevan.soft.beans.BaseBean;
import com.lidroid.xutils.http.RequestParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {
    private HttpServer server;
    private String url;
    private BaseBean success;
    private String failure;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Replies with the code and data the form body asks for.
        server.createContext("/api/echo", exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            String code = form.get("code");
            String reply = "{\"code\":\"" + code + "\",\"desc\":\"" + ("0".equals(code) ? "成功" : "账号不存在")
                    + "\",\"data\":\"" + form.get("data") + "\"}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/echo";
    }

    @After
    public void stopServer() {
        server.stop(0);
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
