/*
 * Helpers that treat a row ViewGroup as a switch through its first direct SwitchCompat child. The
 * child is looked up on every call, which throws if the row has none; setupSwitch makes a row tap
 * flip it.
 */
@file:JvmName("MoreMenuKt")

package com.galdefen.lib.video.playback.cvplayer.menu

import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children

internal fun ViewGroup.setupSwitch() {
    val switchCompat = getSwitchCompat()
    setOnClickListener {
        switchCompat.isChecked = !switchCompat.isChecked
    }
}

internal fun ViewGroup.setSwitchChecked(checked: Boolean) {
    getSwitchCompat().isChecked = checked
}

// The first SwitchCompat among the direct children
private fun ViewGroup.getSwitchCompat(): SwitchCompat {
    return children.filterIsInstance<SwitchCompat>().first()
}
