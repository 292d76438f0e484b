/*
 * Inflates course_layout_time_countdown into this LinearLayout and fills its day, hour, minute and
 * second TextViews from a TimeCountdownEntity. Each value is shown as at least two digits, and
 * updateLayout looks up every view by id on each call instead of keeping references.
 */
package com.jalranix.android.course.courseintro

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.jalranix.android.course.R

class TimeCountdownLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.course_layout_time_countdown, this, true)
    }

    public fun updateLayout(entity: TimeCountdownEntity) {
        var day = findViewById<TextView>(R.id.day)
        day.text = formatNumbers(entity.day)

        var hour = findViewById<TextView>(R.id.hour)
        hour.text = formatNumbers(entity.hour)

        var minute = findViewById<TextView>(R.id.minute)
        minute.text = formatNumbers(entity.minute)

        var second = findViewById<TextView>(R.id.second)
        second.text = formatNumbers(entity.second)
    }

    /**
     * Pads single digits with a leading zero, so 5 becomes "05" while 12 and 100 are shown as they
     * are.
     */
    private fun formatNumbers(num: Int): String {
        return if (num <= 9) {
            "0$num"
        } else {
            num.toString()
        }
    }

}
