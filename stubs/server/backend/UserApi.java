/*
 * Handles accounts in the backend's user list: password login, SMS-code login, password reset,
 * profile lookup and account cancellation. Code login registers an unknown number as a new user
 * whose id is one above the highest. Codes are kept in a map keyed by purpose and normalized
 * mobile, expire after five minutes, are printed to standard output, and are removed once matched.
 * Each login stores a fresh token on the user. The profile reply includes VIP status, found by
 * comparing vipEndTime with the current time.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class UserApi {
    private static final long CODE_TTL = 5 * 60_000L;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] PROFILE = {"username", "phone", "headUrl", "category", "title", "city", "country", "province", "adress"};

    private UserApi() {}

    static void register(Backend b) {
        Map<String, String[]> codes = new HashMap<>();

        b.route("POST", "user/login/password", r -> {
            JsonObject p = r.json();
            JsonObject u = b.userByMobile(mobile(p));
            if (u == null) throw new Backend.Fail("A00010", "该号码尚未注册");
            if (!u.has("password") || !u.get("password").getAsString().equals(text(p, "password")))
                throw new Backend.Fail("A00003", "手机号或密码错误");
            return login(u, false);
        });

        b.route("POST", "user/login/code/send", r -> sendCode(codes, "login", mobile(r.json())));

        b.route("POST", "user/login/code", r -> {
            JsonObject p = r.json();
            String mobile = mobile(p);
            checkCode(codes, "login", mobile, text(p, "verificationCode"));
            JsonObject u = b.userByMobile(mobile);
            if (u != null) return login(u, false);
            u = new JsonObject();
            int id = 0;
            for (JsonObject x : b.users) id = Math.max(id, x.get("id").getAsInt());
            u.addProperty("id", id + 1);
            for (String k : PROFILE) u.addProperty(k, "");
            u.addProperty("phone", mobile);
            u.addProperty("username", "学员" + mobile.substring(mobile.length() - 4));
            u.add("courses", new JsonArray());
            u.add("books", new JsonArray());
            b.users.add(u);
            System.out.println("[backend] registered user " + (id + 1) + " for " + mobile);
            return login(u, true);
        });

        b.route("POST", "user/password/code/send", r -> sendCode(codes, "reset", mobile(r.json())));

        b.route("POST", "user/password/reset", r -> {
            JsonObject p = r.json();
            String mobile = mobile(p), password = text(p, "password");
            JsonObject u = b.userByMobile(mobile);
            if (u == null) throw new Backend.Fail("A00010", "该号码尚未注册");
            if (!password.matches("[A-Za-z0-9]{6,20}")) throw new Backend.Fail("A00001", "密码须为6-20位字母或数字");
            checkCode(codes, "reset", mobile, text(p, "verificationCode"));
            u.addProperty("password", password);
            return null;
        });

        b.route("GET", "user/info", r -> profile(b.requireUser(r), false));

        b.route("POST", "user/cancellation/code/send", r -> sendCode(codes, "cancel", b.requireUser(r).get("phone").getAsString()));

        b.route("POST", "user/cancellation", r -> {
            JsonObject u = b.requireUser(r);
            checkCode(codes, "cancel", u.get("phone").getAsString(), text(r.json(), "verificationCode"));
            b.users.remove(u);
            System.out.println("[backend] cancelled user " + u.get("id").getAsInt());
            return null;
        });
    }

    private static String text(JsonObject p, String key) {
        return p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsString().trim() : "";
    }

    private static String mobile(JsonObject p) {
        String m = text(p, "mobile").replaceAll("\\D", "");
        if (m.length() == 13 && m.startsWith("86")) m = m.substring(2);
        if (m.length() < 5 || m.length() > 15) throw new Backend.Fail("A00001", "手机号格式错误");
        return m;
    }

    private static Object sendCode(Map<String, String[]> codes, String kind, String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(kind + ":" + mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL)});
        System.out.println("[SMS to " + mobile + "] 您的验证码是" + code + "，5分钟内有效。");
        return true;
    }

    private static void checkCode(Map<String, String[]> codes, String kind, String mobile, String code) {
        String[] c = codes.get(kind + ":" + mobile);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis()) throw new Backend.Fail("A00003", "验证码已失效，请重新获取");
        if (!c[0].equals(code)) throw new Backend.Fail("A00003", "验证码错误");
        codes.remove(kind + ":" + mobile);
    }

    private static JsonObject login(JsonObject u, boolean newRegister) {
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return profile(u, newRegister);
    }

    private static JsonObject profile(JsonObject u, boolean newRegister) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.get("id").getAsInt());
        for (String k : PROFILE) o.addProperty(k, u.has(k) ? u.get(k).getAsString() : "");
        o.addProperty("sign", u.get("token").getAsString());
        o.addProperty("isNewRegister", newRegister);
        o.addProperty("hasBindWx", 0);
        o.addProperty("needCollector", newRegister);
        long now = System.currentTimeMillis();
        JsonObject vip = new JsonObject();
        JsonObject v = u.has("vip") ? u.getAsJsonObject("vip") : null;
        long end = v == null ? 0 : u.get("vipEndTime").getAsLong();
        vip.addProperty("vipStatus", end > now ? 1 : 0);
        vip.add("vipRights", Backend.strings(v == null ? new JsonObject() : v, "rights"));
        if (end > now) {
            JsonObject d = new JsonObject();
            d.addProperty("vipTypeCode", v.get("typeCode").getAsString());
            d.addProperty("vipTypeName", v.get("typeName").getAsString());
            d.add("rights", Backend.strings(v, "rights"));
            d.addProperty("endTime", end);
            d.addProperty("now", now);
            vip.add("vipDetail", d);
        }
        o.add("vip", vip);
        return o;
    }
}
