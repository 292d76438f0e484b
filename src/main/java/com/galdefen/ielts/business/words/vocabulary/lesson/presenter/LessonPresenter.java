/*
 * Fetches a lesson's word cards from the server and hands them to the attached view. loadWords
 * stops at once when no view is attached and reports a connection error when offline. Otherwise it
 * shows loading and posts the filter flags, part id and optional word ids to the word-detail
 * endpoint. The callback stores the result in lesson, records its id as the current word group and
 * passes the words to the view. A failure or a null result becomes an error, and loading is hidden
 * when the request finishes.
 */
package com.galdefen.ielts.business.words.vocabulary.lesson.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.galdefen.ielts.business.words.vocabulary.BasePresenter;
import com.galdefen.ielts.business.words.vocabulary.Constant;
import com.galdefen.ielts.business.words.vocabulary.EmptyException;
import com.galdefen.ielts.business.words.vocabulary.HttpUtil;
import com.galdefen.ielts.business.words.vocabulary.NetCallback;
import com.galdefen.ielts.business.words.vocabulary.NetworkConnectionException;
import com.galdefen.ielts.business.words.vocabulary.VocabularyHelper;
import com.galdefen.ielts.business.words.vocabulary.lesson.LessonContract;
import com.galdefen.ielts.business.words.vocabulary.lesson.model.Lesson;
import com.galdefen.ielts.business.words.vocabulary.lesson.model.SetFilter;

import org.xutils.http.RequestParams;

public class LessonPresenter extends BasePresenter<LessonContract.View> implements LessonContract.Presenter {
    /**
     * Last result returned by the server; it also becomes null on an empty response, so readers
     * must handle null.
     */
    public Lesson lesson;

    @Override
    public void loadWords(final int partId, SetFilter setfilter, String word_ids) {
        // Returning here shows neither a loading indicator nor an error; the request is simply not
        // made.
        if (!isViewAttached()) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            mView.onError(new NetworkConnectionException());
            return;
        }
        mView.showLoading();
        NetCallback callback = new NetCallback<Lesson>() {
            @Override
            public void onSucceed(Lesson resultInfo) {
                super.onSucceed(resultInfo);
                // Assigned before the null check, so an empty response clears any lesson loaded
                // earlier.
                lesson = resultInfo;
                if (resultInfo != null) {
                    // The group id is stored in the shared helper before the view renders, so code
                    // that reads the current group during showWordCards sees this lesson.
                    VocabularyHelper.get().setCurrentWordGroupId(lesson.id);
                    mView.showWordCards(resultInfo.id, resultInfo.words);
                } else {
                    mView.onError(new EmptyException());
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                mView.onError(new Throwable(errorMsg));
            }

            @Override
            public void onFinished() {
                // Hides the loading indicator that was shown just before the post.
                super.onFinished();
                mView.hideLoading();
            }
        };

        RequestParams request = new RequestParams(Constant.Api.WordDetail);
        // setfilter must not be null; each of the four flags is sent as SetFilter returns it.
        request.addBodyParameter("is_favorited", setfilter.is_favorite());
        request.addBodyParameter("is_right", setfilter.is_right());
        request.addBodyParameter("is_wrong", setfilter.is_wrong());
        request.addBodyParameter("is_unanswered", setfilter.is_unanswered());
        // The part id is sent as a decimal string, for example 12 becomes "12".
        request.addBodyParameter("part_id", String.valueOf(partId));
        // When word_ids is null the parameter is left out entirely, not sent empty.
        if (word_ids != null) {
            request.addBodyParameter("word_ids", word_ids);
        }

        HttpUtil.getInstance().post(request, callback);
    }

}
