/*
 * A course-list header row carrying a category name, whose item type always reads as header.
 */
package com.galdefen.writing.home.coursetab

data class CourseItemHeaderEntity(
    val category: String,
) : RecyclerViewItem {
    override var itemType: RecyclerViewItem.ItemType
        get() = RecyclerViewItem.ItemType.TYPE_HEADER
        // 头部类型固定，忽略赋值
        set(value) {}
}
