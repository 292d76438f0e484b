/*
 * Models one word card that is read from JSON by Gson and passed between screens as a Parcelable.
 * The pair, sentence and synonym builders join the English and translated lines, bold the card's
 * word and tint the translation line. getTags puts a score tag in front exactly once. getTests
 * copies the card's audio, texts and favourite state into each of its tests. Parcel reading and
 * writing must keep the same field order.
 */
package com.galdefen.ielts.business.words.vocabulary.lesson.model;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.google.gson.annotations.SerializedName;
import com.galdefen.ielts.business.words.vocabulary.testing.model.Testing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 *   卡片数据结构
 */
public class WordCard implements Serializable, Parcelable {

    public WordCard() {
    }

    /**
     * Removes every newline and space from the raw word, then trims any other whitespace at the
     * ends, so "give up" becomes "giveup". The content builders search for this form.
     */
    public String getWord() {
        return _word.replace("\n", "")
                .replace(" ", "")
                .trim();
    }

    public int id;

    /**
     * Read as "chars" from JSON. Display code goes through getWord, while equals, hashCode and
     * parcelling use this raw value.
     */
    @SerializedName("chars")
    private String _word;
    @SerializedName("phonetic_symbol")
    public String phoneticSymbol;

    public String score;
    public String pair;

    @SerializedName("pair_zh")
    public String pairZh;

    public String sentence;

    @SerializedName("sentence_zh")
    public String sentenceZh;

    public String synonym;

    @SerializedName("synonym_zh")
    public String synonymZh;

    @SerializedName("audio_url")
    public String wordVoiceUrl;

    public String explanation;

    @SerializedName("explanation_with_prefix")
    public String explanationWithPrefix;

    @SerializedName("pair_audio_url")
    public String pairAudioUrl;

    public int proficiency;

    public List<WordTag> tags;
    /**
     * Records that the score tag was already added. It is parcelled too, so a card rebuilt from a
     * parcel does not add the tag a second time.
     */
    private boolean hasFixTags;

    private List<Testing> tests;

    public int is_favorited;
    public int status;


    /**
     * Reads fields in exactly the order writeToParcel writes them. status is neither written nor
     * read, so it comes back as 0.
     */
    protected WordCard(Parcel in) {
        id = in.readInt();
        _word = in.readString();
        phoneticSymbol = in.readString();
        score = in.readString();
        pair = in.readString();
        pairZh = in.readString();
        sentence = in.readString();
        sentenceZh = in.readString();
        synonym = in.readString();
        synonymZh = in.readString();
        wordVoiceUrl = in.readString();
        explanation = in.readString();
        explanationWithPrefix = in.readString();
        pairAudioUrl = in.readString();
        proficiency = in.readInt();
        is_favorited = in.readInt();
        tags = in.createTypedArrayList(WordTag.CREATOR);
        tests = in.createTypedArrayList(Testing.CREATOR);
        hasFixTags = in.readByte() != 0;
    }

    public static final Creator<WordCard> CREATOR = new Creator<WordCard>() {
        @Override
        public WordCard createFromParcel(Parcel in) {
            return new WordCard(in);
        }

        @Override
        public WordCard[] newArray(int size) {
            return new WordCard[size];
        }
    };

    /**
     * Returns null unless both pair and pairZh are non-empty. Otherwise it joins them with a
     * newline and searches for the word ignoring case. Example: pair "make a decision", pairZh
     * "做决定", word "decision" gives text of length 19, bold over 7 to 15 and colour over 16 to 19.
     * When the word is not found, the joined text is returned without styling.
     */
    public CharSequence getPairContent() {
        int keyIndex = getWord().length();
        if (TextUtils.isEmpty(pair) || TextUtils.isEmpty(pairZh)) {
            return null;
        }
        SpannableStringBuilder finalResult = new SpannableStringBuilder();
        String result = pair + "\n" + pairZh;
        // Both sides are lower-cased with Locale.US, so the match ignores case and does not depend
        // on the device locale.
        int keyStart = result.toLowerCase(Locale.US).indexOf(getWord().toLowerCase(Locale.US));
        if (keyStart >= 0) {
            SpannableString spannableString = new SpannableString(result);
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.parseColor("#A0141A22"));
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, keyStart, keyStart + keyIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The translation follows the newline, so its span starts at the total length minus
            // the length of pairZh.
            spannableString.setSpan(foregroundSpan, result.length() - pairZh.length(), result.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            finalResult.append(spannableString);
        } else {
            finalResult.append(result);
        }
        return finalResult;
    }

    /**
     * Same method as getPairContent, applied to sentence and sentenceZh; returns null when either
     * is empty.
     */
    public CharSequence getSentenceContent() {
        int keyIndex = getWord().length();
        if (TextUtils.isEmpty(sentence) || TextUtils.isEmpty(sentenceZh)) {
            return null;
        }
        SpannableStringBuilder finalResult = new SpannableStringBuilder();
        String result = sentence + "\n" + sentenceZh;
        int keyStart = result.toLowerCase(Locale.US).indexOf(getWord().toLowerCase(Locale.US));
        if (keyStart >= 0) {
            SpannableString spannableString = new SpannableString(result);
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.parseColor("#A0141A22"));
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, keyStart, keyStart + keyIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(foregroundSpan, result.length() - sentenceZh.length(), result.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            finalResult.append(spannableString);
        } else {
            finalResult.append(result);
        }
        return finalResult;
    }


