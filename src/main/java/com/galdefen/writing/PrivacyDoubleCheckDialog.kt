/*
 * Second-chance privacy dialog shown after the first one is declined. Confirming runs onConfirm
 * and then closes. Declining logs the refusal, closes the dialog and finishes the host activity.
 */
package com.galdefen.writing

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.galdefen.android.framework.util.ContextUtil
import timber.log.Timber

class PrivacyDoubleCheckDialog(
    context: Context,
    private val onConfirm: () -> Unit,
) : AppCompatDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(false)
        setContentView(R.layout.app_privacy_double_check_dialog)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        findViewById<TextView>(R.id.protocol_line)?.let {
            configProtocolLine(it)
        }

        findViewById<TextView>(R.id.confirm_button)?.setOnClickListener {
            // onConfirm runs before dismiss. From PrivacyDialog this callback is onUserConfirm,
            // which stores agreement and calls the outer callback.
            onConfirm()
            dismiss()
        }

        findViewById<TextView>(R.id.cancel_button)?.setOnClickListener {
            Timber.tag("隐私权限对话框").i("用户点击拒绝")
            dismiss()
            // If toActivity returns null, only the dialog closes.
            ContextUtil.toActivity(it.context)?.finish()
        }
    }
}
