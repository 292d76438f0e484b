/*
 * Models one test question, a word card with its answer options, which can be passed as a
 * Serializable or as a Parcelable. getChoiceItems builds the choice list lazily from the raw
 * option strings. It puts the correct explanation at a random position among the first four slots
 * and then adds a fixed unknown-answer choice at the end. The Parcel constructor and writeToParcel
 * must handle options, choiceItems and word in the same order.
 */
package com.galdefen.ielts.business.words.vocabulary.initial.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdefen.ielts.business.words.vocabulary.lesson.model.WordCard;
import com.galdefen.ielts.business.words.vocabulary.testing.model.ChoiceItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InitialTesting implements Serializable, Parcelable {


    /**
     * Its explanation becomes the correct choice in getChoiceItems, so the word must be set before
     * that method runs.
     */
    public WordCard word; //问题

    private List<String> options; //原始文案选项
    public List<ChoiceItem> choiceItems; //选项


    public static final Creator<InitialTesting> CREATOR = new Creator<InitialTesting>() {
        @Override
        public InitialTesting createFromParcel(Parcel in) {
            return new InitialTesting(in);
        }

        @Override
        public InitialTesting[] newArray(int size) {
            return new InitialTesting[size];
        }
    };

    /**
     * Reads options, then choiceItems, then word, in the same order writeToParcel writes them.
     */
    protected InitialTesting(Parcel in) {
        options = in.createStringArrayList();
        choiceItems = in.createTypedArrayList(ChoiceItem.CREATOR);
        word = (WordCard) in.readValue(WordCard.class.getClassLoader());
    }

    public List<ChoiceItem> getChoiceItems() {
        // Builds the list only once; after that, or when choiceItems came from a Parcel, the
        // stored list is returned unchanged. With null options and null choiceItems, null is
        // returned.
        if (null != options && choiceItems == null) {
            choiceItems = new ArrayList<>();
            for (String o : options) {
                ChoiceItem choiceItem = new ChoiceItem();
                choiceItem.content = dealChoiceContent(o);
                choiceItems.add(choiceItem);
            }
            // Math.random() is below 1, so this gives 0 to 3. For example, with three options and
            // index 2, the correct answer becomes the third item and the third option moves to
            // fourth.
            int randomInt = (int) (Math.random() * 4);
            ChoiceItem choiceItem = new ChoiceItem();
            // Newlines are removed and spaces trimmed the same way as dealChoiceContent does for
            // options, so all choices look alike.
            choiceItem.content = word.getExplanation().replaceAll("\n", "").trim();
            choiceItem.isRight = true;
            choiceItems.add(randomInt, choiceItem);
            // The unknown choice is added after the random insert, so it is always the last item.
            ChoiceItem unknowItem = new ChoiceItem();
            unknowItem.content = "\u4e0d\u8ba4\u8bc6";
            unknowItem.isUnknown = true;

            choiceItems.add(unknowItem);
        }
        return choiceItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(options);
        dest.writeTypedList(choiceItems);
        dest.writeValue(word);
    }

    /**
     * A null option becomes an empty choice instead of failing.
     */
    private String dealChoiceContent(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("\n", "").trim();
    }
}
