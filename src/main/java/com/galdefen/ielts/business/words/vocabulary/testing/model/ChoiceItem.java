/*
 * One answer option: its text, whether it is the right one and whether it is an unknown choice. It
 * can be passed as either Serializable or Parcelable.
 */
package com.galdefen.ielts.business.words.vocabulary.testing.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** One option of a choice question. */
public class ChoiceItem implements Serializable, Parcelable {
    public String content;
    public boolean isRight;
    public boolean isUnknown;

    public ChoiceItem() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them: content first, then each flag as
     * one byte, where 1 means true.
     */
    protected ChoiceItem(Parcel in) {
        content = in.readString();
        isRight = in.readByte() != 0;
        isUnknown = in.readByte() != 0;
    }

    public static final Creator<ChoiceItem> CREATOR = new Creator<ChoiceItem>() {
        @Override
        public ChoiceItem createFromParcel(Parcel in) {
            return new ChoiceItem(in);
        }

        @Override
        public ChoiceItem[] newArray(int size) {
            return new ChoiceItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the item holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeByte((byte) (isRight ? 1 : 0));
        dest.writeByte((byte) (isUnknown ? 1 : 0));
    }

    @Override
    public String toString() {
        return "ChoiceItem{content='" + content + "', isRight=" + isRight + ", isUnknown=" + isUnknown + '}';
    }
}
