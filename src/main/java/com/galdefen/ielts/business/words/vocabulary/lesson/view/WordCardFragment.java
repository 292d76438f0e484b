/*
 * Shows one word card and plays its audio. newInstance stores the card in the arguments, and
 * onCreate reads it back. initView fills the word, tags, phonetics, explanation and memory flags,
 * and hides the collocation, synonym and sentence sections when their text is empty. Playback is
 * chained through a Handler: delayStart plays the word audio, and its completion listener
 * schedules delayAction 300 ms later to play the pair audio. stopVoice pauses the current URL and
 * cancels both runnables. Star clicks go through WordVM, whose observer flips the local favorite
 * flag, refreshes the icons and rebroadcasts the result on LiveEventBus.
 */
package com.galdefen.ielts.business.words.vocabulary.lesson.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.edu.todo.vm.WordVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.R2;
import com.galdefen.ielts.business.words.vocabulary.BaseFragment;
import com.galdefen.ielts.business.words.vocabulary.PlayerMp3;
import com.galdefen.ielts.business.words.vocabulary.StarResult;
import com.galdefen.ielts.business.words.vocabulary.VoiceHelper;
import com.galdefen.ielts.business.words.vocabulary.WordView;
import com.galdefen.ielts.business.words.vocabulary.lesson.model.WordCard;

import timber.log.Timber;

public class WordCardFragment extends BaseFragment {
    private static final String LOG_TAG = "单词卡片";

    @BindView(R2.id.word_tag_widget)
    WordTagWidget wordTagWidget;
    @BindView(R2.id.word_tv)
    WordView wordTv;
    @BindView(R2.id.phonetic_symbol_tv)
    TextView phoneticSymbolTv;
    @BindView(R2.id.translate_tv)
    TextView explanationTv;
    @BindView(R2.id.voice_img)
    ImageView voiceImg;
    @BindView(R2.id.ivLike)
    ImageView ivLike;
    @BindView(R2.id.pair_lable_tv)
    TextView pairLableTv;
    @BindView(R2.id.pair_tv)
    TextView pairTv;
    @BindView(R2.id.syn_lable_tv)
    TextView synLableTv;
    @BindView(R2.id.syn_tv)
    TextView synTv;
    @BindView(R2.id.sen_lable_tv)
    TextView senLableTv;
    @BindView(R2.id.sen_tv)
    TextView senTv;
    @BindView(R2.id.memory_tag)
    MemoryFlagWidget memoryFlagWidget;

    private WordCard mWordCard;
    /**
     * Created in onCreate; startPlay does nothing while it is still null.
     */
    private Handler mHandler;

    /**
     * Null until initView runs, so onClick relies on initView having set it before a star click.
     */
    private WordVM wordVM;

    /**
     * Key under which star results are rebroadcast to other listeners on LiveEventBus.
     */
    public static String UpdateStar = "UpdateStar";
    /**
     * Last URL passed to VoiceHelper; stopVoice pauses this one, or pauses without a URL when
     * nothing has been played yet.
     */
    private String playUrl;

    private PlayerMp3.OnCompleteListener onCompleteListener = new PlayerMp3.OnCompleteListener() {
        @Override
        public void complete() {
            // 单词发音结束300毫秒后播放搭配音频
            mHandler.postDelayed(delayAction, 300);
        }
    };

    private Runnable delayAction = new Runnable() {
        @Override
        public void run() {
            // playUrl is updated before play starts, so a later stopVoice targets the pair audio
            // rather than the word audio.
            playUrl = mWordCard.pairAudioUrl;
            VoiceHelper.get().play(context, playUrl);
        }
    };


    private Runnable delayStart = new Runnable() {
        @Override
        public void run() {
            playUrl = mWordCard.wordVoiceUrl;
            // 播放单词音频，结束后回调
            VoiceHelper.get().play(context, playUrl,onCompleteListener);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments mWordCard stays null and initView throws on its first access, so
            // instances must come from newInstance.
            mWordCard = (WordCard) getArguments().getSerializable("wordCard");
        }

        // 初始化延迟播放语音的 handler
        mHandler = new Handler();
    }

