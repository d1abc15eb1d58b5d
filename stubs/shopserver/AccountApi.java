// The stand-in shop server (part): accounts — login, heartbeat, logout, SMS codes, registration, passwords,
// pay passwords, profile, applications, feedback, settings articles and pages, version check, share image.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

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
        // RegisterTwoUI: a new shop account; its first password is the last six digits of the mobile (changed at first login)
        s.api("register", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            if (!mobile.matches("1\\d{10}")) throw fail("-1", "手机号码不规范");
            if (s.find("users", "phone", mobile) != null) throw fail("-1", "该手机号已注册");
            JSONObject u = new JSONObject(true);
            u.put("userId", s.nextId());
            u.put("phone", mobile);
            u.put("pwd", mobile.substring(5));
            u.put("paypwd", "");
            u.put("firstlogin", 1);
            u.put("shopname", r.need("doorname", "请输入门头名称"));
            u.put("contactname", r.need("contactname", "请输入负责人"));
            u.put("levelname", "普通会员");
            for (String k : new String[]{"provincecode", "provincename", "citycode", "cityname", "areacode", "areaname", "address",
                    "longitude", "latitude", "doorimg", "licenseimg", "licensenum", "licenseshopname", "licensesell",
                    "licensetimestart", "licensetimeend", "rname", "sex", "birthday"})
                u.put(k, r.get(k));
            u.put("imgurl", r.get("doorimg"));
            s.list("users").add(u);
            return ok("注册成功，初始密码为手机号后六位", "");
        });
        // RegisterTwoUI: licence recognition is an outside service; this stand-in reads no text, so it answers a failed
        // recognition (no data) and the fields stay as the user typed them
        s.api("putOcrData", r -> {
            if (r.files.get("img") == null) throw fail("-1", "请上传营业执照");
            throw fail("-1", "未能识别营业执照");
        });
        s.api("find_pwd_back", r -> {
            JSONObject u = bySms(s, r.get("mobile"), r.get("sms"));
            u.put("pwd", newPwd(r.get("password"), r.get("passwordagin"), 1));
            return ok("密码已重置，请重新登录", "");
        });
        s.api("change_pwd", r -> changePwd(r.login(), r));
        s.api("updatePwd", r -> changePwd(r.login(), r));
        s.on("api/app/userinfo/setpayPwd", r -> {
            JSONObject u = r.login();
            if (!u.getString("paypwd").isEmpty()) throw fail("-1", "已设置支付密码，请修改支付密码");
            u.put("paypwd", newPwd(r.get("pwd"), r.get("repwd"), 6));
            return ok("支付密码设置成功", u.getString("paypwd"));
        });
        s.on("api/app/userinfo/updpayPwd", r -> {
            JSONObject u = r.login();
            if (!u.getString("paypwd").equals(r.get("oldpwd"))) throw fail("-1", "支付密码错误");
            u.put("paypwd", newPwd(r.get("pwd"), r.get("repwd"), 6));
            return ok("支付密码修改成功", "");
        });
        s.on("api/app/userinfo/findPayPwd", r -> {
            JSONObject u = bySms(s, r.get("mobile"), r.get("sms"));
            u.put("paypwd", newPwd(r.get("pwd"), r.get("repwd"), 6));
            return ok("支付密码已重置", "");
        });
        // UserInfoUI
        s.api("user_info", r -> {
            JSONObject u = r.login(), d = new JSONObject(true);
            for (String k : new String[]{"contactname", "provincename", "cityname", "areaname", "address", "licensenum", "licenseshopname"})
                d.put(k, u.getString(k));
            d.put("imgUrl", u.getString("imgurl"));
            return ok("", d);
        });
        s.api("changimgicon", r -> {
            r.login().put("imgurl", r.need("img", "请上传头像"));
            return ok("头像修改成功", "");
        });
        // ChangeManUI / UpdataAddress: applications kept for the platform to review
        s.api("change_man", r -> apply(s, r, "man", "name", "contacttel"));
        s.on("api/app/userinfo/applyUserAddr", r -> apply(s, r, "address", "provincename", "cityname", "areaname",
                "provincecode", "citycode", "areacode", "address"));
        s.api("addFeedBack", r -> {
            JSONObject f = new JSONObject(true);
            f.put("id", s.nextId());
            f.put("userId", r.login().get("userId"));
            f.put("content", r.need("content", "内容不能为空"));
            f.put("telmail", r.need("telmail", "手机号或邮箱不能为空"));
            s.list("feedbacks").add(f);
            return ok("感谢您的反馈", "");
        });
        // ShezhiUI: articles of a class (query clsname); each opens as art/artinfo.html?id= (HomeApi)
        s.on("api/app/art/getartlist", r -> {
            JSONArray a = new JSONArray();
            for (Object o : s.list("articles")) {
                JSONObject art = (JSONObject) o;
                if (art.getString("clsname").equals(r.get("clsname"))) {
                    JSONObject d = new JSONObject(true);
                    d.put("id", art.get("id")); d.put("name", art.get("name"));
                    a.add(d);
                }
            }
            return ok("", a);
        });
        s.on("api/app/home/getnewsys", r -> page(s.find("articles", "name", "隐私政策")));
        s.on("api/app/home/getregisterinfo", r -> page(s.find("articles", "name", "用户协议")));
        // ShezhiUI: the current version; its package is served at the URL given
        s.api("checkVersion", r -> ShopServer.okJson("", s.db.getJSONObject("appVersion")));
        s.on("download/shop.apk", r -> {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(b)) {
                z.putNextEntry(new ZipEntry("version.txt"));
                z.write(s.db.getJSONObject("appVersion").getString("version").getBytes("UTF-8"));
            }
            return b.toByteArray();
        });
        // VipUI share: a QR code (base64 PNG) of the register link carrying the sharer's phone as referral code
        s.api("getShareData", r -> {
            JSONObject u = r.user();
            BitMatrix m = new QRCodeWriter().encode(ShopServer.HOST + "register?rname=" + (u == null ? "" : u.getString("phone")),
                    BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write(img, "png", b);
            return ok("", Base64.getEncoder().encodeToString(b.toByteArray()));
        });
    }

    /** The account of this mobile, if the SMS code sent to it is given (the code is used up). */
    private static JSONObject bySms(ShopServer s, String mobile, String sms) {
        JSONObject u = s.find("users", "phone", mobile);
        if (u == null) throw fail("-1", "该手机号未注册");
        if (sms == null || !sms.equals(s.smsCodes.get(mobile))) throw fail("-1", "验证码错误");
        s.smsCodes.remove(mobile);
        return u;
    }

    private static String newPwd(String pwd, String again, int minLength) {
        if (pwd == null || pwd.isEmpty()) throw fail("-1", "请输入新密码");
        if (!pwd.equals(again)) throw fail("-1", "两次密码不一致");
        if (pwd.length() < minLength) throw fail("-1", "密码长度不符");
        return pwd;
    }

    // ChangePwdUI (first login) and UpdataPwd: oldpwd, newPwd, renewPwd
    private static JSONObject changePwd(JSONObject u, ShopServer.Req r) {
        if (!u.getString("pwd").equals(r.get("oldpwd"))) throw fail("-1", "当前密码错误");
        u.put("pwd", newPwd(r.get("newPwd"), r.get("renewPwd"), 1));
        u.put("firstlogin", 0);
        return ok("密码修改成功", "");
    }

    private static JSONObject apply(ShopServer s, ShopServer.Req r, String type, String... fields) {
        JSONObject a = new JSONObject(true);
        a.put("id", s.nextId());
        a.put("userId", r.login().get("userId"));
        a.put("type", type);
        for (String f : fields) a.put(f, r.need(f, "请填写完整信息"));
        a.put("status", 0);
        s.list("applies").add(a);
        return ok("申请已提交，请等待审核", "");
    }

    private static String page(JSONObject art) {
        if (art == null) throw fail("-1", "文章不存在");
        return ShopServer.html(art.getString("name"), "<p>" + ShopServer.esc(art.getString("content")) + "</p>");
    }
}
