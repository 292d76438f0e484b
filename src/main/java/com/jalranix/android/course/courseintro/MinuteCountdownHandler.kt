/*
 * Minute step of a TimeCounterHandler countdown. It starts from the entity's minutes; once the
 * count reaches -1 it resets to 59 while hours or days remain, or stops at 0.
 */
package com.jalranix.android.course.courseintro

class MinuteCountdownHandler(entity: TimeCountdownEntity) : TimeCounterHandler(entity) {

    override fun initShowNum() {
        showNum = entity.minute
    }

    override fun shouldPassRequestToNext(currentNum: Int): Boolean {
        // Kotlin's % keeps the sign, so -1 and -61 both match.
        return currentNum % 60 == -1 && !(entity.hour == 0 && entity.day == 0)
    }

    override fun updateShowNum(currentNum: Int) {
        if (currentNum == -1) {
            showNum =
                if (entity.hour == 0 && entity.day == 0) 0 else 59
        }
    }

    override fun generateEntity(): TimeCountdownEntity {
        return TimeCountdownEntity(59, showNum, entity.hour, entity.day)
    }

}
