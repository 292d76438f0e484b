/*
 * Shows the phrase pair and its translation, plays the pair audio, and drives the speech evaluator
 * from the microphone button using two flags. When idle, a tap starts evaluating the pair text;
 * while recording, a tap stops it; once a result has arrived, a tap moves on to the next question.
 * A parsed result replaces the sentence text with the scored display, shows the points and goes to
 * the hosting TestingActivity; an error only shows its message.
 */
package com.galdefen.ielts.business.words.vocabulary.testing.view;

import android.view.View;
import android.widget.TextView;

import com.galdefen.android.evaluator.SpeechEvaluatorWrapper;
import com.galdefen.android.evaluator.SpeechResult;
import com.galdefen.android.evaluator.SpeechResultConverterKt;
import com.galdefen.ielts.business.words.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Speaking (type 2): read the sentence aloud; a first tap on the microphone starts the evaluation, a second
 * ends it, and the score (0-100) is the answer. The "noisy place" link asks the practice screen to turn
 * speech questions into other types.
 */
public class SpeechTestingFragment extends BaseTestingFragment {
    private SpeechEvaluatorWrapper evaluator;
    private boolean recording, hasAnswer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_testing_speech;
    }

    @Override
    protected String getInitPlayUrl() {
        return mQuestion.pairAudioUrl;
    }

    @Override
    public void initView(View rootView) {
        TextView sentence = rootView.findViewById(R.id.sentence_tv);
        TextView tip = rootView.findViewById(R.id.speech_record_tip_tv);
        sentence.setText(mQuestion.pair);
        ((TextView) rootView.findViewById(R.id.translate_tv)).setText(mQuestion.pairZh);
        rootView.findViewById(R.id.play_voice_img).setOnClickListener(v -> playAudio());
        rootView.findViewById(R.id.fake_environment_tv).setOnClickListener(v -> EventBus.getDefault().post(new ChangeEnvironmentMessage()));
        evaluator = new SpeechEvaluatorWrapper(context);
        SpeechEvaluatorWrapper.SpeechEvaluatorListener listener = new SpeechEvaluatorWrapper.SpeechEvaluatorListener() {
            @Override
            public void onResult(String result) {
                // A null or unparsable result leaves hasAnswer false, so the button keeps
                // recording instead of moving on.
                SpeechResult score = result == null ? null : SpeechResultConverterKt.convertToSpeechResult(result);
                if (score == null) {
                    tip.setText("评测失败，请重试");
                    return;
                }
                hasAnswer = true;
                sentence.setText(score.getDisplayResult());
                tip.setText(score.getTotalScore() + "分");
                // Only a TestingActivity host receives the score; any other host only shows it on
                // screen.
                if (getActivity() instanceof TestingActivity) ((TestingActivity) getActivity()).submitAnswer(score.getTotalScore());
            }

            @Override
            public void onError(Integer code, String msg) {
                // Resets the flag so the next tap starts a fresh evaluation.
                recording = false;
                tip.setText(msg);
            }
        };
        rootView.findViewById(R.id.start_speech).setOnClickListener(v -> {
            if (hasAnswer) {
                showNextTesting();
            } else if (recording) {
                recording = false;
                evaluator.stopEvaluating();
            } else {
                recording = true;
                tip.setText("请朗读句子，读完再点一下");
                evaluator.startEvaluating(mQuestion.pair, null, listener);
            }
        });
        if (autoPlay) playAudio();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the evaluator together with the view, since initView creates a new one each time
        // the view is built.
        evaluator.onDestroy();
    }
}
