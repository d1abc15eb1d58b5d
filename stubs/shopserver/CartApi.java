// The stand-in shop server (part): the cart — lines in "carts" {id, userId, sid (goods), proid (package), count, sel, presale};
// a package's minimum order and purchase limit in "limits" {proid, limitcount, maxcount} (none: 1 and no limit).
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.okJson;

class CartApi {
    static void register(ShopServer s) {
        // ShopCarUI after login: the local cart [{sid, proid (package), procount, type, spikeid, issel}] joins the normal
        // cart (a package no longer sold is left out); data the cart (a JSON text)
        s.api("addgoods", r -> {
            JSONObject u = r.login();
            JSONArray items = JSON.parseArray(r.need("cartstr", "购物车为空"));
            for (int i = 0; i < items.size(); i++) {
                JSONObject it = items.getJSONObject(i), sku = BrowseApi.sku(s, it.getIntValue("proid"));
                if (sku != null && it.getIntValue("procount") > 0) merge(s, u, sku, it);
            }
            return okJson("", cartList(s, u, 0));
        });
        // id (shopcartproid), count (the new quantity); data the cart
        s.api("changeCount", r -> {
            JSONObject u = r.login(), l = line(s, u, r.get("id"));
            int n = r.getInt("count", 0);
            if (n < 1) throw fail("-1", "购买数量不能小于1");
            if (l.getIntValue("presale") == 0 && n > BrowseApi.sku(s, l.getIntValue("proid")).getIntValue("stock")) throw fail("-1", "商品库存不足");
            l.put("count", n);
            return okJson("", cartList(s, u, l.getIntValue("presale")));
        });
        s.api("selcar", r -> {
            line(s, r.login(), r.get("id")).put("sel", r.getInt("sel", 0) == 1 ? 1 : 0);
            return ok("", "");
        });
        // ids and sels: the same lines and their 1/0, comma-separated
        s.api("selgoods", r -> {
            JSONObject u = r.login();
            String[] ids = r.need("ids", "请选择商品").split(","), sels = r.need("sels", "请选择商品").split(",");
            if (ids.length != sels.length) throw fail("-1", "参数有误");
            for (int i = 0; i < ids.length; i++) line(s, u, ids[i]).put("sel", "1".equals(sels[i].trim()) ? 1 : 0);
            return ok("", "");
        });
        ShopServer.Handler delete = r -> {
            JSONObject u = r.login();
            int presale = 0;
            for (String id : r.need(r.get("ids") != null ? "ids" : "id", "请选择商品").split(",")) {
                JSONObject l = line(s, u, id);
                presale = l.getIntValue("presale");
                s.list("carts").remove(l);
            }
            return okJson("删除成功", cartList(s, u, presale));
        };
        s.api("delgood", delete);
        s.api("delgoods", delete);
        s.api("cleancar", r -> {
            JSONObject u = r.login();
            s.list("carts").removeAll(lines(s, u, -1));
            return ok("购物车已清空", "");
        });
        // ShopCarUI.getCount: "sum" beside code/desc = the quantities in the user's cart, as the cart screen counts them
        s.api("getCount", r -> {
            JSONObject reply = ok("", "");
            int sum = 0;
            for (Object o : lines(s, r.login(), -1)) sum += ((JSONObject) o).getIntValue("count");
            reply.put("sum", sum);
            return reply;
        });
        // ShopCarUI.getCartList: data (a JSON text) = CartList of the normal (presale 0) or presale (1) cart
        s.api("getCarList", r -> okJson("", cartList(s, r.login(), r.getInt("presale", 0))));
        // NearShopWebUI / ShopCarUI.addCart: proid (package) × procount into the normal (type 0) or presale (1) cart;
        // spikeid = a group buy; data {count} = the lines of that cart (BuyToastBean)
        s.api("addcart", r -> {
            JSONObject u = r.login(), sku = BrowseApi.sku(s, r.getInt("proid", 0)), line = null;
            int n = r.getInt("procount", 0), presale = r.getInt("type", 0);
            if (sku == null) throw fail("-1", "商品不存在");
            if (n <= 0) throw fail("-1", "请选择数量");
            for (Object o : lines(s, u, presale)) if (((JSONObject) o).getString("proid").equals(sku.getString("id"))) line = (JSONObject) o;
            int total = n + (line == null ? 0 : line.getIntValue("count"));
            if (presale == 0 && total > sku.getIntValue("stock")) throw fail("-1", "商品库存不足");
            if (line == null) {
                line = new JSONObject(true);
                line.put("id", s.nextId());
                line.put("userId", u.get("userId"));
                line.put("sid", BrowseApi.goodsOf(s, sku).get("id"));
                line.put("proid", sku.get("id"));
                line.put("sel", 1);
                line.put("presale", presale);
                line.put("spikeid", r.getInt("spikeid", 0));
                s.list("carts").add(line);
            }
            line.put("count", total);
            JSONObject data = new JSONObject(true);
            data.put("count", lines(s, u, presale).size());
            return ok("加入购物车成功", data);
        });
    }

