// The stand-in shop server (part): coupons (claim, mine by state), daily sign-in, points, points goods, lottery.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.now;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.page;

/**
 * A claimed coupon is a record of "usercoupons": {id, userId, couponid, gettime, usetime, orderid}; it is used
 * once usetime is set, expired when unused past its coupon's outtime. Sign-ins are "checkins" {userId, date};
 * the points balance is users[].points and its history "pointrecords"; an exchange becomes a points order in
 * "ptorders", as the orders area lists them.
 */
class CouponApi {
    static final int SIGN_POINTS = 5;
    private static final Random RANDOM = new Random();

    static void register(ShopServer s) {
        // Get_Coupon_list (type 1 platform, 2 supplier) / HomeCouponUI (no type): coupons still open to claim
        s.api("getyouhuijuan", r -> {
            JSONObject u = r.user();
            List<Object> out = new ArrayList<>();
            for (Object o : s.list("coupons")) {
                JSONObject c = (JSONObject) o;
                boolean platform = c.getIntValue("shopid") == 0;
                if (expired(c)) continue;
                if ("1".equals(r.get("type")) && !platform || "2".equals(r.get("type")) && platform) continue;
                JSONObject v = coupon(c);
                v.put("id", c.getIntValue("couponid"));
                v.put("providetime", c.getString("gettime"));
                v.put("isuser", u != null && held(s, u, c.getIntValue("couponid")) != null);
                out.add(v);
            }
            return ok("", page(out, r.getInt("page", 1), r.getInt("size", 10)));
        });
        s.api("getYHJ", r -> {
            JSONObject u = r.login();
            JSONObject c = s.find("coupons", "couponid", r.need("couponid", "请选择优惠券"));
            if (c == null) throw fail("-1", "优惠券不存在");
            if (expired(c)) throw fail("-1", "优惠券已过期");
            if (held(s, u, c.getIntValue("couponid")) != null) throw fail("-105", "已经领取了");
            claim(s, u, c.getIntValue("couponid"));
            return ok("领取成功", "");
        });
        // Coupon_list: type 1 unused, 2 used, 3 expired
        s.api("showCoupon", r -> ok("", page(mine(s, r.login(), r.getInt("type", 1)), r.getInt("page", 1), r.getInt("size", 10))));
        s.api("couponCount", r -> ok("", String.valueOf(mine(s, r.login(), 1).size())));

        // SignUI
        s.api("addpointrecord", r -> {
            JSONObject u = r.login();
            if (signed(s, u).contains(today())) throw fail("-1", "今天已经签到过了");
            JSONObject c = new JSONObject(true);
            c.put("userId", u.getIntValue("userId"));
            c.put("date", today());
            s.list("checkins").add(c);
            points(s, u, 2, SIGN_POINTS);
            return ok("签到成功，获得" + SIGN_POINTS + "积分", "");
        });
        s.api("getcheckcounts", r -> {
            List<String> days = signed(s, r.login());
            LocalDate d = LocalDate.now();
            if (!days.contains(d.toString())) d = d.minusDays(1);
            int n = 0;
            for (; days.contains(d.toString()); d = d.minusDays(1)) n++;
            return ok("", String.valueOf(n));
        });
        s.api("getpoints", r -> ok("", r.login().getString("points")));
        s.api("getchecklist", r -> {
            List<Object> out = new ArrayList<>();
            for (String d : signed(s, r.login())) out.add(new JSONObject().fluentPut("createtimestr", d));
            return ok("", out);
        });

        // SocreUI
        s.api("get_score", r -> ok("", r.login().getString("points")));
        s.api("selectPointsList", r -> {
            JSONObject u = r.login();
            List<Object> out = new ArrayList<>();
            for (Object o : s.list("pointrecords")) {
                JSONObject p = (JSONObject) o;
                if (!u.getString("userId").equals(p.getString("userId"))) continue;
                JSONObject v = new JSONObject(true);
                v.put("fromtype", p.getIntValue("fromtype"));
                v.put("type", p.getIntValue("type"));
                v.put("points", p.getIntValue("points"));
                v.put("createtimetr", p.getString("createtime"));
                out.add(0, v);
            }
            return ok("", page(out, r.getInt("index", 1), r.getInt("size", 10)));
        });

        // Home_Ptorder / PointsGood.html / ConfirmationOfOrders
        s.api("getpagelist", r -> {
            int size = r.getInt("size", 6);
            JSONArray all = s.list("pointgoods");
            JSONObject reply = ok("", page(all, r.getInt("index", 1), size));
            reply.put("page", (all.size() + size - 1) / size);
            return reply;
        });
        s.api("getpointgood", r -> {
            JSONObject g = s.find("pointgoods", "id", r.need("gid", "商品不存在"));
            if (g == null) throw fail("-1", "商品不存在");
            return ok("", g);
        });
        s.api("addpointgoodorder", r -> {
            JSONObject u = r.login();
            JSONObject g = s.find("pointgoods", "id", r.need("gid", "商品不存在"));
            if (g == null) throw fail("-1", "商品不存在");
            int count = r.getInt("gcount", 0);
            if (count < 1) throw fail("-1", "兑换数量不正确");
            if (count > g.getIntValue("stock")) throw fail("-1", "库存不足");
            int total = count * g.getIntValue("points");
            if (u.getIntValue("points") < total) throw fail("-1", "积分不足");
            JSONObject a = s.find("addresses", "id", r.need("addrid", "收货地址不能为空"));
            if (a == null || !u.getString("userId").equals(a.getString("userId"))) throw fail("-1", "收货地址不存在");
            g.put("stock", g.getIntValue("stock") - count);
            points(s, u, 4, -total);
            JSONObject o = new JSONObject(true);
            int id = s.nextId();
            o.put("id", id);
            o.put("userId", u.getIntValue("userId"));
            o.put("gid", g.getIntValue("id"));
            o.put("ordernum", "JF" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + id);
            o.put("receivename", a.getString("name"));
            o.put("receivetel", a.getString("mobile"));
            o.put("provincename", a.getString("provincename"));
            o.put("cityname", a.getString("cityname"));
            o.put("areaname", a.getString("areaname"));
            o.put("address", a.getString("address"));
            o.put("productname", g.getString("goodname"));
            o.put("productcount", count);
            o.put("points", total);
            o.put("productimg", g.getString("goodimg"));
            o.put("createtime", now());
            o.put("remark", r.get("rmark", ""));
            o.put("status", 1);
            s.list("ptorders").add(o);
            return ok("兑换成功", "");
        });

        // Turntable.html: each draw costs lottery.cost points; a prize gives points or a coupon (one the user holds is not drawn)
        s.api("getprizelist", r -> {
            JSONObject l = s.db.getJSONObject("lottery"), u = r.user();
            JSONObject data = new JSONObject(true);
            data.put("cost", l.getIntValue("cost"));
            data.put("points", u == null ? 0 : u.getIntValue("points"));
            data.put("prizes", l.getJSONArray("prizes"));
            return ok("", data);
        });
        s.api("luckdraw", r -> {
            JSONObject u = r.login(), l = s.db.getJSONObject("lottery");
            int cost = l.getIntValue("cost");
            if (u.getIntValue("points") < cost) throw fail("-1", "积分不足，无法抽奖");
            points(s, u, 5, -cost);
            JSONArray prizes = l.getJSONArray("prizes");
            int sum = 0, i = 0;
            for (Object o : prizes) sum += weight(s, u, (JSONObject) o);
            for (int roll = RANDOM.nextInt(sum); roll >= weight(s, u, prizes.getJSONObject(i)); i++)
                roll -= weight(s, u, prizes.getJSONObject(i));
            JSONObject p = prizes.getJSONObject(i);
            if (p.getIntValue("points") > 0) points(s, u, 3, p.getIntValue("points"));
            if (p.getIntValue("couponid") > 0) claim(s, u, p.getIntValue("couponid"));
            JSONObject data = new JSONObject(true);
            data.put("index", i);
            data.put("name", p.getString("name"));
            data.put("points", u.getIntValue("points"));
            return ok("", data);
        });
    }

