/*
 * Serves the course list: course/tab/list names each tab whose type has a category with at least
 * one course not yet ended, and course/tab/page groups those courses per category, sorted by start
 * time, giving only the first ten with the total and a more flag.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class CourseApi {
    private static final int PAGE_SIZE = 10;

    private CourseApi() {}

    static void register(Backend b) {
        b.route("GET", "course/tab/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : b.tabs) {
                int typeId = t.get("typeId").getAsInt();
                boolean any = false;
                for (JsonObject c : b.categories) any |= c.get("typeId").getAsInt() == typeId && !open(b, c).isEmpty();
                if (!any) continue;
                JsonObject e = new JsonObject();
                e.addProperty("id", typeId);
                e.addProperty("typeId", typeId);
                e.addProperty("name", t.get("name").getAsString());
                list.add(e);
            }
            return list;
        });

        b.route("GET", "course/tab/page", r -> {
            String typeId = r.query.get("typeId");
            if (typeId == null || !typeId.matches("\\d+")) throw new Backend.Fail("A00001", "参数错误");
            JsonObject user = b.currentUser(r);
            JsonArray types = new JsonArray();
            for (JsonObject cat : b.categories) {
                if (cat.get("typeId").getAsInt() != Integer.parseInt(typeId)) continue;
                List<JsonObject> open = open(b, cat);
                if (open.isEmpty()) continue;
                JsonArray data = new JsonArray();
                for (JsonObject c : open.subList(0, Math.min(PAGE_SIZE, open.size()))) {
                    JsonObject e = b.courseItem(c, user);
                    e.addProperty("typeId", cat.get("id").getAsString());
                    e.addProperty("timeShow", c.get("signUpEndTime").getAsLong() > System.currentTimeMillis() ? 1 : 0);
                    data.add(e);
                }
                JsonObject e = new JsonObject();
                e.add("data", data);
                e.addProperty("more", open.size() > PAGE_SIZE);
                e.addProperty("showMore", open.size() > PAGE_SIZE ? 1 : 0);
                e.addProperty("pageIndex", 1);
                e.addProperty("pageSize", PAGE_SIZE);
                e.addProperty("total", open.size());
                e.addProperty("name", cat.get("name").getAsString());
                e.addProperty("typeId", cat.get("id").getAsInt());
                types.add(e);
            }
            JsonObject o = new JsonObject();
            o.add("types", types);
            return o;
        });
    }

    private static List<JsonObject> open(Backend b, JsonObject category) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : b.courses)
            if (c.get("categoryId").getAsInt() == category.get("id").getAsInt() && !b.ended(c)) list.add(c);
        list.sort(Comparator.comparingLong(c -> c.get("startTime").getAsLong()));
        return list;
    }
}
