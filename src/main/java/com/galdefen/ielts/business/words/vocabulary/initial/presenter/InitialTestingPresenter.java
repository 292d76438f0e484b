/*
 * Drives the initial vocabulary test screen through xUtils requests sent with HttpUtil. Loaded
 * test data and the latest commit result are kept in public fields, so a later loadTestings call
 * reuses the data without a new request. loadTestings can run silently to fetch data in advance;
 * submitAnswer posts the answers as a JSON body; loadHistoryTestings pages through earlier tests
 * using the shared page counter. Each request calls hideLoading when it finishes.
 */
package com.galdefen.ielts.business.words.vocabulary.initial.presenter;

import android.net.Uri;

import com.blankj.utilcode.util.NetworkUtils;
import com.galdefen.ielts.business.words.vocabulary.BasePresenter;
import com.galdefen.ielts.business.words.vocabulary.Constant;
import com.galdefen.ielts.business.words.vocabulary.EmptyException;
import com.galdefen.ielts.business.words.vocabulary.HttpUtil;
import com.galdefen.ielts.business.words.vocabulary.NetCallback;
import com.galdefen.ielts.business.words.vocabulary.NetworkConnectionException;
import com.galdefen.ielts.business.words.vocabulary.initial.InitialTestingContract;
import com.galdefen.ielts.business.words.vocabulary.initial.model.InitialData;
import com.galdefen.ielts.business.words.vocabulary.initial.model.InitialHistoryTest;
import com.galdefen.ielts.business.words.vocabulary.initial.model.InitialTestingResult;

import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class InitialTestingPresenter extends BasePresenter<InitialTestingContract.View>
        implements InitialTestingContract.Presenter {

    public InitialData initialData;
    public InitialTestingResult initialTestingResult;
    /**
     * History page to request next. It starts at 1, is reset by loadState 0 or 1, is raised for a
     * next-page load and goes back down when a next-page request fails.
     */
    private int page = 1;

    @Override
    public void loadTestings(boolean background) {
        if (!isViewAttached()) {
            return;
        }
        // Cached data is shown at once, even in background mode, with no network check.
        if (initialData != null) {
            mView.showTesting(initialData);
            return;
        }
        // In background mode the network check, loading indicator and error reports are all
        // skipped, so a silent fetch fails without anything shown.
        if (!background && !NetworkUtils.isConnected()) {
            mView.onError(new NetworkConnectionException());
            return;
        }
        if (!background) {
            mView.showLoading();
        }
        RequestParams params = new RequestParams(Constant.Api.WD_TESTS);
        HttpUtil.getInstance().post(params, new NetCallback<InitialData>() {
            @Override
            public void onSucceed(InitialData resultInfo) {
                super.onSucceed(resultInfo);
                // Stored even in background mode, so the next foreground call is served from the
                // cache above; a null result is stored too, which leads to a new request next
                // time.
                initialData = resultInfo;
                if (!background) {
                    if (resultInfo != null) {
                        mView.showTesting(resultInfo);
                    } else {
                        mView.onError(new EmptyException());
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                if (!background) {
                    mView.onError(new Throwable(errorMsg));
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs in both modes, so a background fetch can also hide a loading indicator that
                // is on screen.
                mView.hideLoading();
            }
        });
    }

    @Override
    public void submitAnswer(int id, JSONObject obj, int duration) {
        try {
            if (!isViewAttached()) {
                return;
            }
            if (!NetworkUtils.isConnected()) {
                mView.onError(new NetworkConnectionException());
                return;
            }

            mView.showLoading();
            // The test id appears both in the path and in the body's test_id.
            RequestParams params = new RequestParams(Constant.HOST + "api/wd/v2/tests/" + id + "/commit");
            JSONObject test = new JSONObject();
            // Body example: id 12, duration 246 gives
            // {"test_id":12,"results":{...},"duration":246}.
            test.put("test_id", id)
                    .put("results", obj)
                    .put("duration", duration);

            params.setAsJsonContent(true);
            params.setBodyContent(test.toString());
            HttpUtil.getInstance().post(params, new NetCallback<InitialTestingResult>() {
                @Override
                public void onSucceed(InitialTestingResult resultInfo) {
                    super.onSucceed(resultInfo);
                    initialTestingResult = resultInfo;
                    if (resultInfo != null) {
                        mView.showResult(resultInfo);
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
                    super.onFinished();
                    mView.hideLoading();
                }
            });
        } catch (Exception e) {
            // Exceptions from building the JSON or sending the request are only printed, so the
            // view gets no error in that case.
            e.printStackTrace();
        }
    }

    @Override
    public void loadHistoryTestings(final int loadState) {
        if (!isViewAttached()) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            mView.onError(new NetworkConnectionException());
            return;
        }

        // 0: first load, 1: refresh, otherwise: next page
        if (loadState == 0) {
            // Only the first load shows the loading indicator; refresh and next-page loads rely on
            // the list's own indicators.
            mView.showLoading();
            page = 1;
        } else if (loadState == 1) {
            page = 1;
        } else {
            // For example, after pages 1 and 2 have loaded, loadState 2 requests page 3.
            page++;
        }
        Uri uri = Uri.parse(Constant.Api.INITIAL_TESTS).buildUpon()
                .appendQueryParameter("page", String.valueOf(page))
                .build();
        RequestParams params = new RequestParams(uri.toString());

        HttpUtil.getInstance().get(params, new NetCallback<List<InitialHistoryTest>>() {
            @Override
            public void onSucceed(List<InitialHistoryTest> resultInfo) {
                super.onSucceed(resultInfo);
                if (resultInfo != null) {
                    // An empty first page is reported as an empty error, while an empty refresh or
                    // next page is passed to showHistory so the view can treat it as the end of
                    // the list.
                    if (loadState == 0 && resultInfo.isEmpty()) {
                        mView.onError(new EmptyException());
                    } else {
                        mView.showHistory(loadState, resultInfo);
                    }
                } else {
                    mView.onError(new EmptyException());
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // Only a failed next-page load rolls back, so a retry asks for the same page; for
                // example, page 3 fails, page becomes 2, and the next loadState 2 asks for 3
                // again.
                if (loadState != 0 && loadState != 1 && page > 1) {
                    page--;
                }
                mView.onError(new Throwable(errorMsg));
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Called for every load state, even those that did not show the loading indicator.
                mView.hideLoading();
            }
        });
    }
}
