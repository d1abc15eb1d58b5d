package com.lannevan.soft.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.lannevan.soft.TestShop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** The stand-in server's order rules that the order screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {
    private ShopServer s;
    private String token;

    @Before
    public void setUp() throws Exception {
        s = TestShop.server();
        token = TestShop.login();
    }

    private JSONObject post(String path, String form) throws Exception {
        return TestShop.post(path, "ch=1&token=" + token + "&" + form);
    }

    @Test
    public void anotherShopsOrderIsNeitherListedNorShown() throws Exception {
        assertFalse(post("api/app/order_list", "page=1&size=10").toJSONString().contains("D202405060001"));
        JSONObject r = post("api/app/order_info", "oid=521");
        assertEquals("订单不存在", r.getString("desc"));
        assertEquals("订单不存在", post("api/app/cancel_order", "orderid=521&status=1&reason=x").getString("desc"));
        assertEquals(0, s.find("orders", "id", 521).getIntValue("status"));
    }

    @Test
    public void actionsFollowTheOrderState() throws Exception {
        assertEquals("订单当前状态不能取消", post("api/app/cancel_order", "orderid=503&status=1&reason=x").getString("desc"));
        assertEquals("订单不能结算", post("api/app/order/settleorder",
                "orderid=512&receivestr=[{\"orderdetaileid\":5121,\"count\":\"2\"}]").getString("desc"));
        assertEquals("订单不是待确认状态", post("api/app/order/memberComfirm", "orderid=512&paydate=2024-06-01&img=x").getString("desc"));
        assertEquals("订单收货后才能评价", post("api/app/addordercomment", "orderid=504&gooddescription=5&sellerattitude=5"
                + "&logisticsspeed=5&commentstr=[{\"content\":\"好\"}]").getString("desc"));
        assertEquals(2, s.find("orders", "id", 503).getIntValue("status"));
        assertEquals(8, s.find("orders", "id", 512).getIntValue("status"));
    }
}
