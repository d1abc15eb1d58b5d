// The stand-in shop server (part): the cashier — the pay password, paying a checkout group (or a credit
// settlement) from the balance, and wallet top-ups ("recharges": {id, userId, code, price, paytype, status 0
// unpaid, createtime}). The gateways (aggregate pay, the ABC bank app, the ABC credit card and Industrial Bank
// pages) take no money here: a request is kept in "payments" {groupnum, paytype, amount, status 0}, the reply is
// what the gateway would be handed, and the order or top-up stays unpaid.
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.now;
import static shopserver.ShopServer.ok;

class PayApi {

    static void register(ShopServer s) {
        s.api("checkpaypass", r -> {
            String pwd = r.login().getString("paypwd");
            if (pwd == null || pwd.isEmpty()) throw fail("-1", "请先设置支付密码");
            if (!pwd.equals(r.get("pass"))) throw fail("-1", "支付密码错误");
            return ok("验证成功", "");
        });
        // groupnum: the checkout's group code (or a credit settlement's); paid from the balance, a finance record out
        s.api("yuezhifu", r -> {
            JSONObject u = r.login();
            String g = r.need("groupnum", "缺少订单编号");
            BigDecimal due = due(unpaid(s, u, g)), balance = WalletApi.balance(u);
            if (balance.compareTo(due) < 0) throw fail("-1", "您的余额不足");
            u.put("balance", balance.subtract(due));
            OrderApi.paid(s, g, 2);
            JSONObject f = new JSONObject(true);
            f.put("id", s.nextId()); f.put("userId", u.get("userId")); f.put("type", 0);
            f.put("description", "余额支付"); f.put("money", due); f.put("createtime", now());
            s.list("finances").add(f);
            return ok("支付成功", "");
        });
        // paytype 6 Alipay, 7 WeChat (ChinaUMS payData), 10 UnionPay ({tn})
        s.api("getAggregatePayData", r -> {
            JSONObject u = r.login();
            String g = r.need("groupnum", "缺少订单编号"), type = r.need("paytype", "请选择支付方式");
            if (!type.matches("6|7|10")) throw fail("-1", "不支持的支付方式");
            BigDecimal due = request(s, u, g, type);
            JSONObject d = new JSONObject(true);
            if ("10".equals(type)) d.put("tn", "TN" + g);
            else {
                d.put("channel", "6".equals(type) ? "alipay" : "wechat");
                d.put("orderId", g);
                d.put("totalAmount", due.movePointRight(2).intValue());
            }
            return ok("", d.toJSONString());
        });
        // the ABC bank app is handed a token for the group (nonghangPayOne) or the top-up (nonghangPayTwo); 100: paid already
        s.api("nonghangPayOne", r -> {
            String g = r.need("groupnum", "缺少订单编号");
            return ok("", "ABC" + g + "|" + request(s, r.login(), g, "12").toPlainString());
        });
        s.api("nonghangPayTwo", r -> {
            JSONObject c = recharge(s, r.login(), r.need("gc", "缺少充值单号"));
            if (c.getIntValue("status") != 0) throw fail("100", "该充值已经支付过了");
            request(s, null, c.getString("code"), "12");
            return ok("", "ABC" + c.getString("code") + "|" + c.getString("price"));
        });
        // My_Money's top-up: price, paytype; data the top-up's number
        s.api("recharge_add", r -> {
            JSONObject u = r.login();
            BigDecimal price;
            try { price = new BigDecimal(r.need("price", "请输入充值金额")); } catch (NumberFormatException e) { throw fail("-1", "充值金额不正确"); }
            if (price.signum() <= 0) throw fail("-1", "请输入充值金额");
            JSONObject c = new JSONObject(true);
            int id = s.nextId();
            c.put("id", id); c.put("userId", u.get("userId")); c.put("code", "CZ" + id); c.put("price", price.toPlainString());
            c.put("paytype", r.getInt("paytype", 0)); c.put("status", 0); c.put("createtime", now());
            s.list("recharges").add(c);
            return ok("", c.getString("code"));
        });
        // AbcWebView: the bank's pay page for gc; without a live gateway nothing is charged
        s.on("api/app/pay/abcpay", r -> page(s, r, "农行贷记卡支付"));
        s.on("api/app/pay/ylpay", r -> page(s, r, "兴业银行支付"));
    }

    /** The user's orders of the group still to pay (unpaid, or a credit settlement not yet paid). */
    static List<JSONObject> unpaid(ShopServer s, JSONObject u, String g) {
        List<JSONObject> out = new ArrayList<>();
        boolean paid = false;
        for (Object x : s.list("orders")) {
            JSONObject o = (JSONObject) x;
            if (!u.getString("userId").equals(o.getString("userId"))) continue;
            int st = o.getIntValue("status");
            if (g.equals(o.getString("gcode")) && st == 0 || g.equals(o.getString("settlegroup")) && st == 11) out.add(o);
            else if (g.equals(o.getString("gcode")) || g.equals(o.getString("settlegroup"))) paid = true;
        }
        if (out.isEmpty()) throw paid ? fail("100", "该订单已经支付过了") : fail("-1", "订单不存在");
        return out;
    }

    static BigDecimal due(List<JSONObject> os) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject o : os) {
            if (o.getIntValue("status") == 11) { sum = sum.add(o.getBigDecimal("settleamount")); continue; }
            for (Object l : o.getJSONArray("lines"))
                sum = sum.add(((JSONObject) l).getBigDecimal("price").multiply(BigDecimal.valueOf(((JSONObject) l).getIntValue("count"))));
            sum = sum.subtract(o.getBigDecimal("discount") == null ? BigDecimal.ZERO : o.getBigDecimal("discount"));
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    /** A gateway payment asked for (u null: a top-up, whose amount is its price); answers the amount. */
    private static BigDecimal request(ShopServer s, JSONObject u, String g, String paytype) {
        BigDecimal due = u == null ? new BigDecimal(s.find("recharges", "code", g).getString("price")) : due(unpaid(s, u, g));
        JSONObject p = new JSONObject(true);
        p.put("id", s.nextId()); p.put("groupnum", g); p.put("paytype", Integer.parseInt(paytype));
        p.put("amount", due); p.put("status", 0); p.put("createtime", now());
        s.list("payments").add(p);
        return due;
    }

    private static JSONObject recharge(ShopServer s, JSONObject u, String code) {
        JSONObject c = s.find("recharges", "code", code);
        if (c == null || !u.getString("userId").equals(c.getString("userId"))) throw fail("-1", "充值单不存在");
        return c;
    }

    private static String page(ShopServer s, ShopServer.Req r, String title) {
        String body;
        JSONObject u = r.user();
        if (u == null) body = "<p>请先登录</p>";
        else try {
            String g = r.get("gc", "");
            body = "<p>订单号：" + g + "</p><p>应付金额：" + due(unpaid(s, u, g)).toPlainString() + "元</p><p id=\"result\">银行支付未完成，订单未支付</p>";
        } catch (ShopServer.Fail f) {
            body = "<p>" + f.getMessage() + "</p>";
        }
        return ShopServer.html(title, body);
    }
}
