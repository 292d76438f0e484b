package com.galdefen.writing.home.coursetab

/** The course-category list of course/tab/list. */
class ClassTypeBean {
    data class DataBean(val id: Int, val typeId: Int, val name: String)
}
