/*
 * Contract for a course button: handle a click for a course id, then update how the button looks.
 */
package com.galdefen.writing.home.coursetab

/**
 * 更新Button的点击状态以及在不同状态下按钮的文案等信息。
 *
 *
 */
interface ActionButtonState {

    fun onClick(courseId: Int)

    /**
     * Button点击过后更改Button展示状态。
     */
    fun changeViewState()
}
