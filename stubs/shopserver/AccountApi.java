// The stand-in shop server (part): accounts — login, heartbeat, logout, SMS codes.
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;
import java.util.UUID;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;

class AccountApi {
    private static final Random RANDOM = new Random();

    static void register(ShopServer s) {
        // LoginUI / Login.AutoLogin: name, pwd -> token beside code/desc, data a JSON text with userId, firstlogin
        s.api("store_login", r -> {
            JSONObject u = s.find("users", "phone", r.need("name", "请输入手机号"));
            if (u == null) throw fail("-1", "该手机号未注册");
            if (!u.getString("pwd").equals(r.get("pwd"))) throw fail("-1", "账号或密码错误");
            String token = UUID.randomUUID().toString().replace("-", "");
            s.tokens.put(token, u.getString("userId"));
            JSONObject data = new JSONObject(true);
            data.put("userId", u.getString("userId"));
            data.put("firstlogin", u.getIntValue("firstlogin"));
            JSONObject reply = ShopServer.okJson("登录成功", data);
            reply.put("token", token);
            return reply;
        });
        // Login.delayheartbeat: data "false" when the token is no longer valid (the app then logs in again)
        s.api("delayheartbeat", r -> ok("", String.valueOf(r.user() != null)));
        s.api("exit", r -> {
            r.login();
            s.tokens.remove(r.get("token"));
            return ok("退出成功", "");
        });
        // GetBackPwdUI / Forget_Paypwd: ph, smsType (3 = find a password, the phone must be registered)
        s.api("send_code", r -> {
            String ph = r.need("ph", "请输入手机号");
            if (!ph.matches("1\\d{10}")) throw fail("-1", "手机号码不规范");
            if ("3".equals(r.get("smsType")) && s.find("users", "phone", ph) == null) throw fail("-1", "该手机号未注册");
            s.smsCodes.put(ph, String.format("%06d", RANDOM.nextInt(1000000)));
            return ok("验证码已发送", "");
        });
    }
}
