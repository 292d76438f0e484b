/*
 * A vertical row of two text views, title above time, filled through the data property from a
 * Lesson.
 */
package com.edu.todo.ielts.business.target

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView

/** One lesson row of a recommended course card. */
class LessonItem(context: Context) : LinearLayout(context) {
    private val title = TextView(context).apply { setTextColor(Color.parseColor("#222222")) }
    private val time = TextView(context).apply { setTextColor(Color.parseColor("#8B90A7")) }

    /**
     * The setter pushes both texts at once. Assigning null empties both lines, and a Lesson with a
     * null time leaves the second line blank.
     */
    var data: ScoreTargetApiService.Lesson? = null
        set(value) {
            field = value
            title.text = value?.title
            time.text = value?.time
        }

    init {
        orientation = VERTICAL
        addView(title)
        addView(time)
    }
}
