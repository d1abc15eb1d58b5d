// The stand-in shop server (part): the wallet — balance, finance records, withdrawal applications.
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.now;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.page;

class WalletApi {

    static void register(ShopServer s) {
        // My_Money: data is the balance as a numeric string
        s.on("api/app/userinfo/queryassets", r -> ok("", balance(r.login()).toPlainString()));
        // My_Money: finance records, newest first; type 0 out, 1/2/8/11 in (2 signed by the amount)
        s.api("getUserFinance", r -> ok("", page(mine(s, "finances", "userId", r.login()), r.getInt("pageindex", 1), r.getInt("pagesize", 10))));
        // My_Money's withdrawal dialog: price, remark; the amount leaves the balance while the application waits
        s.on("api/app/userinfo/txapply", r -> {
            JSONObject u = r.login();
            BigDecimal price;
            try { price = new BigDecimal(r.need("price", "请输入提现金额")); }
            catch (NumberFormatException e) { throw fail("-1", "提现金额不正确"); }
            if (price.signum() <= 0) throw fail("-1", "提现金额必须大于0");
            if (price.compareTo(balance(u)) > 0) throw fail("-1", "提现金额不能大于余额");
            u.put("balance", balance(u).subtract(price));
            String now = now();
            JSONObject f = new JSONObject(true);
            f.put("id", s.nextId()); f.put("userId", u.get("userId")); f.put("type", 0);
            f.put("description", "提现申请"); f.put("money", price); f.put("createtime", now);
            s.list("finances").add(f);
            JSONObject a = new JSONObject(true);
            a.put("id", s.nextId()); a.put("userid", u.get("userId")); a.put("username", u.getString("contactname"));
            a.put("price", price); a.put("remark", r.get("remark", "")); a.put("applytime", now);
            a.put("status", 0); a.put("checktime", ""); a.put("checkremark", "");
            s.list("applyrecords").add(a);
            return ok("提现申请已提交", "");
        });
        // MoneyDetail: my withdrawal applications, newest first
        s.on("api/app/userinfo/getapplyrecod", r -> ok("", page(mine(s, "applyrecords", "userid", r.login()), r.getInt("pageindex", 1), r.getInt("pagesize", 10))));
    }

    static BigDecimal balance(JSONObject u) {
        BigDecimal b = u.getBigDecimal("balance");
        return b == null ? BigDecimal.ZERO : b;
    }

    /** The user's records of a list, newest (highest id) first. */
    static List<Object> mine(ShopServer s, String key, String field, JSONObject u) {
        List<Object> out = new ArrayList<>();
        for (Object o : s.list(key)) if (u.getString("userId").equals(((JSONObject) o).getString(field))) out.add(o);
        out.sort((a, b) -> ((JSONObject) b).getIntValue("id") - ((JSONObject) a).getIntValue("id"));
        return out;
    }

}
