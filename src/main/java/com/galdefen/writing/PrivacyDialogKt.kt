/*
 * Builds the clickable agreement sentence used by both privacy dialogs. The sentence holds two
 * blue link spans that open the service and privacy agreement pages in BrowserActivity.
 * configProtocolLine sets LinkMovementMethod so the spans receive taps. clickSpan wraps a lambda
 * in a ClickableSpan drawn in the same link color.
 */
@file:JvmName("PrivacyDialogKt")

package com.galdefen.writing

import android.graphics.Color
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.galdefen.android.browser.BrowserActivity

private const val LOG_TAG = "隐私权限对话框"

private const val SERVICE_PROTOCOL_URL = "https://static-image.vendor.example/image/jslib_base/html/service_toefl.html"
private const val PRIVACY_PROTOCOL_URL = "https://static-image.vendor.example/image/jslib_base/html/privacy_toefl.html"

private val LINK_COLOR = Color.parseColor("#0000FF")

internal fun configProtocolLine(textView: TextView) {
    // Without this movement method, taps on the TextView would never reach the ClickableSpans.
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.text = buildSpannedString {
        append("您可以阅读完整版")
        inSpans(ForegroundColorSpan(LINK_COLOR), clickSpan {
            BrowserActivity.start(it.context, SERVICE_PROTOCOL_URL, false)
        }) {
            append("《服务协议》")
        }
        append("和")
        inSpans(
            ForegroundColorSpan(LINK_COLOR), clickSpan {
                BrowserActivity.start(it.context, PRIVACY_PROTOCOL_URL, false)
            }) {
            append("《隐私协议》")
        }
    }
}

private fun clickSpan(onClickAction: (View) -> Unit): ClickableSpan {
    return object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClickAction(widget)
        }

        /**
         * Replaces the default link drawing, which would underline the text and use the theme link
         * color. Here the text keeps LINK_COLOR and has no underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = LINK_COLOR
            ds.isUnderlineText = false
        }
    }
}
