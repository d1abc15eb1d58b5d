// The stand-in shop server (part): delivery addresses and the province/city/district tree.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.okJson;

class AddressApi {
    static void register(ShopServer s) {
        // Address: the signed-in user's addresses, the default first
        s.api("alladdress", r -> {
            String uid = r.login().getString("userId");
            JSONArray out = new JSONArray();
            for (Object o : s.list("addresses")) if (uid.equals(((JSONObject) o).getString("userId"))) out.add(o);
            out.sort((a, b) -> ((JSONObject) b).getIntValue("isdefault") - ((JSONObject) a).getIntValue("isdefault"));
            return ok("", out);
        });
        s.api("sheweimoren", r -> {
            JSONObject a = own(s, r);
            setDefault(s, a);
            return ok("设置默认地址成功", "");
        });
        s.api("delReceiverAddr", r -> {
            s.list("addresses").remove(own(s, r));
            return ok("删除成功", "");
        });
        // SetAddress (create)
        s.api("addReceiverAddr", r -> {
            JSONObject a = new JSONObject(true);
            a.put("id", s.nextId());
            a.put("userId", r.login().getIntValue("userId"));
            a.put("isdefault", 0);
            fill(a, r, true);
            s.list("addresses").add(a);
            if ("1".equals(r.get("isDefault"))) setDefault(s, a);
            return ok("添加成功", "");
        });
        // SetAddress (edit: region, name, mobile, address, isDefault) and AddressEditUI (map point: coordinates,
        // name, mobile, address): only the fields sent change
        s.api("updateAddr", r -> {
            JSONObject a = own(s, r);
            fill(a, r, false);
            if (r.get("longitude") != null) {
                a.put("longitude", r.get("longitude"));
                a.put("latitude", r.get("latitude"));
            }
            if ("1".equals(r.get("isDefault"))) setDefault(s, a);
            else if ("0".equals(r.get("isDefault"))) a.put("isdefault", 0);
            return ok("修改成功", "");
        });
        // AddressActivity (and registration): the whole tree, as CityBeans reads it
        s.api("getplaces", r -> {
            JSONArray out = new JSONArray();
            for (Object p : s.list("provinces")) {
                JSONArray citys = new JSONArray();
                for (Object c : ((JSONObject) p).getJSONArray("cities")) {
                    JSONArray areas = new JSONArray();
                    for (Object d : ((JSONObject) c).getJSONArray("areas")) areas.add(place((JSONObject) d, "a", null, null));
                    citys.add(place((JSONObject) c, "c", "areas", areas));
                }
                out.add(place((JSONObject) p, "p", "citys", citys));
            }
            return ok("", out);
        });
        // My_Citymsg: one level at a time, data a JSON text of {code, name}
        s.on("api/app/addr/selectAllProvice", r -> okJson("", codes(s.list("provinces"))));
        s.on("api/app/addr/selectAllCity", r -> okJson("", codes(children(s.list("provinces"), r.get("proviceCode"), "cities"))));
        s.on("api/app/addr/selectAllArea", r -> {
            for (Object p : s.list("provinces")) {
                JSONArray areas = children(((JSONObject) p).getJSONArray("cities"), r.get("cityCode"), "areas");
                if (!areas.isEmpty()) return okJson("", codes(areas));
            }
            return okJson("", new JSONArray());
        });
    }

    /** The address named by id, if it belongs to the signed-in user. */
    private static JSONObject own(ShopServer s, ShopServer.Req r) {
        String uid = r.login().getString("userId");
        JSONObject a = s.find("addresses", "id", r.need("id", "缺少地址id"));
        if (a == null || !uid.equals(a.getString("userId"))) throw fail("-1", "地址不存在");
        return a;
    }

    private static void setDefault(ShopServer s, JSONObject a) {
        for (Object o : s.list("addresses")) {
            JSONObject b = (JSONObject) o;
            if (b.getString("userId").equals(a.getString("userId"))) b.put("isdefault", b == a ? 1 : 0);
        }
    }

    private static final String[][] FIELDS = {{"name", "name", "请输入收货人姓名"}, {"mobile", "mobile", "请输入手机号码"},
            {"address", "address", "请输入详细地址"}, {"provincecode", "provinceCode", "请选择省市区"},
            {"citycode", "cityCode", "请选择省市区"}, {"areacode", "areaCode", "请选择省市区"},
            {"provincename", "provinceName", "请选择省市区"}, {"cityname", "cityName", "请选择省市区"},
            {"areaname", "areaName", "请选择省市区"}};

    /** Copies the sent fields; a field sent empty (or, when all are required, missing) is refused. */
    private static void fill(JSONObject a, ShopServer.Req r, boolean all) {
        JSONObject sent = new JSONObject();
        for (String[] f : FIELDS) if (all || r.get(f[1]) != null) sent.put(f[0], r.need(f[1], f[2]));
        if (sent.containsKey("mobile") && !sent.getString("mobile").matches("1\\d{10}")) throw fail("-1", "手机号码不规范");
        a.putAll(sent);
    }

    private static JSONObject place(JSONObject from, String k, String childKey, JSONArray children) {
        JSONObject o = new JSONObject(true);
        o.put(k + "code", from.getString("code"));
        o.put(k + "name", from.getString("name"));
        if (childKey != null) o.put(childKey, children);
        return o;
    }

    private static JSONArray children(JSONArray parents, String code, String key) {
        for (Object o : parents) if (((JSONObject) o).getString("code").equals(code)) return ((JSONObject) o).getJSONArray(key);
        return new JSONArray();
    }

    private static JSONArray codes(JSONArray places) {
        JSONArray out = new JSONArray();
        for (Object o : places) out.add(place((JSONObject) o, "", null, null));
        return out;
    }
}