    static String today() { return LocalDate.now().toString(); }

    /** Unused past its last day. */
    static boolean expired(JSONObject c) { return c.getString("outtime").compareTo(today()) < 0; }

    /** A prize's weight in the user's draw: a coupon the user holds is not drawn (one claim each, as getYHJ has it). */
    private static int weight(ShopServer s, JSONObject u, JSONObject prize) {
        int c = prize.getIntValue("couponid");
        return c > 0 && held(s, u, c) != null ? 0 : prize.getIntValue("weight");
    }

    private static void claim(ShopServer s, JSONObject u, int couponid) {
        JSONObject uc = new JSONObject(true);
        uc.put("id", s.nextId());
        uc.put("userId", u.getIntValue("userId"));
        uc.put("couponid", couponid);
        uc.put("gettime", now());
        uc.put("usetime", "");
        uc.put("orderid", 0);
        s.list("usercoupons").add(uc);
    }

    /** The coupon's own fields, as the coupon beans name them. */
    static JSONObject coupon(JSONObject c) {
        JSONObject v = new JSONObject(true);
        for (String k : new String[]{"couponid", "couponname", "coupontype", "couponusetype", "facevalue", "fullreductionvalue", "shopid", "shopname", "outtime"})
            v.put(k, c.get(k));
        return v;
    }

