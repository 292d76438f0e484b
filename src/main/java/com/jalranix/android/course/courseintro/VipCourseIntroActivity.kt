/*
 * Declares a log tag string visible only within this file.
 */
package com.jalranix.android.course.courseintro

private const val LOG_TAG = "VIP课程介绍"
