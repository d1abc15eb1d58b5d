// The stand-in shop server (core): routing, request parsing, replies, tokens and the in-memory state.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class ShopServer {
    public static final int PORT = 8095;
    public static final String HOST = "http://127.0.0.1:" + PORT + "/";
    /** Each area registers its endpoints here. */
    static final List<Consumer<ShopServer>> AREAS = List.of(AccountApi::register, AddressApi::register, BrowseApi::register,
            HomeApi::register, MallApi::register, CartApi::register, VipApi::register,
            CouponApi::register, OrderApi::register, WalletApi::register, MessageApi::register,
            CheckoutApi::register, PayApi::register);

    public interface Handler { Object handle(Req r) throws Exception; }

    /** A business failure: answered as {"code":code,"desc":desc}. */
    public static class Fail extends RuntimeException {
        final String code;
        public Fail(String code, String desc) { super(desc); this.code = code; }
    }

    private static ShopServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Path uploads;
    private final byte[] placeholder;
    private final String seed;
    /** The state: a copy of seed.json, changed by the endpoints. */
    public JSONObject db;
    public final Map<String, String> tokens = new HashMap<>(), smsCodes = new HashMap<>();
    private int lastId;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in shop server on " + HOST);
        Thread.currentThread().join();
    }

    public static synchronized ShopServer start() {
        if (server == null) {
            try {
                ShopServer s = new ShopServer();
                ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "shopserver"); t.setDaemon(true); return t; });
                InetAddress lo = InetAddress.getLoopbackAddress();
                HttpServer http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
                http.createContext("/", s::serve);
                http.setExecutor(pool);
                pool.submit(http::start).get(); // its dispatcher thread takes the daemon flag of this pool thread
                ServerSocket front = new ServerSocket(PORT, 50, lo);
                int inner = http.getAddress().getPort();
                pool.execute(() -> { while (true) try { Socket c = front.accept(); pool.execute(() -> relay(c, lo, inner, pool)); } catch (Exception e) { e.printStackTrace(); } });
                server = s;
            } catch (Exception e) { throw new RuntimeException(e); }
        }
        return server;
    }

    private ShopServer() throws Exception {
        uploads = Files.createTempDirectory("shopserver");
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics(); g.setColor(new Color(0xCCCCCC)); g.fillRect(0, 0, 32, 32); g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream(); ImageIO.write(img, "png", out);
        placeholder = out.toByteArray();
        seed = Files.readString(Path.of("stubs/shopserver/seed.json")).replace("{host}", HOST);
        reset();
        // Any screen's image upload (multipart): answers the stored files' URLs, data[0] first
        api("upload", r -> {
            if (r.files.isEmpty()) throw fail("-1", "请选择图片");
            JSONArray a = new JSONArray();
            a.addAll(r.files.values());
            return ok("上传成功", a);
        });
        for (Consumer<ShopServer> area : AREAS) area.accept(this);
    }

    /** State back to the seed: data, tokens and SMS codes. */
    public synchronized void reset() {
        db = JSON.parseObject(seed);
        // an order keeps a copy of the address it was placed to (checkout copies it too), so editing or deleting the address later does not change it
        for (Object o : list("orders")) ((JSONObject) o).put("receiver", find("addresses", "id", ((JSONObject) o).get("addressid")).clone());
        tokens.clear(); smsCodes.clear(); lastId = 10000;
    }

    /** The SMS code last sent to this phone (nothing is really sent). */
    public synchronized String smsCode(String phone) { return smsCodes.get(phone); }

    // ---- registration, used by the areas ----
    /** An endpoint named as the app's string resource: served at api/app/name. */
    public void api(String name, Handler h) { on("api/app/" + name, h); }
    /** An endpoint at a literal path (slashes folded, no leading slash). */
    public void on(String path, Handler h) { routes.put(path, h); }

    // ---- state helpers ----
    public JSONArray list(String key) {
        JSONArray a = db.getJSONArray(key);
        if (a == null) db.put(key, a = new JSONArray());
        return a;
    }
    public JSONObject find(String key, String field, Object value) {
        if (value == null) return null;
        String v = String.valueOf(value);
        for (Object o : list(key)) if (v.equals(((JSONObject) o).getString(field))) return (JSONObject) o;
        return null;
    }
    /** The rows of a list that belong to this user. */
    public List<JSONObject> mine(String key, JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list(key)) if (((JSONObject) o).getIntValue("userId") == u.getIntValue("userId")) out.add((JSONObject) o);
        return out;
    }
    public synchronized int nextId() { return ++lastId; }

    // ---- replies ----
    public static JSONObject reply(String code, String desc, Object data) {
        JSONObject j = new JSONObject(true);
        j.put("code", code); j.put("desc", desc); j.put("data", data);
        return j;
    }
    public static JSONObject ok(String desc, Object data) { return reply("0", desc, data); }
    /** data as a JSON text, for the beans that parse data again. */
    public static JSONObject okJson(String desc, Object data) { return reply("0", desc, JSON.toJSONString(data)); }
    public static Fail fail(String code, String desc) { return new Fail(code, desc); }

    // ---- small shared helpers ----
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)"), NAME = Pattern.compile("name=\"([^\"]*)\""),
            FILENAME = Pattern.compile("filename=\"([^\"]*)\""), REQUEST_PATH = Pattern.compile(" /[^ ?]*");

    static String now() { return LocalDateTime.now().format(TIME); }

    static double money(double v) { return Math.round(v * 100) / 100.0; }

    /** One page (1-based) of a list. */
    static JSONArray page(List<?> all, int index, int size) {
        size = Math.max(1, size);
        int from = (Math.max(1, index) - 1) * size;
        return new JSONArray(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
    }

    static String esc(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    /** One request: folded path, parameters from query, form or multipart body, uploaded files. */
    public class Req {
        public final String path;
        public final Map<String, String> p = new LinkedHashMap<>();
        /** multipart file parts: name -> URL of the stored file on this server */
        public final Map<String, String> files = new LinkedHashMap<>();

        Req(HttpExchange ex) throws Exception {
            path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher m = BOUNDARY.matcher(type);
            if (type.startsWith("multipart/") && m.find()) multipart(body, m.group(1));
            else form(new String(body, StandardCharsets.UTF_8));
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
                else if (!kv.isEmpty()) p.put(dec(kv), "");
            }
        }

        private String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

        private void multipart(byte[] body, String boundary) throws Exception {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = utf8(part.substring(0, h));
                String content = part.substring(h + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                Matcher n = NAME.matcher(head);
                if (!n.find()) continue;
                Matcher f = FILENAME.matcher(head);
                if (f.find()) {
                    String fn = f.group(1), ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : ".png";
                    String name = nextId() + ext;
                    Files.write(uploads.resolve(name), content.getBytes(StandardCharsets.ISO_8859_1));
                    files.put(n.group(1), HOST + "upload/" + name);
                } else p.put(n.group(1), utf8(content));
            }
        }

        private String utf8(String latin) { return new String(latin.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8); }

        public String get(String k) { return p.get(k); }
        public String get(String k, String def) { String v = p.get(k); return v == null || v.isEmpty() ? def : v; }
        public int getInt(String k, int def) { try { return Integer.parseInt(p.get(k).trim()); } catch (Exception e) { return def; } }
        /** A parameter that must be given. */
        public String need(String k, String desc) { String v = p.get(k); if (v == null || v.trim().isEmpty()) throw fail("-1", desc); return v.trim(); }
        /** The account of the token sent, or null. */
        public JSONObject user() { return find("users", "userId", tokens.get(p.get("token"))); }
        /** The account of the token sent; otherwise the app's "not logged in" code. */
        public JSONObject login() { JSONObject u = user(); if (u == null) throw fail("-401", "未登录"); return u; }
    }

    private void serve(HttpExchange ex) {
        try {
            Req r = new Req(ex);
            Handler h = routes.get(r.path);
            Object out;
            if (h != null) {
                try { synchronized (this) { out = h.handle(r); } }
                catch (Fail f) { out = reply(f.code, f.getMessage(), null); }
            } else if (r.path.startsWith("upload/") && Files.exists(uploads.resolve(r.path.substring(7)))) {
                byte[] b = Files.readAllBytes(uploads.resolve(r.path.substring(7)));
                boolean image = b.length > 3 && ((b[0] & 0xff) == 0x89 && b[1] == 'P' || (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8);
                out = image ? b : placeholder;
            } else if (r.path.startsWith("img/") || r.path.matches("(?i).*\\.(png|jpe?g|gif|webp)$")) {
                out = placeholder;
            } else {
                send(ex, 404, "application/json", JSON.toJSONString(reply("-404", "无此接口: " + r.path, null)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (out instanceof byte[]) send(ex, 200, r.path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png", (byte[]) out);
            else if (out instanceof String && !((String) out).startsWith("{") && !((String) out).startsWith("["))
                send(ex, 200, "text/html;charset=UTF-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json;charset=UTF-8",
                    (out instanceof String ? (String) out : JSON.toJSONString(out)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try { send(ex, 500, "application/json", JSON.toJSONString(reply("-500", "服务器错误: " + e, null)).getBytes(StandardCharsets.UTF_8)); }
            catch (Exception ignored) { }
        } finally { ex.close(); }
    }

    /**
     * The JDK's server refuses a request line whose path starts with "//" (the app's host ends with "/" and some
     * paths start with one), so port 8095 is a front that folds the slashes of the request line, asks for one
     * request per connection, and passes the bytes on to the HttpServer.
     */
    private static void relay(Socket c, InetAddress lo, int inner, ExecutorService pool) {
        try (c; Socket b = new Socket(lo, inner)) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int x, n = 0; n < 4 && (x = in.read()) >= 0; n = x == "\r\n".charAt(n % 2) ? n + 1 : x == '\r' ? 1 : 0) head.write(x);
            String[] lines = head.toString(StandardCharsets.ISO_8859_1).split("\r\n");
            StringBuilder h = new StringBuilder(REQUEST_PATH.matcher(lines[0]).replaceFirst(m -> Matcher.quoteReplacement(m.group().replaceAll("/+", "/"))));
            for (int i = 1; i < lines.length; i++) if (!lines[i].toLowerCase().startsWith("connection:")) h.append("\r\n").append(lines[i]);
            b.getOutputStream().write((h + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            pool.execute(() -> { try { in.transferTo(b.getOutputStream()); } catch (Exception ignored) { } });
            b.getInputStream().transferTo(c.getOutputStream());
        } catch (Exception ignored) { }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close"); // the front closes each connection: clients must not keep it
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }
}
