/*
 * Holds one course entry for a list as a Java-serializable data class, and implements
 * RecyclerViewItem so the list can tell what kind of row it is.
 */
package com.galdefen.writing.home.coursetab

import java.io.Serializable

data class CourseListItemEntity(
    val isLiving: Boolean,
    val dateRange: String,
    val intro: String,
    val name: String,
    val picbk: String,
    val typeId: String,
    val courseId: Int,
    val showNum: Int,
    val labelUrl: String,
    val labels: List<String>,
    var serverCurrentTime: Long?,
    var signUpEndTime: Long?,
    var signUpDuration: Long?,
    var discountPrice: String? = null, //打完之后的价格
    var userStatus: Int,
    var timeShow: Int,
    @Transient var isTimeout: Boolean = false, // 加transient注解，解析json时不携带此字段
    @Transient var index: Int = 0, // 加transient注解，解析json时不携带此字段
    @Transient var isCategoryLastItem: Boolean = false, // 加transient注解，解析json时不携带此字段
) : RecyclerViewItem, Serializable {

    /**
     * Every instance reports TYPE_ITEM unless a caller reassigns this var. It is declared in the
     * body, not the constructor, so equals, hashCode, copy and toString ignore it.
     */
    override var itemType: RecyclerViewItem.ItemType = RecyclerViewItem.ItemType.TYPE_ITEM

}
