/*
 * Shows a centered confirmation dialog with a title, a message, and one or two buttons. setup()
 * only stores the texts, the left-button flag and the listener in fields. onCreate() copies them
 * into the inflated views, so setup() must be called before the popup is created. Hiding the left
 * button also removes the right button's margin. An empty title centers the message text.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.coorchice.library.SuperTextView
import com.lxj.androidktx.core.click
import com.lxj.androidktx.core.createDrawable
import com.lxj.androidktx.core.dp2px
import com.lxj.androidktx.core.gone
import com.lxj.androidktx.core.margin
import com.lxj.androidktx.core.visible
import com.lxj.xpopup.core.CenterPopupView
import com.galdefen.ielts.business.words.R

class ConfirmPopup(context: Context) : CenterPopupView(context) {

    interface ClickListener {
        fun leftClick() {}
        fun rightClick() {}
    }

    /**
     * Limits the dialog to 70% of the screen width; for example, a 1080 px wide screen gives 756
     * px.
     */
    override fun getMaxWidth(): Int {
        return (ScreenUtils.getScreenWidth()*0.7).toInt()
    }


    override fun getImplLayoutId(): Int {
        return R.layout.popup_confirm
    }

    private var title = ""
    private var content = ""
    private var left = ""
    private var right = ""
    private var showLeft = true
    private var clickListener: ClickListener? = null
    override fun onCreate() {
        super.onCreate()
        findViewById<LinearLayout>(R.id.ll).background = createDrawable(Color.WHITE, dp2px(10f))
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvContent).text = content
        findViewById<SuperTextView>(R.id.tvLeft).text = left
        if (showLeft){
            findViewById<SuperTextView>(R.id.tvLeft).visible()
        }else{
            findViewById<SuperTextView>(R.id.tvLeft).gone()
            findViewById<SuperTextView>(R.id.tvRight).margin(0)
        }
        if (title.isEmpty()){
           findViewById<TextView>(R.id.tvContent).gravity = Gravity.CENTER
        }
        findViewById<SuperTextView>(R.id.tvRight).text = right
        // Neither click handler dismisses the popup; a null listener makes both buttons do
        // nothing.
        findViewById<SuperTextView>(R.id.tvLeft).click {
            clickListener?.leftClick()
        }
        findViewById<SuperTextView>(R.id.tvRight).click {
            clickListener?.rightClick()
        }
    }

    /**
     * Because showLeft has a default but sits before right, skipping it requires passing right and
     * clickListener by name.
     */
    fun setup(
        title: String,
        content: String,
        left: String,
        showLeft:Boolean = true,
        right: String,
        clickListener: ClickListener
    ): ConfirmPopup {
        this.title = title
        this.content = content
        this.left = left
        this.right = right
        this.showLeft = showLeft
        this.clickListener = clickListener
        return this
    }

    override fun onShow() {
        super.onShow()
    }
}
