/*
 * Runs the seconds digit of a chained countdown. It shows entity.second and wraps to 59 on
 * underflow while a higher unit remains, otherwise it stays at 0. The borrow is then handed to the
 * next handler.
 */
package com.galdefen.writing.home.coursetab

class SecondCountdownHandler(entity: TimeCountdownEntity) : TimeCounterHandler(entity){

    /**
     * Snapshot of the current seconds with the higher units unchanged.
     */
    override fun generateEntity(): TimeCountdownEntity = TimeCountdownEntity(second = showNum, minute = entity.minute, hour = entity.hour, day = entity.day)

    override fun initShowNum() {
        showNum = entity.second
    }

    override fun updateShowNum(currentNum: Int) {
        // Example: at 0d 0h 1m 0s the seconds reach -1, so 59 is shown and the borrow passes on.
        // At all zeros, 0 is shown.
        if (currentNum == -1) {
            showNum = if (entity.minute == 0 && entity.hour == 0 && entity.day == 0) 0 else 59
        }
    }

    override fun shouldPassRequestToNext(currentNum: Int): Boolean {
        return (currentNum % 60) == -1 && !(entity.minute == 0 && entity.hour == 0 && entity.day == 0)
    }

}
