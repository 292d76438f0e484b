/*
 * Two tabs of a lesson's video marks share one base fragment. It observes a VideoPointViewModel's
 * pointList, passes each result to a StateFrameLayout and rebuilds the list adapter with that
 * result's points, loading on creation and on reload. The teacher tab uses a view model scoped to
 * its own fragment and hides the delete button. The mine tab uses the activity's view model; its
 * adapter deletes a mark, reloads on success and shows a toast on error. A row tap hands the mark
 * to the caller's onClick.
 */
package com.galdefen.lib.video.videoPoint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.edu.todo.ielts.framework.views.ImagePlaceHolderDrawable
import com.edu.todo.ielts.framework.views.StateFrameLayout
import com.edu.todo.ielts.framework.views.ViewState
import com.galdefen.android.framework.util.ImageUrlUtil
import com.galdefen.lib.video.PlayerToastUtil
import com.galdefen.lib.video.R

/** One tab of the marks menu: the marks of a role (1 mine, 2 the teacher's) of the lesson. */
abstract class VideoPointListFragment(
    protected val courseId: Int,
    protected val lessonId: Int,
    private val roleCategory: Int
) : Fragment(R.layout.video_point_list_fragment) {

    /**
     * Subclasses choose the scope, which decides who else sees the same pointList.
     */
    protected abstract val viewModel: VideoPointViewModel

    /**
     * Called on every pointList change with that result's points, so nothing carries over from one
     * load to the next.
     */
    protected abstract fun createAdapter(points: List<VideoPointList.Point>): RecyclerView.Adapter<*>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.point_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        val state = view.findViewById<StateFrameLayout>(R.id.point_state)
        state.setOnReloadListener { load() }
        // A result with null data still replaces the adapter, using an empty list.
        viewModel.pointList.observe(viewLifecycleOwner) {
            state.onChanged(it)
            list.adapter = createAdapter(it.data ?: emptyList())
        }
        load()
    }

    /**
     * The role value, 1 or 2, is fixed by the subclass constructor.
     */
    protected fun load() = viewModel.getPoints(courseId, lessonId, roleCategory)
}

class VideoPointTeacherFragment(courseId: Int, lessonId: Int, private val onClick: (VideoPointList.Point) -> Unit) :
    VideoPointListFragment(courseId, lessonId, 2) {

    /**
     * Scoped to this fragment, so the teacher list lives only as long as this tab.
     */
    override val viewModel by lazy { ViewModelProvider(this).get(VideoPointViewModel::class.java) }

    override fun createAdapter(points: List<VideoPointList.Point>) = object : RecyclerView.Adapter<VPMineVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VPMineVH(LayoutInflater.from(parent.context).inflate(R.layout.video_point_mine_item, parent, false))

        override fun onBindViewHolder(holder: VPMineVH, position: Int) {
            val p = points[position]
            holder.time.text = VideoPointUtil.getFormatTime(p.dotTime)
            Glide.with(holder.image).load(ImageUrlUtil.getUrl(p.picUrl))
                .placeholder(ImagePlaceHolderDrawable(holder.image.context)).into(holder.image)
            // The remark picks the icon: the two fixed tags have their own icons, and any other
            // text gets the custom icon.
            holder.tagIcon.setImageResource(VideoPointUtil.getTagIcon(p.remark))
            holder.tagName.text = p.remark
            // Teacher rows hide the delete button; deletion is offered only by the mine tab's
            // adapter.
            holder.deleteButton.isVisible = false
            holder.itemView.setOnClickListener { onClick(p) }
        }

        override fun getItemCount() = points.size
    }
}

/** My marks share the screen's view model, so a deletion also clears the mark's tick on the seek bar. */
class VideoPointMineFragment(courseId: Int, lessonId: Int, private val onClick: (VideoPointList.Point) -> Unit) :
    VideoPointListFragment(courseId, lessonId, 1) {

    override val viewModel by lazy { ViewModelProvider(requireActivity()).get(VideoPointViewModel::class.java) }

    /**
     * Each delete call returns its own LiveData, observed for the view's lifetime. CONTENT reloads
     * the list, either error shows the message or a fixed fallback, and any other state does
     * nothing.
     */
    override fun createAdapter(points: List<VideoPointList.Point>) = VideoPointMineAdapter(points, onClick) { point ->
        viewModel.deletePoint(point.code).observe(viewLifecycleOwner) {
            when (it.viewState) {
                ViewState.CONTENT -> load()
                ViewState.OTHER_ERROR, ViewState.NET_ERROR -> PlayerToastUtil.showToast(requireContext(), it.message ?: "删除失败")
                else -> {}
            }
        }
    }
}
