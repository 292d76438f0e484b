package com.jalranix.android.course.courseintro

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Counts down from countdownMillis, sending the remaining days, hours, minutes and seconds once
 * per second until it stops.
 */
class TimeCountdownHandler(private val countdownMillis: Long) {

    private var disposable: Disposable? = null

    private val entity = millisToCountdownEntity(countdownMillis)

    private val secondHandler = SecondCountdownHandler(entity)
    private val minuteHandler = MinuteCountdownHandler(entity)
    private val hourHandler = HourCountdownHandler(entity)
    private val dayHandler = DayCountdownHandler(entity)

    /**
     * Chains seconds to minutes to hours to days, so when one unit runs out, the next larger unit
     * gives one up.
     */
    init {
        secondHandler.setNextHandler(minuteHandler)
        minuteHandler.setNextHandler(hourHandler)
        hourHandler.setNextHandler(dayHandler)
    }

    fun countdown(countdownEvents: CountdownEvents) {
        // The full time shows at once; the first second is taken off one second later.
        countdownEvents.onCountdown(entity)
        disposable = Observable.interval(1, 1, TimeUnit.SECONDS, Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // interval emits 0 after one second, then 1, 2, … each second. With 5000 ms, ticks 0 to 3 each
            // count down one second and tick 4 calls onStop.
            if ((countdownMillis / 1000) - it > 1) {
                val countDownEntity = secondHandler.countdown()
                countdownEvents.onCountdown(countDownEntity)
            } else {
                countdownEvents.onStop()
                // Ends the interval so that no tick arrives after onStop.
                disposable?.dispose()
            }
        }, {
            Timber.tag("TimeCountdownBar").d("exception:${it.message}")
        })
    }

    /**
     * Splits a duration in ms into days, hours, minutes and seconds.
     */
    private fun millisToCountdownEntity(millis: Long): TimeCountdownEntity {
        val DAY_MILLI = 24 * 60 * 60 * 1000

        val HOUR_MILLI = 60 * 60 * 1000

        val MINUTE_MILLI = 60 * 1000

        // 90061000 ms gives 1 day, 1 h, 1 min and 1 s. Anything below a whole second is dropped.
        val day = (millis / DAY_MILLI).toInt()
        val hour = ((millis % DAY_MILLI) / HOUR_MILLI).toInt()
        val minute = ((millis % HOUR_MILLI) / MINUTE_MILLI).toInt()
        val second = (((millis % MINUTE_MILLI) / 1000).toInt())

        return TimeCountdownEntity(second, minute, hour, day)
    }

    fun stop() {
        disposable?.dispose()
    }

}
