// The stand-in shop server (part): orders — lists, detail, cancel, urge, delete, buy again, receipt, credit ("白条")
// confirmation and settlement, after-sale, reviews, logistics, points orders and the badge counts of all three.
// An order (seed key "orders") is one supplier's part of a checkout; orders of one checkout share "gcode".
// Order status: 0 unpaid, 1-4 to ship, 5 cancel asked, 6 cancelled, 7 cancel refused, 8 to receive, 9 received,
// 11 settled unpaid, 12 settled paid, 13 credit order to confirm, 20/22 arbitration asked/cancelled.
// Line status: 0 to receive, 99 received, 50 return asked, 52 return refused, 60/62 arbitration asked/cancelled.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.now;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.page;

class OrderApi {

    static void register(ShopServer s) {
        // OrderList: status "" all, 1 unpaid, 2 to ship, 3 to receive, 4 to review, 5 after-sale; groups by gcode
        s.api("order_list", r -> ok("", groups(s, mine(s, r, 0, tab(r.get("status", ""), false)), r.getInt("page", 1), r.getInt("size", 10))));
        // LousList: the credit orders; 0 all, 5 to confirm, 1 to ship, 2 to receive, 3 to review, 4 settlement, 6 after-sale
        s.on("api/app/order/getfreeorderlist", r -> ok("", groups(s, mine(s, r, 1, tab(r.get("status", "0"), true)), r.getInt("page", 1), r.getInt("size", 10))));
        s.api("getDingdanCount", r -> ok("", counts(mine(s, r, 0, o -> true), false)));
        s.on("api/app/order/getfreeorderCount", r -> ok("", counts(mine(s, r, 1, o -> true), true)));
        s.api("order_info", r -> {
            JSONObject o = order(s, r, r.get("oid"));
            JSONObject d = new JSONObject(true), shop = shop(s, o), u = r.login(), a = o.getJSONObject("receiver");
            for (String k : new String[]{"id", "code", "status", "payType", "deliveryMode", "discount", "remark"}) d.put(k, o.get(k));
            d.put("groupCode", o.getString("gcode"));
            d.put("contactname", a.getString("name"));
            d.put("contacttel", a.getString("mobile"));
            d.put("address", a.getString("provincename") + a.getString("cityname") + a.getString("areaname") + a.getString("address"));
            d.put("membername", u.getString("shopname"));
            d.put("membercode", "M" + u.getString("userId"));
            d.put("shopname", shop.getString("shopname"));
            d.put("mobile", shop.getString("supporttel"));
            d.put("price", price(o, "count"));
            d.put("actualPay", money(price(o, "count") - o.getDoubleValue("discount")));
            d.put("backmoney", price(o, "returncount"));
            d.put("cancelReason", o.getString("cancelReason"));
            d.put("clerkName", o.getString("clerkName") == null ? "" : o.getString("clerkName"));
            d.put("clerkcontact", o.getString("clerkcontact") == null ? "" : o.getString("clerkcontact"));
            d.put("freePaydatestr", o.getString("paydate"));
            JSONArray children = new JSONArray();
            for (JSONObject l : lines(o)) {
                JSONObject c = item(s, l);
                c.put("orderid", o.getIntValue("id"));
                c.put("ordercode", o.getString("code"));
                c.put("orderTime", o.getString("createtime"));
                c.put("skuId", l.getIntValue("skuid"));
                for (String k : new String[]{"outcount", "receivecount", "returncount"}) c.put(k, l.getIntValue(k));
                c.put("returntype", l.containsKey("returntype") ? l.getIntValue("returntype") : 1);
                c.put("isOOSFlag", l.getBooleanValue("oos"));
                c.put("shdeal", l.getString("shdeal"));
                c.put("thhzcdeal", l.getString("thhzcdeal"));
                children.add(c);
            }
            d.put("children", children);
            return ok("", d);
        });
        // status: 1 an unpaid order (cancelled at once), 2 one waiting for shipment, 3 a shipped one (both asked of the supplier)
        s.api("cancel_order", r -> {
            JSONObject o = order(s, r, r.get("orderid"));
            String reason = r.need("reason", "请输入取消原因");
            int st = o.getIntValue("status"), stage = r.getInt("status", 0);
            if (stage == 1 && (st == 0 || st == 13)) o.put("status", 6);
            else if (stage == 2 && st >= 1 && st <= 4 || stage == 3 && st == 8) o.put("status", 5);
            else throw fail("-1", "订单当前状态不能取消");
            o.put("cancelReason", reason);
            return ok(o.getIntValue("status") == 6 ? "订单已取消" : "取消申请已提交，等待商家审核", null);
        });
        s.api("cuidan", r -> {
            JSONObject o = order(s, r, r.get("orderid"));
            int st = o.getIntValue("status");
            if (st < 1 || st > 4) throw fail("-202", "订单当前状态不能催单");
            if (o.getString("urgetime") != null) throw fail("-109", "已催过单，请耐心等待");
            o.put("urgetime", now());
            return ok("催单成功，商家会尽快为您发货", null);
        });
        s.api("scdd", r -> {
            JSONObject o = order(s, r, r.get("id"));
            int st = o.getIntValue("status");
            if (st != 6 && st != 9 && st != 12) throw fail("-1", "订单当前状态不能删除");
            o.put("deleted", 1);
            return ok("订单已删除", null);
        });
        // the lines of an order back in the cart (CartApi's lines: sid the goods, proid the SKU)
        s.on("api/app/cart/buyagain", r -> {
            JSONObject u = r.login();
            JSONArray items = JSON.parseArray(r.need("cartstr", "没有商品"));
            for (int i = 0; i < items.size(); i++) {
                JSONObject it = items.getJSONObject(i), k = BrowseApi.sku(s, it.getIntValue("proid"));
                if (k == null) throw fail("-1", "商品已下架");
                CartApi.merge(s, u, k, it);
            }
            return ok("加入购物车成功", null);
        });
        // an order received with the counts taken in (QueRengshouhuoUI, type 1)
        s.api("qrsh", r -> {
            JSONObject o = order(s, r, r.get("orderid"));
            if (o.getIntValue("status") != 8) throw fail("-1", "订单不是待收货状态");
            Map<Integer, Integer> counts = counts(r);
            for (JSONObject l : lines(o)) {
                Integer n = counts.get(l.getIntValue("id"));
                if (n == null) throw fail("-1", "请填写收货数量");
                if (n < 0 || n > l.getIntValue("count") * item(s, l).getIntValue("unitcount")) throw fail("-1", "收货数量大于预定");
            }
            for (JSONObject l : lines(o)) receive(l, counts.get(l.getIntValue("id")));
            o.put("status", 9);
            return ok("确认收货成功", null);
        });
        // a credit order received as shipped
        s.on("api/app/order/receiveorderc", r -> {
            JSONObject o = order(s, r, r.get("orderid"));
            if (o.getIntValue("status") != 8) throw fail("-1", "订单不是待收货状态");
            for (JSONObject l : lines(o)) receive(l, l.getIntValue("outcount"));
            o.put("status", 9);
            return ok("确认收货成功", null);
        });
        // a member confirms a credit order with the IOU slip and its repayment date
        s.on("api/app/order/memberComfirm", r -> {
            JSONObject o = order(s, r, r.get("orderid"));
            if (o.getIntValue("status") != 13) throw fail("-1", "订单不是待确认状态");
            o.put("iouimg", r.need("img", "请上传欠款单"));
            o.put("paydate", day(r.need("paydate", "请选择还款日期")));
            o.put("status", 1);
            return ok("确认成功", null);
        });
        s.on("api/app/order/getcode", r -> {
            r.login();
            return ok("", "G" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.nextId());
        });
        // settles a received credit order at the counts sold; stype 1 returns the rest, 2 keeps selling it on credit
        // under the new group "ordernum". The settlement group number comes back in desc.
        s.on("api/app/order/settleorder", r -> {
            JSONObject o = order(s, r, r.get("orderid"));
            if (o.getIntValue("credit") != 1 || o.getIntValue("status") != 9) throw fail("-1", "订单不能结算");
            Map<Integer, Integer> counts = counts(r);
            String stype = r.get("stype", "");
            List<JSONObject> rest = new ArrayList<>();
            double amount = 0;
            for (JSONObject l : lines(o)) {
                Integer n = counts.get(l.getIntValue("id"));
                int have = l.getIntValue("receivecount");
                if (n == null || n < 0 || n > have) throw fail("-1", "结算数量有误");
                amount += n * l.getDoubleValue("price");
                if (n < have && "1".equals(stype)) l.put("returncount", have - n);
                if (n < have && "2".equals(stype)) {
                    JSONObject c = new JSONObject(true);
                    c.put("id", s.nextId());
                    c.put("skuid", l.getIntValue("skuid"));
                    c.put("price", l.getDoubleValue("price"));
                    for (String k : new String[]{"count", "outcount", "receivecount"}) c.put(k, have - n);
                    c.put("status", 99);
                    rest.add(c);
                }
                l.put("salecount", n);
            }
            if ("2".equals(stype)) {
                String gcode = r.need("ordernum", "缺少订单编号");
                JSONObject c = JSON.parseObject(o.toJSONString());
                c.put("id", s.nextId());
                c.put("gcode", gcode);
                c.put("code", "D" + gcode.substring(1));
                c.put("createtime", now());
                c.put("paydate", day(r.need("paydate", "请选择还款日期")));
                c.put("iouimg", r.need("img", "请上传欠款单"));
                c.put("discount", 0);
                c.put("lines", rest);
                if (!rest.isEmpty()) s.list("orders").add(c);
            }
            String group = "JS" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.nextId();
            o.put("settlegroup", group);
            o.put("settleamount", money(amount));
            o.put("status", 11);
            return ok(group, null);
        });
        // the amount due for a group: unpaid orders of a checkout, or a credit settlement; desc is the fee
        ShopServer.Handler due = r -> {
            String g = r.need("groupnum", "缺少订单编号");
            double sum = 0;
            boolean any = false;
            for (JSONObject o : mine(s, r, -1, o -> true)) {
                if (o.getIntValue("status") == 0 && g.equals(o.getString("gcode"))) sum += price(o, "count") - o.getDoubleValue("discount");
                else if (o.getIntValue("status") == 11 && g.equals(o.getString("settlegroup"))) sum += o.getDoubleValue("settleamount");
                else continue;
                any = true;
            }
            if (!any) throw fail("-1", "没有待支付的订单");
            return ok("0", String.format("%.2f", sum));
        };
        s.on("api/app/pay/getmoney", due);
        s.api("pay_getmoney", due);
        // arbitration: type 1 on an order whose cancel was refused, type 2 on a line whose return was refused
        s.api("sqzc", r -> arbitrate(s, r, 7, 20, 52, 60, "仲裁申请已提交"));
        s.api("qxzc", r -> arbitrate(s, r, 20, 22, 60, 62, "已取消仲裁"));
        // BuFengtuiUI (type 1: a line, count) and ZhengdantuiUI (type 2: the whole order)
        s.on("api/app/order/applyreturn", r -> {
            String reason = r.need("reason", "请输入退货原因");
            if ("1".equals(r.get("type"))) {
                JSONObject[] ol = line(s, r, r.get("orderid"));
                JSONObject l = ol[1];
                if (l.getIntValue("status") != 99) throw fail("-1", "该商品不能申请退货");
                if (l.getIntValue("returntype") == 2) throw fail("-1", "该商品只能整单退货");
                int n = r.getInt("count", 0);
                if (n < 1 || n > l.getIntValue("receivecount")) throw fail("-1", "退货数量有误");
                returning(l, n, reason);
            } else {
                JSONObject o = order(s, r, r.get("orderid"));
                List<JSONObject> ls = new ArrayList<>();
                for (JSONObject l : lines(o)) if (l.getIntValue("status") == 99) ls.add(l);
                if (ls.isEmpty() || ls.size() < lines(o).size()) throw fail("-1", "该订单不能整单退货");
                for (JSONObject l : ls) returning(l, l.getIntValue("receivecount"), reason);
            }
            return ok("退货申请已提交，等待商家审核", null);
        });
        s.api("addordercomment", r -> {
            JSONObject o = order(s, r, r.get("orderid"));
            int st = o.getIntValue("status");
            if (st != 9 && st != 11 && st != 12) throw fail("-1", "订单收货后才能评价");
            if (o.getIntValue("iscomment") == 1) throw fail("-1", "订单已评价");
            JSONObject rate = new JSONObject(true);
            for (String k : new String[]{"gooddescription", "sellerattitude", "logisticsspeed"}) {
                int v = r.getInt(k, 0);
                if (v < 1 || v > 5) throw fail("-1", "请为店铺评分");
                rate.put(k, v);
            }
            JSONArray cs = JSON.parseArray(r.need("commentstr", "请输入内容"));
            for (int i = 0; i < cs.size(); i++) {
                JSONObject c = cs.getJSONObject(i);
                if (c.getString("content") == null || c.getString("content").trim().isEmpty()) throw fail("-1", "请输入内容");
                c.put("id", s.nextId());
                c.put("orderid", o.getIntValue("id"));
                c.put("userId", o.getIntValue("userId"));
                c.put("time", now());
                s.list("comments").add(c);
            }
            o.put("rating", rate);
            o.put("iscomment", 1);
            return ok("评价成功", null);
        });
        s.on("api/app/order/getLogistics", r -> {
            JSONObject o = order(s, r, r.get("orderid")), d = new JSONObject(true);
            d.put("status", o.getIntValue("status"));
            for (String k : new String[]{"accepttime", "enterbatchtime", "assigntime", "deliverdate"}) d.put(k, o.getString(k) == null ? "" : o.getString(k));
            return ok("", d);
        });
        // points orders: status 1 to ship, 2 to receive, 3 received
        s.api("getptorderlist", r -> {
            String st = r.get("status", "0");
            List<JSONObject> all = pts(s, r, o -> "0".equals(st) || st.equals(o.getString("status")));
            int size = Math.max(1, r.getInt("pagesize", 10));
            JSONObject reply = ok("", page(all, r.getInt("pageindex", 1), size));
            reply.put("page", (all.size() + size - 1) / size);
            return reply;
        });
        s.api("getptorderinfo", r -> ok("", pt(s, r)));
        s.api("receiveptorder", r -> {
            JSONObject p = pt(s, r);
            if (p.getIntValue("status") != 2) throw fail("-1", "订单不是待收货状态");
            p.put("status", 3);
            return ok("确认收货成功", null);
        });
        s.api("delptorder", r -> {
            JSONObject p = pt(s, r);
            if (p.getIntValue("status") != 3) throw fail("-1", "订单确认收货后才能删除");
            p.put("deleted", 1);
            return ok("删除成功", null);
        });
        s.api("getpointorderCount", r -> {
            JSONObject d = new JSONObject(true);
            String[] keys = {"dfh", "dsh", "ysh"};
            for (int i = 0; i < 3; i++) {
                String st = String.valueOf(i + 1);
                d.put(keys[i], pts(s, r, o -> st.equals(o.getString("status"))).size());
            }
            return ok("", d);
        });
    }

