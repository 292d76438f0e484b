/*
 * Declares the view and presenter pair for word lessons. The presenter loads word cards for a
 * SetFilter and an input tag under a load state, and the view receives the cards together with a
 * load state.
 */
package com.galdefen.ielts.business.words.vocabulary.lesson;

import com.galdefen.ielts.business.words.vocabulary.BaseView;
import com.galdefen.ielts.business.words.vocabulary.lesson.model.SetFilter;
import com.galdefen.ielts.business.words.vocabulary.lesson.model.WordCard;

import java.util.List;

public class LessonContract {
    public interface View extends BaseView {
        void showWordCards(int loadState, List<WordCard> wordCards);
    }

    public interface Presenter {
        void loadWords(int loadState, SetFilter filter, String inputTag);
    }
}
