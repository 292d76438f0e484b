/*
 * Drives a resend-code label from a CountDownTimer. While it ticks, the label shows the remaining
 * seconds and can't be clicked. On finish or reset the clickable prompt comes back and
 * isFinishedOrCancelled becomes true.
 */
package com.edu.todo.ielts.business.user.login

import android.graphics.Color
import android.os.CountDownTimer
import android.widget.TextView

class NewTimeCount(millisInFuture: Long, countDownInterval: Long, private val resetGetCode: TextView)
    : CountDownTimer(millisInFuture, countDownInterval) {
    var isFinishedOrCancelled = false
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 59400 ms left shows as 59 seconds.
        resetGetCode.text = "重新发送 (${millisUntilFinished / 1000}秒)"
        resetGetCode.isClickable = false
        resetGetCode.setTextColor(Color.parseColor("#c8c8c8"))
        isFinishedOrCancelled = false
    }

    override fun onFinish() {
        isFinishedOrCancelled = true
        resetGetCode.isClickable = true
        resetGetCode.text = "获取验证码"
        resetGetCode.setTextColor(Color.parseColor("#FF524F49"))
    }

    fun reset() {
        // cancel() on a CountDownTimer does not call onFinish, so reset restores the finished
        // state itself.
        cancel()
        isFinishedOrCancelled = true
        resetGetCode.isClickable = true
        resetGetCode.text = "获取验证码"
        resetGetCode.setTextColor(Color.parseColor("#FF524F49"))
    }
}
