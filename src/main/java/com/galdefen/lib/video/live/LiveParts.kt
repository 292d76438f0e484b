/*
 * The portrait question input. PortraitInputLayout exposes the bound views. On show,
 * LiveInputPanel adds that root to the bottom of the activity's content frame, shows the reminder
 * if asked, focuses the text field and opens the keyboard. Sending trims the text and asks
 * MessageSendChecker. An error is shown as a toast. Otherwise the question goes to the view model,
 * the field is cleared and the panel closes.
 */
package com.galdefen.lib.video.live

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdefen.lib.video.live.chatquestion.MessageSendChecker
import com.galdefen.lib.video.live.databinding.LivePortraitInputLayoutBinding

class PortraitInputLayout(binding: LivePortraitInputLayoutBinding) {
    val root: View = binding.root
    val editText: EditText = binding.liveInputEdit
    val sendButton: View = binding.liveInputSend
    val remind: View = binding.liveInputRemind
}

/** The question input at the bottom of the room; a checked question is sent to the live service. */
class LiveInputPanel(
    private val fragment: Fragment,
    private val viewModel: LiveViewModel,
    private val layout: PortraitInputLayout,
    private val checker: MessageSendChecker
) {
    init {
        layout.sendButton.setOnClickListener { send() }
        // Returns true only for the send action, so other editor actions keep their default
        // handling.
        layout.editText.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEND).also { if (it) send() }
        }
    }

    fun show(showRemind: Boolean) {
        // Adds the root only when it has no parent, because adding a view that already has one
        // throws.
        if (layout.root.parent == null) {
            fragment.requireActivity().findViewById<ViewGroup>(android.R.id.content).addView(
                layout.root,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            )
        }
        layout.remind.isVisible = showRemind
        layout.editText.requestFocus()
        KeyboardUtils.showSoftInput(layout.editText)
    }

    fun dismiss() {
        // Hides the keyboard while the field is still attached, then detaches the panel.
        KeyboardUtils.hideSoftInput(layout.editText)
        (layout.root.parent as? ViewGroup)?.removeView(layout.root)
    }

    private fun send() {
        // Whitespace-only input trims to empty, so the checker rejects it.
        val text = layout.editText.text.toString().trim()
        val error = checker.check(text)
        if (error != null) {
            ToastUtils.showShort(error)
            return
        }
        viewModel.askQuestion(text)
        // The field is cleared only after a question was sent; on an error the text stays for
        // editing.
        layout.editText.setText("")
        dismiss()
    }
}