    /** Marks a group paid: the unpaid orders of a checkout go to be shipped, a credit settlement to paid. For the cashier. */
    static void paid(ShopServer s, String groupnum, int payType) {
        for (Object x : s.list("orders")) {
            JSONObject o = (JSONObject) x;
            if (o.getIntValue("status") == 0 && groupnum.equals(o.getString("gcode"))) {
                o.put("status", 1);
                o.put("payType", payType);
            } else if (o.getIntValue("status") == 11 && groupnum.equals(o.getString("settlegroup"))) o.put("status", 12);
        }
    }

    // ---- selection ----
    private static boolean afterSale(JSONObject o) {
        int st = o.getIntValue("status");
        if (st == 5 || st >= 20) return true;
        for (JSONObject l : lines(o)) if (l.getIntValue("status") >= 50 && l.getIntValue("status") < 99) return true;
        return false;
    }

    /** A list tab; the credit list numbers its tabs otherwise (1 to ship, 2 to receive, 3 to review, 4 settlement, 5 to confirm, 6 after-sale). */
    private static Predicate<JSONObject> tab(String t, boolean credit) {
        Predicate<JSONObject> settled = o -> o.getIntValue("status") == 9 || o.getIntValue("status") == 11 || o.getIntValue("status") == 12;
        switch (credit ? "c" + t : t) {
            case "1": return o -> o.getIntValue("status") == 0;
            case "2": case "c1": return o -> o.getIntValue("status") >= 1 && o.getIntValue("status") <= 4;
            case "3": case "c2": return o -> o.getIntValue("status") == 8;
            case "4": return o -> o.getIntValue("status") == 9 && o.getIntValue("iscomment") == 0;
            case "c3": return settled.and(o -> o.getIntValue("iscomment") == 0);
            case "c4": return settled;
            case "5": case "c6": return OrderApi::afterSale;
            case "c5": return o -> o.getIntValue("status") == 13;
            default: return o -> true;
        }
    }

