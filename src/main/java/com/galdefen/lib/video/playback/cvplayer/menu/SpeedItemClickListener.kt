/*
 * Forwards a click on one speed item to the adapter's changeSpeed, with the position fixed at
 * construction.
 */
package com.galdefen.lib.video.playback.cvplayer.menu

import android.view.View

internal class SpeedItemClickListener(
    private val adapter: ChangeSpeedMenu.MyAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.changeSpeed(position)
    }
}
