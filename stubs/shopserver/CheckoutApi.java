// The stand-in shop server (part): checkout — an order placed from the cart, the purchase list or a package
// (add: one order per supplier, sharing the group code the cashier is given), the claimed coupons an order may
// use (getOrderCoupon), and the purchase list ("sl": {id, userId, skuid (the packing), count, isselected}).
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.now;
import static shopserver.ShopServer.ok;

class CheckoutApi {

    static void register(ShopServer s) {
        // orderparams: per supplier "shopid:S,totalmoney:T,delmoney:D,freightmoney:F,couponid:C,activityid:A,isinvoice:0,remark:R,"
        // then its items "skuid:K-procount:N-packageid:P-...-prounit:U-..." (U, or unitid, the packing) joined by "|";
        // suppliers joined by ";"; scids the cart lines ordered. data: the group code
        s.api("add", r -> {
            JSONObject u = r.login();
            JSONObject addr = s.find("addresses", "id", r.get("receiveaddrid"));
            if (addr == null || !u.getString("userId").equals(addr.getString("userId"))) throw fail("-1", "请选择收货地址");
            String day = new SimpleDateFormat("yyyyMMdd").format(new Date()), now = now();
            String gcode = "G" + day + s.nextId();
            boolean presale = "1".equals(r.get("presale"));
            List<JSONObject> orders = new ArrayList<>(), coupons = new ArrayList<>();
            List<Double> totals = new ArrayList<>();
            Map<JSONObject, Integer> taken = new HashMap<>();
            double sum = 0;
            for (String part : r.need("orderparams", "请选择商品").split(";")) {
                int at = part.indexOf(",remark:"), items = part.indexOf(",skuid:", at);
                if (at < 0 || items < 0) throw fail("-1", "订单参数有误");
                Map<String, String> head = fields(part.substring(0, at), ",");
                JSONObject o = new JSONObject(true);
                o.put("id", s.nextId());
                o.put("userId", u.getIntValue("userId"));
                o.put("gcode", gcode);
                o.put("code", "D" + day + s.nextId());
                o.put("shopid", num(head.get("shopid")));
                o.put("status", 0);
                o.put("credit", 0);
                o.put("payType", 0);
                o.put("deliveryMode", 1);
                o.put("remark", part.substring(at + 8, items));
                o.put("iscomment", 0);
                o.put("createtime", now);
                o.put("receiver", addr.clone());
                o.put("presale", presale ? 1 : 0);
                o.put("invoicetype", r.getInt("invoicetype", 0));
                o.put("invoicetitle", r.get("invoicetitle", ""));
                o.put("invoicecontent", r.get("invoicecontent", ""));
                JSONArray lines = new JSONArray();
                double total = 0;
                for (String it : part.substring(items + 1).split("\\|")) {
                    Map<String, String> f = fields(it, "-");
                    JSONObject k = BrowseApi.sku(s, num(f.getOrDefault("prounit", f.get("unitid"))));
                    if (k == null) k = BrowseApi.sku(s, num(f.get("skuid")));
                    int n = num(f.get("procount"));
                    if (k == null) throw fail("-1", "商品不存在或已下架");
                    if (n <= 0) throw fail("-1", "购买数量有误");
                    int want = n + taken.getOrDefault(k, 0);
                    if (!presale && want > k.getIntValue("stock")) throw fail("-1", k.getString("name") + "库存不足");
                    taken.put(k, want);
                    JSONObject l = new JSONObject(true);
                    l.put("id", s.nextId());
                    l.put("skuid", k.getIntValue("id"));
                    l.put("count", n);
                    l.put("price", packagePrice(s, num(f.get("packageid")), f.get("spikeid"), k));
                    lines.add(l);
                    total += n * l.getDoubleValue("price");
                }
                o.put("lines", lines);
                int couponid = num(head.get("couponid"));
                o.put("couponid", couponid);
                // the discount is the face value of the coupon the order is sent with (the app's delmoney is not trusted)
                if (couponid != 0) coupons.add(usable(s, u, couponid, o.getIntValue("shopid"), total));
                o.put("discount", couponid == 0 ? 0 : money(Math.min(total, face(s, couponid))));
                orders.add(o);
                totals.add(total);
                sum += total;
            }
            // a platform coupon (zyconponid) is shared by the orders in proportion to their goods; the last takes the rest
            int zy = r.getInt("zyconponid", 0);
            if (zy != 0) {
                coupons.add(usable(s, u, zy, 0, sum));
                double all = Math.min(sum, face(s, zy)), left = all;
                for (int i = 0; i < orders.size(); i++) {
                    double share = money(i == orders.size() - 1 ? left : all * totals.get(i) / sum);
                    left -= share;
                    orders.get(i).put("discount", money(orders.get(i).getDoubleValue("discount") + share));
                }
            }
            // all checked: the orders are kept, the stock taken, the coupons used, and the lines leave the cart
            s.list("orders").addAll(orders);
            taken.forEach((k, n) -> { if (!presale) k.put("stock", k.getIntValue("stock") - n); });
            for (JSONObject uc : coupons) {
                uc.put("usetime", now);
                uc.put("orderid", orders.get(0).getIntValue("id"));
            }
            List<String> scids = Arrays.asList(r.get("scids", "").split(","));
            s.list("carts").removeIf(c -> u.getString("userId").equals(((JSONObject) c).getString("userId"))
                    && scids.contains(((JSONObject) c).getString("id")));
            return ok("下单成功", gcode);
        });
        // ShopcarConUI / CombinationUI: paramstr [{shopid, money, prolist}]; the user's unused coupons whose shop
        // and threshold the order meets, in Gson's reply shape {code, data: {platCoupon, supplierCoupon: [{shopCoupon}]}}
        s.api("getOrderCoupon", r -> {
            JSONObject u = r.login();
            JSONArray shops = "null".equals(r.get("paramstr")) ? new JSONArray() : JSON.parseArray(r.need("paramstr", "请选择商品"));
            Map<Integer, Double> money = new LinkedHashMap<>();
            double all = 0;
            for (int i = 0; i < shops.size(); i++) {
                JSONObject sh = shops.getJSONObject(i);
                money.merge(sh.getIntValue("shopid"), sh.getDoubleValue("money"), Double::sum);
                all += sh.getDoubleValue("money");
            }
            JSONArray plat = new JSONArray();
            Map<Integer, JSONArray> bySupplier = new LinkedHashMap<>();
            for (Object x : s.list("usercoupons")) {
                JSONObject uc = (JSONObject) x, c = s.find("coupons", "couponid", uc.getString("couponid"));
                if (c == null || !u.getString("userId").equals(uc.getString("userId")) || !uc.getString("usetime").isEmpty()
                        || CouponApi.expired(c)) continue;
                int shopid = c.getIntValue("shopid");
                Double base = shopid == 0 ? Double.valueOf(all) : money.get(shopid);
                if (base == null || base < c.getDoubleValue("fullreductionvalue")) continue;
                JSONObject v = new JSONObject(true);
                for (String k : new String[]{"couponid", "couponname", "coupontype", "couponusetype", "facevalue", "fullreductionvalue", "shopid"})
                    v.put(k, c.get(k));
                v.put("gettime", uc.getString("gettime"));
                v.put("outtime", c.getString("outtime").contains(" ") ? c.getString("outtime") : c.getString("outtime") + " 23:59:59");
                if (shopid == 0) plat.add(v);
                else bySupplier.computeIfAbsent(shopid, k -> new JSONArray()).add(v);
            }
            JSONArray supplier = new JSONArray();
            bySupplier.forEach((id, list) -> { JSONObject g = new JSONObject(true); g.put("shopid", id); g.put("shopCoupon", list); supplier.add(g); });
            JSONObject d = new JSONObject(true);
            d.put("platCoupon", plat);
            d.put("supplierCoupon", supplier);
            return ok("", d);
        });

        // PurchaseOrderActivity: the purchase list grouped by supplier, data {shops: [{…, skuscd: [...]}]}
        s.on("api/app/sl/getlist", r -> {
            JSONObject u = r.login();
            Map<Integer, JSONObject> shops = new LinkedHashMap<>();
            for (JSONObject l : s.mine("sl", u)) {
                JSONObject k = BrowseApi.sku(s, l.getIntValue("skuid"));
                if (k == null) continue;
                JSONObject g = BrowseApi.goodsOf(s, k), sh = s.find("shops", "id", g.get("shopid"));
                JSONObject shop = shops.computeIfAbsent(g.getIntValue("shopid"), id -> {
                    JSONObject v = new JSONObject(true);
                    v.put("shopid", id);
                    v.put("shopname", sh == null ? "" : sh.getString("shopname"));
                    v.put("count", 0);
                    v.put("isselected", true);
                    v.put("totalmoney", 0.0);
                    v.put("skuscd", new JSONArray());
                    return v;
                });
                JSONObject v = new JSONObject(true);
                v.put("id", l.getIntValue("id"));
                v.put("skuid", g.getIntValue("id"));
                v.put("name", g.getString("name"));
                v.put("specsinfo", k.getString("name") + "/" + k.getString("unitvalue"));
                v.put("img", k.getString("img"));
                v.put("price", k.getDoubleValue("price"));
                v.put("prounit", k.getIntValue("id"));
                v.put("count", l.getIntValue("count"));
                v.put("stock", k.getIntValue("stock"));
                JSONObject limit = s.find("limits", "proid", k.get("id"));
                v.put("limitcount", limit == null ? 1 : limit.getIntValue("limitcount"));
                v.put("maxcount", limit == null ? 0 : limit.getIntValue("maxcount"));
                v.put("mincount", 1);
                v.put("isselected", l.getBooleanValue("isselected"));
                shop.getJSONArray("skuscd").add(v);
                shop.put("count", shop.getIntValue("count") + l.getIntValue("count"));
                shop.put("totalmoney", money(shop.getDoubleValue("totalmoney") + l.getIntValue("count") * k.getDoubleValue("price")));
                if (!l.getBooleanValue("isselected")) shop.put("isselected", false);
            }
            JSONObject d = new JSONObject(true);
            d.put("shops", new ArrayList<>(shops.values()));
            return ok("", d);
        });
        s.on("api/app/sl/updatecount", r -> {
            JSONObject l = line(s, r);
            int n = r.getInt("count", 0);
            if (n < 1) throw fail("-1", "数量不能小于1");
            JSONObject k = BrowseApi.sku(s, l.getIntValue("skuid"));
            if (k != null && n > k.getIntValue("stock")) throw fail("-1", "商品库存不足");
            l.put("count", n);
            return ok("修改成功", "");
        });
        s.on("api/app/sl/deletebyid", r -> {
            s.list("sl").remove(line(s, r));
            return ok("删除成功", "");
        });
        s.on("api/app/sl/deleteall", r -> {
            List<JSONObject> mine = s.mine("sl", r.login());
            s.list("sl").removeAll(mine);
            return ok("采购单已清空", "");
        });
    }

