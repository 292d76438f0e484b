/*
 * Builds a slide-in panel of three switch rows for the player's floating window and danmu
 * settings. Tapping a row calls a PlayerViewModel toggle, and each switch only reflects state
 * pushed back through the view model's LiveData, observed for the view's lifetime.
 */
package com.galdefen.lib.video.playback.cvplayer.menu

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.galdefen.lib.video.playback.PlayerViewModel
import com.galdefen.lib.video.playback.R
import com.galdefen.lib.video.playback.VideoDocType
import com.galdefen.lib.video.view.SlideMenuFragment

internal class MoreMenu : SlideMenuFragment(R.layout.pb_menu_window) {

    /**
     * The slide distance is the panel's full width, which is 0 until the view has been laid out.
     */
    override fun getAnimDistance(): Long = contentView.width.toLong()

    private val contentView by lazy { requireView().findViewById<View>(R.id.content) }
    private val floatWindow by lazy { requireView().findViewById<ViewGroup>(R.id.float_view) }
    private val danmuOpen by lazy { requireView().findViewById<ViewGroup>(R.id.danmu_open) }
    private val danmuOnlyTeacher by lazy { requireView().findViewById<ViewGroup>(R.id.danmu_only_teacher) }
    /**
     * Scoped to the activity, so this menu shares the instance with other fragments of the same
     * activity.
     */
    private val playerViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PlayerViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        floatWindow.setupSwitch()
        danmuOpen.setupSwitch()
        danmuOnlyTeacher.setupSwitch()

        playerViewModel
            .docType
            ?.observe(viewLifecycleOwner, {
                // Checked only for DOC_LARGE_VIDEO_SMALL or VIDEO_LARGE_DOC_SMALL; any other
                // value, including null, unchecks it.
                floatWindow.setSwitchChecked(
                    it in listOf(VideoDocType.DOC_LARGE_VIDEO_SMALL, VideoDocType.VIDEO_LARGE_DOC_SMALL)
                )
            })
        floatWindow.setOnClickListener {
            playerViewModel.toggleSmallWindowVisible()
        }

        playerViewModel
            .chatStateLiveData
            .observe(viewLifecycleOwner, {
                danmuOpen.setSwitchChecked(it != PlayerViewModel.ChatState.CLOSE)
            })
        danmuOpen.setOnClickListener {
            playerViewModel.toggleDanmuOpen()
        }

        playerViewModel
            .chatStateLiveData
            .observe(viewLifecycleOwner, {
                // Any state except CLOSE enables the row; while closed, it is dimmed to half alpha
                // and ignores taps.
                danmuOnlyTeacher.isEnabled = it != PlayerViewModel.ChatState.CLOSE
                danmuOnlyTeacher.alpha = if (danmuOnlyTeacher.isEnabled) 1f else .5f
                danmuOnlyTeacher.setSwitchChecked(
                    it == PlayerViewModel.ChatState.ONLY_TEACHER
                )
            })
        danmuOnlyTeacher.setOnClickListener {
            playerViewModel.toggleDanmuOnlyTeacher()
        }
    }
}
