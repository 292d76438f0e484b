/*
 * Runs quick vocabulary tests over `WordApi`'s words, using a config that `register` reads from
 * the `backend/word_tests.json` resource; a missing resource stops registration with an
 * `IllegalStateException`. `create` picks each band's questions by offsetting into the band by the
 * user's number of earlier tests, so repeated tests rotate through the words instead of drawing at
 * random. `commit` scores a test once, marks it status 3 and stores its result on the test.
 * `report` returns that stored result, and `history` pages the user's finished tests newest first.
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
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The quick vocabulary test of the word service: a new test asks a few words of every band (choice of
 * explanations); the commit scores the chosen explanations, estimates the vocabulary from the band sizes
 * in backend/word_tests.json and keeps the result per user for the history, the trend and the report.
 */
final class WordTestApi {
    static final int PAGE_SIZE = 20;

    private final WordApi w;
    private final JsonObject conf;
    private final Map<Integer, JsonObject> tests = new LinkedHashMap<>();
    private int nextId = 1;

    private WordTestApi(WordApi w, JsonObject conf) { this.w = w; this.conf = conf; }

    static void register(Backend b, WordApi w) {
        WordTestApi t = new WordTestApi(w, read());
        w.route(b, "POST", "api/wd/tests", (r, u, meta) -> t.create(u));
        w.route(b, "GET", "api/wd/tests", (r, u, meta) -> t.history(r, u, meta));
        w.route(b, "POST", "api/wd/v2/tests/*/commit", (r, u, meta) -> t.commit(r, u));
        w.route(b, "GET", "api/wd/v2/tests/*", (r, u, meta) -> t.report(u, r.param));
    }

