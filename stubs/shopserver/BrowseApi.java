// The stand-in shop server (part): browsing — goods lists, search, filters, ranking, shops, follows, home sections' pages.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static shopserver.ShopServer.esc;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.html;
import static shopserver.ShopServer.now;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.okJson;

class BrowseApi {
    static void register(ShopServer s) {
        // MallGVUI: a category's goods (clsid) or a keyword search, sorted (0 sales, 1 price, 2 market price; 0 up, 1 down), filtered by searchval
        s.api("goods_list", r -> ok("", page(r, "page", "size", sorted(r, goods(s, r, null)), g -> item(s, g))));
        // YsMallGVUI: the pre-sale goods
        s.api("ys_goods_list", r -> ok("", page(r, "page", "size",
                sorted(r, goods(s, r, g -> s.list("presale").contains(g.getIntValue("id")))), g -> item(s, g))));
        // MallDeialScreenoUI: the attributes of a category's goods with their values
        s.api("getatrrlist", r -> {
            List<JSONObject> gs = goods(s, r, null);
            JSONArray out = new JSONArray();
            out.add(attr(1, "品牌", gs, g -> List.of(g.getString("brand"))));
            out.add(attr(2, "包装单位", gs, BrowseApi::units));
            return okJson("", out);
        });
        // Mall_Shop: suppliers by name
        s.api("glist", r -> {
            String name = r.get("shopname", "");
            List<JSONObject> shops = new ArrayList<>();
            for (Object o : s.list("shops")) if (((JSONObject) o).getString("shopname").contains(name)) shops.add((JSONObject) o);
            return ok("", page(r, "page", "size", shops, sh -> obj("id", sh.get("id"), "shopname", sh.get("shopname"), "img", sh.get("img"), "num", num(sh))));
        });
        // SearchUI: hot words, the brands of the best-selling goods
        s.api("guanjianzi", r -> {
            Set<String> words = new LinkedHashSet<>();
            for (JSONObject g : bySales(s)) words.add(g.getString("brand"));
            JSONArray out = new JSONArray();
            for (String w : words) if (out.size() < 6) out.add(obj("name", w));
            return ok("", out);
        });
        // Home_TopUI: the sales ranking
        s.api("phlistjson", r -> {
            List<JSONObject> gs = bySales(s);
            return okJson("", page(r, "page", "size", gs, g -> obj("proid", g.get("id"), "proimg", g.get("imgurl"), "proname", g.get("name"),
                    "salescount", g.get("salescount"), "proprice", price(g), "orderby", gs.indexOf(g) + 1)));
        });
        // Home_DGUI: the shop owners with the most orders
        s.api("getorderdesclist", r -> {
            List<JSONObject> users = new ArrayList<>();
            for (Object o : s.list("users")) users.add((JSONObject) o);
            users.sort(Comparator.comparingInt((JSONObject u) -> orders(s, u)).reversed());
            return okJson("", page(r, "page", "size", users, u -> obj("imgurl", u.get("imgurl"), "nickname", u.get("shopname"), "ordernum", orders(s, u))));
        });
        // LiangfantuanUI: bulk group buys, started once their start time has passed
        s.api("liangfantuan", r -> {
            List<JSONObject> all = new ArrayList<>();
            for (Object o : s.list("groupbuy")) all.add((JSONObject) o);
            return ok("", page(r, "page", "size", all, t -> {
                JSONObject sku = sku(s, t.getIntValue("skuid")), g = goodsOf(s, sku);
                boolean started = t.getString("starttime").compareTo(now()) <= 0;
                return obj("proid", g.get("id"), "skiid", t.get("id"), "prounitId", sku.get("id"), "isstart", started ? 1 : 0,
                        "img", g.get("imgurl"), "tagimg", g.get("tagimg"), "name", g.get("name"), "yPrice", sku.get("price"), "price", t.get("price"),
                        "unitvalue", sku.get("unitvalue"), "unitcount", sku.get("unitcount"), "starttime", t.get("starttime"));
            }));
        });
        // ShopDetail: the shop's header (ShopInfo.html reads the same with its address and phone)
        s.api("homedet", r -> {
            JSONObject sh = shop(s, r.need("shopid", "店铺不存在"));
            List<JSONObject> gs = shopGoods(s, sh.getIntValue("id"));
            int news = 0, hots = 0, follows = 0;
            for (JSONObject g : gs) {
                if (g.getString("tagimg").contains("new")) news++;
                if (g.getString("tagimg").contains("hot")) hots++;
            }
            for (Object o : s.list("collectshop")) if (((JSONObject) o).getIntValue("shopid") == sh.getIntValue("id")) follows++;
            JSONObject u = r.user();
            return ok("", obj("img", sh.get("img"), "name", sh.get("shopname"), "collectcount", follows, "cmtgood", rate(sh),
                    "num", num(sh), "procount", gs.size(), "newcount", news, "hotcount", hots,
                    "isfavorites", u != null && followed(s, "collectshop", "shopid", u, sh.getIntValue("id")) != null,
                    "address", sh.get("address"), "supporttel", sh.get("supporttel")));
        });
        s.api("homepro", r -> ok("", page(r, "page", "size", shopGoods(s, shop(s, r.need("shopid", "店铺不存在")).getIntValue("id")), g -> item(s, g))));
        // ShopDetail: follow / unfollow a shop
        s.api("gz", r -> {
            JSONObject u = r.login(), sh = shop(s, r.need("shopid", "店铺不存在"));
            if (followed(s, "collectshop", "shopid", u, sh.getIntValue("id")) == null)
                s.list("collectshop").add(obj("id", s.nextId(), "userId", u.get("userId"), "shopid", sh.get("id"), "time", now()));
            return ok("关注成功", "");
        });
        s.api("qxgz", r -> unfollow(s, "collectshop", "shopid", r.login(), r.getInt("shopid", 0), "取消成功"));
        // The product page: follow a product; Collection_a / Collection_b: the followed goods and shops, and removing them
        s.on("api/app/collect/addCollectSpu", r -> {
            JSONObject u = r.login(), g = goodsById(s, r.getInt("spuid", 0));
            if (g == null) throw fail("-1", "商品不存在");
            if (followed(s, "collectspu", "spuid", u, g.getIntValue("id")) == null)
                s.list("collectspu").add(obj("id", s.nextId(), "userId", u.get("userId"), "spuid", g.get("id"), "time", now()));
            return ok("关注成功", "");
        });
        s.on("api/app/collect/delCollectSpu", r -> unfollow(s, "collectspu", "spuid", r.login(), r.getInt("spuid", 0), "删除成功"));
        s.on("api/app/collect/delCollectShop", r -> unfollow(s, "collectshop", "shopid", r.login(), r.getInt("shopid", 0), "删除成功"));
        s.on("api/app/collect/getcollectspu", r -> pages(r, s.mine("collectspu", r.login()), c -> {
            JSONObject g = goodsById(s, c.getIntValue("spuid"));
            return obj("spuid", g.get("id"), "spuimgurl", g.get("imgurl"), "title", g.get("name"), "shopname", shop(s, g.getString("shopid")).get("shopname"), "price", price(g));
        }));
        s.on("api/app/collect/getCollerShop", r -> pages(r, s.mine("collectshop", r.login()), c -> {
            JSONObject sh = shop(s, c.getString("shopid"));
            return obj("id", c.get("id"), "shopid", sh.get("id"), "shopimg", sh.get("img"), "shopname", sh.get("shopname"), "shopnum", num(sh));
        }));
        // ProductDetails.html: a product (sid is a goods id, or one of its packings' ids) with its packings, packages and the shop
        s.on("api/app/prodetail", r -> {
            int sid = r.getInt("sid", 0);
            JSONObject g = goodsById(s, sid), pick = null;
            if (g == null && (pick = sku(s, sid)) != null) g = goodsOf(s, pick);
            if (g == null) throw fail("-1", "商品不存在");
            JSONObject u = r.user(), sh = shop(s, g.getString("shopid")), buy = s.find("groupbuy", "id", r.get("skiid"));
            JSONArray packs = new JSONArray(), specs = new JSONArray(), coupons = new JSONArray();
            for (Object o : g.getJSONArray("skus")) {
                JSONObject k = (JSONObject) o, limit = s.find("limits", "proid", k.get("id"));
                boolean group = buy != null && buy.getIntValue("skuid") == k.getIntValue("id") && "1".equals(r.get("type"));
                specs.add(obj("id", k.getString("id"), "value", k.get("name"), "checked", pick == null ? k == g.getJSONArray("skus").get(0) : k == pick));
                packs.add(obj("id", k.get("id"), "uint", k.get("unitvalue"), "unitcount", k.get("unitcount"), "price", k.get("price"), "stock", k.get("stock"),
                        "mincount", 1, "maxcount", limit == null ? 0 : limit.get("maxcount"), "limitcount", limit == null ? 1 : limit.get("limitcount"), "ispackage", true, "isretail", 0, "skucode", k.get("id"),
                        "skiid", group ? buy.get("id") : 0, "skiprice", group ? buy.get("price") : 0, "acttype", 0));
            }
            for (Object o : s.list("coupons")) {
                JSONObject c = (JSONObject) o;
                if ((c.getIntValue("shopid") == 0 || c.getIntValue("shopid") == sh.getIntValue("id")) && !CouponApi.expired(c))
                    coupons.add(obj("id", c.get("couponid"), "couponname", c.get("couponname"), "facevalue", c.get("facevalue"),
                            "fullreductionvalue", c.get("fullreductionvalue"), "providetime", c.get("gettime"), "outtime", c.get("outtime")));
            }
            JSONArray packages = new JSONArray();
            for (Object o : s.list("packages")) if (((JSONObject) o).getIntValue("goodsid") == g.getIntValue("id")) packages.add(o);
            return ok("", obj("id", g.get("id"), "name", g.get("name"), "brand", g.get("brand"), "imgurl", g.get("imgurl"), "salescount", g.get("salescount"),
                    "price", price(g), "shopid", sh.get("id"), "shopname", sh.get("shopname"), "specs", specs, "packings", packs, "coupons", coupons, "packages", packages,
                    "isfollow", u != null && followed(s, "collectspu", "spuid", u, g.getIntValue("id")) != null,
                    "presale", s.list("presale").contains(g.getIntValue("id"))));
        });
        // the product page: a packing into the purchase list
        s.on("api/app/sl/add", r -> {
            JSONObject u = r.login(), k = sku(s, r.getInt("skuid", 0));
            int n = r.getInt("count", 0);
            if (k == null) throw fail("-1", "商品不存在");
            if (n <= 0) throw fail("-1", "请选择数量");
            JSONObject line = null;
            for (JSONObject c : s.mine("sl", u)) if (c.getIntValue("skuid") == k.getIntValue("id")) line = c;
            if (line == null) s.list("sl").add(line = obj("id", s.nextId(), "userId", u.get("userId"), "skuid", k.get("id"), "count", 0, "isselected", true));
            line.put("count", line.getIntValue("count") + n);
            return ok("已加入采购单", "");
        });
        // Home_New_UI, Home_TopicCon, Home_SLYP_UI, HomeUI's topic ads: a topic's goods as a page; without topicid, the quality picks
        ShopServer.Handler topic = r -> {
            if (r.get("topicid") == null) {
                StringBuilder b = new StringBuilder();
                for (Object o : s.list("shops")) {
                    JSONObject sh = (JSONObject) o;
                    if (sh.getIntValue("rating") >= 5) b.append(link("shophome|||" + sh.get("id"), sh.getString("shopname")));
                }
                List<Object> ids = new ArrayList<>();
                for (Object o : s.list("topics")) ids.add(((JSONObject) o).get("id"));
                return html("实力优品", b + topicLinks(s, ids));
            }
            JSONObject t = s.find("topics", "id", r.get("topicid"));
            if (t == null) return html("专题", "<p>专题不存在</p>");
            if (t.containsKey("topics")) return html(t.getString("topicName"), topicLinks(s, t.getJSONArray("topics")));
            List<JSONObject> gs = new ArrayList<>();
            for (Object id : t.getJSONArray("goods")) gs.add(goodsById(s, ((Number) id).intValue()));
            return html(t.getString("topicName"), goodsLinks(gs));
        };
        s.on("api/app/home/topicDet", topic);
        s.on("api/app/home/topicDet.html", topic);
        // Home_BKZQ_Activity: the hot-selling zone
        s.on("api/app/home/topicjbzq", r -> html("爆款专区", goodsLinks(bySales(s).subList(0, Math.min(4, s.list("goods").size())))));
    }

