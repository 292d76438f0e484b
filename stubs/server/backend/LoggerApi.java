package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LoggerApi {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    private LoggerApi() {}

    static void register(Backend b) {
        List<JsonObject> uploads = new ArrayList<>();

        b.route("GET", "report/log/user/list", r -> {
            String app = r.query.get("appName");
            if (app == null || app.isEmpty()) throw new Backend.Fail("A00001", "appName不能为空");
            List<String> ids = b.logRequests.getOrDefault(app, List.of());
            JsonObject o = new JsonObject();
            if (!ids.isEmpty()) o.addProperty("userIds", String.join(",", ids));
            return o;
        });

        b.route("POST", "report/log/upload", r -> {
            String type = r.header("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at < 0) throw new Backend.Fail("A00001", "须为multipart请求");
            Map<String, String[]> parts = parts(r.body, type.substring(at + 9).replace("\"", ""));
            String[] user = parts.get("userId"), app = parts.get("appName"), file = parts.get("file");
            if (user == null || !user[0].matches("\\d+") || app == null || file == null || file[1] == null)
                throw new Backend.Fail("A00001", "userId、appName和file必填");
            JsonObject o = new JsonObject();
            o.addProperty("userId", user[0]);
            o.addProperty("appName", app[0]);
            o.addProperty("fileName", file[1]);
            o.addProperty("size", file[0].getBytes(StandardCharsets.ISO_8859_1).length);
            uploads.add(o);
            List<String> asked = b.logRequests.get(app[0]);
            if (asked != null) asked.remove(user[0]);
            System.out.println("[backend] log file " + file[1] + " (" + o.get("size") + " bytes) from user " + user[0] + ", " + uploads.size() + " stored");
            return o;
        });
    }

    static Map<String, String[]> parts(byte[] body, String boundary) {
        Map<String, String[]> parts = new HashMap<>();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            Matcher m = NAME.matcher(part.substring(0, split));
            if (!m.find()) continue;
            String value = part.substring(split + 4).replaceFirst("\r\n$", "");
            if (m.group(2) == null) value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            parts.put(m.group(1), new String[]{value, m.group(2)});
        }
        return parts;
    }
}
