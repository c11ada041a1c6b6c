/*
 * A stand-in for EDrive Coach's backend hosts, which cannot be reached here: www.drivecoach.example
 * (login, avatar, password), www.service.example (token refresh), www.drive-service.example (device
 * token, update check, package download), www.coachapp.example (banners, home figures, banner
 * images), www.driving-portal.example (feedback) and the SMS gateway sms.msgcenter.example.
 * It is one small HTTP server (JDK com.sun.net.httpserver + fastjson) that answers from data.json
 * (next to this file, read from the class path) and keeps tokens, device tokens, feedback, avatars,
 * password changes and sent messages in memory.
 *
 * Use: start it (BackendServer.start(0) in a test, or `java edrive.backend.BackendServer [port]`)
 * and point the app's JVM at it as its HTTP proxy: -Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=<port> (setAsProxy() does this in-process). The app's URLs stay as they are;
 * requests arrive in absolute form and are routed on their path, whatever the host.
 */
package edrive.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class BackendServer {
    static final String AVATAR_BASE = "http://www.drivecoach.example/avatar/";
    static final String DOWNLOAD_BASE = "http://www.drive-service.example/download/";
    static final String JSON_TYPE = "application/json; charset=utf-8";
    static final String[] USER_FIELDS = {"userid", "username", "nickname", "pid", "sex", "school_id",
            "schoolname", "userpic", "cartype", "coachcartype", "checked", "islock", "modelid", "money", "ssms"};
    static final Pattern PHONE = Pattern.compile("^1[34578]\\d{9}$");
    static final Pattern BASE64 = Pattern.compile("^[A-Za-z0-9+/=\\s]+$");

    private final HttpServer server;
    private final ExecutorService executor;
    private final JSONObject data;
    private final Map<String, String[]> tokens = new HashMap<>();      // token -> {username, exp}
    private final Map<String, String> deviceTokens = new HashMap<>();  // username -> device token
    private final Map<String, String> sms = new HashMap<>();           // phone -> last text
    private final Map<String, byte[]> avatars = new HashMap<>();       // url path -> uploaded image
    private final List<String> feedback = new ArrayList<>();

    /** An answer: HTTP status, content type and body. */
    private static final class Reply {
        final int code; final String type; final byte[] body;
        Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    }

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/edrive/backend/data.json")) {
            if (in == null) throw new IOException("data.json not on the class path");
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        }
        for (JSONObject c : coaches()) initialAvatar(c);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public int port() { return server.getAddress().getPort(); }

    public void setAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The live data (coaches, banners, version): a test may change it between requests. */
    public JSONObject data() { return data; }

    public synchronized String issueToken(String username) {
        if (coach(username) == null) throw new IllegalArgumentException("no coach " + username);
        String token = UUID.randomUUID().toString().replace("-", "");
        long exp = now() + (data.containsKey("token_lifetime") ? data.getLongValue("token_lifetime") : 7200L);
        tokens.put(token, new String[]{username, String.valueOf(exp)});
        return token;
    }

    public synchronized String lastSms(String phone) { return sms.get(phone); }

    public synchronized String deviceToken(String username) { return deviceTokens.get(username); }

    public synchronized List<String> feedback() { return Collections.unmodifiableList(new ArrayList<>(feedback)); }

    // ---- request handling ----

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            URI uri = ex.getRequestURI();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(uri.getRawQuery(), params);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            synchronized (this) {
                reply = route(uri.getPath() == null ? "" : uri.getPath(), params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=utf-8", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
        ex.close();
    }

    private Reply route(String path, Map<String, String> p) throws IOException {
        switch (path) {
            case "/api/app_base/login": return login(p);
            case "/api/app_base/refreshToken": return refreshToken(p);
            case "/api/app_base/deviceToken": return deviceTokenCall(p);
            case "/api/app_base/AppSystemUpdate.html": return update(p);
            case "/api/coach/getbanner": return banners(p);
            case "/api/coach/Home.html": return home(p);
            case "/api/app_base/feedback": return feedbackCall(p);
            case "/api/app_base/uploadavatar": return uploadAvatar(p);
            case "/api/app_base/editPasswod": return editPassword(p);
            case "/api.php": return sendSms(p);
            default: break;
        }
        if (path.startsWith("/avatar/")) return avatar(path);
        if (path.startsWith("/thumb/")) return thumb(path);
        if (path.startsWith("/download/")) return download(path);
        return notFound(path);
    }

    private Reply login(Map<String, String> p) {
        JSONObject c = coach(p.get("username"));
        if (c == null || !c.getString("password").equals(p.get("password"))) return refuse("用户名或密码错误");
        String username = c.getString("username");
        if (!empty(p.get("device_token"))) deviceTokens.put(username, p.get("device_token"));
        JSONObject user = new JSONObject(true);
        for (String f : USER_FIELDS) user.put(f, c.get(f));
        JSONObject r = ok("登录成功");
        r.put("UserInfo", user);
        r.put("tokenInfo", tokenInfo(issueToken(username)));
        return json(r);
    }

    private Reply refreshToken(Map<String, String> p) {
        String[] session = p.get("token") == null ? null : tokens.remove(p.get("token"));
        if (session == null) return refuse("Expired Token");
        JSONObject r = ok("刷新成功");
        r.putAll(tokenInfo(issueToken(session[0])));
        return json(r);
    }

    private Reply deviceTokenCall(Map<String, String> p) {
        JSONObject c = coachByToken(p.get("token"));
        if (c == null) return refuse("登录已过期，请重新登录");
        if (empty(p.get("device_token"))) return refuse("设备令牌不能为空");
        deviceTokens.put(c.getString("username"), p.get("device_token"));
        return json(ok("设备令牌已更新"));
    }

    private Reply update(Map<String, String> p) {
        if (empty(p.get("modelid")) || empty(p.get("system"))) return refuse("参数错误");
        JSONObject v = data.getJSONObject("version");
        JSONObject rd = new JSONObject(true);
        rd.put("version", v.getString("version"));
        rd.put("downloadurl", DOWNLOAD_BASE + v.getString("package"));
        rd.put("forceupdate", v.getIntValue("forceupdate"));
        rd.put("updatecontent", v.getString("updatecontent"));
        rd.put("updatetime", v.getString("updatetime"));
        JSONObject r = ok("获取成功");
        r.put("returndata", rd);
        return json(r);
    }

    private Reply banners(Map<String, String> p) {
        if (empty(p.get("catid"))) return refuse("参数错误");
        JSONArray list = data.getJSONObject("banners").getJSONArray(p.get("catid").trim());
        JSONArray rd = new JSONArray();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                JSONObject b = list.getJSONObject(i), o = new JSONObject(true);
                for (String f : new String[]{"type", "url", "title", "thumb"}) o.put(f, b.get(f));
                rd.add(o);
            }
        }
        JSONObject r = ok("获取成功");
        r.put("returndata", rd);
        return json(r);
    }

    private Reply home(Map<String, String> p) {
        JSONObject c = coachByToken(p.get("token"));
        if (c == null) return refuse("登录已过期，请重新登录");
        JSONObject rd = new JSONObject(true);
        rd.putAll(c.getJSONObject("figures"));
        rd.put("nickname", c.getString("nickname"));
        JSONObject next = nextLesson(c.getJSONArray("lessons"));
        if (next != null) rd.put("putime", next);
        JSONObject r = ok("获取成功");
        r.put("returndata", rd);
        return json(r);
    }

    private Reply feedbackCall(Map<String, String> p) {
        if (coachByToken(p.get("token")) == null) return refuse("登录已过期，请重新登录");
        String content = p.get("content");
        if (content == null || content.trim().isEmpty()) return refuse("反馈内容不能为空");
        feedback.add(content);
        return json(ok("反馈成功"));
    }

    private Reply uploadAvatar(Map<String, String> p) {
        JSONObject c = coachByToken(p.get("token"));
        if (c == null) return refuse("登录已过期，请重新登录");
        String value = p.get("__avatar1");
        byte[] image = null;
        if (value != null && BASE64.matcher(value).matches()) {
            try {
                image = Base64.getMimeDecoder().decode(value.replace(' ', '+'));
            } catch (IllegalArgumentException e) {
                image = null;
            }
        }
        if (image == null || image.length == 0) return refuse("头像数据格式错误");
        Matcher m = Pattern.compile("/(\\d+)\\.jpg$").matcher(c.getString("userpic"));
        int n = m.find() ? Integer.parseInt(m.group(1)) + 1 : 1;
        String url = AVATAR_BASE + c.get("userid") + "/" + n + ".jpg";
        avatars.put(URI.create(url).getPath(), image);
        c.put("userpic", url);
        JSONObject r = ok("上传成功");
        r.put("userpic", url);
        return json(r);
    }

    private Reply editPassword(Map<String, String> p) {
        JSONObject c = coach(p.get("phone"));
        if (c == null) return refuse("该手机号未注册");
        c.put("password", p.get("password"));
        return json(ok("密码修改成功"));
    }

    private Reply sendSms(Map<String, String> p) {
        String phone = p.get("phone"), code = p.get("very");
        int result = phone == null || !PHONE.matcher(phone).matches() ? 1 : 0;
        if (result == 0) {
            String text = "【e学车】您的验证码是" + code + "，请勿泄露。";
            sms.put(phone, text);
            System.out.println("SMS to " + phone + ": " + text);
        }
        return new Reply(200, JSON_TYPE, ("[" + result + "]").getBytes(StandardCharsets.UTF_8));
    }

    private Reply avatar(String path) throws IOException {
        byte[] image = avatars.get(path);
        if (image == null) return notFound(path);
        boolean png = image.length > 3 && image[0] == (byte) 0x89 && image[1] == 'P';
        return new Reply(200, png ? "image/png" : "image/jpeg", image);
    }

    /** A coach's avatar before any upload: a solid colour JPEG at the userpic url. */
    private void initialAvatar(JSONObject c) throws IOException {
        String path = URI.create(c.getString("userpic")).getPath();
        if (!avatars.containsKey(path)) avatars.put(path, solidImage(c.getString("avatar_color"), 120, 120, "jpg"));
    }

    private Reply thumb(String path) throws IOException {
        for (Object list : data.getJSONObject("banners").values()) {
            for (Object o : (JSONArray) list) {
                JSONObject b = (JSONObject) o;
                if (path.equals(URI.create(b.getString("thumb")).getPath())) {
                    return new Reply(200, "image/png", solidImage(b.getString("color"), 320, 120, "png"));
                }
            }
        }
        return notFound(path);
    }

    private Reply download(String path) throws IOException {
        String pkg = data.getJSONObject("version").getString("package");
        if (!path.equals("/download/" + pkg)) return notFound(path);
        try (InputStream in = BackendServer.class.getResourceAsStream("/edrive/backend/" + pkg)) {
            if (in == null) return notFound(path);
            return new Reply(200, "application/vnd.android.package-archive", in.readAllBytes());
        }
    }

    // ---- helpers ----

    private List<JSONObject> coaches() {
        JSONArray a = data.getJSONArray("coaches");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) list.add(a.getJSONObject(i));
        return list;
    }

    private JSONObject coach(String username) {
        if (username == null) return null;
        for (JSONObject c : coaches()) if (username.trim().equals(c.getString("username"))) return c;
        return null;
    }

    /** The coach a token was issued to, if the token is known and not expired. */
    private JSONObject coachByToken(String token) {
        String[] session = token == null ? null : tokens.get(token);
        if (session == null || Long.parseLong(session[1]) < now()) return null;
        return coach(session[0]);
    }

    private JSONObject tokenInfo(String token) {
        JSONObject t = new JSONObject(true);
        t.put("token", token);
        t.put("exp", Long.parseLong(tokens.get(token)[1]));
        return t;
    }

    /**
     * The first lesson starting after now. A lesson is either weekly {weekday 1=Mon..7=Sun, start
     * "HH:mm", end "HH:mm", km} (times of day in the JVM's time zone) or one-off {startime, endtime,
     * km} in epoch seconds.
     */
    private static JSONObject nextLesson(JSONArray lessons) {
        if (lessons == null) return null;
        long now = now();
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        JSONObject best = null;
        for (int i = 0; i < lessons.size(); i++) {
            JSONObject l = lessons.getJSONObject(i);
            long start = -1, end = -1;
            if (l.containsKey("startime")) {
                start = l.getLongValue("startime");
                end = l.getLongValue("endtime");
            } else {
                LocalTime from = LocalTime.parse(l.getString("start")), to = LocalTime.parse(l.getString("end"));
                for (int d = 0; d <= 7 && start < 0; d++) {
                    LocalDate day = today.plusDays(d);
                    long s = day.atTime(from).atZone(zone).toEpochSecond();
                    if (day.getDayOfWeek().getValue() == l.getIntValue("weekday") && s > now) {
                        start = s;
                        end = day.atTime(to).atZone(zone).toEpochSecond();
                    }
                }
            }
            if (start > now && (best == null || start < best.getLongValue("startime"))) {
                best = new JSONObject(true);
                best.put("km", l.getIntValue("km"));
                best.put("startime", start);
                best.put("endtime", end);
            }
        }
        return best;
    }

    private static byte[] solidImage(String color, int w, int h, String format) throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(color == null ? "#888888" : color).getRGB();
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static JSONObject ok(String info) {
        JSONObject r = new JSONObject(true);
        r.put("status", 1);
        r.put("info", info);
        return r;
    }

    private static Reply refuse(String info) {
        JSONObject r = new JSONObject(true);
        r.put("status", 0);
        r.put("info", info);
        return json(r);
    }

    private static Reply json(JSONObject o) {
        return new Reply(200, JSON_TYPE, o.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply notFound(String path) {
        return new Reply(404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    private static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    private static long now() { return System.currentTimeMillis() / 1000L; }

    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        JSONObject c = backend.coaches().get(0);
        System.out.println("EDrive backend stand-in listening on 127.0.0.1:" + backend.port());
        System.out.println("Use it as the app's HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + backend.port());
        System.out.println("Test account: " + c.getString("username") + " / " + c.getString("password"));
        Thread.currentThread().join();
    }
}
