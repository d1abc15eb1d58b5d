// The stand-in shop server (part): the categories tab — the category tree with each category's ads.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.okJson;

class MallApi {
    static void register(ShopServer s) {
        // MallUI: data (a JSON text) = [MallBean {id, name, img, nextclass[{id, name, img}], adv[ad]}]:
        // without fid the top categories, with fid that one category (its subcategories as nextclass)
        s.api("goods_class", r -> {
            String fid = r.get("fid");
            JSONArray data = new JSONArray();
            for (Object o : s.list("categories")) {
                JSONObject c = (JSONObject) o;
                if (fid == null || fid.equals(c.getString("id"))) data.add(mallBean(s, c));
            }
            if (fid != null && data.isEmpty()) throw fail("-1", "分类不存在");
            return okJson("", data);
        });
    }

    private static JSONObject mallBean(ShopServer s, JSONObject c) {
        JSONObject d = new JSONObject(true);
        d.put("id", c.get("id"));
        d.put("name", c.get("name"));
        d.put("img", c.get("img"));
        JSONArray next = new JSONArray();
        for (Object o : c.getJSONArray("children")) {
            JSONObject ch = (JSONObject) o, n = new JSONObject(true);
            n.put("id", ch.get("id"));
            n.put("name", ch.get("name"));
            n.put("img", ch.get("img"));
            next.add(n);
        }
        d.put("nextclass", next);
        JSONArray adv = new JSONArray();
        for (Object o : s.list("classads")) {
            JSONObject a = (JSONObject) o;
            if (a.getIntValue("classid") == c.getIntValue("id")) adv.add(a);
        }
        d.put("adv", adv);
        return d;
    }
}
