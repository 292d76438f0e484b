/*
 * Holds process-wide vocabulary session state in one singleton reached through get(): the
 * dictionary id, the score, the words state, an environment flag and a cached HomeConfig.
 * loadConfig fetches the configuration over HTTP and, on success, hands it to setHomeConfig, which
 * caches it and calls saveToSP on it. getHomeConfig falls back to HomeConfig.get() when nothing
 * has been set yet. reset restores the defaults for the state, dictionary id, score and rate.
 */
package com.galdefen.ielts.business.words.vocabulary;

import com.galdefen.ielts.business.words.vocabulary.home.model.HomeConfig;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

@Deprecated
public class VocabularyHelper {

    public static final int STATE_LOOK = -1;
    public static final int STATE_CREATE = 0;
    public static final int STATE_WRONG = 1;
    public static final int STATE_REVIEW = 2;

    public WordPart currentPart;
    public int currentGroupIndex;
    public List<WordPart> partList;
    public int partIndex;
    public ArrayList<Score> scoreList;
    int rightRate = 100;
    int wordsState = STATE_CREATE;
    int currentDictId = 0;
    float currentScore = 5f;

    private boolean changeEnvironment;
    private HomeConfig homeConfig;

    public void setCurrentWordGroupId(int currentWordGroupId) {
    }

    /**
     * The instance is created when this nested class is first initialized, which happens on the
     * first get() call, so JVM class initialization guarantees a single instance.
     */
    static class Instance{
        static VocabularyHelper INSTANCE = new VocabularyHelper();
    }

    public void setHomeConfig(HomeConfig homeConfig) {
        this.homeConfig = homeConfig;
        // homeConfig must be non-null, because saveToSP is called on it directly.
        homeConfig.saveToSP();
    }

    public HomeConfig getHomeConfig() {
        // Only the first call with nothing cached reads HomeConfig.get(); later calls return that
        // object until setHomeConfig replaces it.
        if (homeConfig == null) {
            homeConfig = HomeConfig.get();
        }
        return homeConfig;
    }

    public static VocabularyHelper get() {
        return Instance.INSTANCE;
    }

    public int getWordsState() {
        return wordsState;
    }

    public int getCurrentDictId() {
        return currentDictId;
    }

    public void setCurrentDictId(int currentDictId) {
        this.currentDictId = currentDictId;
    }

    public float getCurrentScore() {
        return currentScore;
    }

    public void setCurrentScore(float currentScore) {
        this.currentScore = currentScore;
    }


    public boolean isChangeEnvironment() {
        return changeEnvironment;
    }

    /**
     * Returns this so the call can be chained with other calls on the singleton.
     */
    public VocabularyHelper setChangeEnvironment(boolean changeEnvironment) {
        this.changeEnvironment = changeEnvironment;
        return this;
    }

    public void reset() {
        rightRate = 0;
        wordsState = STATE_CREATE;
        currentDictId = 0;
        currentScore = 5f;
        rightRate = 100;
    }

    final static String KEY_FIRST_IN = "##-KEY_FIRST_IN";

    private VocabularyHelper() {
    }


    public static void loadConfig() {
        RequestParams params = new RequestParams(Constant.Api.CONFIGS);
        HttpUtil.getInstance().get(params, new NetCallback<HomeConfig>() {
            @Override
            public void onSucceed(HomeConfig resultInfo) {
                super.onSucceed(resultInfo);
                // The result is stored on the shared singleton, so every later getHomeConfig call
                // sees the server config.
                VocabularyHelper.get().setHomeConfig(resultInfo);
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        });
    }

}
