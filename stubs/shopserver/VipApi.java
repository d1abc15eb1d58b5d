// The stand-in shop server (part): the merchant centre tab — profile and the coupons badge (OrderApi counts the orders).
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
        // the order, credit order and points order counts are served by OrderApi
    }
}
