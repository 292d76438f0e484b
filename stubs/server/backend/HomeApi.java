package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeApi {
    private HomeApi() {}

    static void register(Backend b) {
        b.route("GET", "home/index", r -> {
            JsonObject o = new JsonObject();
            JsonArray learn = new JsonArray();
            for (JsonObject l : b.learn) learn.add(l.deepCopy());
            o.add("learn", learn);
            JsonArray course = new JsonArray();
            for (JsonObject c : homeCourses(b)) {
                JsonObject e = new JsonObject();
                int id = c.get("id").getAsInt();
                e.addProperty("id", id);
                for (String k : new String[]{"name", "intro", "picbk", "labelUrl"}) e.addProperty(k, c.get(k).getAsString());
                e.add("labels", Backend.strings(c, "labels"));
                e.addProperty("dateRange", b.dateRange(c));
                e.addProperty("hurl", Backend.jumpPath(id));
                e.addProperty("isLiving", String.valueOf(b.living(c)));
                e.addProperty("showNum", b.showNum(c));
                course.add(e);
            }
            o.add("course", course);
            JsonArray banner = new JsonArray();
            for (JsonObject s : b.banners) {
                JsonObject e = new JsonObject();
                e.addProperty("name", s.get("name").getAsString());
                e.addProperty("picbk", s.get("picbk").getAsString());
                if (s.has("courseId")) {
                    JsonObject c = b.course(s.get("courseId").getAsInt());
                    if (c == null || b.ended(c)) continue;
                    e.addProperty("courseId", s.get("courseId").getAsString());
                    e.addProperty("jumpPath", Backend.jumpPath(s.get("courseId").getAsInt()));
                } else {
                    e.addProperty("jumpPath", s.get("url").getAsString());
                }
                banner.add(e);
            }
            o.add("banner", banner);
            return o;
        });

        b.route("GET", "toefl/home/index", r -> {
            JsonObject user = b.currentUser(r);
            JsonArray course = new JsonArray();
            for (JsonObject c : homeCourses(b)) {
                JsonObject e = b.courseItem(c, user);
                int id = c.get("id").getAsInt();
                e.addProperty("id", id);
                e.addProperty("category", b.typeOf(c));
                e.addProperty("hurl", Backend.jumpPath(id));
                e.addProperty("jumpPath", Backend.jumpPath(id));
                course.add(e);
            }
            JsonObject o = new JsonObject();
            o.add("course", course);
            return o;
        });

        b.route("GET", "adv2/list", r -> {
            JsonObject user = b.currentUser(r);
            long now = System.currentTimeMillis();
            JsonArray list = new JsonArray();
            for (JsonObject a : b.ads) {
                if (now < a.get("startTime").getAsLong() || now >= a.get("endTime").getAsLong()) continue;
                if (a.has("courseId") && Backend.enrolled(user, a.get("courseId").getAsInt())) continue;
                JsonObject e = new JsonObject();
                for (String k : new String[]{"marketingCode", "marketingPicbk", "marketingSynopsis", "marketingType", "showType", "spareAlpha", "marketingMark"})
                    if (a.has(k)) e.addProperty(k, a.get(k).getAsString());
                e.addProperty("jumpPath", a.has("courseId") ? Backend.jumpPath(a.get("courseId").getAsInt()) : a.get("url").getAsString());
                list.add(e);
            }
            return list;
        });

        b.route("GET", "redDot/myRedDotId/*", r -> {
            if (!r.param.matches("-?\\d+")) throw new Backend.Fail("A00001", "参数错误");
            JsonObject user = b.user(Integer.parseInt(r.param));
            int living = 0;
            if (user != null) for (JsonElement id : user.getAsJsonArray("courses")) {
                JsonObject c = b.course(id.getAsInt());
                if (c != null && b.living(c)) living++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("bookSize", user == null ? 0 : user.getAsJsonArray("books").size());
            o.addProperty("myCoursIngSize", living);
            o.addProperty("myCoursIng", living > 0);
            return o;
        });

        b.route("POST", "account/updateNickname", r -> {
            JsonObject user = b.requireUser(r), body = r.json();
            if (!body.has("id") || body.get("id").getAsInt() != user.get("id").getAsInt()) throw new Backend.Fail("A00001", "参数错误");
            String name = body.has("nickName") ? body.get("nickName").getAsString().trim() : "";
            if (name.isEmpty()) throw new Backend.Fail("A00001", "请设置您的昵称");
            if (name.getBytes(Charset.forName("GBK")).length > 16) throw new Backend.Fail("A00001", "昵称不能超过8个汉字或16个字符~");
            user.addProperty("username", name);
            return null;
        });
    }

    private static List<JsonObject> homeCourses(Backend b) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : b.courses) if (c.has("home") && c.get("home").getAsBoolean() && !b.ended(c)) list.add(c);
        list.sort(Comparator.comparingLong(c -> c.get("startTime").getAsLong()));
        return list;
    }
}
