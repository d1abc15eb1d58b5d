// The stand-in shop server (part): the merchant centre tab — profile and the badge counts of orders, credit orders, point orders and coupons.
package shopserver;

import com.alibaba.fastjson.JSONObject;

import static shopserver.ShopServer.ok;

class VipApi {
    static void register(ShopServer s) {
        s.api("showuserinfo", r -> {
            JSONObject u = r.login(), d = new JSONObject(true);
            d.put("imgUrl", u.getString("imgurl"));
            d.put("shopname", u.get("shopname"));
            d.put("contactname", u.get("contactname"));
            d.put("levelname", u.get("levelname"));
            return ok("", d);
        });
        // orders {userId, status}: 1 待付款 2 待发货 3 待收货 4 待评价 5 退款/售后 (OrderList's types)
        s.api("getDingdanCount", r -> ok("", counts(s, r.login(), "orders", "dfk", 1, "dfh", 2, "dsh", 3, "dpj", 4, "tk", 5)));
        // credit orders (LousList's statuses): 5 待确认 1 待发货 2 待收货 3 待评价 4 退款退货 6 退款
        s.on("api/app/order/getfreeorderCount", r -> ok("", counts(s, r.login(), "freeorders",
                "dqr", 5, "dfh", 1, "dsh", 2, "dpj", 3, "js", 4, "tk", 6)));
        // point orders (PtorderListUI's statuses): 1 待发货 2 待收货 3 已收货
        s.api("getpointorderCount", r -> ok("", counts(s, r.login(), "pointorders", "dfh", 1, "dsh", 2, "ysh", 3)));
    }

    /** {name: number of the user's records in list with that status, ...} for name/status pairs. */
    private static JSONObject counts(ShopServer s, JSONObject user, String list, Object... pairs) {
        JSONObject d = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            int n = 0;
            for (Object o : s.list(list)) {
                JSONObject rec = (JSONObject) o;
                if (user.getString("userId").equals(rec.getString("userId")) && rec.getIntValue("status") == (Integer) pairs[i + 1]) n++;
            }
            d.put((String) pairs[i], n);
        }
        return d;
    }
}
