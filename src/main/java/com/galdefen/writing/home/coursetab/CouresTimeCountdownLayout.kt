/*
 * Shows either a live day, hour, minute and second countdown to a sign-up deadline or the
 * deadline's date, switching between them by visibility. init corrects the deadline against server
 * time. Only when the remaining time falls inside the reminder window does it start a
 * TimeCountdownHandler, whose ticks fill the digit views. When the handler stops, the layout falls
 * back to the deadline date and then notifies onStopListener.
 */
package com.galdefen.writing.home.coursetab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.galdefen.writing.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

class CouresTimeCountdownLayout @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, def: Int = 0) :
LinearLayout(context, attr, def) {
    /**
     * Log tag for the Timber messages written in init.
     */
    val TAG = "课程列表"
    init {
        LayoutInflater.from(context).inflate(R.layout.home_layout_course_time_countdown, this, true)
    }

    /**
     * Set only by init when a countdown starts; stopCountdownHandler stops the handler through
     * this reference.
     */
    private var countdownManager: TimeCountdownHandler? = null
    private var endTimeMillis = 0L
    var onStopListener: (() -> Unit)? = null

    /**
     * 初始化方法
     * @param requestMillis 获取当前课程列表时的毫秒数
     * @param serverCurrentTime 服务器当前课程时间
     * @param signUpEndTime 报名截止时间
     * @param signUpDuration 开始展示倒计时的剩余时长
     */
    fun init(requestMillis: Long, serverCurrentTime: Long, signUpEndTime: Long, signUpDuration: Long) {
        // Stored before any early return because hideCountdownTime(true) formats this value as the
        // deadline text.
        endTimeMillis = signUpEndTime
        // A zero duration or zero deadline means no countdown is wanted, so the deadline date is
        // shown instead.
        if (signUpDuration == 0L || signUpEndTime == 0L) {
            hideCountdownTime(true)
            return
        }
        hideCountdownTime(false)
        // 按服务器时间校正后距报名截止的剩余毫秒数
        var countdownFromMils =
            (signUpEndTime - (serverCurrentTime - requestMillis + System.currentTimeMillis()))
        // Example: requestMillis 1,000, serverCurrentTime 5,000 and a local now of 3,000 give a
        // server-side now of 7,000; with a deadline of 10,000 this leaves 3,000 ms. A negative
        // value means the deadline has already passed.
        if (countdownFromMils < 0) {
            Timber.tag(TAG).d("课程已结束。")
            hideCountdownTime(true)
            return
        }
        // The countdown runs only within signUpDuration of the deadline: with 3,000 ms left and a
        // duration of 2,000, 2,000 − 3,000 < 0, so the date is shown; a duration of 5,000 would
        // start the countdown.
        if ((signUpDuration - countdownFromMils) < 0) {
            Timber.tag(TAG).d("未到提醒时间。")
            hideCountdownTime(true)
            return
        }
        //启动计时器倒计时
        countdownManager = TimeCountdownHandler(countdownFromMils)
        countdownManager?.countdown(object : CountdownEvents {
            override fun onCountdown(entity: TimeCountdownEntity) {
                updateLayout(entity)
            }

            // Switches the layout back to the deadline date before the outside listener runs.
            override fun onStop() {
                //计时器停止回调
                stopCountdownHandler()
                onStopListener?.invoke()
            }
        })
    }

    /**
     * true hides the countdown and shows the formatted deadline under the "报名截止" hint; false shows
     * the countdown under the "报名仅剩" hint.
     */
    private fun hideCountdownTime(boolean: Boolean) {
        // 根据是否需要隐藏 倒计时和报名截止时间，若隐藏则展示另一个，否则隐藏另一个。
        findViewById<LinearLayout>(R.id.countdownTime).visibility =
            if (boolean) View.GONE else View.VISIBLE
        val endTimeTV = findViewById<AppCompatTextView>(R.id.signupEndTime)
        endTimeTV.visibility = if (boolean) View.VISIBLE else View.GONE
        val hintText = findViewById<AppCompatTextView>(R.id.hintText)
        if (boolean) {
            hintText.text = "报名截止  "
            endTimeTV.text = millisToDateTime()
        } else {
            hintText.text = "报名仅剩  "
        }
    }

    /**
     * Formats endTimeMillis as month, day, hour and minute in the device's default locale and time
     * zone.
     */
    private fun millisToDateTime(): String {
        val sdf = SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault())
        val date = Date(endTimeMillis)
        return sdf.format(date)
    }

    /**
     * If no countdown was started, the handler call does nothing, but the layout still switches to
     * the deadline date.
     */
    fun stopCountdownHandler() {
        countdownManager?.stop()
        //展示报名截止时间
        hideCountdownTime(true)
    }

    /**
     * Writes each field of the tick into its own view, padded to two digits.
     */
    fun updateLayout(entity: TimeCountdownEntity) {
        findViewById<TextView>(R.id.day).text = formatNumbers(entity.day)
        findViewById<TextView>(R.id.hour).text = formatNumbers(entity.hour)
        findViewById<TextView>(R.id.minute).text = formatNumbers(entity.minute)
        findViewById<TextView>(R.id.second).text = formatNumbers(entity.second)
    }

    /**
     * Single digits get a leading zero: 7 becomes "07", while 12 stays "12".
     */
    private fun formatNumbers(num: Int): String {
        return if (num <= 9) "0${num}" else "$num"
    }
}
