// Plain stand-in for the iFlytek speech evaluation service (com.iflytek.cloud), which is not rebuilt: a session answers with a result document built from the text it was given, every word scored 4 of 5 since no speech is analysed.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SpeechEvaluator {
    private static final String SCORE = "4.000000";
    private final Map<String, String> parameters = new HashMap<>();
    private String text;
    private EvaluatorListener listener;

    private SpeechEvaluator() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        if (listener != null) post(() -> listener.onInit(0));
        return new SpeechEvaluator();
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    /** Returns 0 when the session started; the result comes after stopEvaluating(). */
    public int startEvaluating(String text, String params, EvaluatorListener listener) {
        this.text = text == null ? "" : text.replaceFirst("^\\[(word|content)]\\n", "").trim();
        if (this.text.isEmpty()) {
            post(() -> listener.onError(new SpeechError(11401, "no text to evaluate")));
            return 11401;
        }
        this.listener = listener;
        post(listener::onBeginOfSpeech);
        return 0;
    }

    /**
     * Written audio is ignored and onVolumeChanged is never called, whereas the real service
     * reports the volume while it takes in speech.
     */
    public boolean writeAudio(byte[] data, int offset, int length) {
        return listener != null;
    }

    public void stopEvaluating() {
        EvaluatorListener l = listener;
        if (l == null) return;
        listener = null;
        // Any category but read_word, read_chapter included, gets the read_sentence layout here,
        // while the real service shapes its result after the category asked for.
        String xml = "read_word".equals(parameters.get("category")) ? wordResult(text) : sentenceResult(text);
        post(() -> {
            l.onEndOfSpeech();
            l.onResult(new EvaluatorResult(xml), true);
        });
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        listener = null;
        return true;
    }

    private static String attr(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    private static String sentence(String text) {
        List<String> words = new ArrayList<>();
        for (String w : text.split("\\s+")) {
            w = w.replaceAll("^[^\\p{L}\\p{N}']+|[^\\p{L}\\p{N}']+$", "");
            if (!w.isEmpty()) words.add(w);
        }
        StringBuilder sb = new StringBuilder("<sentence content=\"" + attr(text) + "\" index=\"0\" total_score=\"" + SCORE
                + "\" word_count=\"" + words.size() + "\">\n");
        for (String w : words) {
            sb.append("<word content=\"").append(attr(w)).append("\" dp_message=\"0\" total_score=\"").append(SCORE).append("\">\n")
                    .append("<syll content=\"").append(attr(w)).append("\" syll_score=\"").append(SCORE).append("\"/>\n</word>\n");
        }
        return sb.append("</sentence>\n").toString();
    }

    private static String scores(String text) {
        return "accuracy_score=\"" + SCORE + "\" content=\"" + attr(text) + "\" total_score=\"" + SCORE + "\"";
    }

    private static String sentenceResult(String text) {
        return "<?xml version=\"1.0\" ?>\n<xml_result>\n<read_sentence lan=\"en\" type=\"study\">\n<rec_paper>\n<read_chapter "
                + scores(text) + " fluency_score=\"" + SCORE + "\" integrity_score=\"" + SCORE + "\" is_rejected=\"false\">\n"
                + sentence(text) + "</read_chapter>\n</rec_paper>\n</read_sentence>\n</xml_result>";
    }

    private static String wordResult(String text) {
        return "<?xml version=\"1.0\" ?>\n<xml_result>\n<read_word lan=\"en\" type=\"study\">\n<rec_paper>\n<read_word "
                + scores(text) + ">\n" + sentence(text) + "</read_word>\n</rec_paper>\n</read_word>\n</xml_result>";
    }
}
