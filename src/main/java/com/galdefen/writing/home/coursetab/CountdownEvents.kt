/*
 * Callbacks a countdown timer uses to report each tick and its end.
 */
package com.galdefen.writing.home.coursetab

interface CountdownEvents {
    /**
     * 更新倒计时时间。
     */
    fun onCountdown(entity: TimeCountdownEntity)


    /**
     * 停止倒计时。
     */
    fun onStop()

}
