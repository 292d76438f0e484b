/*
 * Non-cancelable privacy consent dialog. Confirming stores agreement through PrivacyManager and
 * then runs onConfirm. Cancelling replaces it with PrivacyDoubleCheckDialog, whose confirm goes
 * back through the same onUserConfirm path.
 */
package com.galdefen.writing

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import timber.log.Timber

class PrivacyDialog(
    context: Context,
    private val onConfirm: () -> Unit,
) : AppCompatDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_privacy_dialog)
        // Back presses and outside taps cannot close it, so the user has to pick one of the
        // buttons.
        setCancelable(false)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        findViewById<TextView>(R.id.protocol_line)?.let {
            configProtocolLine(it)
        }

        findViewById<TextView>(R.id.confirm_button)?.setOnClickListener {
            onUserConfirm()
        }

        findViewById<TextView>(R.id.cancel_button)?.setOnClickListener {
            dismiss()
            PrivacyDoubleCheckDialog(context) {
                onUserConfirm()
            }.show()
        }
    }

    private fun onUserConfirm() {
        Timber.tag("隐私权限对话框").i("用户点击同意")
        // Agreement is stored before dismiss and onConfirm, so the callback already sees
        // PrivacyManager.agreed return true.
        PrivacyManager.markAsAgreed(context)
        dismiss()
        onConfirm()
    }

}
