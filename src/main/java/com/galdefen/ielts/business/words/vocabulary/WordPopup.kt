/*
 * Shows one word card inside a centered XPopup dialog. On creation it builds a WordCardFragment
 * for the given card and adds it, through the hosting activity, into the popup's container; when
 * the popup leaves the window that same fragment is removed again. The close icon just dismisses
 * the popup. The context must be a FragmentActivity, since both steps cast it.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.content.Context
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ScreenUtils
import com.lxj.androidktx.core.add
import com.lxj.androidktx.core.click
import com.lxj.androidktx.core.remove
import com.lxj.xpopup.core.CenterPopupView
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.vocabulary.lesson.model.WordCard
import com.galdefen.ielts.business.words.vocabulary.lesson.view.WordCardFragment

class WordPopup(context: Context, var word: WordCard) : CenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.popup_word

    /**
     * Assigned in onCreate and read in onDetachedFromWindow, so a detach before onCreate would
     * throw on this lateinit field.
     */
    lateinit var fragment: Fragment

    override fun onCreate() {
        super.onCreate()
        val ivCLose = findViewById<ImageView>(R.id.ivCLose)
        ivCLose.click {
            dismiss()
        }
        fragment = WordCardFragment.newInstance(word)
        val activity = context as FragmentActivity
        activity.add(R.id.word_popup_container, fragment)
    }

    /**
     * Caps the popup at 76% of screen width, e.g. a 1080 px screen gives 820.
     */
    override fun getMaxWidth(): Int {
        return (ScreenUtils.getScreenWidth() * 0.76F).toInt()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val activity = context as FragmentActivity
        activity.remove(fragment)
    }
}
