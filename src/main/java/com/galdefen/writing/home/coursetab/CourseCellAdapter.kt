/*
 * Abstract base adapter for course-list rows of RecyclerViewItem. It holds an EnrollViewModel, a
 * LifecycleOwner and a request time in milliseconds for subclasses to read; all three start unset.
 */
package com.galdefen.writing.home.coursetab

import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalranix.android.course.enroll.EnrollViewModel

abstract class CourseCellAdapter : BaseQuickAdapter<RecyclerViewItem, BaseViewHolder>(-1) {
    /**
     * 课程数据共享VM
     */
    var viewModel: EnrollViewModel? = null

    /**
     * 生命周期托管
     */
    var lifecycleOwner: LifecycleOwner? = null

    /**
     * 获取当前课程列表的时间毫秒数
     */
    var requestMillis = 0L
}
