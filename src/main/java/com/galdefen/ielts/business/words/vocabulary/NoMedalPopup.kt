/*
 * Centered popup that inflates the no-medal layout and closes itself when its tvKnow button is
 * tapped; it keeps no state and hands nothing back to its caller.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.content.Context
import com.lxj.androidktx.core.click
import com.lxj.androidktx.widget.ShapeTextView
import com.lxj.xpopup.core.CenterPopupView
import com.galdefen.ielts.business.words.R

class NoMedalPopup(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_no_medal
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ShapeTextView>(R.id.tvKnow).click {
            dismiss()
        }
    }
}