    /**
     * Same styling applied to synonym and synonymZh; returns null when either is empty.
     */
    public CharSequence getSynContent() {
        int keyIndex = getWord().length();
        if (TextUtils.isEmpty(synonym) || TextUtils.isEmpty(synonymZh)) {
            return null;
        }
        SpannableStringBuilder finalResult = new SpannableStringBuilder();
        String result = synonym + "\n" + synonymZh;
        int keyStart = result.toLowerCase(Locale.US).indexOf(getWord().toLowerCase(Locale.US));
        if (keyStart >= 0) {
            SpannableString spannableString = new SpannableString(result);
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.parseColor("#A0141A22"));
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, keyStart, keyStart + keyIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(foregroundSpan, result.length() - synonymZh.length(), result.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            finalResult.append(spannableString);
        } else {
            finalResult.append(result);
        }
        return finalResult;
    }

    /**
     * Creates the list if needed and, on the first call only, inserts a score tag built from score
     * at index 0; later calls return the same list unchanged. The insertion changes tags itself,
     * so the tag also shows up in toString and in parcels afterwards.
     */
    public List<WordTag> getTags() {
        if (tags == null) {
            tags = new ArrayList<>();
        }
        if (!hasFixTags) {
            tags.add(0, WordTag.scoreTag(score));
            hasFixTags = true;
        }
        return tags;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WordCard wordCard = (WordCard) o;
        return id == wordCard.id &&
                Objects.equals(_word, wordCard._word);

    }

    @Override
    public int hashCode() {
        return Objects.hash(id, _word);
    }

    public String getExplanationWithPrefix() {
        return explanationWithPrefix;
    }

    public String getExplanation() {
        // A null explanation becomes an empty string, while getExplanationWithPrefix may return
        // null.
        return explanation == null ? "" : explanation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: id, thirteen strings, proficiency,
        // is_favorited, the tag list, the test list, then the tag flag as one byte.
        dest.writeInt(id);
        dest.writeString(_word);
        dest.writeString(phoneticSymbol);
        dest.writeString(score);
        dest.writeString(pair);
        dest.writeString(pairZh);
        dest.writeString(sentence);
        dest.writeString(sentenceZh);
        dest.writeString(synonym);
        dest.writeString(synonymZh);
        dest.writeString(wordVoiceUrl);
        dest.writeString(explanation);
        dest.writeString(explanationWithPrefix);
        dest.writeString(pairAudioUrl);
        dest.writeInt(proficiency);
        dest.writeInt(is_favorited);
        dest.writeTypedList(tags);
        dest.writeTypedList(tests);
        dest.writeByte((byte) (hasFixTags ? 1 : 0));
    }

    public List<Testing> getTests() {
        // Overwrites the audio, pair, sentence, phonetic, word and translation fields of every
        // test with this card's current values on each call. The translation comes from
        // explanationWithPrefix, and the favourite flag is true only when is_favorited is 1.
        for (Testing test : tests) {
            test.audioUrl = wordVoiceUrl;
            test.pairAudioUrl = pairAudioUrl;
            test.pair = pair;
            test.pairZh = pairZh;
            test.phoneticSymbol = phoneticSymbol;
            test.sentence = sentence;
            test.sentenceZh = sentenceZh;
            test.word = getWord();
            test.translate = explanationWithPrefix;
            test.isWordFavorited = is_favorited == 1;
        }
        return tests;
    }

    public void setTests(List<Testing> tests) {
        // Stored as given; the card's own values are copied into the tests only when getTests is
        // called.
        this.tests = tests;
    }

    @Override
    public String toString() {
        return "WordCard{" +
                "id=" + id +
                ", _word='" + _word + '\'' +
                ", phoneticSymbol='" + phoneticSymbol + '\'' +
                ", score='" + score + '\'' +
                ", pair='" + pair + '\'' +
                ", pairZh='" + pairZh + '\'' +
                ", sentence='" + sentence + '\'' +
                ", sentenceZh='" + sentenceZh + '\'' +
                ", synonym='" + synonym + '\'' +
                ", synonymZh='" + synonymZh + '\'' +
                ", wordVoiceUrl='" + wordVoiceUrl + '\'' +
                ", explanation='" + explanation + '\'' +
                ", explanationWithPrefix='" + explanationWithPrefix + '\'' +
                ", pairAudioUrl='" + pairAudioUrl + '\'' +
                ", proficiency=" + proficiency +
                ", tags=" + tags +
                ", hasFixTags=" + hasFixTags +
                ", tests=" + tests +
                ", is_favorited=" + is_favorited +
                ", status=" + status +
                '}';
    }
}
