/*
 * Base of a chain of time-unit counters: each handler lowers its own count and, when the subclass
 * says the count has run out, asks the next handler in the chain to count down and then resets its
 * own count.
 */
package com.jalranix.android.course.courseintro

abstract class TimeCounterHandler(open var entity: TimeCountdownEntity) {

    private var nextHandler: TimeCounterHandler? = null
    open var showNum: Int = 0

    init {
        initShowNum()
    }

    abstract fun shouldPassRequestToNext(currentNum: Int): Boolean

    abstract fun initShowNum()

    abstract fun updateShowNum(currentNum: Int)

    abstract fun generateEntity(): TimeCountdownEntity

    fun countdown(): TimeCountdownEntity {
        showNum--
        return if (shouldPassRequestToNext(showNum)) {
            // On rollover, the next handler's entity replaces this one before initShowNum resets
            // the count.
            entity = nextHandler?.countdown()!!
            initShowNum()
            entity
        } else {
            updateShowNum(showNum)
            generateEntity()
        }
    }

    fun setNextHandler(handler: TimeCounterHandler?) {
        nextHandler = handler
    }
}
