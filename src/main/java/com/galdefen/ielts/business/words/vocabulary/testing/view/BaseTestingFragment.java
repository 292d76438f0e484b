/*
 * Base screen for one word-practice question. A static factory picks the concrete question screen
 * from the question's type and stores the question in the fragment arguments. onCreate reads the
 * question back, along with the autoPlay and enableChanged flags. Subclasses supply the first
 * audio URL and call submitAnswer and showNextTesting. Both of those forward to the hosting
 * TestingActivity when the fragment is attached to one, and do nothing otherwise.
 */
package com.galdefen.ielts.business.words.vocabulary.testing.view;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.galdefen.ielts.business.words.vocabulary.BaseFragment;
import com.galdefen.ielts.business.words.vocabulary.VoiceHelper;
import com.galdefen.ielts.business.words.vocabulary.testing.IAnswer;
import com.galdefen.ielts.business.words.vocabulary.testing.model.Testing;

import timber.log.Timber;

/**
 * 一个基类的Fragment类
 * 管理问题，界面更新和输入
 */

public abstract class BaseTestingFragment extends BaseFragment implements IAnswer {
    private static final String LOG_TAG = "单词练习基类页面";

    protected Testing mQuestion;

    protected boolean autoPlay = true;        // 是否自动播放声音
    protected boolean enableChanged;
    String playUrl;

    /**
     * Type 1 gives SpellTestingFragment, 2 SpeechTestingFragment, 3 ChoiceTestingFragment and 4
     * FillTestingFragment. The question is stored under the "question" key that onCreate reads
     * back.
     */
    public static BaseTestingFragment newInstance(Testing question) {
        BaseTestingFragment f;
        switch (question.type) {
            case 1:
                f = new SpellTestingFragment();
                break;
            case 2:
                f = new SpeechTestingFragment();
                break;
            case 3:
                f = new ChoiceTestingFragment();
                break;
            case 4:
                f = new FillTestingFragment();
                break;
            default:
                f = null;
        }
        Bundle args = new Bundle();
        args.putParcelable("question", question);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments this block is skipped, so mQuestion stays null and autoPlay keeps its
        // initial true.
        if (getArguments() != null) {
            mQuestion = getArguments().getParcelable("question");
            Timber.tag(LOG_TAG).d(mQuestion.toString());
            // getBoolean returns false for a missing key, so with arguments but no "autoPlay"
            // entry audio does not auto-play. enableChanged instead defaults to true.
            autoPlay = getArguments().getBoolean("autoPlay");
            enableChanged = getArguments().getBoolean("enableChanged", true);
        }
    }

    public void playAudio(String url) {
        // Null or empty URLs are ignored, so a subclass that returns null from getInitPlayUrl,
        // such as the fill question, plays nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        playUrl = url;
        VoiceHelper.get().play(context, url);
    }

    public void playAudio() {
        playAudio(getInitPlayUrl());
    }

    /**
     * 返回初始要播放的音频
     */
    protected abstract String getInitPlayUrl();

    /**
     * Subclasses post this with a delay after a correct answer and remove it when the user
     * advances by hand, so the next question is not shown twice.
     */
    Runnable nextTextTask = new Runnable() {
        @Override
        public void run() {
            showNextTesting();
        }
    };

    /**
     * 展示下一个单词测试
     */
    protected void showNextTesting() {
        FragmentActivity activity = getActivity();
        if (activity instanceof TestingActivity)
            ((TestingActivity) activity).showNextTesting();
    }

    @Override
    public void submitAnswer(boolean isCorrect) {
        if (getActivity() instanceof TestingActivity)
            ((TestingActivity) getActivity()).submitAnswer(isCorrect);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The flag is written into the arguments that onCreate reads, so it only affects a fragment
     * whose onCreate has not run yet. Nothing is stored when there are no arguments.
     */
    public void setAutoPlay(boolean autoPlay) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putBoolean("autoPlay", autoPlay);
        }
        setArguments(arguments);
    }
}
