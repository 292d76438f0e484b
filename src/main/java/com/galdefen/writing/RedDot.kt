/*
 * Immutable value of two Int counts and a Boolean, compared by value.
 */
package com.galdefen.writing

data class RedDot(val bookSize: Int, val myCoursIngSize: Int, val myCoursIng: Boolean)
