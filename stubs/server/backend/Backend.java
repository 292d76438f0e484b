/* Stand-in for the app's own server: an in-memory replacement of its HTTP API, seeded from backend/seed.json. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String OK = "A000000";

    interface Handler { Object handle(Req r) throws Exception; }

    static final class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    /** An answer sent as is, without the envelope (object storage, STS, legacy upload). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }

        static Raw json(Object o) { return new Raw(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8)); }
    }

    static final class Req {
        final HttpExchange ex;
        final String method, path;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        String param;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
            body = ex.getRequestBody().readAllBytes();
        }

        JsonObject json() {
            JsonElement e = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e == null || !e.isJsonObject()) throw new Fail("A00001", "参数错误");
            return e.getAsJsonObject();
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
    }

    final long bootTime = System.currentTimeMillis();
    final List<JsonObject> tabs = new ArrayList<>(), categories = new ArrayList<>(), courses = new ArrayList<>(),
            banners = new ArrayList<>(), learn = new ArrayList<>(), ads = new ArrayList<>(), users = new ArrayList<>();
    final Map<String, List<String>> logRequests = new HashMap<>();
    /** Watch position (ms) of a recorded lesson, key "userId:courseId:lessonId"; written by video progress. */
    final Map<String, Integer> lessonPositions = new HashMap<>();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer server;

    public static Backend start() {
        try {
            Backend b = new Backend();
            JsonObject seed = JsonParser.parseString(readSeed()).getAsJsonObject();
            b.seed(seed);
            HomeApi.register(b);
            CourseApi.register(b);
            CourseDetailApi.register(b);
            TargetApi.register(b);
            UserApi.register(b);
            LoggerApi.register(b);
            PromoteApi.register(b);
            OssApi.register(b);
            FeedbackApi.register(b);
            VideoApi.register(b);
            OrderApi.register(b);
            WordTestApi.register(b, WordApi.register(b, seed.getAsJsonObject("words")));
            b.route("GET", "img/*", r -> picture());
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            b.server.createContext("/", b::dispatch);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() { server.stop(0); }

    public static void main(String[] args) {
        System.out.println("Backend listening at " + start().url());
    }

    static String readSeed() throws IOException {
        try (InputStream in = Backend.class.getClassLoader().getResourceAsStream("backend/seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String p : new String[]{"backend/seed.json", "stubs/server/backend/seed.json"})
            if (Files.exists(Path.of(p))) return Files.readString(Path.of(p));
        throw new IOException("backend/seed.json not found");
    }

    private void seed(JsonObject s) {
        for (JsonElement e : s.getAsJsonArray("tabs")) tabs.add(e.getAsJsonObject());
        for (JsonElement e : s.getAsJsonArray("categories")) categories.add(e.getAsJsonObject());
        for (JsonElement e : s.getAsJsonArray("banners")) banners.add(e.getAsJsonObject());
        for (JsonElement e : s.getAsJsonArray("learn")) learn.add(e.getAsJsonObject());
        for (JsonElement e : s.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("vip")) u.addProperty("vipEndTime", at(u.getAsJsonObject("vip").get("endIn")));
            users.add(u);
        }
        for (JsonElement e : s.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            for (String k : new String[]{"start", "end", "signUpEnd"}) c.addProperty(k + "Time", at(c.get(k + "In")));
            courses.add(c);
        }
        for (JsonElement e : s.getAsJsonArray("ads")) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("startTime", at(a.get("startIn")));
            a.addProperty("endTime", at(a.get("endIn")));
            ads.add(a);
        }
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("logRequests").entrySet()) {
            List<String> ids = new ArrayList<>();
            for (JsonElement id : e.getValue().getAsJsonArray()) ids.add(id.getAsString());
            logRequests.put(e.getKey(), ids);
        }
    }

    private long at(JsonElement minutesFromBoot) { return bootTime + minutesFromBoot.getAsLong() * 60_000L; }

    void route(String method, String path, Handler h) { routes.put(method + " " + path, h); }

    private synchronized void dispatch(HttpExchange ex) throws IOException {
        try (ex) {
            Req r = new Req(ex);
            Handler h = routes.get(r.method + " " + r.path);
            int slash = r.path.lastIndexOf('/');
            if (h == null && slash > 0) {
                h = routes.get(r.method + " " + r.path.substring(0, slash) + "/*");
                r.param = r.path.substring(slash + 1);
            }
            if (h == null) {
                String[] parts = r.path.split("/");
                for (Map.Entry<String, Handler> e : routes.entrySet()) {
                    if (!e.getKey().startsWith(r.method + " ")) continue;
                    String[] p = e.getKey().substring(r.method.length() + 1).split("/");
                    String param = null;
                    boolean match = p.length == parts.length;
                    for (int i = 0; match && i < p.length; i++) {
                        if (p[i].equals("*")) param = parts[i]; else match = p[i].equals(parts[i]);
                    }
                    if (match && param != null) { h = e.getValue(); r.param = param; break; }
                }
            }
            System.out.println("[backend] " + r.method + " /" + r.path);
            if (h == null) { send(ex, 404, envelope("A00404", "no such endpoint: " + r.path, null)); return; }
            JsonObject reply;
            try {
                Object out = h.handle(r);
                if (out instanceof Raw) { sendRaw(ex, (Raw) out); return; }
                reply = envelope(OK, "success", out);
            } catch (Fail f) {
                reply = envelope(f.code, f.getMessage(), null);
            } catch (Exception e) {
                e.printStackTrace();
                reply = envelope("A00500", "服务器错误", null);
            }
            send(ex, 200, reply);
        }
    }

    static JsonObject envelope(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    /** The seed names its pictures at "{backend}/": the stand-in's own address, as the client reached it. */
    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).replace("{backend}/", "http://" + ex.getRequestHeaders().getFirst("Host") + "/").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static void sendRaw(HttpExchange ex, Raw raw) throws IOException {
        if (raw.type != null) ex.getResponseHeaders().set("Content-Type", raw.type);
        raw.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        if (raw.body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(raw.body); }
    }

    JsonObject user(int id) {
        for (JsonObject u : users) if (u.get("id").getAsInt() == id) return u;
        return null;
    }

    JsonObject userByMobile(String mobile) {
        for (JsonObject u : users) if (u.get("phone").getAsString().equals(mobile)) return u;
        return null;
    }

    JsonObject currentUser(Req r) {
        String id = r.header("tokenid"), token = r.header("token");
        if (id == null || token == null || !id.matches("-?\\d+")) return null;
        JsonObject u = user(Integer.parseInt(id));
        return u != null && u.has("token") && u.get("token").getAsString().equals(token) ? u : null;
    }

    JsonObject requireUser(Req r) {
        JsonObject u = currentUser(r);
        if (u != null) return u;
        if (r.header("tokenid") != null) throw new Fail("A00004", "您的账号已在其他设备登录");
        throw new Fail("A00002", "请先登录");
    }

    JsonObject course(int id) {
        for (JsonObject c : courses) if (c.get("id").getAsInt() == id) return c;
        return null;
    }

    JsonObject category(int id) {
        for (JsonObject c : categories) if (c.get("id").getAsInt() == id) return c;
        return null;
    }

    int typeOf(JsonObject course) { return category(course.get("categoryId").getAsInt()).get("typeId").getAsInt(); }

    boolean living(JsonObject c) {
        long now = System.currentTimeMillis();
        return c.get("startTime").getAsLong() <= now && now < c.get("endTime").getAsLong();
    }

    boolean ended(JsonObject c) { return c.get("endTime").getAsLong() <= System.currentTimeMillis(); }

    static boolean enrolled(JsonObject user, int courseId) {
        if (user == null) return false;
        for (JsonElement e : user.getAsJsonArray("courses")) if (e.getAsInt() == courseId) return true;
        return false;
    }

    int showNum(JsonObject c) {
        int n = 0;
        for (JsonObject u : users) if (enrolled(u, c.get("id").getAsInt())) n++;
        return n;
    }

    String dateRange(JsonObject c) {
        Date s = new Date(c.get("startTime").getAsLong()), e = new Date(c.get("endTime").getAsLong());
        SimpleDateFormat day = new SimpleDateFormat("MM月dd日");
        if (!day.format(s).equals(day.format(e))) return day.format(s) + "-" + day.format(e);
        return new SimpleDateFormat("MM月dd日 HH:mm").format(s) + "-" + new SimpleDateFormat("HH:mm").format(e);
    }

    JsonObject courseItem(JsonObject c, JsonObject user) {
        int id = c.get("id").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("courseId", id);
        for (String k : new String[]{"name", "intro", "picbk", "labelUrl", "discountPrice"}) o.addProperty(k, c.get(k).getAsString());
        o.add("labels", strings(c, "labels"));
        o.addProperty("dateRange", dateRange(c));
        o.addProperty("isLiving", living(c));
        o.addProperty("showNum", showNum(c));
        o.addProperty("serverCurrentTime", System.currentTimeMillis());
        o.addProperty("signUpEndTime", c.get("signUpEndTime").getAsLong());
        o.addProperty("signUpDuration", c.get("countdownMin").getAsInt() * 60_000);
        o.addProperty("userStatus", enrolled(user, id) ? 1 : 0);
        return o;
    }

    /** Every picture the stand-in names (img/*, course intro pictures) is one plain placeholder. */
    static Raw picture() { return new Raw(200, "image/png", VideoApi.read("placeholder.png")); }

    static String jumpPath(int courseId) { return "/course/detail?id=" + courseId; }

    static JsonArray strings(JsonObject o, String key) { return o.has(key) ? o.getAsJsonArray(key).deepCopy() : new JsonArray(); }
}
