/*
 * Saves a logged-in user's score-target answers onto the user object, with target required, or
 * marks the target as skipped. It also recommends courses that have not ended: non-zero-priced
 * ones for targets of 6.5 or above, "0"-priced ones below that, each with its lesson titles and
 * times.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The score-target flow: the answers a user gives, and courses recommended for the target score. */
final class TargetApi {
    private static final String[] FIELDS = {"historyScore", "examinationtime", "workstate", "grade", "target"};

    private TargetApi() {}

    static void register(Backend b) {
        b.route("POST", "user/target/save", r -> {
            JsonObject user = b.requireUser(r), p = r.json(), saved = new JsonObject();
            for (String k : FIELDS) if (p.has(k) && !p.get(k).isJsonNull()) saved.addProperty(k, p.get(k).getAsString());
            if (!saved.has("target")) throw new Backend.Fail("A00001", "请选择目标分数");
            user.add("scoreTarget", saved);
            System.out.println("[target] user " + user.get("id").getAsString() + " saved " + saved);
            user.addProperty("targetSkipped", false);
            return saved;
        });

        b.route("POST", "user/target/skip", r -> {
            b.requireUser(r).addProperty("targetSkipped", true);
            return null;
        });

        b.route("GET", "user/target/recommend/course", r -> {
            String target = r.query.get("target");
            if (target == null || !target.matches("\\d+(\\.\\d)?")) throw new Backend.Fail("A00001", "请选择目标分数");
            boolean high = Double.parseDouble(target) >= 6.5;
            JsonArray list = new JsonArray();
            for (JsonObject c : b.courses) {
                if (b.ended(c) || "0".equals(c.get("discountPrice").getAsString()) != !high) continue;
                int id = c.get("id").getAsInt();
                JsonArray lessons = new JsonArray();
                for (JsonObject l : CourseDetailApi.lessons(c)) {
                    JsonObject e = new JsonObject();
                    e.addProperty("title", l.get("title").getAsString());
                    e.addProperty("time", new java.text.SimpleDateFormat("MM月dd日 HH:mm").format(new java.util.Date(l.get("start").getAsLong())));
                    lessons.add(e);
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("title", c.get("name").getAsString());
                o.addProperty("imgUrl", c.get("picbk").getAsString());
                o.addProperty("showNum", b.showNum(c));
                o.addProperty("lessonDesc", "共" + lessons.size() + "节课");
                o.add("lessonList", lessons);
                o.addProperty("jumpPath", Backend.jumpPath(id));
                list.add(o);
            }
            return list;
        });
    }
}
