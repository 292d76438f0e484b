/*
 * Hour and day stages for a countdown built on TimeCounterHandler. Each stage seeds showNum from
 * its own field of the entity, resets it when the count reaches -1, and builds the entity it
 * reports. The hour stage hands on to the next stage only while days remain, and the day stage
 * never does.
 */
package com.jalranix.android.course.courseintro

data class TimeCountdownEntity(val second: Int, val minute: Int, val hour: Int, val day: Int)

interface CountdownEvents {
    fun onCountdown(entity: TimeCountdownEntity)
    fun onStop()
}

class HourCountdownHandler(entity: TimeCountdownEntity) : TimeCounterHandler(entity) {
    override fun generateEntity() = TimeCountdownEntity(59, 59, showNum, entity.day)

    override fun initShowNum() {
        showNum = entity.hour
    }

    override fun updateShowNum(currentNum: Int) {
        // Hour 0 with day 1 gives 23; hour 0 with day 0 stays at 0.
        if (currentNum == -1) showNum = if (entity.hour == 0 && entity.day == 0) 0 else 23
    }

    /**
     * In Kotlin -1 % 24 is -1, so this holds exactly when the hour count drops to -1 and days
     * remain.
     */
    override fun shouldPassRequestToNext(currentNum: Int) = currentNum % 24 == -1 && entity.day != 0
}

class DayCountdownHandler(entity: TimeCountdownEntity) : TimeCounterHandler(entity) {
    override fun generateEntity() = TimeCountdownEntity(59, 59, 23, showNum)

    override fun initShowNum() {
        showNum = entity.day
    }

    override fun updateShowNum(currentNum: Int) {
        if (currentNum == -1) showNum = 0
    }

    override fun shouldPassRequestToNext(currentNum: Int) = false
}
