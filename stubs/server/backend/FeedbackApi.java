package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Picture upload (ufile/upload.do, read back at the CDN host) and feedback. */
final class FeedbackApi {
    static final String FOLDER = "ufile/";
    private static final Set<String> TYPES = Set.of("1", "2", "3", "5", "6", "7");
    private static final int MAX_MESSAGE = 300;

    private FeedbackApi() {}

    static void register(Backend b) {
        Map<String, Backend.Raw> files = new HashMap<>();
        List<JsonObject> feedbacks = new ArrayList<>();
        String urlPrefix = "https://" + OssApi.CDN_HOST + "/";

        b.route("POST", "ufile/upload.do", r -> {
            JsonObject o = new JsonObject();
            String type = r.header("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            String[] file = at < 0 ? null : LoggerApi.parts(r.body, type.substring(at + 9).replace("\"", "")).get("filename");
            o.addProperty("sucess", false);
            if (b.currentUser(r) == null) o.addProperty("msg", "请先登录");
            else if (file == null || file[1] == null || file[0].isEmpty()) o.addProperty("msg", "请选择文件");
            else {
                String key = FOLDER + OssApi.hex(32).toLowerCase() + "_" + file[1].replaceAll("[^\\w.-]", "");
                byte[] bytes = file[0].getBytes(StandardCharsets.ISO_8859_1);
                files.put(key, new Backend.Raw(200, file[1].matches("(?i).*\\.png$") ? "image/png" : "image/jpeg", bytes));
                o.addProperty("sucess", true);
                o.addProperty("msg", urlPrefix + key);
                o.addProperty("uploadUrl", urlPrefix + key);
                o.addProperty("attrPath", key);
                System.out.println("[backend] stored upload " + key + " (" + bytes.length + " bytes)");
            }
            return Backend.Raw.json(o);
        });

        b.route("GET", FOLDER + "*", r -> files.getOrDefault(r.path, new Backend.Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8))));

        b.route("POST", "personal/feedback/alpha", r -> {
            JsonObject u = b.requireUser(r), p = r.json();
            String message = p.has("message") ? p.get("message").getAsString().trim() : "";
            String title = p.has("title") ? p.get("title").getAsString() : "";
            if (!p.has("userid") || p.get("userid").getAsInt() != u.get("id").getAsInt()) throw new Backend.Fail("A00003", "用户不符");
            if (message.isEmpty()) throw new Backend.Fail("A00001", "反馈意见不能为空");
            if (message.length() > MAX_MESSAGE) throw new Backend.Fail("A00001", "反馈意见不能超过" + MAX_MESSAGE + "字");
            if (!TYPES.contains(title)) throw new Backend.Fail("A00001", "反馈类型错误");
            JsonArray pics = new JsonArray();
            String picText = p.has("feedbackPic") ? p.get("feedbackPic").getAsString() : "";
            for (String pic : picText.split(",")) {
                if (pic.trim().isEmpty()) continue;
                if (!pic.startsWith(urlPrefix) || !files.containsKey(pic.substring(urlPrefix.length())))
                    throw new Backend.Fail("A00001", "图片不存在: " + pic);
                pics.add(pic);
            }
            JsonObject f = new JsonObject();
            f.addProperty("id", feedbacks.size() + 1);
            f.addProperty("userId", u.get("id").getAsInt());
            f.addProperty("title", title);
            f.addProperty("message", message);
            f.addProperty("userContact", p.has("userContact") ? p.get("userContact").getAsString() : "");
            f.add("pics", pics);
            f.addProperty("time", System.currentTimeMillis());
            feedbacks.add(f);
            System.out.println("[backend] feedback " + f);
            return f;
        });
    }
}
