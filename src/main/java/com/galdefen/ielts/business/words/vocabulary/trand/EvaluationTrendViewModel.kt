/*
 * Loads the first page of test history into historyLiveData and reloads it whenever an
 * EvaluationFinishMessage is posted on EventBus. The view model registers with EventBus in init
 * and unregisters in onCleared. trendDisposable holds the single request in flight, so a new call
 * or onCleared can cancel it.
 */
package com.galdefen.ielts.business.words.vocabulary.trand

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.edu.todo.ielts.framework.views.mvvm.LiveViewData
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.ielts.business.words.vocabulary.initial.model.InitialHistoryTest
import com.galdefen.ielts.business.words.wordHost
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class EvaluationTrendViewModel(application: Application) : AndroidViewModel(application) {
    val historyLiveData = LiveViewData<List<InitialHistoryTest>>()

    private var trendDisposable: Disposable? = null

    init {
        // EventBus rejects an object with no @Subscribe method; onEvaluationFinish provides one.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvaluationFinish(message: EvaluationFinishMessage) {
        getTrendData()
    }

    fun getTrendData() {
        historyLiveData.setLoading()
        // Cancels the previous request so only the latest reply reaches historyLiveData.
        trendDisposable?.dispose()
        val disposable = RetrofitProvider.getInstance(getApplication())
            .getService(wordHost, EvaluationApiService::class.java)
            .getTestHistory(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    if (it.succeed) {
                        // A successful reply with null data becomes an empty list, which the
                        // activity shows as no history.
                        historyLiveData.setData(it.data ?: emptyList())
                    } else {
                        historyLiveData.setError()
                    }
                },
                Consumer {
                    Timber.tag("获取评测趋势数据").e(it)
                    historyLiveData.setNetError()
                }
            )
        trendDisposable = disposable
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering stops EventBus from calling this view model after it is cleared.
        EventBus.getDefault().unregister(this)
        trendDisposable?.dispose()
    }
}