    /**
     * Stores the card under the same "wordCard" key that onCreate reads, which requires WordCard
     * to be Serializable.
     */
    public static WordCardFragment newInstance(WordCard card) {
        WordCardFragment fragment = new WordCardFragment();
        Bundle args = new Bundle();
        args.putSerializable("wordCard", card);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        Timber.tag(LOG_TAG).d(mWordCard.toString());

        // 单词
        wordTv.setup(mWordCard.is_favorited == 1, mWordCard.status == 1, mWordCard.status == 2);
        wordTv.setText(mWordCard.getWord());
        wordTagWidget.setWordTags(mWordCard.getTags(), mWordCard.score);

        phoneticSymbolTv.setText(mWordCard.phoneticSymbol);
        explanationTv.setText(mWordCard.getExplanationWithPrefix());
        // The memory row always has three flags, and proficiency sets how many are selected; a
        // proficiency of 2 gives two selected flags and one normal flag.
        memoryFlagWidget.setProgress(3, mWordCard.proficiency);
        CharSequence pair = mWordCard.getPairContent();
        // Visibility is only ever set to GONE here, so a non-empty section keeps the visibility it
        // has in the layout.
        if (TextUtils.isEmpty(pair)) {
            pairTv.setVisibility(View.GONE);
            pairLableTv.setVisibility(View.GONE);
        } else {
            pairTv.setText(pair);
        }
        CharSequence syn = mWordCard.getSynContent();
        if (TextUtils.isEmpty(syn)) {
            synLableTv.setVisibility(View.GONE);
            synTv.setVisibility(View.GONE);
        } else {
            synTv.setText(syn);
        }
        CharSequence sentenceContent = mWordCard.getSentenceContent();
        if (TextUtils.isEmpty(sentenceContent)) {
            senTv.setVisibility(View.GONE);
            senLableTv.setVisibility(View.GONE);
        } else {
            senTv.setText(sentenceContent);
        }

        // 收藏状态图标
        ivLike.setBackgroundResource(mWordCard.is_favorited == 1 ? R.drawable.word_star_light : R.drawable.star);

        // The observer below is bound to the fragment, so it is registered once per view model:
        // a recreated view keeps it, a fragment re-added after removal gets a new view model.
        WordVM vm = ViewModelProviders.of(this).get(WordVM.class);
        if (vm == wordVM) {
            return;
        }
        wordVM = vm;
        // Bound to the fragment's lifecycle, so updates stop being delivered once the fragment is
        // destroyed.
        wordVM.getWordStarData().observe(this, new Observer<StarResult>() {
            @Override
            public void onChanged(StarResult result) {
                // The flag is flipped rather than read from the result, so each emission toggles
                // the state once; the result is only forwarded.
                if (mWordCard.is_favorited == 1) {
                    mWordCard.is_favorited = 0;
                } else {
                    mWordCard.is_favorited = 1;
                }
                ivLike.setBackgroundResource(mWordCard.is_favorited == 1 ? R.drawable.word_star_light : R.drawable.star);
                wordTv.setup(mWordCard.is_favorited == 1, mWordCard.status == 1, mWordCard.status == 2);

                LiveEventBus
                        .get(UpdateStar, StarResult.class)
                        .post(result);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_word_card;
    }

    @OnClick({R2.id.ivPlay, R2.id.ivLike})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ivPlay) {
            startPlay();
        } else if (i == R.id.ivLike) {
            // Sends the current favorite state with the word id; the icon changes only when the
            // observer receives the result.
            wordVM.starWords(mWordCard.id, mWordCard.is_favorited == 1);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Plays automatically when the page becomes visible; a null mWordCard means onCreate has
        // not read the arguments yet.
        if (mWordCard != null && isVisibleToUser) {
            startPlay();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Both runnables are removed, so neither a pending word start nor the delayed pair playback
     * runs after a stop.
     */
    private void removeDelayActions() {
        mHandler.removeCallbacks(delayStart);
        mHandler.removeCallbacks(delayAction);
    }

    public void startPlay() {
        if (mHandler != null) {
            // A zero delay still goes through the handler queue, so playback starts after the
            // current message rather than inline.
            mHandler.postDelayed(delayStart, 0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void stopVoice() {
        if (playUrl == null) {
            VoiceHelper.get().pause(null, true);
        } else {
            VoiceHelper.get().pause(playUrl);
        }
        removeDelayActions();
    }
}
