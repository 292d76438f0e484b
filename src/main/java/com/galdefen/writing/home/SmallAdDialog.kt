/*
 * A dialog fragment that shows an ad picture, loaded with Glide from its arguments, with a
 * placeholder until it arrives. A tap on the picture resolves a link, routes it through
 * AppActionHandler and closes the dialog. The close view only dismisses. Build it with
 * newInstance, because onViewCreated and the click handler read both keys through
 * requireArguments, which throws when there is no bundle.
 */
package com.galdefen.writing.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.galdefen.android.framework.link.AppActionHandler
import com.galdefen.writing.R

/** The small ad popup: its picture opens the ad's target, the close button dismisses it. */
class SmallAdDialog : DialogFragment(R.layout.home_small_ad_dialog) {

    /**
     * A plain field kept outside the arguments bundle, so a dialog that the system recreates
     * starts again with no listener.
     */
    private var onAdClick: (() -> String?)? = null

    /** The listener answers the link the click opens; without one the ad's jumpPath is opened. */
    fun setOnAdClickEventListener(listener: () -> String?) {
        onAdClick = listener
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because by then the dialog has a window. A transparent window background
        // leaves only the layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val image = view.findViewById<ImageView>(R.id.adImage)
        Glide.with(this).load(requireArguments().getString(IMAGE_URL)).placeholder(R.drawable.mrleibiaotu).into(image)
        image.setOnClickListener {
            // A listener that returns null also falls back to the stored jumpPath. A null or empty
            // target opens nothing, but the dialog still closes.
            val target = onAdClick?.invoke() ?: requireArguments().getString(JUMP_PATH)
            if (!target.isNullOrEmpty()) AppActionHandler.handleInnerAction(requireActivity(), Uri.parse(target))
            // dismissAllowingStateLoss does not throw when the click lands after the host has
            // saved its state.
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.adClose).setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        private const val JUMP_PATH = "jumpPath"
        private const val IMAGE_URL = "imageUrl"

        fun newInstance(jumpPath: String, imageUrl: String) = SmallAdDialog().apply {
            arguments = bundleOf(JUMP_PATH to jumpPath, IMAGE_URL to imageUrl)
        }
    }
}
