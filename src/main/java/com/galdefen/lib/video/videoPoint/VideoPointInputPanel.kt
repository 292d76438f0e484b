/*
 * Shows a one-line text input panel that sits on top of the activity's content and rides just
 * above the soft keyboard. `show` adds the fragment synchronously into the activity's content
 * container, and `onViewCreated` parks the view off-screen, focuses the field and opens the
 * keyboard. Keyboard height updates from `InputMethodHelper` then move the view up. A height of
 * zero, the back button or `dismiss` removes the fragment. Submitted text goes to `onInput`, whose
 * boolean result decides whether the keyboard is closed.
 */
package com.galdefen.lib.video.videoPoint

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.edu.todo.ielts.framework.views.PressAlphaImageView
import com.galdefen.lib.video.InputMethodHelper
import com.galdefen.lib.video.R

class VideoPointInputPanel(
    private val onInput: (text: String) -> Boolean
) : Fragment(R.layout.video_point_custom_tag_input) {

    companion object {
        private const val LOG_TAG = "VideoPointInputPanel"
    }

    private val inputMethodHelper by lazy { InputMethodHelper(activity) }

    /**
     * Takes over the back press so it removes only this panel. It is registered with
     * `viewLifecycleOwner`, so it stops intercepting once the view is destroyed.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, onBackPressedCallback)

        inputMethodHelper.attach()
        // Keeps the panel above the soft keyboard and closes it once the keyboard is gone
        inputMethodHelper.imeHeight
            .observe(viewLifecycleOwner, Observer<Int> { imeHeight ->
                if (imeHeight > 0) {
                    // Lifts the panel by exactly the keyboard height, e.g. an 800 px keyboard
                    // gives translationY -800.
                    view.translationY = -imeHeight.toFloat()
                } else {
                    dismiss()
                }
            })

        view.findViewById<View>(R.id.touch_outside).setOnClickListener {
            KeyboardUtils.hideSoftInput(activity)
        }

        // Send, Done and Go all submit the text. Any other action returns false, so the EditText
        // keeps its default handling.
        val inputMethodList = setOf(EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_GO)
        view.findViewById<EditText>(R.id.edit_text).setOnEditorActionListener { v, actionId, event ->
            if (inputMethodList.contains(actionId)) {
                sendMessage()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        view.findViewById<PressAlphaImageView>(R.id.send_button).setOnClickListener { sendMessage() }

        // Starts one full screen height down, out of sight, until the first positive keyboard
        // height moves it into place.
        view.translationY = ScreenUtils.getScreenHeight().toFloat()
        view.findViewById<EditText>(R.id.edit_text).apply {
            setText("")
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            KeyboardUtils.showSoftInput(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        KeyboardUtils.hideSoftInput(activity)
        inputMethodHelper.detach()
    }

    private fun sendMessage() {
        val editText = requireView().findViewById<EditText>(R.id.edit_text)
        // A null text becomes an empty string and whitespace is trimmed, so "  hi " is passed as
        // "hi" and blank input arrives as "".
        val text = editText.text?.toString()?.trim() ?: ""

        // The keyboard closes only when the callback accepts the text. Closing it lets the
        // keyboard-height observer dismiss the panel.
        if (onInput(text)) {
            KeyboardUtils.hideSoftInput(activity)
        }
    }

    fun show(activity: FragmentActivity) {
        // `commitNow` runs the add immediately, so the view exists as soon as this call returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, this, null).commitNow()
    }

    fun dismiss() {
        // `activity` is null once the fragment is detached, so a repeated dismiss does nothing.
        activity?.apply {
            supportFragmentManager.beginTransaction().remove(this@VideoPointInputPanel).commitNow()
        }
    }
}
