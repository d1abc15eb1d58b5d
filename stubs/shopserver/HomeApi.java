// The stand-in shop server (part): the home tab — ads, topic sections, quality shops, articles, message and coupon badges.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static shopserver.ShopServer.esc;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.html;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.page;

class HomeApi {
    static void register(ShopServer s) {
        // HomeUI.getBanner: pagemark 0 = home page; data = ad slots by position, each {position, list[ad]}
        s.on("api/app/adverting/queryadvert", r -> {
            int mark = r.getInt("pagemark", 0);
            JSONArray slots = new JSONArray();
            for (Object o : s.list("ads")) {
                JSONObject a = (JSONObject) o;
                if (a.getIntValue("pagemark") == mark) slots.add(a);
            }
            slots.sort((a, b) -> ((JSONObject) a).getIntValue("position") - ((JSONObject) b).getIntValue("position"));
            return ok("", slots);
        });
        // HomeUI.get_New/get_SXSG/.../get_Goods/get_PingPai: the topics of one home section (type 1-7);
        // page/size page the goods of each topic. A type-7 topic lists other topics instead of goods.
        s.api("getTopic", r -> {
            int type = r.getInt("type", 0), page = r.getInt("page", 1), size = r.getInt("size", 10);
            JSONArray data = new JSONArray();
            for (Object o : s.list("topics")) {
                JSONObject t = (JSONObject) o;
                if (t.getIntValue("type") != type) continue;
                JSONObject d = new JSONObject(true);
                d.put("id", t.get("id"));
                d.put("topicName", t.get("topicName"));
                JSONArray list = new JSONArray();
                if (t.containsKey("topics")) {
                    for (Object id : t.getJSONArray("topics")) {
                        JSONObject sub = s.find("topics", "id", id);
                        JSONObject e = new JSONObject(true);
                        e.put("id", sub.get("id"));
                        e.put("topicName", sub.get("topicName"));
                        e.put("topicImg", sub.get("img"));
                        list.add(e);
                    }
                } else {
                    for (Object id : page(t.getJSONArray("goods"), page, size)) list.add(goodsItem(s.find("goods", "id", id)));
                }
                d.put("list", list);
                data.add(d);
            }
            return ok("", data);
        });
        // HomeUI.get_YZSJ / Home_YZSJ_Activity: shops (isyz=1: only those rated 5), each with a few of its goods
        s.api("yzlist", r -> {
            boolean yz = "1".equals(r.get("isyz"));
            int page = r.getInt("page", 1), size = r.getInt("size", 10);
            JSONArray shops = new JSONArray();
            for (Object o : s.list("shops")) {
                JSONObject shop = (JSONObject) o;
                if (!yz || shop.getIntValue("rating") == 5) shops.add(shop);
            }
            JSONArray data = new JSONArray();
            for (Object o : page(shops, page, size)) {
                JSONObject shop = (JSONObject) o, d = new JSONObject(true);
                d.put("id", shop.get("id"));
                d.put("shopname", shop.get("shopname"));
                d.put("img", shop.get("img"));
                d.put("rating", BrowseApi.rate(shop));
                JSONArray sku = new JSONArray();
                for (Object g : s.list("goods")) {
                    JSONObject goods = (JSONObject) g;
                    if (goods.getIntValue("shopid") != shop.getIntValue("id") || sku.size() == 3) continue;
                    JSONObject item = goodsItem(goods), e = new JSONObject(true);
                    e.put("id", item.get("id"));
                    e.put("name", item.get("name"));
                    e.put("img", item.get("img"));
                    e.put("price", item.get("price"));
                    sku.add(e);
                }
                d.put("sku", sku);
                data.add(d);
            }
            return ok("", data);
        });
        // HomeUI.shownews ("最新消息") / FindUI ("平台简介"): the newest article of that column (or of that name)
        s.api("getartbyname", r -> {
            String title = r.need("title", "缺少标题");
            JSONObject found = null;
            for (Object o : s.list("articles")) {
                JSONObject a = (JSONObject) o;
                if ((title.equals(a.getString("clsname")) || title.equals(a.getString("name")))
                        && (found == null || a.getIntValue("id") > found.getIntValue("id"))) found = a;
            }
            if (found == null) throw fail("-1", "没有找到文章");
            JSONObject d = new JSONObject(true);
            d.put("id", found.get("id"));
            d.put("name", found.get("name"));
            return ok("", d);
        });
        // the article page the app opens in a WebView
        s.on("art/artinfo.html", r -> {
            JSONObject a = s.find("articles", "id", r.get("id"));
            if (a == null) return "<html><body><p>文章不存在</p></body></html>";
            return html(a.getString("name"), "<p>" + esc(a.getString("content")) + "</p>");
        });
        // HomeUI/MallUI/VipUI badge: unread messages of the user, notices to all included
        s.api("getMessageCount", r -> {
            int n = 0;
            for (JSONObject m : MessageApi.inbox(s, r.login())) {
                if (m.getIntValue("isread") == 0) n++;
            }
            return ok("", String.valueOf(n));
        });
        // HomeUI "天天抢券" badge: coupons still open to claim that the user has not claimed
        s.on("api/app/coupon/getcouponcount", r -> {
            JSONObject u = r.login();
            int n = 0;
            for (Object o : s.list("coupons")) {
                JSONObject c = (JSONObject) o;
                if (!CouponApi.expired(c) && CouponApi.held(s, u, c.getIntValue("couponid")) == null) n++;
            }
            return ok("", n);
        });
    }

    /** A goods record as the home lists show it: its first package's price and stock. */
    static JSONObject goodsItem(JSONObject g) {
        JSONObject sku = g.getJSONArray("skus").getJSONObject(0), d = new JSONObject(true);
        d.put("id", g.get("id"));
        d.put("name", g.get("name"));
        d.put("img", g.get("imgurl"));
        d.put("titleimg", g.getString("tagimg"));
        d.put("price", sku.get("price"));
        d.put("stock", sku.get("stock"));
        d.put("discount", 0);
        return d;
    }

}
