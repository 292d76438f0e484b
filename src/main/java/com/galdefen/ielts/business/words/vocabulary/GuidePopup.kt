/*
 * Shows a full-screen guide overlay that places the image t1 over a given rectangle. The root
 * layout is padded by the rectangle's left and top offsets in pixels, and t1 is given the
 * rectangle's width and height. Tapping the ivKnow image or anywhere on the root layout dismisses
 * the popup.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.content.Context
import android.graphics.Rect
import android.widget.ImageView
import android.widget.LinearLayout
import com.lxj.androidktx.core.click
import com.lxj.androidktx.core.widthAndHeight
import com.lxj.xpopup.impl.FullScreenPopupView
import com.galdefen.ielts.business.words.R

class GuidePopup(context: Context, var rect: Rect) : FullScreenPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_guide
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<LinearLayout>(R.id.rl).setPadding(rect.left,rect.top,0,0)
        findViewById<ImageView>(R.id.t1).widthAndHeight(rect.width(),rect.height())
        findViewById<ImageView>(R.id.ivKnow).click {
            dismiss()
        }
        findViewById<LinearLayout>(R.id.rl).click {
            dismiss()
        }

    }


}