    // ---- goods ----
    /** Goods of the request's clsid (a category or one of its children) or keyword, narrowed by searchval and extra. */
    private static List<JSONObject> goods(ShopServer s, ShopServer.Req r, Predicate<JSONObject> extra) {
        String cls = r.get("clsid", r.get("cid", "")), key = r.get("keyword", "");
        Set<Integer> classes = new LinkedHashSet<>();
        if (!cls.isEmpty()) {
            int c = Integer.parseInt(cls.trim());
            classes.add(c);
            JSONObject top = s.find("categories", "id", c);
            if (top != null) for (Object o : top.getJSONArray("children")) classes.add(((JSONObject) o).getIntValue("id"));
        }
        JSONArray filter = JSON.parseArray(r.get("searchval", "[]"));
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("goods")) {
            JSONObject g = (JSONObject) o;
            if (!classes.isEmpty() && !classes.contains(g.getIntValue("classid"))) continue;
            if (!key.isEmpty() && !(g.getString("name") + g.getString("brand") + shop(s, g.getString("shopid")).getString("shopname")).contains(key)) continue;
            if (extra != null && !extra.test(g)) continue;
            boolean keep = true;
            for (Object f : filter) {
                JSONObject a = (JSONObject) f;
                List<String> have = a.getIntValue("typeid") == 1 ? List.of(g.getString("brand")) : units(g);
                for (Object v : a.getJSONArray("values")) keep &= have.contains(((JSONObject) v).getString("disvalue"));
            }
            if (keep) out.add(g);
        }
        return out;
    }

    private static List<JSONObject> sorted(ShopServer.Req r, List<JSONObject> gs) {
        int field = r.getInt("sortfield", 0);
        Comparator<JSONObject> c = field == 1 ? Comparator.comparingDouble(BrowseApi::price)
                : field == 2 ? Comparator.comparingDouble(g -> g.containsKey("marketprice") ? g.getDoubleValue("marketprice") : price(g))
                : Comparator.comparingInt(g -> g.getIntValue("salescount"));
        gs.sort(r.getInt("sorttype", 0) == 1 ? c.reversed() : c);
        return gs;
    }

    private static List<JSONObject> bySales(ShopServer s) {
        List<JSONObject> gs = new ArrayList<>();
        for (Object o : s.list("goods")) gs.add((JSONObject) o);
        gs.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("salescount")).reversed());
        return gs;
    }

    /** A goods row as the lists read it (GoodListBean.DataBean). */
    private static JSONObject item(ShopServer s, JSONObject g) {
        return obj("id", g.get("id"), "name", g.get("name"), "imgurl", g.get("imgurl"), "price", price(g), "salescount", g.get("salescount"),
                "lotnum", g.getString("lotnum") == null ? "" : g.getString("lotnum"), "tagimg", g.getString("tagimg") == null ? "" : g.getString("tagimg"),
                "shopname", shop(s, g.getString("shopid")).get("shopname"));
    }

    /** The lowest packing price. */
    private static double price(JSONObject g) {
        double p = Double.MAX_VALUE;
        for (Object o : g.getJSONArray("skus")) p = Math.min(p, ((JSONObject) o).getDoubleValue("price"));
        return p;
    }

    private static List<String> units(JSONObject g) {
        List<String> u = new ArrayList<>();
        for (Object o : g.getJSONArray("skus")) u.add(((JSONObject) o).getString("unitvalue"));
        return u;
    }

    private static JSONObject attr(int typeid, String name, List<JSONObject> gs, java.util.function.Function<JSONObject, List<String>> of) {
        Set<String> vals = new LinkedHashSet<>();
        for (JSONObject g : gs) vals.addAll(of.apply(g));
        JSONArray values = new JSONArray();
        for (String v : vals) values.add(obj("disvalue", v));
        return obj("typeid", typeid, "name", name, "values", values);
    }

    static JSONObject goodsById(ShopServer s, int id) { return s.find("goods", "id", id); }

    static JSONObject sku(ShopServer s, int id) {
        for (Object o : s.list("goods"))
            for (Object k : ((JSONObject) o).getJSONArray("skus")) if (((JSONObject) k).getIntValue("id") == id) return (JSONObject) k;
        return null;
    }

    static JSONObject goodsOf(ShopServer s, JSONObject sku) {
        for (Object o : s.list("goods")) if (((JSONObject) o).getJSONArray("skus").contains(sku)) return (JSONObject) o;
        return null;
    }

    // ---- shops and follows ----
    private static JSONObject shop(ShopServer s, String id) {
        JSONObject sh = s.find("shops", "id", id);
        if (sh == null) throw fail("-1", "店铺不存在");
        return sh;
    }

    private static List<JSONObject> shopGoods(ShopServer s, int shopid) {
        List<JSONObject> gs = new ArrayList<>();
        for (Object o : s.list("goods")) if (((JSONObject) o).getIntValue("shopid") == shopid) gs.add((JSONObject) o);
        return gs;
    }

    /** The share of good reviews, from the shop's 5-star rating. */
    static String rate(JSONObject sh) { return sh.getIntValue("rating") * 20 + "%"; }

    /** The supplier code. */
    private static String num(JSONObject sh) { return String.format("GYS%04d", sh.getIntValue("id")); }

    private static JSONObject followed(ShopServer s, String key, String field, JSONObject u, int id) {
        for (JSONObject c : s.mine(key, u)) if (c.getIntValue(field) == id) return c;
        return null;
    }

    private static JSONObject unfollow(ShopServer s, String key, String field, JSONObject u, int id, String desc) {
        JSONObject c = followed(s, key, field, u, id);
        if (c == null) throw fail("-1", "未关注");
        s.list(key).remove(c);
        return ok(desc, "");
    }

    private static int orders(ShopServer s, JSONObject u) {
        int n = 0;
        for (Object o : s.list("orders")) if (((JSONObject) o).getIntValue("userId") == u.getIntValue("userId")) n++;
        return n;
    }

    // ---- paging, pages ----
    private static <T> JSONArray page(ShopServer.Req r, String pageKey, String sizeKey, List<T> all, java.util.function.Function<T, JSONObject> row) {
        JSONArray out = new JSONArray();
        for (Object o : ShopServer.page(all, r.getInt(pageKey, 1), r.getInt(sizeKey, 10))) out.add(row.apply((T) o));
        return out;
    }

    /** A page of a list as Collection_a/b read it: data a JSON text, page the number of pages. */
    private static JSONObject pages(ShopServer.Req r, List<JSONObject> all, java.util.function.Function<JSONObject, JSONObject> row) {
        int size = Math.max(1, r.getInt("pagesize", 10));
        JSONObject reply = okJson("", page(r, "pageindex", "pagesize", all, row));
        reply.put("page", (all.size() + size - 1) / size);
        return reply;
    }

    private static String topicLinks(ShopServer s, List<Object> ids) throws Exception {
        StringBuilder b = new StringBuilder();
        for (Object id : ids) {
            String name = s.find("topics", "id", id).getString("topicName");
            b.append(link("specialtopic|||" + id + "|||" + java.net.URLEncoder.encode(name, "UTF-8"), name));
        }
        return b.toString();
    }

    private static String goodsLinks(List<JSONObject> gs) {
        StringBuilder b = new StringBuilder();
        for (JSONObject g : gs) b.append(link("prodetailed|||" + g.get("id"), g.getString("name") + " ￥" + price(g)));
        return b.toString();
    }

    private static String link(String action, String text) {
        return "<p><a href=\"url://" + action + "\">" + esc(text) + "</a></p>";
    }

    static JSONObject obj(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }
}
