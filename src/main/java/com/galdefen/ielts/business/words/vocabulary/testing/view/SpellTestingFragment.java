/*
 * A spelling question: the word's audio plays from the voice icon, and also on opening when
 * autoPlay is set, and the user types the word into the input. The first tap on confirm locks the
 * input and submits whether the typed text equals the question's word, ignoring case. The next tap
 * moves on to the next question.
 */
package com.galdefen.ielts.business.words.vocabulary.testing.view;

import android.view.View;

import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.vocabulary.testing.model.WordInput;

/** Spelling (type 1): hear the word, type it; case is ignored. */
public class SpellTestingFragment extends BaseTestingFragment {
    /**
     * Set by the first confirm tap and never cleared here, so each later tap goes to the next
     * question instead of submitting again.
     */
    private boolean hasAnswer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_testing_spell;
    }

    @Override
    protected String getInitPlayUrl() {
        return mQuestion.audioUrl;
    }

    @Override
    public void initView(View rootView) {
        WordInput input = rootView.findViewById(R.id.word_input);
        input.setRawContent(mQuestion.word);
        rootView.findViewById(R.id.voice_img).setOnClickListener(v -> playAudio());
        rootView.findViewById(R.id.confirm_btn).setOnClickListener(v -> {
            if (hasAnswer) {
                showNextTesting();
                return;
            }
            hasAnswer = true;
            input.disableInput();
            submitAnswer(input.getContent().equalsIgnoreCase(mQuestion.word));
        });
        if (autoPlay) playAudio();
    }
}
