/*
 * Runs a once-per-second countdown from a fixed number of milliseconds and reports the remaining
 * days, hours, minutes and seconds through CountdownEvents. The start value is split into one
 * TimeCountdownEntity that four handlers share. The handlers are chained seconds → minutes → hours
 * → days, so each tick asks only the seconds handler, which hands on to the next unit when its own
 * number runs out. countdown starts an RxJava interval, and stop or the final tick disposes it.
 */
package com.galdefen.writing.home.coursetab

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * 持有所有Handler供调用入口
 */
class TimeCountdownHandler(private val countdownMillis: Long) {

    // 总时间的对象
    private val entity = millisToCountdownEntity(countdownMillis)

    // handler执行链,由上而下
    private val secondHandler = SecondCountdownHandler(entity)
    private val minuteHandler = MinuteCountdownHandler(entity)
    private val hourHandler = HourCountdownHandler(entity)
    private val dayHandler = DayCountdownHandler(entity)

    // 使用完记得dispose
    private var disposable: Disposable? = null

    init {
        // 初始化责任链
        secondHandler.setNextHandler(minuteHandler)
        minuteHandler.setNextHandler(hourHandler)
        hourHandler.setNextHandler(dayHandler)
    }

    fun countdown(countdownEvents: CountdownEvents) {
        // The full time shows at once. The first tick fires one second later, then one per
        // second, and is delivered on the main thread so callbacks may touch views.
        countdownEvents.onCountdown(entity)
        disposable = Observable.interval(
            1,
            1,
            TimeUnit.SECONDS,
            Schedulers.computation()
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Whole seconds are compared with the tick index. With 5500 ms, time is 5: ticks 0
                // to 3 leave 5 down to 2 and show 4, 3, 2 and 1 seconds, and tick 4 leaves 1, so
                // onStop fires five seconds after the start.
                val time = countdownMillis / 1000
                val left = time - it
                if (left > 1) {
                    val timeCountdownEntity = secondHandler.countdown()
                    countdownEvents.onCountdown(timeCountdownEntity)
                } else {
                    countdownEvents.onStop()
                    disposable?.dispose()
                }
            }, {
                Timber.tag("TimeCountdownBar").d("exception:${it.message}")
            })
    }

    /**
     * 毫秒转对象
     */
    private fun millisToCountdownEntity(millis: Long): TimeCountdownEntity {
        // Integer division and remainder split the total, and leftover milliseconds are dropped.
        // For example, 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second.
        val days = (millis / (1000 * 60 * 60 * 24)).toInt()
        val hours = ((millis % (1000 * 60 * 60 * 24) / (1000 * 60 * 60))).toInt()
        val minutes = ((millis % (1000 * 60 * 60) / (1000 * 60))).toInt()
        val seconds = (((millis % (1000 * 60)) / 1000)).toInt()
        return TimeCountdownEntity(seconds, minutes, hours, days)
    }

    /**
     * Does nothing if countdown was never called, and disposing an already finished interval has
     * no further effect.
     */
    fun stop() {
        disposable?.dispose()
    }

}