    /** The signed-in user's orders (credit 0, 1, or -1 for both), newest first, deleted ones left out. */
    private static List<JSONObject> mine(ShopServer s, ShopServer.Req r, int credit, Predicate<JSONObject> p) {
        int uid = r.login().getIntValue("userId");
        List<JSONObject> out = new ArrayList<>();
        for (Object x : s.list("orders")) {
            JSONObject o = (JSONObject) x;
            if (o.getIntValue("userId") == uid && o.getIntValue("deleted") == 0 && (credit < 0 || o.getIntValue("credit") == credit) && p.test(o)) out.add(o);
        }
        out.sort((a, b) -> b.getString("createtime").compareTo(a.getString("createtime")));
        return out;
    }

    private static JSONArray groups(ShopServer s, List<JSONObject> orders, int page, int size) {
        Map<String, JSONObject> gs = new LinkedHashMap<>();
        for (JSONObject o : orders) {
            JSONObject g = gs.get(o.getString("gcode"));
            if (g == null) {
                gs.put(o.getString("gcode"), g = new JSONObject(true));
                g.put("gcode", o.getString("gcode"));
                g.put("status", o.getIntValue("status"));
                g.put("orderlist", new JSONArray());
            }
            JSONObject e = new JSONObject(true), shop = shop(s, o);
            for (String k : new String[]{"id", "code", "shopid", "status", "iscomment"}) e.put(k, o.get(k));
            e.put("groupcode", o.getString("gcode"));
            e.put("shopname", shop.getString("shopname"));
            e.put("supporttel", shop.getString("supporttel"));
            e.put("price", price(o, "count"));
            e.put("actualpay", money(price(o, "count") - o.getDoubleValue("discount")));
            JSONArray ls = new JSONArray();
            for (JSONObject l : lines(o)) {
                JSONObject d = item(s, l);
                d.put("orderid", o.getIntValue("id"));
                d.put("skuid", l.getIntValue("skuid"));
                d.put("unitid", l.getIntValue("skuid"));
                ls.add(d);
            }
            e.put("lsitdetais", ls);
            g.getJSONArray("orderlist").add(e);
        }
        return page(new ArrayList<>(gs.values()), page, size);
    }

