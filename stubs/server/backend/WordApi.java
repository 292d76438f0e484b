/*
 * Serves the word-service routes from in-memory state: the constructor copies the seed's parts,
 * words and per-user favourites and answers into maps, and `register` builds the object and binds
 * every route to `Backend`. Each route goes through `route`, which resolves the user and wraps the
 * handler's result as `{succeed: true, data, meta}`, or `{succeed: false, msg}` when a
 * `Backend.Fail` is thrown. Practice segments are numbered from 9001 and held in a map until
 * committed. A commit writes each word's outcome into the user's answers, which the home, parts,
 * notebook and latest routes then count. All marks live only in this object's maps.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The word service (the app's word host): its own envelope {succeed, data, meta}. Bands, parts and words
 * come from the seed; each user's marks (favourites, answers 1 right / 2 wrong) are kept here.
 */
final class WordApi {
    static final int PAGE_SIZE = 10;

    final JsonObject dictionary;
    final List<JsonObject> parts = new ArrayList<>();
    final Map<Integer, JsonObject> words = new LinkedHashMap<>();
    final Map<Integer, String> bandOf = new LinkedHashMap<>();
    final Map<Integer, Integer> partOf = new HashMap<>();
    final JsonObject learners;
    final Map<Integer, Set<Integer>> favorites = new HashMap<>();
    final Map<Integer, Map<Integer, Integer>> answers = new HashMap<>();

    interface WordHandler { Object handle(Backend.Req r, int userId, JsonObject meta) throws Exception; }

    private WordApi(JsonObject seed) {
        dictionary = seed.getAsJsonObject("dictionary");
        learners = seed.getAsJsonObject("learners");
        for (JsonElement e : seed.getAsJsonArray("parts")) {
            JsonObject p = e.getAsJsonObject();
            parts.add(p);
            for (JsonElement w : p.getAsJsonArray("words")) {
                JsonArray a = w.getAsJsonArray();
                JsonObject o = new JsonObject();
                o.addProperty("id", a.get(0).getAsInt());
                o.addProperty("chars", a.get(1).getAsString());
                o.addProperty("explanation", a.get(2).getAsString());
                words.put(a.get(0).getAsInt(), o);
                bandOf.put(a.get(0).getAsInt(), p.get("score").getAsString());
                partOf.put(a.get(0).getAsInt(), p.get("id").getAsInt());
            }
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("marks").entrySet()) {
            int user = Integer.parseInt(e.getKey());
            JsonObject m = e.getValue().getAsJsonObject();
            for (JsonElement f : m.getAsJsonArray("favorites")) favoritesOf(user).add(f.getAsInt());
            for (Map.Entry<String, JsonElement> a : m.getAsJsonObject("answers").entrySet())
                answersOf(user).put(Integer.parseInt(a.getKey()), a.getValue().getAsInt());
        }
    }

    static WordApi register(Backend b, JsonObject seed) {
        WordApi w = new WordApi(seed);
        w.registerPractice(b, seed);
        w.route(b, "GET", "api/configs", (r, u, meta) -> w.config());
        w.route(b, "GET", "api/wd/v2/home", (r, u, meta) -> w.home(u));
        w.route(b, "GET", "api/wd/v2/parts", (r, u, meta) -> w.parts(u, band(r), meta));
        w.route(b, "GET", "api/wd/v2/notebook/overview", (r, u, meta) -> w.overview(u, band(r)));
        w.route(b, "GET", "api/wd/v2/notebook/words", (r, u, meta) -> w.notebook(r, u, band(r), meta));
        w.route(b, "POST", "api/wd/v2/words/*/favorite", (r, u, meta) -> w.favorite(u, r.param, true));
        w.route(b, "DELETE", "api/wd/v2/words/*/cancel-favorite", (r, u, meta) -> w.favorite(u, r.param, false));
        w.route(b, "GET", "api/wd/v2/recite/latest", (r, u, meta) -> w.latest(u));
        return w;
    }

