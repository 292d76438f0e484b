/*
 * Converts a dp count to pixels using the system display density.
 */
package com.galdefen.android.design

import android.content.res.Resources

fun Int.dp2Px(): Float = this * Resources.getSystem().displayMetrics.density
