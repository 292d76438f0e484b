/*
 * Holds one course tab's id, display name and isRemind flag.
 */
package com.jalranix.android.course.enrolllist

data class CourseTabItem(val id:Int,val name:String,val isRemind:Int)
