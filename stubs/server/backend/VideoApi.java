/*
 * Serves recorded-lesson routes from seed data read once from video_seed.json, plus in-memory
 * lists of marks and answers. The detail route gives enrolled users lesson and course names and a
 * video URL built from the Host header, and gives others a sales WeChat contact. Any well-formed
 * courseId_lessonId.mp4 name returns the same lesson.mp4 bytes. Progress is saved per user, course
 * and lesson, and the position must lie between 0 and the duration. Marks come from the user's own
 * points for role 1, or from the seed's teacher points with generated codes for role 2, sorted by
 * time; delete removes only the user's own marks. Seed questions are listed without their answers,
 * each can be answered once per user, course and lesson, and the reply includes the right answer.
 * Files are read from the classpath first, then from two relative paths.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Recorded lessons: watch permission and video file, progress, video marks, lesson questions and answers. */
final class VideoApi {
    private VideoApi() {}

    static void register(Backend b) {
        JsonObject seed = JsonParser.parseString(new String(read("video_seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        List<JsonObject> points = new ArrayList<>();
        Map<String, String> answers = new HashMap<>();

        b.route("GET", "video/vod/detail", r -> {
            JsonObject user = b.requireUser(r);
            JsonObject c = course(b, r.query.get("courseId"));
            String lessonId = lessonId(r.query.get("lessonId"));
            JsonObject o = new JsonObject();
            boolean allowed = Backend.enrolled(user, c.get("id").getAsInt());
            o.addProperty("permission", allowed ? 1 : 0);
            if (allowed) {
                JsonObject d = new JsonObject();
                d.addProperty("lessonName", lessonName(c, lessonId));
                d.addProperty("courseName", c.get("name").getAsString());
                d.addProperty("courseCategoryDesc", b.category(c.get("categoryId").getAsInt()).get("name").getAsString());
                d.addProperty("courseTypeId", String.valueOf(b.typeOf(c)));
                d.addProperty("videourl", "http://" + r.header("Host") + "/video/file/" + c.get("id").getAsInt() + "_" + lessonId + ".mp4");
                o.add("vodDetail", d);
            } else {
                JsonObject w = new JsonObject();
                w.addProperty("wechat", c.has("salesWeChat") ? c.get("salesWeChat").getAsString() : seed.get("salesWeChat").getAsString());
                o.add("salesWeChat", w);
            }
            return o;
        });

        b.route("GET", "video/file/*", r -> {
            if (!r.param.matches("\\d+_\\d+\\.mp4")) throw new Backend.Fail("A00404", "视频不存在");
            return new Backend.Raw(200, "video/mp4", read("lesson.mp4"));
        });

        b.route("POST", "video/vod/progress", r -> {
            JsonObject user = b.requireUser(r), f = r.json();
            JsonObject c = enrolledCourse(b, user, f);
            long duration = f.get("duration").getAsLong(), position = f.get("position").getAsLong();
            if (duration <= 0 || position < 0 || position > duration) throw new Backend.Fail("A00001", "进度无效");
            b.lessonPositions.put(user.get("id").getAsInt() + ":" + c.get("id").getAsInt() + ":" + lessonId(f.get("lessonId").getAsString()), (int) position);
            return position;
        });

        b.route("GET", "video/point/list", r -> {
            JsonObject user = b.requireUser(r);
            String courseId = r.query.get("courseId"), lessonId = lessonId(r.query.get("lessonId")), role = r.query.get("roleCategory");
            course(b, courseId);
            List<JsonObject> list = new ArrayList<>();
            if ("1".equals(role)) {
                for (JsonObject p : points)
                    if (p.get("userId").getAsInt() == user.get("id").getAsInt() && p.get("courseId").getAsString().equals(courseId)
                            && p.get("lessonId").getAsString().equals(lessonId)) list.add(p);
            } else if ("2".equals(role)) {
                int i = 0;
                for (JsonElement e : seed.getAsJsonArray("teacherPoints")) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    p.addProperty("code", "t_" + courseId + "_" + lessonId + "_" + i++);
                    list.add(p);
                }
            } else throw new Backend.Fail("A00001", "参数错误");
            list.sort(Comparator.comparingInt(p -> p.get("dotTime").getAsInt()));
            JsonArray content = new JsonArray();
            for (JsonObject p : list) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"code", "dotTime", "picUrl", "remark"}) o.add(k, p.get(k));
                content.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("content", content);
            return o;
        });

        b.route("POST", "video/point/add", r -> {
            JsonObject user = b.requireUser(r), f = r.json();
            JsonObject c = enrolledCourse(b, user, f);
            String remark = f.has("remark") ? f.get("remark").getAsString().trim() : "";
            if (remark.isEmpty()) throw new Backend.Fail("A00001", "标记不能为空");
            if (!f.has("url") || f.get("url").getAsString().isEmpty()) throw new Backend.Fail("A00001", "缺少截图");
            long time = f.get("time").getAsLong();
            if (time < 0) throw new Backend.Fail("A00001", "标记时间无效");
            JsonObject p = new JsonObject();
            p.addProperty("code", UUID.randomUUID().toString().replace("-", ""));
            p.addProperty("userId", user.get("id").getAsInt());
            p.addProperty("courseId", c.get("id").getAsString());
            p.addProperty("lessonId", lessonId(f.get("lessonId").getAsString()));
            p.addProperty("dotTime", time);
            p.addProperty("picUrl", f.get("url").getAsString());
            p.addProperty("remark", remark);
            points.add(p);
            return p.get("code");
        });

        b.route("POST", "video/point/delete", r -> {
            JsonObject user = b.requireUser(r);
            String code = r.json().has("code") ? r.json().get("code").getAsString() : "";
            boolean removed = points.removeIf(p -> p.get("code").getAsString().equals(code) && p.get("userId").getAsInt() == user.get("id").getAsInt());
            if (!removed) throw new Backend.Fail("A00404", "标记不存在");
            return true;
        });

        b.route("GET", "video/question/list", r -> {
            b.requireUser(r);
            course(b, r.query.get("courseId"));
            JsonArray content = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                q.remove("answer");
                content.add(q);
            }
            JsonObject o = new JsonObject();
            o.add("content", content);
            return o;
        });

