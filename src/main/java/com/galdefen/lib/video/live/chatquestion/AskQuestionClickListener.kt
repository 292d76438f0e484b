/*
 * Forwards each click to the fragment held by the given observer, calling its onAskQuestionClick.
 */
package com.galdefen.lib.video.live.chatquestion

import android.view.View

internal class AskQuestionClickListener(val observer: LiveStatusObserver) : View.OnClickListener {


    override fun onClick(v: View?) {
        observer.fragment.onAskQuestionClick()
    }
}
