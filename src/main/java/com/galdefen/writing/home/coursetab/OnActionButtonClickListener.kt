/*
 * Callback through which a course row asks to enroll in a course by id.
 */
package com.galdefen.writing.home.coursetab

/**
 *按钮监听
 */

interface OnActionButtonClickListener {
    fun onEnroll(courseId: Int)
}
