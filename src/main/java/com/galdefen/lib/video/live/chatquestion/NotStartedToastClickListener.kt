/*
 * Single stateless click handler that shows a short toast saying questions open only after class
 * starts.
 */
package com.galdefen.lib.video.live.chatquestion

import android.view.View
import com.blankj.utilcode.util.ToastUtils

internal object NotStartedToastClickListener : View.OnClickListener {


    override fun onClick(v: View?) {
        ToastUtils.showShort("上课后才能提问哦")
    }
}
