/*
 * Converts dp to pixels by multiplying by the screen density. For example, 2 dp at density 3.0
 * gives 6 px.
 */
package com.galdefen.ielts.business.words.vocabulary.trand

import android.content.Context

fun Float.dp2Px(context: Context): Float = this * context.resources.displayMetrics.density