    void route(Backend b, String method, String path, WordHandler h) {
        b.route(method, path, r -> {
            JsonObject o = new JsonObject();
            JsonObject meta = new JsonObject();
            try {
                JsonObject user = b.requireUser(r);
                Object data = h.handle(r, user.get("id").getAsInt(), meta);
                o.addProperty("succeed", true);
                o.add("data", Backend.GSON.toJsonTree(data));
                if (meta.size() > 0) o.add("meta", meta);
            } catch (Backend.Fail f) {
                o.addProperty("succeed", false);
                o.addProperty("msg", f.getMessage());
            }
            return Backend.Raw.json(o);
        });
    }

    // ---- practice: a part's cards and questions as a segment, its commits, the result ----
    final Map<Integer, JsonArray> cards = new HashMap<>();
    final Map<Integer, JsonObject> segments = new HashMap<>();
    final Map<String, Integer> bandTime = new HashMap<>();
    final Set<String> finishedParts = new java.util.HashSet<>();
    int nextSegment = 9001;

    void registerPractice(Backend b, JsonObject seed) {
        if (seed.has("cards")) for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("cards").entrySet())
            cards.put(Integer.parseInt(e.getKey()), e.getValue().getAsJsonArray());
        route(b, "POST", "api/wd/v2/segments", (r, u, meta) -> segment(r, u));
        route(b, "POST", "api/wd/v2/segments/*/commit", (r, u, meta) -> commit(r, u));
        b.route("GET", "audio/words/*", r -> new Backend.Raw(200, "audio/wav", silence()));
    }

    private JsonObject partById(int id) {
        for (JsonObject p : parts) if (p.get("id").getAsInt() == id) return p;
        throw new Backend.Fail("A00001", "没有这个Set");
    }

    private static List<Integer> idsOf(JsonObject part) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement w : part.getAsJsonArray("words")) ids.add(w.getAsJsonArray().get(0).getAsInt());
        return ids;
    }

    /** A word as a card: its seed data, the user's marks and, with a host, its audio and questions. */
    private JsonObject card(int user, int id, String host) {
        JsonObject o = words.get(id).deepCopy();
        String band = bandOf.get(id);
        JsonArray extra = cards.get(id);
        Integer a = answersOf(user).get(id);
        o.addProperty("explanation_with_prefix", o.get("explanation").getAsString());
        o.addProperty("score", band);
        o.addProperty("is_favorited", favoritesOf(user).contains(id) ? 1 : 0);
        o.addProperty("status", a == null ? 0 : a);
        if (extra != null) {
            o.addProperty("phonetic_symbol", extra.get(0).getAsString());
            o.addProperty("pair", extra.get(1).getAsString());
            o.addProperty("pair_zh", extra.get(2).getAsString());
        }
        if (host == null) return o;
        o.addProperty("audio_url", host + "audio/words/" + id + ".wav");
        if (extra != null) o.addProperty("pair_audio_url", host + "audio/words/" + id + "-pair.wav");
        // every word is asked as a choice, then in turn spelt, filled in or spoken (the last two need its pair)
        List<Integer> same = wordsOf(band);
        JsonArray options = new JsonArray();
        for (int i = 1; i <= 3 && i < same.size(); i++)
            options.add(words.get(same.get((same.indexOf(id) + i) % same.size())).get("explanation").getAsString());
        JsonArray tests = new JsonArray();
        int second = extra == null ? 1 : new int[]{1, 4, 2}[idsOf(partById(partOf.get(id))).indexOf(id) % 3];
        for (int type : new int[]{3, second}) {
            JsonObject t = new JsonObject();
            t.addProperty("id", id);
            t.addProperty("type", type);
            if (type == 3) t.add("options", options);
            tests.add(t);
        }
        o.add("tests", tests);
        return o;
    }

    private static Map<String, String> form(Backend.Req r) {
        Map<String, String> f = new HashMap<>();
        for (String kv : new String(r.body, java.nio.charset.StandardCharsets.UTF_8).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) f.put(java.net.URLDecoder.decode(kv.substring(0, i), java.nio.charset.StandardCharsets.UTF_8),
                    java.net.URLDecoder.decode(kv.substring(i + 1), java.nio.charset.StandardCharsets.UTF_8));
        }
        return f;
    }

    /** The words of a part the filter keeps (word_ids narrows them to those ids of the part, if any is), as a new segment. */
    private JsonObject segment(Backend.Req r, int user) {
        Map<String, String> f = form(r);
        int partId;
        try {
            partId = Integer.parseInt(f.get("part_id"));
        } catch (RuntimeException e) {
            throw new Backend.Fail("A00001", "参数错误");
        }
        List<Integer> ids = idsOf(partById(partId));
        List<Integer> only = new ArrayList<>();
        String wordIds = f.get("word_ids");
        if (wordIds != null && wordIds.startsWith("["))
            for (JsonElement e : com.google.gson.JsonParser.parseString(wordIds).getAsJsonArray())
                if (ids.contains(e.getAsInt())) only.add(e.getAsInt());
        if (!only.isEmpty()) ids = only;
        String host = "http://" + r.header("Host") + "/";
        JsonArray list = new JsonArray();
        for (int id : ids) {
            Integer a = answersOf(user).get(id);
            boolean keep = "1".equals(f.get("is_favorited")) && favoritesOf(user).contains(id)
                    || "1".equals(f.get("is_right")) && a != null && a == 1
                    || "1".equals(f.get("is_wrong")) && a != null && a == 2
                    || "1".equals(f.get("is_unanswered")) && a == null;
            if (keep) list.add(card(user, id, host));
        }
        JsonObject seg = new JsonObject();
        seg.addProperty("user", user);
        seg.addProperty("part", partId);
        seg.add("answers", new JsonObject());
        seg.addProperty("time", 0);
        int id = nextSegment++;
        segments.put(id, seg);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("dict_id", dictionary.get("id").getAsInt());
        o.addProperty("score", bandOf.get(ids.get(0)));
        o.add("words", list);
        return o;
    }

    /** Stores the answers (a word is wrong once any of its questions is); the last group ends the part. */
    private JsonObject commit(Backend.Req r, int user) {
        JsonObject seg;
        try {
            seg = segments.get(Integer.parseInt(r.param));
        } catch (NumberFormatException e) {
            seg = null;
        }
        if (seg == null || seg.get("user").getAsInt() != user) throw new Backend.Fail("A00001", "没有这个练习");
        JsonObject body = r.json();
        JsonObject answers = seg.getAsJsonObject("answers");
        for (JsonElement e : body.getAsJsonArray("results")) {
            JsonObject a = e.getAsJsonObject();
            JsonElement res = a.get("result");
            boolean right = a.has("switched") && !a.get("switched").isJsonNull()
                    ? a.getAsJsonObject("switched").get("result").getAsInt() == 1
                    : res != null && res.isJsonPrimitive() && (res.getAsJsonPrimitive().isBoolean() ? res.getAsBoolean() : res.getAsDouble() > 60);
            String id = a.get("id").getAsString();
            if (!words.containsKey(Integer.parseInt(id))) throw new Backend.Fail("A00001", "单词不存在");
            answers.addProperty(id, answers.has(id) && answers.get(id).getAsInt() == 2 || !right ? 2 : 1);
        }
        int seconds = body.has("duration") ? body.get("duration").getAsInt() : 0;
        seg.addProperty("time", seg.get("time").getAsInt() + seconds);
        JsonObject part = partById(seg.get("part").getAsInt());
        String band = part.get("score").getAsString();
        bandTime.merge(user + ":" + band, seconds, Integer::sum);
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(r.param));
        int right = 0, wrong = 0;
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : answers.entrySet()) {
            answer(user, Integer.parseInt(e.getKey()), e.getValue().getAsInt() == 1);
            if (e.getValue().getAsInt() == 1) right++; else wrong++;
        }
        for (Map.Entry<String, JsonElement> e : answers.entrySet()) list.add(card(user, Integer.parseInt(e.getKey()), null));
        o.addProperty("right_count", right);
        o.addProperty("wrong_count", wrong);
        o.addProperty("time", seg.get("time").getAsInt());
        boolean last = body.has("is_last") && body.get("is_last").getAsInt() == 1;
        o.addProperty("status", last ? 1 : 0);
        if (!last) return o;
        JsonObject meta = new JsonObject();
        parts(user, band, meta);
        JsonObject p = new JsonObject();
        p.addProperty("status", finishedParts.add(user + ":" + part.get("id").getAsInt()) ? 2 : 1);
        p.addProperty("ranking", meta.get("ranking").getAsString());
        JsonObject score = new JsonObject();
        score.addProperty("score", band);
        score.addProperty("time", bandTime.get(user + ":" + band));
        score.addProperty("rate", meta.get("rate").getAsString());
        o.addProperty("range", band + "-" + part.get("display_name").getAsString());
        o.add("part", p);
        o.add("score", score);
        o.add("words", list);
        return o;
    }

    /** Half a second of silence, the stand-in's pronunciation of every word. */
    private static byte[] silence() {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + 8000).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 8000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(8000);
        return b.array();
    }
    // ---- end practice ----

    Set<Integer> favoritesOf(int user) { return favorites.computeIfAbsent(user, k -> new LinkedHashSet<>()); }

    Map<Integer, Integer> answersOf(int user) { return answers.computeIfAbsent(user, k -> new HashMap<>()); }

    /** Records an answer of the user (1 right, 2 wrong). */
    void answer(int user, int wordId, boolean right) { answersOf(user).put(wordId, right ? 1 : 2); }

    private static String band(Backend.Req r) {
        String s = r.query.get("score");
        try {
            return String.format(java.util.Locale.ROOT, "%.1f", Float.parseFloat(s));
        } catch (RuntimeException e) {
            throw new Backend.Fail("A00001", "参数错误");
        }
    }

    private List<Integer> wordsOf(String band) {
        List<Integer> ids = new ArrayList<>();
        for (Map.Entry<Integer, String> e : bandOf.entrySet()) if (e.getValue().equals(band)) ids.add(e.getKey());
        return ids;
    }

    private JsonObject counts(int user, List<Integer> ids) {
        int right = 0, wrong = 0;
        for (int id : ids) {
            Integer a = answersOf(user).get(id);
            if (a != null && a == 1) right++;
            if (a != null && a == 2) wrong++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", ids.size());
        o.addProperty("right_count", right);
        o.addProperty("wrong_count", wrong);
        return o;
    }

    private List<String> bands() {
        List<String> bands = new ArrayList<>();
        for (JsonObject p : parts) if (!bands.contains(p.get("score").getAsString())) bands.add(p.get("score").getAsString());
        return bands;
    }

    private JsonObject config() {
        JsonObject o = new JsonObject();
        o.addProperty("vocabulary_test_entry", 1);
        o.addProperty("current_dict_id", dictionary.get("id").getAsInt());
        o.addProperty("threshold_to_next_level", 80);
        o.addProperty("threshold_to_stop", 20);
        o.addProperty("vocabulary_test_has_entered", 0);
        o.addProperty("vocabulary_test_has_joined", 0);
        return o;
    }

    private JsonObject home(int user) {
        JsonArray scores = new JsonArray();
        for (String band : bands()) {
            JsonObject s = counts(user, wordsOf(band));
            s.addProperty("score", band);
            s.addProperty("display_name", band + "分");
            scores.add(s);
        }
        JsonObject o = new JsonObject();
        o.add("dictionary", dictionary.deepCopy());
        o.add("scores", scores);
        return o;
    }

    private JsonArray parts(int user, String band, JsonObject meta) {
        JsonArray list = new JsonArray();
        for (JsonObject p : parts) {
            if (!p.get("score").getAsString().equals(band)) continue;
            List<Integer> ids = new ArrayList<>();
            for (JsonElement w : p.getAsJsonArray("words")) ids.add(w.getAsJsonArray().get(0).getAsInt());
            JsonObject o = counts(user, ids);
            o.addProperty("id", p.get("id").getAsInt());
            o.addProperty("display_name", p.get("display_name").getAsString());
            list.add(o);
        }
        if (list.size() == 0) throw new Backend.Fail("A00001", "没有这个分数段");
        JsonObject c = counts(user, wordsOf(band));
        int count = c.get("count").getAsInt(), learned = c.get("right_count").getAsInt() + c.get("wrong_count").getAsInt();
        int below = 0, others = 0;
        if (learners.has(band)) for (JsonElement l : learners.getAsJsonArray(band)) {
            others++;
            if (l.getAsInt() < learned) below++;
        }
        meta.addProperty("current_page", 1);
        meta.addProperty("has_more", false);
        meta.addProperty("learned_count", learned);
        meta.addProperty("rate", learned == 0 ? "0%" : c.get("right_count").getAsInt() * 100 / learned + "%");
        meta.addProperty("score", Float.parseFloat(band));
        meta.addProperty("status", learned == count ? 1 : 0);
        meta.addProperty("ranking", (others == 0 ? 100 : below * 100 / others) + "%");
        return list;
    }

    private JsonObject overview(int user, String band) {
        List<Integer> ids = wordsOf(band);
        int fav = 0;
        for (int id : ids) if (favoritesOf(user).contains(id)) fav++;
        JsonObject o = new JsonObject();
        o.addProperty("score", band);
        o.addProperty("count", ids.size());
        o.addProperty("wrong_count", counts(user, ids).get("wrong_count").getAsInt());
        o.addProperty("favorited_count", fav);
        return o;
    }

    private JsonArray notebook(Backend.Req r, int user, String band, JsonObject meta) {
        boolean onlyFav = "1".equals(r.query.get("is_favorited")), onlyWrong = "1".equals(r.query.get("is_wrong"));
        int page = Math.max(1, Integer.parseInt(r.query.getOrDefault("page", "1")));
        List<JsonObject> all = new ArrayList<>();
        for (int id : wordsOf(band)) {
            Integer a = answersOf(user).get(id);
            boolean fav = favoritesOf(user).contains(id);
            if (onlyFav && !fav || onlyWrong && (a == null || a != 2)) continue;
            JsonObject o = words.get(id).deepCopy();
            o.addProperty("explanation_with_prefix", o.get("explanation").getAsString());
            o.addProperty("is_favorited", fav ? 1 : 0);
            o.addProperty("status", a == null ? 0 : a);
            all.add(o);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) list.add(all.get(i));
        meta.addProperty("current_page", page);
        meta.addProperty("has_more", page * PAGE_SIZE < all.size());
        return list;
    }

    private boolean favorite(int user, String wordId, boolean add) {
        int id;
        try {
            id = Integer.parseInt(wordId);
        } catch (NumberFormatException e) {
            id = -1;
        }
        if (!words.containsKey(id)) throw new Backend.Fail("A00001", "单词不存在");
        if (add) favoritesOf(user).add(id); else favoritesOf(user).remove(id);
        return true;
    }

    private JsonObject latest(int user) {
        JsonObject o = new JsonObject();
        for (int i = parts.size() - 1; i >= 0; i--) {
            JsonObject p = parts.get(i);
            List<Integer> ids = new ArrayList<>();
            for (JsonElement w : p.getAsJsonArray("words")) ids.add(w.getAsJsonArray().get(0).getAsInt());
            JsonObject c = counts(user, ids);
            if (c.get("right_count").getAsInt() + c.get("wrong_count").getAsInt() < ids.size()) continue;
            JsonObject part = new JsonObject();
            part.addProperty("status", 1);
            o.addProperty("id", p.get("id").getAsInt());
            o.add("part", part);
            o.add("right_count", c.get("right_count"));
            o.add("wrong_count", c.get("wrong_count"));
            o.addProperty("status", 1);
            o.addProperty("score", p.get("score").getAsString());
            o.addProperty("display_name", p.get("display_name").getAsString());
            o.addProperty("has_record", true);
            return o;
        }
        o.addProperty("has_record", false);
        return o;
    }
}
