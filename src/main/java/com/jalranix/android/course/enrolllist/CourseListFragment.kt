/*
 * Shows a paged list of courses for one tab type, fed by two LiveData streams on
 * CourseTabViewModel. Pull-to-refresh and the state layout's reload both call refreshPage, which
 * requests from offset 0. Load-more requests from the offset saved from the last response. Refresh
 * results replace the adapter's data and load-more results append to it; both streams update
 * offset and tell the SmartRefreshLayout to finish its current action. onResume starts a refresh
 * whenever the refresh stream is not in a success state, so the first load happens there.
 */
package com.jalranix.android.course.enrolllist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edu.todo.ielts.framework.views.StateFrameLayout
import com.edu.todo.ielts.framework.views.ViewState
import com.edu.todo.ielts.framework.views.mvvm.ViewData
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.jalranix.android.course.CourseComponent
import com.jalranix.android.course.R
import com.jalranix.android.course.enrolllist.MyCourseTabApiService.MyCourseTabListResp

import timber.log.Timber

class CourseListFragment: Fragment() {

  /**
   * Scoped to this fragment, so it outlives view recreation. It is set in onCreate before any
   * observer or refresh uses it.
   */
  private lateinit var courseTabViewModel: CourseTabViewModel

  /**
   * Offset sent by the next load-more. It is overwritten by the offset of every non-null response
   * from either stream.
   */
  private var offset = 0
  private var tabType = 0
  /**
   * Page size sent with every refresh and load-more request.
   */
  private var size = 10

  /**
   * Stays null until the first refresh response that carries data.
   */
  private var adapter: MyCourseListAdapter? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    courseTabViewModel = ViewModelProvider(this).get(CourseTabViewModel::class.java)
    // Throws if the fragment has no arguments, so instances are expected to come from newInstance.
    tabType = requireArguments().getInt(TAB_TYPE)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.course_course_list, container, false)
  }
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireView().findViewById<StateFrameLayout>(R.id.state_frame).setOnReloadListener {
      refreshPage()
    }
    // The StateFrameLayout itself is registered as an observer of the refresh stream, before the
    // list observer below.
    courseTabViewModel.myCourseLiveViewData
      .observe(viewLifecycleOwner, requireView().findViewById<StateFrameLayout>(R.id.state_frame))
      courseTabViewModel.myCourseLiveViewData.observe(viewLifecycleOwner,object :Observer<ViewData<MyCourseTabListResp>>{
        override fun onChanged(data: ViewData<MyCourseTabListResp>) {

          when (data.viewState) {
            ViewState.LOADING -> {
            }
            // On an error the refresh is finished as failed. Any data in the ViewData is still
            // applied below.
            ViewState.NET_ERROR, ViewState.OTHER_ERROR -> {
              requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .finishRefresh(false)
            }
            else -> {
              // Finishes the refresh as successful after a 200 ms delay, with no-more-data set to
              // false so load-more is enabled again.
              requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .finishRefresh(200, true, false)
            }
          }
          val resp = data.data
          if(resp!=null){
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
            // Builds the adapter from the first non-null response. Later refreshes replace its
            // data instead.
            if(adapter==null){
              adapter = MyCourseListAdapter(resp.content,tabType)
              requireView().findViewById<RecyclerView>(R.id.list_view).adapter = adapter
            }else{
              adapter?.setNewData(resp.content)
            }
            offset = resp.offset
          }
        }
      })
    courseTabViewModel.loadMoreLiveViewData.observe(viewLifecycleOwner,object :
      Observer<ViewData<MyCourseTabListResp>>{
      override fun onChanged(data: ViewData<MyCourseTabListResp>) {
        // Stays true when the response has no data, so a non-error result without data finishes
        // load-more as having nothing more to load.
        var noMoreData = true
        val resp = data.data
        if(resp!=null){
          // Compares with a literal 10, not size. A page of 7 items gives true, and a full page of
          // 10 gives false.
          noMoreData = resp.content.size<10
          adapter?.appendData(resp.content)
          offset = resp.offset
        }

        when(data.viewState){
          ViewState.LOADING -> {}
          ViewState.NET_ERROR,ViewState.OTHER_ERROR -> {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
          }
          else -> {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(0,true,noMoreData)
          }
        }
      }
    })

    requireView().findViewById<RecyclerView>(R.id.list_view).layoutManager = LinearLayoutManager(requireContext())
    requireView().findViewById<RecyclerView>(R.id.list_view).addItemDecoration(CourseItemDecoration())
    // Null on the first view creation. After the view is recreated, this reattaches the adapter
    // kept from before.
    requireView().findViewById<RecyclerView>(R.id.list_view).adapter = adapter
    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object :
      OnRefreshLoadMoreListener {
      override fun onLoadMore(refreshLayout: RefreshLayout) {
        Timber.tag("MyCourse").d("onLoadMore")
        loadMore()
      }

      override fun onRefresh(refreshLayout: RefreshLayout) {
        Timber.tag("MyCourse").d("onRefresh")
        refreshPage()
      }
    })
    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(2000)
    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).refreshHeader = CourseHeader(requireContext())
    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(CourseFooter(requireContext()))
  }
  private fun showCourseRecommend() {
    val c = CourseComponent.courseRecommendFragment
    // Reuses a fragment already registered under the tag, otherwise creates one from
    // CourseComponent's recommend entry.
    var fragment = childFragmentManager.findFragmentByTag("courseRecommend")
    if (fragment == null) {
      fragment = c.newInstance()
    }
    childFragmentManager.beginTransaction()
      .replace(R.id.course_recommend_container, fragment, "courseRecommend").commit()
  }

  private fun refreshPage(){
    // Always starts again at offset 0, and the last argument differs from loadMore's (1 versus 0).
    courseTabViewModel.loadCourseData(tabType,0,size,1)
  }

  private fun loadMore(){
    // Uses the offset stored by the latest response, so it depends on an earlier refresh or
    // load-more having set it.
    courseTabViewModel.loadMoreCourseData(tabType,offset,size,0)
  }

  override fun onResume() {
    super.onResume()
    // Triggers the first load, and retries on each resume while the last refresh has not
    // succeeded.
    if(!courseTabViewModel.myCourseLiveViewData.isLoadSuccess()){
      refreshPage()
    }

  }
  companion object {
    private  const val TAB_TYPE = "tab_type"
    fun newInstance(type:Int):CourseListFragment{
      val fragment = CourseListFragment()
      // The literal key must stay equal to TAB_TYPE, which onCreate reads.
      fragment.arguments = bundleOf("tab_type" to type)
      return fragment
    }
  }
}
