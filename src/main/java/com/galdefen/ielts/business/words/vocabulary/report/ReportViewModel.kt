/*
 * Loads one test report for whatever observes reportLiveData. getData fetches it through
 * EvaluationApiService.getTestReport, moves the reply to the main thread and turns it into a
 * loading, data, error or network-error state. The disposables container holds the request in
 * flight and is shared by getData and onCleared.
 */
package com.galdefen.ielts.business.words.vocabulary.report

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.edu.todo.ielts.framework.views.mvvm.LiveViewData
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.ielts.business.words.vocabulary.initial.model.InitialTestingResult
import com.galdefen.ielts.business.words.vocabulary.trand.EvaluationApiService
import com.galdefen.ielts.business.words.wordHost
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import timber.log.Timber

class ReportViewModel(application: Application) : AndroidViewModel(application) {
    val reportLiveData = LiveViewData<InitialTestingResult>()
    private val disposables = CompositeDisposable()

    fun getData(testId: String) {
        // Disposes any earlier request first, so a slow reply for a previous testId can't
        // overwrite the report for this one.
        disposables.clear()
        reportLiveData.setLoading()
        val disposable = RetrofitProvider.getInstance(getApplication())
            .getService(wordHost, EvaluationApiService::class.java)
            .getTestReport(testId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    // A reply with succeed false gives setError. A thrown failure, such as a
                    // network error, goes to the second consumer and gives setNetError instead.
                    if (it.succeed) {
                        reportLiveData.setData(it.data!!)
                    } else {
                        reportLiveData.setError()
                    }
                },
                Consumer {
                    Timber.e(it, "获取测试结果,id:$testId")
                    reportLiveData.setNetError()
                }
            )
        disposables.add(disposable)
    }

    override fun onCleared() {
        // Clearing here stops a pending reply from reaching reportLiveData after the view model is
        // gone.
        disposables.clear()
        super.onCleared()
    }
}
