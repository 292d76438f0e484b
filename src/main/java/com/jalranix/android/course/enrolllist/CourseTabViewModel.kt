/*
 * Holds one lazily built API service and turns its responses into observable state for the
 * enrolled-course screen. getCourseTabList returns a new LiveData on each call for the tab red-dot
 * data. loadCourseData and loadMoreCourseData call the same endpoint but write to two separate
 * LiveViewData holders, so a first-page load and a paging load never overwrite each other's state.
 * All results are handled on the main thread, and failures are logged under one fixed tag.
 */
package com.jalranix.android.course.enrolllist

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.todo.ielts.framework.views.mvvm.LiveViewData
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.RetrofitProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class CourseTabViewModel(application: Application): AndroidViewModel(application) {

    /**
     * The host is read from the host config only on first use, so later host changes do not reach
     * this service instance.
     */
    private val apiService by lazy {
        RetrofitProvider.getInstance(getApplication()).getService(HostConfigManager.getHostConfig().httpHost, MyCourseTabApiService::class.java)
    }

    /**
     * State for the first page of the selected tab. It goes to loading first, then to exactly one
     * of error, net error, empty or data.
     */
    internal val myCourseLiveViewData = LiveViewData<MyCourseTabApiService.MyCourseTabListResp>()

    internal val loadMoreLiveViewData = LiveViewData<MyCourseTabApiService.MyCourseTabListResp>()

    /**
     * 获取课表Tab列表,用来获取Tab上的红点信息
     */
    fun getCourseTabList(): LiveData<CourseTabList> {
        // A new LiveData is made on each call, so callers must observe the returned instance, and
        // each call sends another request.
        val liveData = MutableLiveData<CourseTabList>()
        apiService.getTabList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Unsuccessful responses are dropped without a value, so observers keep
                    // whatever dot state they already show.
                    if (it.isSuccess) {
                        liveData.postValue(it.data)
                    }
                },{
                    Timber.tag("我的课表").e(it)
                })
        return liveData
    }


    /**
     * 根据type获取课表列表数据
     */
    fun loadCourseData(tabType: Int, offset: Int, size: Int, firstQuery: Int = 0){
        // Loading is set before the request starts, so observers see it before any result arrives.
        myCourseLiveViewData.setLoading()
        apiService.getMyCourseTab(tabType, offset, size, firstQuery)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!it.isSuccess){
                        myCourseLiveViewData.setError(it.msg)
                        return@subscribe
                    }
                    // A null data and an empty content list both count as empty, so the `!!` in
                    // the else branch is only reached when data is non-null.
                    if (it.data?.content.isNullOrEmpty()){
                        myCourseLiveViewData.setEmpty()
                    }else{
                        myCourseLiveViewData.setData(it.data!!)
                    }
                },{
                    Timber.tag("我的课表").e(it)
                    // Transport failures reach this branch and get fixed text, while server-side
                    // failures above pass on the server's msg.
                    myCourseLiveViewData.setNetError("网络错误")
                })
    }

    /**
     * 加载更多
     */
    fun loadMoreCourseData(tabType: Int, offset: Int, size: Int, firstQuery: Int = 0){
        // Same response mapping as loadCourseData, but into the paging holder.
        loadMoreLiveViewData.setLoading()
        apiService.getMyCourseTab(tabType, offset, size, firstQuery)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!it.isSuccess){
                        loadMoreLiveViewData.setError(it.msg)
                        return@subscribe
                    }
                    if (it.data?.content.isNullOrEmpty()){
                        loadMoreLiveViewData.setEmpty()
                    }else{
                        loadMoreLiveViewData.setData(it.data!!)
                    }
                },{
                    Timber.tag("我的课表").e(it)
                    loadMoreLiveViewData.setNetError("网络错误")
                })
    }

}
