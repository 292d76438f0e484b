/*
 * Classic pull-down header with the last-refresh time hidden and its pulling and release prompts
 * set to Chinese text.
 */
package com.galdefen.writing.home.coursetab

import android.content.Context
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class CourseHeader(context: Context) : ClassicsHeader(context) {
    init {
        setEnableLastTime(false)
        mTextPulling = "下拉刷新"
        mTextRelease = "松开刷新"
    }
}
