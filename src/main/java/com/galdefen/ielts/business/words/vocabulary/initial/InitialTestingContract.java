/*
 * Defines the view and presenter interfaces for the initial vocabulary test screen. The presenter
 * loads test data, pages through earlier tests and submits answers, and reports each outcome
 * through one View callback. The same loadState values pass from loadHistoryTestings to
 * showHistory, so the view can tell a first load from a refresh or a next page.
 */
package com.galdefen.ielts.business.words.vocabulary.initial;

import com.galdefen.ielts.business.words.vocabulary.BaseView;
import com.galdefen.ielts.business.words.vocabulary.initial.model.InitialData;
import com.galdefen.ielts.business.words.vocabulary.initial.model.InitialHistoryTest;
import com.galdefen.ielts.business.words.vocabulary.initial.model.InitialTestingResult;

import java.util.List;

import org.json.JSONObject;

public class InitialTestingContract {

    public interface View extends BaseView {
        void showTesting(InitialData resultInfo); //获取测试数据后显示

        void showHistory(int loadState, List<InitialHistoryTest> resultInfo); //显示历史测试记录 loadState：0首次加载 1下拉刷新 2上拉加载

        void showResult(InitialTestingResult resultInfo); //显示测试结果
    }

    public interface Presenter {
        void loadTestings(boolean isSyncData); //获取测试数据 isSyncData是否静默获取

        void loadHistoryTestings(int loadState); //加载历史测试记录 loadState：0加载中 1下拉刷新 2上拉加载

        void submitAnswer(int testId, JSONObject obj, int duration); //提交测试结果 duration 初级测试总共花费秒数
    }
}
