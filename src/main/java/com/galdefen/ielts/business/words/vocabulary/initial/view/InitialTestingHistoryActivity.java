/*
 * Lists the user's earlier initial-test records in a list that supports pull-to-refresh and
 * load-more, and lets the user start a new test. initData creates an InitialTestingPresenter,
 * attaches this activity as its view and asks for history with load state 0. Pulling down asks for
 * state 1 and scrolling past the end asks for state 2. Results come back through showHistory,
 * which fills or extends the adapter and records in the shared HomeConfig that the user has
 * tested. onError shows a retry view, or for an empty history clears that flag.
 */
package com.galdefen.ielts.business.words.vocabulary.initial.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galdefen.ielts.business.words.R;
import com.galdefen.ielts.business.words.R2;
import com.galdefen.ielts.business.words.vocabulary.BaseActivity;
import com.galdefen.ielts.business.words.vocabulary.EmptyException;
import com.galdefen.ielts.business.words.vocabulary.LoadViewUtil;
import com.galdefen.ielts.business.words.vocabulary.NetworkConnectionException;
import com.galdefen.ielts.business.words.vocabulary.VocabularyHelper;
import com.galdefen.ielts.business.words.vocabulary.home.model.HomeConfig;
import com.galdefen.ielts.business.words.vocabulary.initial.InitialTestingContract;
import com.galdefen.ielts.business.words.vocabulary.initial.model.InitialData;
import com.galdefen.ielts.business.words.vocabulary.initial.model.InitialHistoryTest;
import com.galdefen.ielts.business.words.vocabulary.initial.model.InitialTestingResult;
import com.galdefen.ielts.business.words.vocabulary.initial.presenter.InitialTestingPresenter;

import java.util.List;

public class InitialTestingHistoryActivity extends BaseActivity implements InitialTestingContract.View {
    /**
     * Opens this screen from any Context; the Intent has no extras because the presenter fetches
     * the history itself.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, InitialTestingHistoryActivity.class));
    }

    @BindView(R2.id.words_list)
    RecyclerView historyListView;
    @BindView(R2.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R2.id.test_again_btn)
    View testAgainBtn;
    /**
     * Created by the first showHistory call, so it stays null until data has arrived once.
     */
    InitialHistoryTestAdapter historyTestAdapter;
    InitialTestingPresenter testingPresenter;

    @Override
    protected void initData() {
        testingPresenter = new InitialTestingPresenter();
        testingPresenter.attachView(this);
        // State 0 is the first load. The refresh listener below uses 1 for pull-to-refresh and 2
        // for load-more, and showHistory branches on the same codes.
        testingPresenter.loadHistoryTestings(0);
    }

    @Override
    protected void initView() {
        // showLoading, showHistory and onError all use viewUtil, so it has to be assigned before
        // any of them runs.
        viewUtil = LoadViewUtil.init(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                testingPresenter.loadHistoryTestings(2);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                testingPresenter.loadHistoryTestings(1);
            }
        });

        historyListView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_initail_history_tests;
    }


    @Override
    public void showTesting(InitialData initialData) {

    }

    @Override
    public void showHistory(int loadState, List<InitialHistoryTest> historyTests) {
        //更新主界面标识
        HomeConfig homeConfig = VocabularyHelper.get().getHomeConfig();
        // When no config is stored yet, a fresh one is created so the flag can still be saved.
        if (homeConfig == null) {
            homeConfig = new HomeConfig();
        }
        homeConfig.setHasTested(true);
        VocabularyHelper.get().setHomeConfig(homeConfig);

        viewUtil.stopLoading();
        testAgainBtn.setVisibility(View.VISIBLE);

        // The first delivery creates the adapter with the list, whatever the load state. After
        // that, state 1 replaces the items and state 2 appends them.
        if (historyTestAdapter == null) {
            historyTestAdapter = new InitialHistoryTestAdapter(this, historyTests);
            historyListView.setAdapter(historyTestAdapter);
        } else {
            if (loadState == 1) {
                historyTestAdapter.setData(historyTests);
            } else if (loadState == 2) {
                historyTestAdapter.addData(historyTests);
            }
        }
        // A page shorter than 20 items counts as the last one. For example, 13 items turn off
        // further load-more, while exactly 20 keep it on. A null list leaves the footer as it is.
        if (historyTests != null && historyTests.size() < 20) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showResult(InitialTestingResult testingResult) {

    }

    @Override
    public void showLoading() {
        viewUtil.startLoading();
    }

    @Override
    public void hideLoading() {
        // Ends only the refresh or load-more animation; the full-screen loading view is stopped in
        // showHistory.
        refreshLayout.closeHeaderOrFooter();
    }

    @Override
    public void onError(Throwable error) {
        // Network failures and all other failures show the error view with codes 1 and 0, and both
        // retry as a first load (state 0). An EmptyException shows no error view and only marks
        // the user as not tested.
        if (error instanceof NetworkConnectionException) {
            viewUtil.showLoadingErrorView(1, () -> {
                testingPresenter.loadHistoryTestings(0);
            });
        } else if (error instanceof EmptyException) {
            HomeConfig homeConfig = VocabularyHelper.get().getHomeConfig();
            if (homeConfig == null) {
                homeConfig = new HomeConfig();
            }
            homeConfig.setHasTested(false);
            VocabularyHelper.get().setHomeConfig(homeConfig);
        } else {
            viewUtil.showLoadingErrorView(0, () -> {
                testingPresenter.loadHistoryTestings(0);
            });
        }
    }

    @OnClick(R2.id.test_again_btn)
    public void onClick(View view) {
        // finish() closes the history screen, so leaving the new test does not come back to this
        // list.
        InitialTestingActivity.start(this);
        finish();
    }
}
