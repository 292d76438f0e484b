/*
 * Sets the pull-down header's pulling and release prompts and hides its last-refresh time.
 */
package com.jalranix.android.course.enrolllist

import android.content.Context

import com.scwang.smartrefresh.layout.header.ClassicsHeader

class CourseHeader(context: Context):ClassicsHeader(context) {
  init {
    setEnableLastTime(false)
    mTextPulling = "下拉刷新"
    mTextRelease = "松开刷新"
  }
}