    private static JSONObject counts(List<JSONObject> os, boolean credit) {
        String[] keys = credit ? new String[]{"dqr", "dfh", "dsh", "dpj", "js", "tk"} : new String[]{"dfk", "dfh", "dsh", "dpj", "tk"};
        String[] tabs = credit ? new String[]{"5", "1", "2", "3", "4", "6"} : new String[]{"1", "2", "3", "4", "5"};
        JSONObject d = new JSONObject(true);
        for (int i = 0; i < keys.length; i++) {
            Predicate<JSONObject> p = tab(tabs[i], credit);
            if (credit && "js".equals(keys[i])) p = o -> o.getIntValue("status") == 9 || o.getIntValue("status") == 11;
            d.put(keys[i], os.stream().filter(p).count());
        }
        return d;
    }

    // ---- records ----
    private static JSONObject order(ShopServer s, ShopServer.Req r, String id) {
        int uid = r.login().getIntValue("userId");
        JSONObject o = s.find("orders", "id", id);
        if (o == null || o.getIntValue("userId") != uid || o.getIntValue("deleted") == 1) throw fail("-1", "订单不存在");
        return o;
    }

    private static JSONObject[] line(ShopServer s, ShopServer.Req r, String id) {
        for (JSONObject o : mine(s, r, -1, o -> true))
            for (JSONObject l : lines(o)) if (l.getString("id").equals(id)) return new JSONObject[]{o, l};
        throw fail("-1", "订单明细不存在");
    }

