// Stand-in for library AndroidKTX (com.lxj.androidktx): span helpers for TextView; a range's last index is taken as the exclusive end.
package com.lxj.androidktx.core

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView

private fun TextView.appendSpan(text: CharSequence, span: Any): TextView {
    append(SpannableString(text).apply { setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) })
    return this
}

private fun TextView.span(range: IntRange, span: Any): TextView {
    text = SpannableString(text).apply {
        setSpan(span, range.first.coerceIn(0, length), range.last.coerceIn(0, length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return this
}

fun TextView.appendSizeSpan(text: CharSequence, scale: Float = 1.2f): TextView = appendSpan(text, RelativeSizeSpan(scale))

fun TextView.appendColorSpan(text: CharSequence, color: Int): TextView = appendSpan(text, ForegroundColorSpan(color))

fun TextView.colorSpan(range: IntRange, color: Int): TextView = span(range, ForegroundColorSpan(color))

fun TextView.clickSpan(range: IntRange, color: Int, underline: Boolean = false, clickAction: () -> Unit): TextView {
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
    return span(range, object : ClickableSpan() {
        override fun onClick(widget: View) = clickAction()
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = underline
        }
    })
}
