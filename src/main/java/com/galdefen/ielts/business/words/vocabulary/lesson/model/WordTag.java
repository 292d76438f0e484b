/*
 * Describes one tag on a word card, read by Gson and parcelled as id, display name and group, in
 * that order. The static factory builds the score tag that WordCard.getTags places first.
 */
package com.galdefen.ielts.business.words.vocabulary.lesson.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WordTag implements Serializable, Parcelable {
    public int id;

    @SerializedName("display_name")
    public String displayName;

    public int group;

    /**
     * scoreTag uses id 0, the same value as ID_SCORE.
     */
    public static final int ID_SCORE = 0;
    public static final int ID_HEARING = 1;
    public static final int ID_SPEAKING = 2;
    public static final int ID_READING = 3;
    public static final int ID_WRITING = 4;
    public static final Creator<WordTag> CREATOR = new Creator<WordTag>() {
        @Override
        public WordTag createFromParcel(Parcel in) {
            return new WordTag(in);
        }

        @Override
        public WordTag[] newArray(int size) {
            return new WordTag[size];
        }
    };

    public WordTag() {

    }

    protected WordTag(Parcel in) {
        id = in.readInt();
        displayName = in.readString();
        group = in.readInt();
    }

    /**
     * Appends 分 to the score text, so "6.5" gives "6.5分". A null score gives "null分" through
     * string concatenation. Both id and group are 0.
     */
    public static WordTag scoreTag(String score) {
        WordTag tag = new WordTag();
        tag.id = 0;
        tag.displayName = score + "分";
        tag.group = 0;
        return tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the order the Parcel constructor reads: id, displayName, group.
        dest.writeInt(id);
        dest.writeString(displayName);
        dest.writeInt(group);
    }

    @Override
    public String toString() {
        return "WordTag{" +
                "id=" + id +
                ", displayName='" + displayName + '\'' +
                ", group=" + group +
                '}';
    }
}
