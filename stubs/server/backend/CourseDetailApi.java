/*
 * Answers course detail, enrolment and my-courses requests from the in-memory course list plus
 * backend/course_detail.json, which is read once when the class loads. Lesson times are built on
 * each call from the course start plus each lesson's offset and length in minutes, and lessonState
 * turns them into live, upcoming, replay-pending, replay or video. Enrolment adds the course id to
 * the user's courses array, which showNum, the calendar and the my-courses tabs then read; only
 * courses priced "0" can be joined, and only before their sign-up end.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/** Course intro, enrolment and the user's enrolled courses and lessons; details from backend/course_detail.json. */
final class CourseDetailApi {
    private static final long MIN = 60_000L, REPLAY_DELAY = 60 * MIN;

    private CourseDetailApi() {}

    private static final JsonObject SEED = readSeed();

    static void register(Backend b) {
        JsonArray myTabs = SEED.getAsJsonArray("myTabs");
        JsonObject teachers = SEED.getAsJsonObject("teachers"), details = SEED.getAsJsonObject("details");

        b.route("GET", "course/detail/info", r -> {
            JsonObject c = course(b, r.query.get("courseId")), user = b.currentUser(r);
            int id = c.get("id").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", c.get("name").getAsString());
            o.addProperty("coursetype", String.valueOf(b.typeOf(c)));
            o.addProperty("courseid", Backend.enrolled(user, id) ? String.valueOf(id) : "");
            o.addProperty("discountPrice", c.get("discountPrice").getAsString());
            o.addProperty("priceStr", c.get("price").getAsString());
            o.addProperty("jumpPath", teacherLink(id));
            o.addProperty("picbk", c.get("picbk").getAsString());
            o.addProperty("showCourseTimesinfo", b.dateRange(c));
            o.addProperty("showNum", b.showNum(c));
            o.addProperty("goodsSynopsis", c.get("intro").getAsString());
            JsonArray pics = new JsonArray();
            for (int i = 1; i <= detail(details, id).get("pics").getAsInt(); i++) pics.add("course/" + id + "/intro" + i + ".png");
            o.add("introducepics", pics);
            o.addProperty("serverCurrentTime", System.currentTimeMillis());
            o.addProperty("signUpEndTime", c.get("signUpEndTime").getAsLong());
            o.addProperty("signUpDuration", c.get("countdownMin").getAsLong() * MIN);
            return o;
        });

        b.route("GET", "course/*/*", r -> {
            JsonObject d = detail(details, course(b, r.path.split("/")[1]).get("id").getAsInt());
            for (int i = 1; i <= d.get("pics").getAsInt(); i++) if (r.param.equals("intro" + i + ".png")) return Backend.picture();
            throw new Backend.Fail("A00404", "图片不存在");
        });

        b.route("GET", "course/detail/teacher/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : teachers(teachers, details, course(b, r.query.get("courseId")))) {
                JsonObject e = new JsonObject();
                e.addProperty("introduce", t.get("introduce").getAsString());
                list.add(e);
            }
            return list;
        });

        b.route("GET", "course/detail/lesson/list", r -> {
            JsonObject c = course(b, r.query.get("courseId"));
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            JsonArray list = new JsonArray();
            int num = 0;
            for (JsonObject l : lessons(details, c)) {
                JsonObject e = new JsonObject();
                e.addProperty("num", ++num);
                e.addProperty("className", l.get("title").getAsString());
                e.addProperty("classStartTime", f.format(new Date(l.get("start").getAsLong())));
                e.addProperty("classEndTime", f.format(new Date(l.get("end").getAsLong())));
                e.addProperty("classisfree", l.has("free") || "0".equals(c.get("discountPrice").getAsString()) ? 0 : 1);
                e.addProperty("timeShow", l.has("video") ? 2 : 1);
                e.addProperty("teacherName", teachers(teachers, details, c).get(0).get("name").getAsString());
                list.add(e);
            }
            return list;
        });

        b.route("POST", "apply/course", r -> {
            JsonObject user = b.requireUser(r), p = r.json();
            JsonObject c = course(b, p.has("courseId") ? p.get("courseId").getAsString() : null);
            int id = c.get("id").getAsInt();
            if (!Backend.enrolled(user, id)) {
                if (!"0".equals(c.get("discountPrice").getAsString())) throw new Backend.Fail("A00010", "该课程需购买后学习");
                if (c.get("signUpEndTime").getAsLong() < System.currentTimeMillis()) throw new Backend.Fail("A00011", "报名已截止");
                user.getAsJsonArray("courses").add(id);
            }
            JsonObject o = new JsonObject();
            o.addProperty("jumpPath", teacherLink(id));
            return o;
        });

        b.route("GET", "promte/get/sales/wx", r -> {
            b.requireUser(r);
            JsonObject t = teachers(teachers, details, course(b, r.query.get("courseId"))).get(0), o = new JsonObject();
            o.addProperty("wechat", t.get("wechat").getAsString());
            o.addProperty("codeQr", t.get("codeQr").getAsString());
            return o;
        });

        b.route("GET", "course/system/calendar/list", r -> {
            JsonObject user = b.requireUser(r), c = course(b, r.query.get("courseId"));
            if (!Backend.enrolled(user, c.get("id").getAsInt())) throw new Backend.Fail("A00012", "未报名该课程");
            JsonArray content = new JsonArray();
            for (JsonObject l : lessons(details, c)) {
                if (l.has("video") || l.get("end").getAsLong() <= System.currentTimeMillis()) continue;
                JsonObject e = new JsonObject();
                e.addProperty("title", c.get("name").getAsString() + " " + l.get("title").getAsString());
                e.addProperty("start", l.get("start").getAsLong());
                e.addProperty("end", l.get("end").getAsLong());
                e.addProperty("jumpPath", Backend.jumpPath(c.get("id").getAsInt()));
                e.addProperty("notes", teachers(teachers, details, c).get(0).get("name").getAsString());
                e.addProperty("relative", 15);
                content.add(e);
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", content.size());
            o.add("content", content);
            return o;
        });

        b.route("GET", "mycourse/tab/list", r -> {
            JsonObject user = b.requireUser(r);
            JsonArray content = new JsonArray();
            for (int i = 0; i < myTabs.size(); i++) {
                boolean living = false;
                for (JsonObject c : myCourses(b, user, myTabs.get(i).getAsJsonObject())) living |= b.living(c);
                JsonObject e = new JsonObject();
                e.addProperty("id", i);
                e.addProperty("name", myTabs.get(i).getAsJsonObject().get("name").getAsString());
                e.addProperty("isRemind", living ? 1 : 0);
                content.add(e);
            }
            JsonObject o = new JsonObject();
            o.add("content", content);
            return o;
        });

        b.route("GET", "mycourse/tab/page", r -> {
            JsonObject user = b.requireUser(r);
            int type = number(r.query.get("type")), offset = number(r.query.getOrDefault("offset", "0")), size = number(r.query.getOrDefault("size", "10"));
            if (type >= myTabs.size() || size == 0) throw new Backend.Fail("A00001", "参数错误");
            List<JsonObject> mine = myCourses(b, user, myTabs.get(type).getAsJsonObject());
            JsonArray content = new JsonArray();
            for (JsonObject c : mine.subList(Math.min(offset, mine.size()), Math.min(offset + size, mine.size()))) {
                JsonObject e = new JsonObject();
                e.addProperty("courseId", c.get("id").getAsInt());
                e.addProperty("courseTypeId", b.typeOf(c));
                for (String k : new String[]{"name", "intro", "picbk"}) e.addProperty(k, c.get(k).getAsString());
                e.addProperty("dateRange", b.dateRange(c));
                e.addProperty("isLiving", b.living(c));
                content.add(e);
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", mine.size());
            o.addProperty("offset", offset + content.size());
            o.add("content", content);
            return o;
        });

        b.route("POST", "mycor/show/lesson/alpha", r -> {
            JsonObject user = b.requireUser(r), p = r.json();
            JsonObject c = course(b, p.has("courseId") ? p.get("courseId").getAsString() : null);
            int id = c.get("id").getAsInt();
            if (!Backend.enrolled(user, id)) throw new Backend.Fail("A00012", "未报名该课程");
            String teacher = teachers(teachers, details, c).get(0).get("name").getAsString();
            SimpleDateFormat f = new SimpleDateFormat("MM月dd日 HH:mm");
            JsonArray data = new JsonArray();
            int n = 0;
            for (JsonObject l : lessons(details, c)) {
                int state = lessonState(l), lessonId = id * 100 + (++n);
                JsonObject e = new JsonObject();
                e.addProperty("id", lessonId);
                if (!l.has("video")) e.addProperty("liveid", lessonId);
                e.addProperty("name", l.get("title").getAsString());
                e.addProperty("number", "第" + n + "节");
                e.addProperty("state", state);
                e.addProperty("statename", new String[]{"", "直播中", "未开始", "看回放", "回放生成中", "", "看视频"}[state]);
                e.addProperty("subtitle", l.has("video") ? "" : f.format(new Date(l.get("start").getAsLong())));
                e.addProperty("teachername", teacher);
                e.addProperty("viewnode", l.has("video") ? b.lessonPositions.getOrDefault(user.get("id").getAsInt() + ":" + id + ":" + lessonId, 0) : n);
                data.add(e);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", c.get("name").getAsString());
            o.addProperty("pic", c.get("picbk").getAsString());
            o.addProperty("timeinfo", b.dateRange(c));
            o.addProperty("showname", teacher);
            o.addProperty("showstate", b.living(c) ? 1 : 0);
            o.addProperty("jumpPath", teacherLink(id));
            o.add("data", data);
            return o;
        });
    }

    /** 1 live, 2 not started, 3 replay, 4 replay being made (the first hour after the end), 6 video. */
    private static int lessonState(JsonObject l) {
        long now = System.currentTimeMillis(), start = l.get("start").getAsLong(), end = l.get("end").getAsLong();
        if (l.has("video")) return 6;
        if (now < start) return 2;
        if (now < end) return 1;
        return now < end + REPLAY_DELAY ? 4 : 3;
    }

    private static String teacherLink(int courseId) { return "https://www.example.com/teacher/wx?courseId=" + courseId; }

    private static int number(String s) {
        if (s == null || !s.matches("\\d+")) throw new Backend.Fail("A00001", "参数错误");
        return Integer.parseInt(s);
    }

    private static JsonObject course(Backend b, String id) {
        JsonObject c = id != null && id.matches("\\d+") ? b.course(Integer.parseInt(id)) : null;
        if (c == null) throw new Backend.Fail("A00013", "课程不存在");
        return c;
    }

    private static JsonObject detail(JsonObject details, int courseId) { return details.getAsJsonObject(String.valueOf(courseId)); }

    private static List<JsonObject> teachers(JsonObject teachers, JsonObject details, JsonObject c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement t : detail(details, c.get("id").getAsInt()).getAsJsonArray("teachers")) list.add(teachers.getAsJsonObject(t.getAsString()));
        return list;
    }

    static List<JsonObject> lessons(JsonObject c) { return lessons(SEED.getAsJsonObject("details"), c); }

    /** The course's lessons with their start and end times. */
    private static List<JsonObject> lessons(JsonObject details, JsonObject c) {
        List<JsonObject> list = new ArrayList<>();
        long courseStart = c.get("startTime").getAsLong();
        for (JsonElement e : detail(details, c.get("id").getAsInt()).getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            l.addProperty("start", courseStart + l.get("at").getAsLong() * MIN);
            l.addProperty("end", l.get("start").getAsLong() + l.get("min").getAsLong() * MIN);
            list.add(l);
        }
        return list;
    }

    private static List<JsonObject> myCourses(Backend b, JsonObject user, JsonObject tab) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : user.getAsJsonArray("courses")) {
            JsonObject c = b.course(id.getAsInt());
            if (c == null) continue;
            for (JsonElement t : tab.getAsJsonArray("typeIds")) if (t.getAsInt() == b.typeOf(c)) list.add(c);
        }
        list.sort(Comparator.comparingLong(c -> c.get("startTime").getAsLong()));
        return list;
    }

    private static JsonObject readSeed() {
        try (InputStream in = CourseDetailApi.class.getClassLoader().getResourceAsStream("backend/course_detail.json")) {
            if (in == null) throw new IOException("backend/course_detail.json not found");
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
