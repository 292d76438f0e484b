/*
 * Sets the load-more footer's text for when there is no more data.
 */
package com.jalranix.android.course.enrolllist

import android.content.Context

import com.scwang.smartrefresh.layout.footer.ClassicsFooter

class CourseFooter(context:Context):ClassicsFooter(context) {
  init {
    mTextNothing = "已加载全部"
  }
}
