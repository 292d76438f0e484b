/*
 * A ViewModel that fetches vocabulary data (home page, section lists, favourites, answer
 * submission, test details, notebook overview and word pages, latest recitation record) over HTTP
 * and exposes each result through its own LiveData field. Most methods follow one pattern: launch
 * a coroutine on GlobalScope, post a loading state, await the typed HttpResult, then post success
 * with data or an error. The methods share no state apart from these fields, and they can be
 * called in any order. Observers tell outcomes apart by the state posted on each field.
 */
package com.edu.todo.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.edu.todo.bean.HttpResult
import com.edu.todo.bean.SubmitResult
import com.lxj.androidktx.livedata.StateLiveData
import com.lxj.androidktx.okhttp.delete
import com.lxj.androidktx.okhttp.get
import com.lxj.androidktx.okhttp.http
import com.lxj.androidktx.okhttp.post
import com.lxj.androidktx.okhttp.postJson
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.ielts.business.words.getWordHost
import com.galdefen.ielts.business.words.vocabulary.Constant.Api
import com.galdefen.ielts.business.words.vocabulary.Constant.HOST
import com.galdefen.ielts.business.words.vocabulary.StarResult
import com.galdefen.ielts.business.words.vocabulary.WordCourseRecommend
import com.galdefen.ielts.business.words.vocabulary.WordHomeBean
import com.galdefen.ielts.business.words.vocabulary.WordPart
import com.galdefen.ielts.business.words.vocabulary.WordbookItem
import com.galdefen.ielts.business.words.vocabulary.WordbookOverView
import com.galdefen.ielts.business.words.vocabulary.initial.model.InitialTestingResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class WordVM : ViewModel() {

    /**
     * Pairs the home bean with an optional course recommendation, so observers receive both in one
     * value.
     */
    internal val wordHomeData = StateLiveData<Pair<WordHomeBean, WordCourseRecommend?>>()
    val wordPartListData = StateLiveData<HttpResult<List<WordPart>>>()
    val wordStarData = StateLiveData<StarResult>() // 单词收藏接口
    /**
     * Plain LiveData with no loading or error state: a null value is the only sign that the submit
     * failed or returned no data.
     */
    val submitData = MutableLiveData<SubmitResult?>() // 提交答案返回结果
    val testDetailData = StateLiveData<InitialTestingResult>()

    val wordBookOverViewData = StateLiveData<WordbookOverView>()
    val wordBookData = StateLiveData<HttpResult<List<WordbookItem>>>()
    internal val wordShareData = StateLiveData<ShareHistoryEntity>()

    /**
     * 单词首页
     */
    fun getWordHome() {
        GlobalScope.launch {
            wordHomeData.postLoading()
            val response = Api.WordHome.http(this).get<HttpResult<WordHomeBean>>().await()
            if (response?.succeed == true) {
                val recommend: WordCourseRecommend? = null
                wordHomeData.postValueAndSuccess(response.data!! to recommend)
            } else {
                wordHomeData.postError()
            }
        }
    }

    /**
     * 获取小节列表
     */
    fun getWordPartList(dict_id: Int, score: String) {
        GlobalScope.launch {
            wordPartListData.postLoading()
            val response =
                "${Api.WordPart}?dict_id=$dict_id&score=$score".http(this).get<HttpResult<List<WordPart>>>().await()

            // The whole HttpResult is posted, not just its data, so observers keep access to the
            // wrapper's other fields.
            if (response?.succeed == true) {
                wordPartListData.postValueAndSuccess(response)
            } else {
                wordPartListData.postError()
            }
        }
    }

    /**
     * 单词收藏
     */
    fun starWords(id: Int, isCancel: Boolean = false) {
        GlobalScope.launch {
            wordStarData.postLoading()
            // With id=5 and isCancel=true, the URL ends in "words/5/cancel-favorite" and is sent
            // as DELETE. With isCancel=false, it ends in "words/5/favorite" and is sent as POST.
            val url = "${HOST}api/wd/v2/words/$id" + if (isCancel) "/cancel-favorite" else "/favorite"

            val response = if (!isCancel) {
                url.http(this).post<HttpResult<Boolean>>().await()
            } else {
                url.http(this).delete<HttpResult<Boolean>>().await()
            }

            if (response?.succeed == true) {
                // StarResult echoes the id and direction, so an observer can update the right word
                // even when several toggles are in flight.
                wordStarData.postValueAndSuccess(StarResult(id, isCancel))
            } else {
                wordStarData.postError()
            }
        }
    }

    /**
     * 提交练习结果
     */
    fun submitTrainResult(segmentId: Int, body: String) {
        GlobalScope.launch {
            val url = "${HOST}api/wd/v2/segments/$segmentId/commit"
            val response = url.http().postJson<HttpResult<SubmitResult>>(body).await()
            Timber.tag("单词-单词练习页面").i("提交答案:$response")
            // postValue receives null when the response or its data is missing, because the safe
            // call yields null.
            submitData.postValue(response?.data)
        }
    }

    /**
     * 获取测试详情
     */
    fun getTestDetail(testId: Int) {
        GlobalScope.launch {
            testDetailData.postLoading()
            val url = "${HOST}api/wd/v2/tests/$testId"
            val response = url.http().get<HttpResult<InitialTestingResult>>().await()
            // A null response or a missing data field counts as an error. succeed is not
            // checked here.
            val data = response?.data
            // A missing data field counts as an error whatever the value of succeed.
            if (data == null) {
                testDetailData.postError()
            } else {
                testDetailData.postValueAndSuccess(data)
            }
        }
    }

    fun getWordbookOverview(dict_id: Int, score: Float) {
        wordBookOverViewData.launchAndSmartPost {
            val url = "${HOST}api/wd/v2/notebook/overview?dict_id=$dict_id&score=$score"
            // The block yields only the data field, or null when the await result is null.
            url.http().get<HttpResult<WordbookOverView>>().await()?.data
        }
    }

    /**
     * 获取词书中的单词列表
     * @param dict_id Int
     * @param score Float
     * @param page Int
     * @param is_favorited Boolean
     * @param is_wrong Boolean
     */
    fun getWordbookList(
        dict_id: Int,
        score: Float,
        page: Int,
        is_favorited: Boolean,
        is_wrong: Boolean
    ) {
        wordBookData.launchAndSmartPost {
            // With dict_id=3, score=6.5, page=1, is_favorited=true and is_wrong=false, the query
            // becomes "dict_id=3&score=6.5&page=1&is_favorited=1". A false filter is left out
            // rather than sent as 0.
            var url = "${HOST}api/wd/v2/notebook/words?dict_id=$dict_id&score=$score&page=$page"

            if (is_favorited) {
                url += "&is_favorited=1"
            }
            if (is_wrong) {
                url += "&is_wrong=1"
            }

            // Unlike the overview call, this block yields the whole HttpResult, which matches the
            // type of wordBookData.
            url.http().get<HttpResult<List<WordbookItem>>>().await()
        }
    }


    fun getWordShareData() {
        // This URL is built on getWordHost() instead of HOST, and it is computed before the
        // coroutine starts.
        val url = getWordHost() + "api/wd/v2/recite/latest"

        GlobalScope.launch {
            wordShareData.postLoading()
            val response = url.http(this).get<HttpResult<ShareHistoryEntity>>().await()
            Timber.tag("word").e("result:$response")
            // There are three outcomes: a null response posts an error; null data, or has_record
            // equal to false, posts empty; any other has_record value posts the data as success.
            if (response == null) {
                wordShareData.postError()
            } else {
                val data = response.data
                if (data == null || data.has_record == false) {
                    wordShareData.postEmpty()
                } else {
                    wordShareData.postValueAndSuccess(data)
                }
            }
        }
    }

    companion object {
        /**
         * The host is read from HostConfigManager once, when the companion object is first
         * initialised, so later host changes do not reach this value.
         */
        private val GET_RECOMMEND_COURSE_URL =
            HostConfigManager.getHostConfig().httpHost + "recommend/course/word/info"
    }
}
