/*
 * Holds a countdown split into days, hours, minutes and seconds.
 */
package com.galdefen.writing.home.coursetab

data class TimeCountdownEntity(val second: Int, val minute: Int, val hour: Int, val day: Int)
