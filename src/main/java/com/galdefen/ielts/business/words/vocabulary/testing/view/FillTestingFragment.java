/*
 * Shows a fill-in-the-blank question: the example sentence with the word blanked out, its Chinese
 * translation, and a WordInput for the missing word. The first confirm compares the entered text
 * with the word, ignoring case, and reports the result. After that the same button advances, and a
 * correct answer also advances by itself after 200 ms. No audio plays, because getInitPlayUrl
 * returns null.
 */
package com.galdefen.ielts.business.words.vocabulary.testing.view;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.R2;
import com.galdefen.ielts.business.words.vocabulary.testing.model.WordInput;

public
class FillTestingFragment extends BaseTestingFragment {
    @BindView(R2.id.sentence_tv) TextView sentenceTv;
    @BindView(R2.id.word_input) WordInput wordInput;
    @BindView(R2.id.fragment) FrameLayout mWrongFrame;
    @BindView(R2.id.confirm_btn) TextView confirm_btn;

    /**
     * The latest answer text, set by WordInput's completion listener or, on confirm, from the
     * current input.
     */
    String mAnswerContent = "";
    /**
     * Switches the confirm button from grading the answer to moving on.
     */
    boolean hasAnswer = false;

    @Override public void initView(View rootView) {
        SpanUtils spanUtils = SpanUtils.with(sentenceTv);
        if (mQuestion.pair.contains(mQuestion.word)) {
            spanUtils.append(mQuestion.pair.replace(mQuestion.word, "___"));
        } else {
            spanUtils.append(mQuestion.pair.replace(mQuestion.firstUpCaseWord(), "___"));
        }
        // The translation goes on a new line at 14 sp, and create() applies the built text to
        // sentenceTv.
        spanUtils.append("\n" + mQuestion.pairZh).setFontSize(ConvertUtils.sp2px(14)).create();

        wordInput.setRawContent(mQuestion.word);
        wordInput.mInputEdt.setHint("请输入空缺的单词");
        wordInput.mInputEdt.setGravity(Gravity.CENTER);
        wordInput.setOnCompleteListener(content -> {
            mAnswerContent = content;
        });
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_testing_fill;
    }

    @Override protected String getInitPlayUrl() {
        return null;
    }

    @OnClick({R2.id.sentence_tv, R2.id.confirm_btn}) public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn) {
            if (hasAnswer) {
                // This is the second tap: the pending auto-advance is cancelled so the next
                // question is not shown twice.
                confirm_btn.removeCallbacks(nextTextTask);
                showNextTesting();
            } else {
                if (!wordInput.hasCompleted()) {
                    // 未填写完成时取当前输入内容
                    mAnswerContent = wordInput.getContent();
                }
                // The comparison ignores case, so "Apple" matches "apple", but nothing is trimmed,
                // so "apple " does not.
                if (mAnswerContent.equalsIgnoreCase(mQuestion.word)) {
                    submitAnswer(true);
                } else {
                    submitAnswer(false);
                }
            }
        }
    }

    private void showWrong() {
    }

    @Override public void submitAnswer(boolean isCorrect) {
        super.submitAnswer(isCorrect);
        hasAnswer = true;
        Log.e("tag", " word: " + mQuestion.word);

        // The raw input is read before the field's text is replaced below.
        String input = wordInput.mInputEdt.getText().toString();

        // A wrong answer rewrites the field as the correct word, four spaces, then the input
        // struck through: word "apple" with input "aple" gives "apple    aple". The spaces are
        // dropped for empty input, and a correct answer shows only the input.
        SpanUtils rightSpan = SpanUtils.with(wordInput.mInputEdt);
        if (!isCorrect)
            rightSpan.append(mQuestion.word);
        rightSpan.append(input.isEmpty() || isCorrect ? "" : "    ");
        if (!isCorrect) {
            rightSpan.append(input).setStrikethrough();
        } else {
            rightSpan.append(input);
        }
        rightSpan.create();
        confirm_btn.setText("下一题");
        wordInput.setForegroundGravity(Gravity.CENTER);
        // Input is locked so the answer cannot change after grading.
        wordInput.disableInput();
        if (isCorrect) {
            wordInput.setForeground(getResources().getDrawable(R.drawable.ic_right));
            confirm_btn.postDelayed(nextTextTask, 200);
        } else {
            wordInput.setForeground(getResources().getDrawable(R.drawable.ic_wrong));
            ValueAnimator animator = ValueAnimator.ofInt(255, 0);
            animator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                wordInput.getForeground().setAlpha(value);
            });
            animator.setDuration(200);
            animator.start();
        }
    }
}
