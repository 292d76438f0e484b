/*
 * Hour stage of the countdown chain: it shows the hour count and rebuilds an entity from that
 * value, the current days, and 59 for the lower positions.
 */
package com.galdefen.writing.home.coursetab

/**
 * 小时倒计时
 */

class HourCountdownHandler(entity: TimeCountdownEntity) : TimeCounterHandler(entity) {
    override fun generateEntity(): TimeCountdownEntity {
        return TimeCountdownEntity(59, 59, showNum ,entity.day)
    }

    override fun initShowNum() {
        showNum = entity.hour
    }

    override fun updateShowNum(currentNum: Int) {
        if (currentNum == -1) {
            //最后一小时只显示是否大于0
            showNum = if (entity.hour == 0 && entity.day == 0) {
                0
            } else {
                //不是最小时，然后显示23
                23
            }
        }
    }

    /**
     * Kotlin's remainder keeps the dividend's sign, so -1 % 24 is -1: with 2 days left the hour
     * wraps to 23 and the request passes on.
     */
    override fun shouldPassRequestToNext(currentNum: Int): Boolean {
        return (currentNum % 24 == -1) && entity.day != 0
    }

}