        b.route("POST", "video/question/answer", r -> {
            JsonObject user = b.requireUser(r), f = r.json();
            JsonObject c = enrolledCourse(b, user, f);
            JsonObject q = null;
            for (JsonElement e : seed.getAsJsonArray("questions"))
                if (e.getAsJsonObject().get("id").getAsString().equals(f.get("questionId").getAsString())) q = e.getAsJsonObject();
            if (q == null) throw new Backend.Fail("A00404", "题目不存在");
            String answer = f.get("answer").getAsString();
            int index = answer.length() == 1 ? answer.charAt(0) - 'A' : -1;
            if (index < 0 || index >= q.getAsJsonArray("options").size()) throw new Backend.Fail("A00001", "答案无效");
            String key = user.get("id").getAsInt() + ":" + c.get("id").getAsInt() + ":" + lessonId(f.get("lessonId").getAsString()) + ":" + q.get("id").getAsString();
            if (answers.containsKey(key)) throw new Backend.Fail("A00001", "已作答");
            answers.put(key, answer);
            JsonObject o = new JsonObject();
            o.addProperty("correct", answer.equals(q.get("answer").getAsString()));
            o.addProperty("rightAnswer", q.get("answer").getAsString());
            return o;
        });
    }

    private static JsonObject course(Backend b, String id) {
        JsonObject c = id != null && id.matches("\\d+") ? b.course(Integer.parseInt(id)) : null;
        if (c == null) throw new Backend.Fail("A00404", "课程不存在");
        return c;
    }

    private static JsonObject enrolledCourse(Backend b, JsonObject user, JsonObject form) {
        JsonObject c = course(b, form.has("courseId") ? form.get("courseId").getAsString() : null);
        if (!Backend.enrolled(user, c.get("id").getAsInt())) throw new Backend.Fail("A00403", "暂无观看权限");
        lessonId(form.has("lessonId") ? form.get("lessonId").getAsString() : null);
        return c;
    }

    private static String lessonId(String id) {
        if (id == null || !id.matches("\\d+")) throw new Backend.Fail("A00001", "参数错误");
        return id;
    }

    private static String lessonName(JsonObject c, String lessonId) {
        if (c.has("lessons")) for (JsonElement e : c.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject();
            if (l.has("id") && l.get("id").getAsString().equals(lessonId) && l.has("name")) return l.get("name").getAsString();
        }
        return c.get("name").getAsString() + " 第" + lessonId + "讲";
    }

    static byte[] read(String name) {
        try (InputStream in = VideoApi.class.getClassLoader().getResourceAsStream("backend/" + name)) {
            if (in != null) return in.readAllBytes();
            for (String p : new String[]{"backend/" + name, "stubs/server/backend/" + name})
                if (Files.exists(Path.of(p))) return Files.readAllBytes(Path.of(p));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("backend/" + name + " not found");
    }
}
