/*
 * Shows a dialog for entering a new nickname, with focus and the soft keyboard opened on the input
 * as soon as it appears. While the user types, the text is held to 16 GBK bytes. On confirm, the
 * text is trimmed, rejected if empty or too long, and passed to the listener's done before the
 * dialog closes and the keyboard is hidden. Cancel only notifies the listener and closes. With no
 * listener set, both buttons still close the dialog, but the entered name is lost.
 */
package com.galdefen.writing.home.mine

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Window
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatDialog

import com.galdefen.ielts.business.words.vocabulary.ToastUtil
import com.galdefen.writing.R

import java.io.UnsupportedEncodingException

import kotlinx.android.synthetic.main.mine_nick_modify_dialog.*

/**
 * 修改昵称
 **/
class NickModifyDialog(context: Context) : AppCompatDialog(context) {

    // Holds the trimmed text from the latest press of done, written before validation runs.
    private var name: String = ""
    var buttonClickListener: OnButtonClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window = window
        if (window != null) {
            // requestFeature must run before setContentView, because the window rejects feature
            // requests once content has been added.
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        setContentView(R.layout.mine_nick_modify_dialog)

        setCanceledOnTouchOutside(false)

        initView()
    }

    private fun initView() {
        // Deferred until the view is attached to its window, since the keyboard can only be shown
        // for a focused, attached view.
        nickname.post {
            nickname.requestFocus()
            val manager = nickname.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.showSoftInput(nickname, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        nickname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                try {
                    val editStart = s.toString()
                    // GBK encodes a Chinese character as 2 bytes and ASCII as 1, so 8 Chinese
                    // characters (16 bytes) pass and a 9th (18 bytes) trips the check. setText
                    // triggers this watcher again, so pasted overflow is stripped from the end one
                    // character per pass until the text is under 17 bytes.
                    if(editStart.toByteArray(charset("GBK")).size >= 17){
                        ToastUtil.showCenter("昵称不能超过8个汉字或16个字符~")
                        nickname.setText(editStart.substring(0, editStart.length - 1))
                        // setText moves the cursor, so it is put back at the end.
                        nickname.setSelection(nickname.text.toString().length)
                    }
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

            }
        })

        done.setOnClickListener {
            var text = nickname.text.toString()
            var sequence = text
            var start = 0
            var end = sequence.length - 1
            var startFound = false
            // trim characters <= ' ' from both ends
            while (start <= end) {
                val isBlank = (if (startFound) sequence[end] else sequence[start]) <= ' '
                if (!startFound) {
                    if (isBlank) start++ else startFound = true
                } else {
                    if (isBlank) end-- else break
                }
            }
            // For "  ab " start stops at 2 and end at 3, giving "ab". All-blank input pushes start
            // past end and yields an empty string.
            name = sequence.subSequence(start, end + 1).toString()

            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast("请设置您的昵称")
                return@setOnClickListener
            }
            // a masked 11-character name (e.g. a hidden phone number) skips the length check
            if(name.contains("****") && name.length == 11){
            }else{
                try {
                    // Uses the same 16-byte limit as the watcher, so text that passed while typing
                    // fails here only when it was set another way.
                    if(name.toByteArray(charset("GBK")).size > 16){
                        ToastUtil.showCenter("昵称不能超过8个汉字或16个字符~")
                        return@setOnClickListener
                    }
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }

            // The listener receives the trimmed name, not the raw field text.
            buttonClickListener?.done(name)
            dismissDialog()
        }

        cancel.setOnClickListener {
            buttonClickListener?.cancel()
            dismissDialog()
        }
    }

    private fun dismissDialog() {
        val manager = nickname.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden before dismiss, while the field's window token still refers to a
        // live window.
        manager.hideSoftInputFromWindow(nickname.windowToken, 0)
        dismiss()
    }

    // Callbacks for the two buttons. done runs only after the name passes the checks above.
    interface OnButtonClickListener {
        fun done(name: String)
        fun cancel()
    }
}
