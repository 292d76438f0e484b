/*
 * A slide-in menu listing the fixed speeds. A tap stores the chosen speed in the activity-scoped
 * PlayerViewModel, whose observer on the replay screen applies it, and then the menu closes.
 */
package com.galdefen.lib.video.playback.cvplayer.menu

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdefen.lib.video.playback.PlayerViewModel
import com.galdefen.lib.video.playback.R
import com.galdefen.lib.video.view.SlideMenuFragment

/** The replay's speed list; a picked speed goes to the screen's PlayerViewModel. */
internal class ChangeSpeedMenu : SlideMenuFragment(R.layout.pb_speed_menu) {
    /**
     * The slide covers the content panel's width, so this needs the view to exist; before layout
     * the width is 0.
     */
    override fun getAnimDistance(): Long = requireView().findViewById<View>(R.id.content).width.toLong()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.speed_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MyAdapter()
        }
    }

    /**
     * Declared inner so changeSpeed can reach the fragment's activity and dismiss.
     */
    inner class MyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = SPEEDS.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(48, 24, 48, 24) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = "${SPEEDS[position]}x"
            // A new listener on each bind carries this adapter and the row position.
            holder.itemView.setOnClickListener(SpeedItemClickListener(this, position))
        }

        /**
         * Setting the LiveData value this way must happen on the main thread; for example,
         * position 2 sets 1.25f.
         */
        fun changeSpeed(position: Int) {
            ViewModelProvider(requireActivity()).get(PlayerViewModel::class.java).speed.value = SPEEDS[position]
            dismiss()
        }
    }

    companion object {
        /**
         * Row labels come from these values with an x suffix, for example 1.25x.
         */
        val SPEEDS = floatArrayOf(0.75f, 1f, 1.25f, 1.5f, 2f)
    }
}
