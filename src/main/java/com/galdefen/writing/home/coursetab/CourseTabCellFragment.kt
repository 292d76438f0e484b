/*
 * Shows one course tab as a pull-to-refresh grid whose adapter and column layout depend on the
 * course type passed in the arguments. The list is requested from this fragment's own
 * CourseTabCellViewModel on first resume, on pull, on reload from the state view, and when
 * EventBus delivers an enroll-success or pay-bill message; a login posts an enroll-success
 * message, so it ends in the same reload. Each result arrives through courseListLiveData and is
 * flattened by convertData into header and item rows for the adapter; for type 26 the first
 * category is shown as a banner above the list instead.
 */
package com.galdefen.writing.home.coursetab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edu.todo.ielts.framework.views.StateFrameLayout
import com.edu.todo.ielts.service.statistics.ButtonClickEvent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.jalranix.android.course.enroll.EnrollSuccessMessage
import com.jalranix.android.course.enroll.EnrollViewModel
import com.galdefen.android.framework.user.User
import com.galdefen.android.framework.user.UserManager
import com.galdefen.android.order.PayBill
import com.galdefen.writing.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class CourseTabCellFragment : Fragment() {

    private lateinit var adapter: CourseCellAdapter
    private var tabCellViewModel: CourseTabCellViewModel? = null
    private var enrollViewModel: EnrollViewModel? = null
    /**
     * Read from the arguments in onCreate; when it is absent it stays 0, which selects
     * PublicCourseCellAdapter and full-width rows.
     */
    private var courseType = 0
    private var index: Int = 0

    companion object {
        private const val COURSE_TYPE = "course_type"
        private const val INDEX = "index"

        /**
         * Type and index go into the arguments bundle so that onCreate can read them back after
         * the fragment is recreated.
         */
        fun newInstance(index: Int, courseType: Int): Fragment {
            return CourseTabCellFragment().apply {
                arguments = bundleOf(INDEX to index, COURSE_TYPE to courseType)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        courseType = requireArguments().getInt(COURSE_TYPE, 0)
        index = requireArguments().getInt(INDEX, 0)

        // Both view models are scoped to this fragment, so each tab keeps its own list state and
        // enroll state.
        tabCellViewModel = ViewModelProvider(this)[CourseTabCellViewModel::class.java]
        enrollViewModel = ViewModelProvider(this)[EnrollViewModel::class.java]
        // Registered here and unregistered in onDestroy, so the subscribers can fire while the
        // view is gone; they only call the view model, never views.
        EventBus.getDefault().register(this)
        UserManager.getInstance(requireContext()).addLoginListener(object : UserManager.LoginListener {
            override fun onUserLogin(loginType: UserManager.LoginType, user: User) {
                // Reaches refreshPage in every registered tab fragment, so a login reloads each
                // tab's list.
                EventBus.getDefault().post(EnrollSuccessMessage())
            }

            override fun onUserLogout(logOutReason: UserManager.LogOutReason, user: User) {

            }
        })
    }

    /**
     * Delivered on the main thread, and reloads the list for this tab's course type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPage(message: EnrollSuccessMessage) {
        Timber.tag("课程页tab").i("免费课程报名成功，刷新页面," + courseType)
        tabCellViewModel?.getData(courseType)
    }

    /**
     * Any PayBill reloads the list, whatever the bill contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePayBillEvent(payBill: PayBill) {
        Timber.tag("课程页tab").i("收到账单，刷新页面," + payBill)
        tabCellViewModel?.getData(courseType)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.course_tab_cell_fragment, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 20 为精选课程，26 为微课
        adapter = when (courseType) {
            26 -> {
                MicroCourseAdapter()
            }
            20 -> {
                SelectedCourseCellAdapter()
            }
            else -> {
                // Any type other than 26 or 20 falls back to this adapter.
                PublicCourseCellAdapter()
            }
        }
        // The enroll view model and lifecycle owner are handed to the adapter before it is
        // attached to the RecyclerView.
        adapter.viewModel = enrollViewModel
        adapter.lifecycleOwner = this
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Two columns: header rows always span both, while ordinary rows take one span only for
        // type 20, giving two cards per row, and fill the whole row for every other type.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (adapter.getItemViewType(position) == RecyclerViewItem.ItemType.TYPE_HEADER.ordinal) {
                        true -> 2
                        false -> {
                            if (courseType == 20) 1 else 2
                        }
                    }
                }
            }
        }
        // The spacing between items also depends on the course type.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(CourseTabItemDecorationFactory.create(courseType))
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            tabCellViewModel?.getData(courseType)
        }

        // 只支持刷新，屏蔽加载更多
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(2000)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(CourseHeader(requireContext()))
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(CourseFooter(requireContext()))
    }


    @Suppress("UNCHECKED_CAST")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // Stamps requestMillis on every emission, but rebuilds rows only when the emission carries
        // a non-null payload, and then ends the refresh animation after 200 ms.
        tabCellViewModel!!.courseListLiveData.observe(viewLifecycleOwner, Observer { data ->
            adapter.requestMillis = System.currentTimeMillis()
            data?.data?.let {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(200)
                // The view model calls setData only when types is non-empty, so types[0] exists
                // here; removeAllViews keeps repeated loads from stacking banners, and the list
                // gets the remaining categories.
                if (this.courseType == 26) {
                    val first = it.types[0]
                    val head = CourseItemBanner(requireContext()).apply {
                        setData(first.data)
                        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        itemClickListener = { item, view ->
                            startTeacherActivity(item.toString())
                            ButtonClickEvent("微课堂tab页").track("老师轮播点击")
                        }
                    }
                    requireView().findViewById<LinearLayout>(R.id.containerLayout).removeAllViews()
                    requireView().findViewById<LinearLayout>(R.id.containerLayout).addView(head)

                    val list = convertData(it.types.subList(1, it.types.size))
                    adapter.setNewData(list)
                } else {
                    val list = convertData(it.types)
                    adapter.setNewData(list)
                }
                adapter.notifyDataSetChanged()
            }
        })
        // The StateFrameLayout observes the same live data as an Observer and switches its own
        // state views; its reload action repeats the request.
        tabCellViewModel!!.courseListLiveData.observe(viewLifecycleOwner, requireView().findViewById<StateFrameLayout>(R.id.state_frame))
        requireView().findViewById<StateFrameLayout>(R.id.state_frame).setOnReloadListener { tabCellViewModel?.getData(courseType) }
    }

    private fun startTeacherActivity(str: String) {

    }


    override fun onResume() {
        super.onResume()
        // Returning to the tab does not refetch once the live data reports a successful load;
        // otherwise the first resume starts the load.
        if (tabCellViewModel?.courseListLiveData?.isLoadSuccess == true) return
        tabCellViewModel?.getData(courseType)
    }

    /**
     * Each category becomes a header row followed by its items; for example, categories A with
     * three items and B with one give A, item 1, item 2, item 3 (last in category), B, item 1
     * (last in category).
     */
    private fun convertData(courseList: List<CourseCategoryEntity>): List<RecyclerViewItem> {
        val tempData: MutableList<RecyclerViewItem> = ArrayList()
        if (courseList.isEmpty()) {
            return emptyList()
        }

        tempData.clear()
        for (item in courseList) {
            tempData.add(CourseItemHeaderEntity(item.name))
            // The index starts at 1 and restarts for each category; a category with null data adds
            // only its header.
            item.data?.forEachIndexed { index, bean ->
                bean.index = index + 1
                bean.isCategoryLastItem = index == item.data.lastIndex
                bean.itemType = getItemType(courseType)
                tempData.add(bean)
            }
        }
        return tempData
    }

    /**
     * Every enum value is checked and the last one whose courseType matches wins; with no match
     * the result is TYPE_ITEM.
     */
    private fun getItemType(courseType: Int): RecyclerViewItem.ItemType {
        var type: RecyclerViewItem.ItemType = RecyclerViewItem.ItemType.TYPE_ITEM
        for (item in RecyclerViewItem.ItemType.values()) {
            if (item.courseType == courseType) {
                type = item
            }
        }
        return type
    }

}