    /** "a:1,b:2" (or "a:1-b:2") as a map. */
    static Map<String, String> fields(String text, String sep) {
        Map<String, String> m = new HashMap<>();
        for (String kv : text.split(sep)) {
            int i = kv.indexOf(':');
            if (i > 0) m.put(kv.substring(0, i).trim(), kv.substring(i + 1).trim());
        }
        return m;
    }

    static int num(String v) {
        try { return (int) Double.parseDouble(v); } catch (Exception e) { return 0; }
    }

    /** The price of a SKU, or its price in the package it is ordered in. */
    private static double packagePrice(ShopServer s, int packageid, String spikeid, JSONObject k) {
        JSONObject p = packageid == 0 ? null : s.find("packages", "packageID", packageid);
        if (p != null) for (Object x : p.getJSONArray("skus"))
            if (((JSONObject) x).getIntValue("skuID") == k.getIntValue("id")) return ((JSONObject) x).getDoubleValue("skuPrice");
        return CartApi.price(s, k, spikeid).doubleValue();
    }

    /** The user's unused claim of a coupon that fits this supplier (0: any) and amount. */
    private static JSONObject usable(ShopServer s, JSONObject u, int couponid, int shopid, double total) {
        JSONObject c = s.find("coupons", "couponid", couponid);
        for (Object x : s.list("usercoupons")) {
            JSONObject uc = (JSONObject) x;
            if (c != null && u.getString("userId").equals(uc.getString("userId")) && uc.getIntValue("couponid") == couponid
                    && uc.getString("usetime").isEmpty() && (shopid == 0 || c.getIntValue("shopid") == shopid)
                    && total >= c.getDoubleValue("fullreductionvalue")) return uc;
        }
        throw fail("-1", "优惠券不可用");
    }

    private static double face(ShopServer s, int couponid) {
        return s.find("coupons", "couponid", couponid).getDoubleValue("facevalue");
    }

    private static JSONObject line(ShopServer s, ShopServer.Req r) {
        for (JSONObject l : s.mine("sl", r.login())) if (l.getString("id").equals(r.get("id"))) return l;
        throw fail("-1", "采购单中没有该商品");
    }
}