    private static List<JSONObject> lines(JSONObject o) {
        List<JSONObject> out = new ArrayList<>();
        for (Object l : o.getJSONArray("lines")) out.add((JSONObject) l);
        return out;
    }

    private static JSONObject shop(ShopServer s, JSONObject o) {
        JSONObject shop = s.find("shops", "id", o.getString("shopid"));
        return shop == null ? new JSONObject() : shop;
    }

    /** The SKU with its goods' name: {sku, goods}. */
    private static JSONObject[] sku(ShopServer s, int skuid) {
        JSONObject k = BrowseApi.sku(s, skuid);
        return k == null ? null : new JSONObject[]{k, BrowseApi.goodsOf(s, k)};
    }

    /** A line as the lists and the detail show it. */
    private static JSONObject item(ShopServer s, JSONObject l) {
        JSONObject[] k = sku(s, l.getIntValue("skuid"));
        JSONObject d = new JSONObject(true);
        d.put("id", l.getIntValue("id"));
        d.put("productname", k == null ? "" : k[1].getString("name") + " " + k[0].getString("name"));
        d.put("productimg", k == null ? "" : k[0].getString("img"));
        d.put("productprice", l.getDoubleValue("price"));
        d.put("productcount", l.getIntValue("count"));
        d.put("unitcount", k == null ? 1 : k[0].getIntValue("unitcount"));
        d.put("unitvalue", k == null ? "" : k[0].getString("unitvalue"));
        d.put("status", l.getIntValue("status"));
        return d;
    }

