/*
 * Day stage of the countdown chain: it shows the day count, clamps to 0 once it runs past zero,
 * and never hands the request further on.
 */
package com.galdefen.writing.home.coursetab

/**
 *日期倒计时
 */

class DayCountdownHandler(entity: TimeCountdownEntity) : TimeCounterHandler(entity) {
    override fun generateEntity(): TimeCountdownEntity {
        return TimeCountdownEntity(59, 59, 23 ,showNum)
    }

    override fun initShowNum() {
        showNum = entity.day
    }

    override fun updateShowNum(currentNum: Int) {
        if (currentNum == -1) {
            showNum = 0
        }
    }

    override fun shouldPassRequestToNext(currentNum: Int): Boolean {
        return false
    }

}
