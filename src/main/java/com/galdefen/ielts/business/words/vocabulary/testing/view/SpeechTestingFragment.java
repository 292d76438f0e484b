package com.galdefen.ielts.business.words.vocabulary.testing.view;

import android.view.View;
import android.widget.TextView;

import com.galdefen.ielts.business.words.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Speaking (type 2): read the sentence aloud. The "noisy place" link asks the practice screen to turn
 * speech questions into other types.
 */
public class SpeechTestingFragment extends BaseTestingFragment {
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
        ((TextView) rootView.findViewById(R.id.sentence_tv)).setText(mQuestion.pair);
        ((TextView) rootView.findViewById(R.id.translate_tv)).setText(mQuestion.pairZh);
        rootView.findViewById(R.id.play_voice_img).setOnClickListener(v -> playAudio());
        rootView.findViewById(R.id.fake_environment_tv).setOnClickListener(v -> EventBus.getDefault().post(new ChangeEnvironmentMessage()));
    }
}
