/*
 * Holds one category's page of course items with its paging data, name and type id; showMore is an
 * Int, unlike the Boolean more.
 */
package com.galdefen.writing.home.coursetab

data class CourseCategoryEntity (
    /**
     * 指定categoryID的课程信息。
     */
    val data: MutableList<CourseListItemEntity>,

    /**
     * 是否更多。
     */
    val more: Boolean,

    /**
     * 页码。
     */
    val pageIndex: Int,

    /**
     * 每页显示最大数量。
     */
    val pageSize: Int,

    /**
     * 是否展示更多。
     */
    val showMore: Int,
    /**
     * 总数。
     */
    val total : Int,

    /**
     * 类别名称。
     */
    val name: String,

    /**
     * ID 课程的分类类型
     */
    val typeId: Int
)