    /** An item {procount, issel, spikeid} added to the user's normal cart (a new line, or the packing's line). */
    static void merge(ShopServer s, JSONObject u, JSONObject sku, JSONObject it) {
        JSONObject line = null;
        for (Object o : lines(s, u, 0)) if (((JSONObject) o).getString("proid").equals(sku.getString("id"))) line = (JSONObject) o;
        if (line == null) {
            line = new JSONObject(true);
            line.put("id", s.nextId());
            line.put("userId", u.get("userId"));
            line.put("sid", BrowseApi.goodsOf(s, sku).get("id"));
            line.put("proid", sku.get("id"));
            line.put("count", 0);
            line.put("presale", 0);
            line.put("spikeid", it.getIntValue("spikeid"));
            s.list("carts").add(line);
        }
        line.put("count", line.getIntValue("count") + it.getIntValue("procount"));
        line.put("sel", it.getIntValue("issel"));
    }

    /** A packing's price, or its group-buy price when spikeid names a group buy of it. */
    static BigDecimal price(ShopServer s, JSONObject sku, Object spikeid) {
        JSONObject b = s.find("groupbuy", "id", spikeid);
        return b != null && b.getIntValue("skuid") == sku.getIntValue("id") ? b.getBigDecimal("price") : sku.getBigDecimal("price");
    }

    /** The user's cart line of this id. */
    static JSONObject line(ShopServer s, JSONObject user, String id) {
        for (Object o : lines(s, user, -1)) if (((JSONObject) o).getString("id").equals(id == null ? null : id.trim())) return (JSONObject) o;
        throw fail("-1", "购物车中没有该商品");
    }

    /** The user's cart lines; presale -1 = both carts. */
    static JSONArray lines(ShopServer s, JSONObject user, int presale) {
        JSONArray a = new JSONArray();
        for (Object o : s.list("carts")) {
            JSONObject l = (JSONObject) o;
            if (user.getString("userId").equals(l.getString("userId")) && (presale < 0 || l.getIntValue("presale") == presale)) a.add(l);
        }
        return a;
    }

    /** The cart as CartList reads it: lines grouped by shop, with the selected lines' total. */
    static JSONObject cartList(ShopServer s, JSONObject user, int presale) {
        JSONArray shops = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        int selected = 0;
        JSONArray lines = lines(s, user, presale);
        for (Object o : lines) {
            JSONObject l = (JSONObject) o, g = s.find("goods", "id", l.get("sid")), sku = null;
            for (Object k : g.getJSONArray("skus")) if (((JSONObject) k).getString("id").equals(l.getString("proid"))) sku = (JSONObject) k;
            JSONObject shopRec = s.find("shops", "id", g.get("shopid")), shop = null;
            for (Object sh : shops) if (((JSONObject) sh).getIntValue("shopid") == shopRec.getIntValue("id")) shop = (JSONObject) sh;
            if (shop == null) {
                shop = new JSONObject(true);
                shop.put("shopid", shopRec.get("id"));
                shop.put("shopname", shopRec.get("shopname"));
                shop.put("isselected", true);
                shop.put("asd", new JSONArray());
                shop.put("csd", new JSONArray());
                shop.put("skuscd", new JSONArray());
                shop.put("totalmoney", "0.00");
                shop.put("delmoney", "0.00");
                shops.add(shop);
            }
            boolean sel = l.getIntValue("sel") == 1;
            BigDecimal price = price(s, sku, l.get("spikeid")), money = price.multiply(BigDecimal.valueOf(l.getIntValue("count")));
            JSONObject p = new JSONObject(true);
            p.put("shopcartproid", l.get("id"));
            p.put("id", g.get("id"));
            p.put("prounit", sku.get("id"));
            p.put("name", g.get("name"));
            p.put("img", sku.getString("img"));
            p.put("specsinfo", sku.getString("name") + "/" + sku.getString("unitvalue"));
            p.put("price", price);
            p.put("spikeid", l.getIntValue("spikeid"));
            p.put("count", l.get("count"));
            p.put("stock", sku.get("stock"));
            p.put("isselected", sel);
            p.put("isretail", sku.getIntValue("unitcount") == 1 ? 1 : 0);
            p.put("mincount", 1);
            JSONObject limit = s.find("limits", "proid", sku.get("id"));
            p.put("limitcount", limit == null ? 1 : limit.getIntValue("limitcount"));
            p.put("maxcount", limit == null ? 0 : limit.getIntValue("maxcount"));
            p.put("asd", new JSONArray());
            shop.getJSONArray("skuscd").add(p);
            shop.put("count", shop.getJSONArray("skuscd").size());
            if (sel) {
                selected++;
                total = total.add(money);
                shop.put("totalmoney", new BigDecimal(shop.getString("totalmoney")).add(money).setScale(2).toPlainString());
            } else shop.put("isselected", false);
        }
        JSONObject c = new JSONObject(true);
        c.put("amountpayable", total.setScale(2).toPlainString());
        c.put("money", total.setScale(2).toPlainString());
        c.put("delmoney", "0.00");
        c.put("count", lines.size());
        c.put("selectedcount", selected);
        c.put("isselected", !lines.isEmpty() && selected == lines.size());
        c.put("shops", shops);
        return c;
    }
}
