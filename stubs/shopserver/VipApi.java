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
        // "我的卡券" badge: the user's unused coupons (usercoupons {userId, couponid, state 0 unused})
        s.api("couponCount", r -> {
            String uid = r.login().getString("userId");
            int n = 0;
            for (Object o : s.list("usercoupons")) {
                JSONObject c = (JSONObject) o;
                if (uid.equals(c.getString("userId")) && c.getIntValue("state") == 0) n++;
            }
            return ok("", String.valueOf(n));
        });
    }
}