    static JSONObject held(ShopServer s, JSONObject u, int couponid) {
        for (Object o : s.list("usercoupons")) {
            JSONObject uc = (JSONObject) o;
            if (u.getString("userId").equals(uc.getString("userId")) && uc.getIntValue("couponid") == couponid) return uc;
        }
        return null;
    }

    /** The user's claimed coupons in one state (1 unused, 2 used, 3 expired), newest claim first. */
    static List<Object> mine(ShopServer s, JSONObject u, int state) {
        List<Object> out = new ArrayList<>();
        for (Object o : s.list("usercoupons")) {
            JSONObject uc = (JSONObject) o;
            JSONObject c = s.find("coupons", "couponid", uc.getString("couponid"));
            if (c == null || !u.getString("userId").equals(uc.getString("userId"))) continue;
            boolean used = !uc.getString("usetime").isEmpty(), expired = expired(c);
            if ((used ? 2 : expired ? 3 : 1) != state) continue;
            JSONObject v = coupon(c);
            v.put("id", uc.getIntValue("id"));
            v.put("gettime", uc.getString("gettime"));
            v.put("newDate", uc.getString("gettime").substring(0, 10));
            v.put("usetime", uc.getString("usetime"));
            out.add(0, v);
        }
        return out;
    }

    /** The user's sign-in days, newest first. */
    static List<String> signed(ShopServer s, JSONObject u) {
        List<String> days = new ArrayList<>();
        for (Object o : s.list("checkins")) {
            JSONObject c = (JSONObject) o;
            if (u.getString("userId").equals(c.getString("userId"))) days.add(c.getString("date"));
        }
        days.sort((a, b) -> b.compareTo(a));
        return days;
    }

    /** Changes the user's points and writes the history record (fromtype as SignSocreAdapterAdapter labels it). */
    static void points(ShopServer s, JSONObject u, int fromtype, int delta) {
        u.put("points", u.getIntValue("points") + delta);
        JSONObject p = new JSONObject(true);
        p.put("id", s.nextId());
        p.put("userId", u.getIntValue("userId"));
        p.put("fromtype", fromtype);
        p.put("type", delta < 0 ? 1 : 0);
        p.put("points", Math.abs(delta));
        p.put("createtime", now());
        s.list("pointrecords").add(p);
    }

}
