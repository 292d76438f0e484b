/*
 * Retrofit declarations for the home screen's requests, each wrapping its payload in HttpResult
 * inside an RxJava Single or Observable.
 */
package com.galdefen.writing.home

import com.galdefen.android.framework.net.HttpResult
import com.galdefen.writing.home.coursetab.ClassTypeBean
import com.galdefen.writing.home.coursetab.CourseListEntity
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface HomeApi {

    @GET("toefl/home/index")
    fun getCourseListForHome(): Single<HttpResult<HomeCourseWrapper>>

    /**
     * typeId picks which course tab page is fetched.
     */
    @GET("course/tab/page")
    fun getCourseList(@Query("typeId") typeId: Int): Single<HttpResult<CourseListEntity>>

    /**
     * 分类列表
     */
    @GET("course/tab/list")
    fun getCourseTypeList(): Observable<HttpResult<List<ClassTypeBean.DataBean>>>

    /**
     * 推荐信息
     */
    @GET("recommend/oprate/info")
    fun getTabPageRecommend(@Query("location") location: Int): Single<HttpResult<TabPageRecommend>>
}
