/*
 * Shows a multiple-choice question: the word, its audio, and a ChoiceTestingWidget built from the
 * question's choice items. Picking an item reports whether it was right, reveals the confirm
 * button and locks the widget. A right answer advances on its own after 200 ms, while a wrong one
 * waits for the confirm button.
 */
package com.galdefen.ielts.business.words.vocabulary.testing.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.R2;

/**
 * 单词选择回答的界面
 */
public
class ChoiceTestingFragment extends BaseTestingFragment {
    @BindView(R2.id.testing_word_tv) TextView mWordTv;
    @BindView(R2.id.voice_img) ImageView mPlayVoiceImg;
    @BindView(R2.id.choice_widget) ChoiceTestingWidget mChoiceWidget;
    @BindView(R2.id.fragment) FrameLayout mWrongFrame;
    @BindView(R2.id.confirm_btn) TextView confirm_btn;

    @Override public void initView(View rootView) {
        mWordTv.setText(mQuestion.word);
        mChoiceWidget.setChoiceItems(mQuestion.getChoiceItems());
        // The tapped item's isRight flag becomes the answer result passed to the host activity.
        mChoiceWidget.setChoiceListener(choiceItem -> {
            submitAnswer(choiceItem.isRight);
        });
        if (autoPlay) {
            playAudio(mQuestion.audioUrl);
        }
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_choice_testing;
    }

    @Override protected String getInitPlayUrl() {
        return mQuestion.audioUrl;
    }

    @Override public void submitAnswer(boolean isCorrect) {
        super.submitAnswer(isCorrect);
        confirm_btn.setVisibility(View.VISIBLE);
        mChoiceWidget.disable();
        // Only correct answers auto-advance; after a wrong answer the user must press confirm.
        if (isCorrect) {
            confirm_btn.postDelayed(nextTextTask, 200);
        }
    }

    private void showWrong() {
        mWrongFrame.setVisibility(View.VISIBLE);
        getChildFragmentManager().beginTransaction()
                .add(R.id.fragment, TestingWrongFragment.newInstance(mQuestion, mChoiceWidget.getSelectItem().content))
                .commit();
    }

    boolean hasClick = false;

    @OnClick({R2.id.voice_img, R2.id.confirm_btn, R2.id.testing_word_tv}) public void onClick(View v) {
        if (v == confirm_btn) {
            // hasClick is never reset, so each instance advances through the confirm button at
            // most once, however often it is tapped.
            if (hasClick) return;
            hasClick = true;
            // Cancels the pending 200 ms auto-advance so showNextTesting runs only once.
            confirm_btn.removeCallbacks(nextTextTask);
            showNextTesting();
        } else {
            playAudio(mQuestion.audioUrl);
        }
    }
}
