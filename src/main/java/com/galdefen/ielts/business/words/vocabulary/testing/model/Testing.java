/*
 * Carries one practice question on a word, with its audio, phrase pair, sentences, translation and
 * wrong options, and moves between screens as a Parcelable. changeEnvironment turns a speech
 * question into a choice question when VocabularyHelper says so, and keeps the old type in
 * rawType. getChoiceItems builds the option list once, from the options plus the translation as
 * the right answer, and returns that same list on later calls.
 */
package com.galdefen.ielts.business.words.vocabulary.testing.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdefen.ielts.business.words.vocabulary.VocabularyHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One practice question on a word: type 1 spell, 2 speech, 3 choice, 4 fill. */
public class Testing implements Serializable, Parcelable {
    public int id;
    public int type;
    /**
     * Stays -1 until changeEnvironment replaces the type; after that it holds the former type, 2.
     */
    public int rawType = -1;
    public boolean skip;
    public boolean isWordFavorited;
    public String word, audioUrl, pairAudioUrl, pair, pairZh, phoneticSymbol, sentence, sentenceZh, translate;
    public List<String> options;
    /**
     * Built on first use and not written to the parcel, so a copy read from a parcel builds its
     * own list with a new random position.
     */
    private List<ChoiceItem> choiceItems;

    public Testing() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a change to one needs the same change in
     * the other.
     */
    protected Testing(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        rawType = in.readInt();
        skip = in.readByte() != 0;
        isWordFavorited = in.readByte() != 0;
        word = in.readString();
        audioUrl = in.readString();
        pairAudioUrl = in.readString();
        pair = in.readString();
        pairZh = in.readString();
        phoneticSymbol = in.readString();
        sentence = in.readString();
        sentenceZh = in.readString();
        translate = in.readString();
        options = in.createStringArrayList();
    }

    public static final Creator<Testing> CREATOR = new Creator<Testing>() {
        @Override
        public Testing createFromParcel(Parcel in) {
            return new Testing(in);
        }

        @Override
        public Testing[] newArray(int size) {
            return new Testing[size];
        }
    };

    /** In a place where speaking is not possible a speech question becomes a choice question. */
    public void changeEnvironment() {
        if (type == 2 && VocabularyHelper.get().isChangeEnvironment()) {
            rawType = type;
            type = 3;
        }
    }

    public String firstUpCaseWord() {
        // A null or empty word comes back unchanged; e.g. "apple" gives "Apple".
        if (word == null || word.isEmpty()) return word;
        return Character.toUpperCase(word.charAt(0)) + word.substring(1);
    }

    /** The options with the word's own translation put in at a random place. */
    public List<ChoiceItem> getChoiceItems() {
        if (choiceItems == null) {
            choiceItems = new ArrayList<>();
            if (options != null) for (String o : options) {
                ChoiceItem item = new ChoiceItem();
                // Line breaks are removed and the ends trimmed; a null option becomes an empty
                // string.
                item.content = o == null ? "" : o.replaceAll("\n", "").trim();
                choiceItems.add(item);
            }
            ChoiceItem right = new ChoiceItem();
            right.content = translate == null ? "" : translate.replaceAll("\n", "").trim();
            right.isRight = true;
            // The index runs from 0 to size inclusive; e.g. with 3 wrong options a random value of
            // 0.6 gives (int)(0.6 × 4) = 2, so the right answer comes third.
            choiceItems.add((int) (Math.random() * (choiceItems.size() + 1)), right);
        }
        return choiceItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeInt(rawType);
        dest.writeByte((byte) (skip ? 1 : 0));
        dest.writeByte((byte) (isWordFavorited ? 1 : 0));
        dest.writeString(word);
        dest.writeString(audioUrl);
        dest.writeString(pairAudioUrl);
        dest.writeString(pair);
        dest.writeString(pairZh);
        dest.writeString(phoneticSymbol);
        dest.writeString(sentence);
        dest.writeString(sentenceZh);
        dest.writeString(translate);
        dest.writeStringList(options);
    }

    @Override
    public String toString() {
        return "Testing{id=" + id + ", type=" + type + ", word='" + word + "'}";
    }
}