    private static void receive(JSONObject l, int n) {
        l.put("receivecount", n);
        l.put("status", 99);
    }

    private static void returning(JSONObject l, int n, String reason) {
        l.put("returncount", n);
        l.put("returnreason", reason);
        l.put("status", 50);
    }

    private static JSONObject arbitrate(ShopServer s, ShopServer.Req r, int from, int to, int lineFrom, int lineTo, String desc) {
        if ("2".equals(r.get("type"))) {
            JSONObject l = line(s, r, r.get("orderid"))[1];
            if (l.getIntValue("status") != lineFrom) throw fail("-1", "当前状态不能进行此操作");
            l.put("status", lineTo);
        } else {
            JSONObject o = order(s, r, r.get("orderid"));
            if (o.getIntValue("status") != from) throw fail("-1", "当前状态不能进行此操作");
            o.put("status", to);
        }
        return ok(desc, null);
    }

    /** receivestr: [{orderdetaileid, skuid, count}] by line id. */
    private static Map<Integer, Integer> counts(ShopServer.Req r) {
        Map<Integer, Integer> m = new LinkedHashMap<>();
        JSONArray a = JSON.parseArray(r.need("receivestr", "请填写数量"));
        for (int i = 0; i < a.size(); i++) {
            try { m.put(a.getJSONObject(i).getIntValue("orderdetaileid"), Integer.parseInt(a.getJSONObject(i).getString("count").trim())); }
            catch (NumberFormatException e) { throw fail("-1", "数量有误"); }
        }
        return m;
    }

    private static List<JSONObject> pts(ShopServer s, ShopServer.Req r, Predicate<JSONObject> p) {
        int uid = r.login().getIntValue("userId");
        List<JSONObject> out = new ArrayList<>();
        for (Object x : s.list("ptorders")) {
            JSONObject o = (JSONObject) x;
            if (o.getIntValue("userId") == uid && o.getIntValue("deleted") == 0 && p.test(o)) out.add(o);
        }
        out.sort((a, b) -> b.getString("createtime").compareTo(a.getString("createtime")));
        return out;
    }

    private static JSONObject pt(ShopServer s, ShopServer.Req r) {
        String id = r.need("ptorderid", "订单不存在");
        for (JSONObject o : pts(s, r, o -> true)) if (o.getString("id").equals(id)) return o;
        throw fail("-1", "订单不存在");
    }

    private static double price(JSONObject o, String field) {
        double t = 0;
        for (JSONObject l : lines(o)) t += l.getIntValue(field) * l.getDoubleValue("price");
        return money(t);
    }

    /** A repayment date as the app sends it ("2024-7-31", with or without a time) in the stored form. */
    private static String day(String d) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d");
            in.setLenient(false);
            return new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(in.parse(d.trim()));
        } catch (java.text.ParseException e) { throw fail("-1", "还款日期有误"); }
    }

}
