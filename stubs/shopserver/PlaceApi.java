// The stand-in shop server (part): places — provinces, cities and districts of the seed, as the pickers read them.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.okJson;

class PlaceApi {
    static void register(ShopServer s) {
        // AddressActivity: the whole tree {pname, pcode, citys:[{cname, ccode, areas:[{aname, acode}]}]}
        s.api("getplaces", r -> {
            JSONArray ps = new JSONArray();
            for (Object p : s.list("provinces")) {
                JSONArray cs = new JSONArray();
                for (Object c : ((JSONObject) p).getJSONArray("cities")) {
                    JSONArray as = new JSONArray();
                    for (Object a : ((JSONObject) c).getJSONArray("areas")) as.add(place(a, "a", null, null));
                    cs.add(place(c, "c", "areas", as));
                }
                ps.add(place(p, "p", "citys", cs));
            }
            return ok("", ps);
        });
        // My_Citymsg: one level at a time, [{code, name}]
        s.on("api/app/addr/selectAllProvice", r -> okJson("", codeNames(s.list("provinces"))));
        s.on("api/app/addr/selectAllCity", r -> okJson("", codeNames(children(s.list("provinces"), r.get("proviceCode"), "cities"))));
        s.on("api/app/addr/selectAllArea", r -> {
            JSONArray cities = new JSONArray();
            for (Object p : s.list("provinces")) cities.addAll(((JSONObject) p).getJSONArray("cities"));
            return okJson("", codeNames(children(cities, r.get("cityCode"), "areas")));
        });
    }

    private static JSONObject place(Object o, String prefix, String childKey, JSONArray children) {
        JSONObject j = (JSONObject) o, d = new JSONObject(true);
        d.put(prefix + "name", j.getString("name"));
        d.put(prefix + "code", j.getString("code"));
        if (childKey != null) d.put(childKey, children);
        return d;
    }

    private static JSONArray codeNames(JSONArray list) {
        JSONArray a = new JSONArray();
        for (Object o : list) {
            JSONObject d = new JSONObject(true);
            d.put("code", ((JSONObject) o).getString("code"));
            d.put("name", ((JSONObject) o).getString("name"));
            a.add(d);
        }
        return a;
    }

    private static JSONArray children(JSONArray list, String code, String key) {
        for (Object o : list) if (((JSONObject) o).getString("code").equals(code)) return ((JSONObject) o).getJSONArray(key);
        throw ShopServer.fail("-1", "地区不存在");
    }
}
