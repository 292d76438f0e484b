/*
 * Base of a chain of time-unit counters. Each counter lowers its own number per call; when the
 * subclass says the number has run out, it takes a fresh entity from the next counter and resets
 * its number instead of building one itself.
 */
package com.galdefen.writing.home.coursetab

abstract class TimeCounterHandler(entity: TimeCountdownEntity) {

    // 下个Handler
    private var nextHandler: TimeCounterHandler? = null

    // 显示数字
    open var showNum = 0

    // 当前处理数字
    open var entity = entity

    /**
     * initShowNum runs inside this base constructor, before any subclass properties are
     * initialized.
     */
    init {
        initShowNum()
    }

    fun countdown(): TimeCountdownEntity {
        showNum -= 1
        return if (shouldPassRequestToNext(showNum)) {
            // The !! throws when no next handler is set, so reaching this branch needs a following
            // handler.
            entity = nextHandler?.countdown()!!
            // 初始化显示数目
            initShowNum()
            entity
        } else {
            // 当前处理
            updateShowNum(showNum)
            generateEntity()
        }
    }

    fun setNextHandler(handler: TimeCounterHandler?) {
        nextHandler = handler
    }

    /**
     * 是否该传递给下一个Handler处理
     */
    abstract fun shouldPassRequestToNext(currentNum: Int): Boolean

    /**
     * 更新显示数字
     */
    abstract fun updateShowNum(currentNum: Int)

    /**
     * 初始化显示数字
     */
    abstract fun initShowNum()

    /**
     * 生成实体数据
     */
    abstract fun generateEntity(): TimeCountdownEntity
}
