/*
 * Shows a bottom popup with four share buttons. Each button forwards its click to the optional
 * listener and then dismisses the popup. With no listener set, a click only closes the popup.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.content.Context
import com.lxj.androidktx.core.click
import com.lxj.androidktx.widget.SizedTextView
import com.lxj.xpopup.core.BottomPopupView
import com.galdefen.ielts.business.words.R

class SharePopup(context: Context) : BottomPopupView(context) {

    /**
     * Set this before the user taps a button. Because it is read at click time, it can also be
     * replaced while the popup is showing.
     */
    var sharePopupListener: SharePopupListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_share
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<SizedTextView>(R.id.tvDownload).click {
            // The listener is called before dismiss(), so the callback runs while the popup is
            // still attached.
            sharePopupListener?.onDownClick()
            dismiss()
        }
        findViewById<SizedTextView>(R.id.tvCircle).click {
            sharePopupListener?.onCircleClick()
            dismiss()
        }
        findViewById<SizedTextView>(R.id.tvFriend).click {
            sharePopupListener?.onFriendClick()
            dismiss()
        }
        findViewById<SizedTextView>(R.id.tvWeibo).click {
            sharePopupListener?.onWeiBoClick()
            dismiss()
        }
    }

    /**
     * There is one callback per button: save the image, WeChat moments, WeChat friend and Weibo.
     */
    interface SharePopupListener {

        fun onDownClick()
        fun onCircleClick()
        fun onFriendClick()
        fun onWeiBoClick()
    }
}
