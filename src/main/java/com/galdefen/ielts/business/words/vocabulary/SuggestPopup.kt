/*
 * Shows a centered popup built from the popup_suggest layout, closes it when the close image is
 * tapped, and caps its width at seventy percent of the screen.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.androidktx.core.click
import com.lxj.xpopup.core.CenterPopupView
import com.galdefen.ielts.business.words.R

class SuggestPopup(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_suggest
    }

    override fun onCreate() {
        super.onCreate()
        val ivClose = findViewById<ImageView>(R.id.ivClose)
        ivClose.click {
            dismiss()
        }
    }

    override fun getMaxWidth(): Int {
        // For a 1080-pixel-wide screen this gives 756.
        return (ScreenUtils.getScreenWidth() * 0.7f).toInt()
    }
}
