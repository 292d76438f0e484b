/*
 * Handles the seconds unit of a TimeCountdownEntity countdown, building a new entity with the
 * current second and asking the next handler to borrow when the seconds drop below zero.
 */
package com.jalranix.android.course.courseintro

class SecondCountdownHandler(entity: TimeCountdownEntity) : TimeCounterHandler(entity) {
    override fun initShowNum() {
        showNum = entity.second
    }

    override fun generateEntity(): TimeCountdownEntity =
        TimeCountdownEntity(showNum, entity.minute, entity.hour, entity.day)

    override fun updateShowNum(currentNum: Int) {

        if (currentNum == -1) {
            // For example, at 0:01:00 a tick to -1 shows 59, while at 0:00:00 it stays 0.
            showNum =
                if (entity.minute == 0 && entity.hour == 0 && entity.day == 0) 0 else 59
        }
    }

    /**
     * Kotlin's % keeps the sign, so both -1 and -61 give -1.
     */
    override fun shouldPassRequestToNext(currentNum: Int): Boolean {
        return currentNum % 60 == -1 &&
                !(entity.minute == 0 && entity.hour == 0 && entity.day == 0)
    }
}