    private static JsonObject read() {
        try (InputStream in = WordTestApi.class.getClassLoader().getResourceAsStream("backend/word_tests.json")) {
            if (in == null) throw new IOException("backend/word_tests.json not found");
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private JsonObject create(int user) {
        int taken = 0;
        for (JsonObject t : tests.values()) if (t.get("user_id").getAsInt() == user) taken++;
        List<Integer> all = new ArrayList<>(w.words.keySet());
        int perBand = conf.get("perBand").getAsInt(), options = conf.get("options").getAsInt();
        JsonObject questions = new JsonObject();
        for (String band : conf.getAsJsonObject("bandWords").keySet()) {
            List<Integer> ids = new ArrayList<>();
            for (Map.Entry<Integer, String> e : w.bandOf.entrySet()) if (e.getValue().equals(band)) ids.add(e.getKey());
            JsonArray group = new JsonArray();
            for (int i = 0; i < Math.min(perBand, ids.size()); i++) {
                int id = ids.get((taken * perBand + i) % ids.size());
                JsonObject q = new JsonObject();
                q.add("word", w.words.get(id).deepCopy());
                JsonArray opts = new JsonArray();
                for (int k = 1; opts.size() < options && k < all.size(); k++) {
                    int other = all.get((all.indexOf(id) + k * 7) % all.size());
                    if (other != id) opts.add(w.words.get(other).get("explanation"));
                }
                q.add("options", opts);
                group.add(q);
            }
            if (group.size() > 0) questions.add(band + "分", group);
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", nextId++);
        t.addProperty("user_id", user);
        t.addProperty("status", 1);
        t.addProperty("start_at", now());
        t.add("questions", questions);
        tests.put(t.get("id").getAsInt(), t);
        return t;
    }

    private JsonObject test(int user, String id) {
        JsonObject t = id != null && id.matches("\\d+") ? tests.get(Integer.parseInt(id)) : null;
        if (t == null || t.get("user_id").getAsInt() != user) throw new Backend.Fail("A00001", "测试不存在");
        return t;
    }

    private JsonElement report(int user, String id) {
        JsonObject t = test(user, id);
        if (!t.has("result")) throw new Backend.Fail("A00001", "测试还没有完成");
        return t.get("result");
    }

    private JsonObject commit(Backend.Req r, int user) {
        JsonObject t = test(user, r.param);
        if (t.get("status").getAsInt() == 3) throw new Backend.Fail("A00001", "测试已提交");
        JsonObject body = r.json();
        if (!body.has("test_id") || body.get("test_id").getAsInt() != t.get("id").getAsInt() || !body.has("results")
                || !body.get("results").isJsonObject() || !body.has("duration") || body.get("duration").getAsInt() < 0)
            throw new Backend.Fail("A00001", "参数错误");
        JsonObject answers = body.getAsJsonObject("results"), sizes = conf.getAsJsonObject("bandWords");
        int vocabulary = 0, total = 0;
        String weakest = null;
        double weakestRate = 2;
        for (Map.Entry<String, JsonElement> g : t.getAsJsonObject("questions").entrySet()) {
            int right = 0, asked = g.getValue().getAsJsonArray().size();
            for (JsonElement q : g.getValue().getAsJsonArray()) {
                JsonObject word = q.getAsJsonObject().getAsJsonObject("word");
                JsonElement a = answers.get(word.get("id").getAsString());
                if (a != null && a.isJsonPrimitive() && a.getAsString().trim().equals(word.get("explanation").getAsString().replace("\n", "").trim())) right++;
            }
            String band = g.getKey().replace("分", "");
            vocabulary += Math.round(sizes.get(band).getAsDouble() * right / asked);
            if ((double) right / asked < weakestRate) { weakestRate = (double) right / asked; weakest = band; }
        }
        for (Map.Entry<String, JsonElement> s : sizes.entrySet()) total += s.getValue().getAsInt();
        String level = vocabulary < 5000 ? "60-" : String.valueOf(Math.min(110, (vocabulary / 1000 + 1) * 10));
        List<Integer> others = new ArrayList<>();
        for (JsonElement p : conf.getAsJsonArray("peers")) others.add(p.getAsInt());
        for (JsonObject o : tests.values())
            if (o.get("user_id").getAsInt() != user && o.get("status").getAsInt() == 3) others.add(o.get("vocabulary").getAsInt());
        int below = 0;
        for (int o : others) if (o < vocabulary) below++;
        String method = "";
        for (JsonElement m : conf.getAsJsonArray("methods"))
            if (vocabulary >= m.getAsJsonArray().get(0).getAsInt()) method = m.getAsJsonArray().get(1).getAsString();
        int days = (int) Math.ceil((total - vocabulary) / conf.get("dailyWords").getAsDouble());

        JsonObject result = new JsonObject(), created = new JsonObject(), recommend = new JsonObject(), suggestions = new JsonObject();
        String end = now();
        created.addProperty("date", end + ".000000");
        created.addProperty("timezone_type", 3);
        recommend.addProperty("dict_id", w.dictionary.get("id").getAsInt());
        recommend.addProperty("score", weakest);
        suggestions.addProperty("dictionary", w.dictionary.get("display_name").getAsString() + " " + weakest + "分");
        suggestions.addProperty("learning_duration", days == 0 ? "已掌握全部词汇" : "每天" + conf.get("dailyWords").getAsInt() + "词，约" + days + "天");
        suggestions.addProperty("learning_method", method);
        result.add("created_at", created);
        result.addProperty("duration", String.valueOf(body.get("duration").getAsInt()));
        result.addProperty("level", level);
        result.addProperty("vocabulary", String.valueOf(vocabulary));
        result.addProperty("ranking", (others.isEmpty() ? 100 : below * 100 / others.size()) + "%");
        result.addProperty("recommend_level", weakest);
        result.add("recommend", recommend);
        result.add("suggestions", suggestions);
        t.addProperty("status", 3);
        t.addProperty("end_at", end);
        t.addProperty("vocabulary", vocabulary);
        t.addProperty("level", level);
        t.add("result", result);
        return result;
    }

    private JsonArray history(Backend.Req r, int user, JsonObject meta) {
        int page;
        try {
            page = Integer.parseInt(r.query.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            throw new Backend.Fail("A00001", "参数错误");
        }
        List<JsonObject> done = new ArrayList<>();
        for (JsonObject t : tests.values())
            if (t.get("user_id").getAsInt() == user && t.get("status").getAsInt() == 3) done.add(0, t);
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < Math.min(done.size(), page * PAGE_SIZE); i++) {
            JsonObject t = done.get(i), o = new JsonObject();
            for (String k : new String[]{"id", "start_at", "end_at", "status", "level"}) o.add(k, t.get(k));
            o.addProperty("vocabulary", t.get("vocabulary").getAsString());
            list.add(o);
        }
        meta.addProperty("current_page", page);
        meta.addProperty("has_more", page * PAGE_SIZE < done.size());
        return list;
    }
}
