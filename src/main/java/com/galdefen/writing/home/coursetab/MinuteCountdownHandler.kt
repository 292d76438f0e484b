/*
 * Minute stage of the countdown chain: it shows the minute count and rebuilds an entity from that
 * value, the current hour and day, and 59 in the lowest position.
 */
package com.galdefen.writing.home.coursetab

/**
 * 分钟倒计时
 */

class MinuteCountdownHandler(entity: TimeCountdownEntity) : TimeCounterHandler(entity) {
    override fun generateEntity(): TimeCountdownEntity {
        return TimeCountdownEntity(59, showNum, entity.hour ,entity.day)
    }

    override fun initShowNum() {
        showNum = entity.minute
    }

    override fun updateShowNum(currentNum: Int) {
        if (currentNum == -1) {
            //最后一分钟只显示是否大于0
            showNum = if (entity.hour == 0 && entity.day == 0) {
                0
            } else {
                //不是最小时，显示59
                59
            }
        }
    }

    /**
     * With 3 hours left, -1 % 60 is -1, so the minute wraps to 59 and the request passes on; with
     * no hours or days left it stays at 0.
     */
    override fun shouldPassRequestToNext(currentNum: Int): Boolean {
        //当前分钟数为最小值时，判断小时是否>0
        return (currentNum % 60 == -1)  && !(entity.hour == 0 && entity.day == 0)
    }

}
