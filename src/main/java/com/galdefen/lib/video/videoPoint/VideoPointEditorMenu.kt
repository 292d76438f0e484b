/*
 * Slide-in menu for tagging a point. The two preset buttons pass their own displayed text to
 * onTagClick and close the menu. The custom button opens an input panel, then closes the menu. The
 * panel rejects empty text with a toast and passes non-empty text to onTagClick. The views are
 * looked up lazily through requireView, so they must only be touched once the view exists.
 */
package com.galdefen.lib.video.videoPoint

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.galdefen.lib.video.PlayerToastUtil
import com.galdefen.lib.video.R
import com.galdefen.lib.video.view.SlideMenuFragment

class VideoPointEditorMenu(private val onTagClick: (String) -> Unit) : SlideMenuFragment(R.layout.video_point_editor_menu) {

    private val content by lazy { requireView().findViewById<View>(R.id.content) }
    private val importantButton by lazy { requireView().findViewById<TextView>(R.id.important_button) }
    private val notUnderstandButton by lazy { requireView().findViewById<TextView>(R.id.not_understand_button) }
    private val customButton by lazy { requireView().findViewById<View>(R.id.custom_button) }

    override fun getAnimDistance(): Long {
        // Negative of the content's right edge in pixels; x 0 and width 300 give -300.
        return -(content.x + content.width).toLong()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        importantButton.setOnClickListener {
            onTagClick(importantButton.text.toString())
            dismiss()
        }
        notUnderstandButton.setOnClickListener {
            onTagClick(notUnderstandButton.text.toString())
            dismiss()
        }
        customButton.setOnClickListener {
            // The lambda returns false after the toast for empty text, and true after handing
            // non-empty text to onTagClick.
            val t = VideoPointInputPanel { text ->
                return@VideoPointInputPanel if (text.isEmpty()) {
                    PlayerToastUtil.showToast(view.context, "标记不能为空")
                    false
                } else {
                    onTagClick(text)
                    true
                }
            }

            // requireActivity is called before dismiss, while this fragment is still attached.
            t.show(requireActivity())
            dismiss()
        }
    }
}
