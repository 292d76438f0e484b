/*
 * Declares a file-private log tag string for this package.
 */
package com.jalranix.android.course.courseintro

private const val LOG_TAG = "提分课程介绍"
