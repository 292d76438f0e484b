/*
 * Retrofit endpoints for one test's report, with testId in the path, and for the test history by
 * page query. Both reply with a Single of an HttpResult whose succeed and data fields the view
 * models check.
 */
package com.galdefen.ielts.business.words.vocabulary.trand

import com.edu.todo.bean.HttpResult
import com.galdefen.ielts.business.words.vocabulary.initial.model.InitialHistoryTest
import com.galdefen.ielts.business.words.vocabulary.initial.model.InitialTestingResult
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EvaluationApiService {
    @GET("api/wd/v2/tests/{testId}")
    fun getTestReport(@Path("testId") testId: String): Single<HttpResult<InitialTestingResult>>

    @GET("api/wd/tests")
    fun getTestHistory(@Query("page") page: Int): Single<HttpResult<List<InitialHistoryTest>>>
}
