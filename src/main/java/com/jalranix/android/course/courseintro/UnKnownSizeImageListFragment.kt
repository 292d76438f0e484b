/*
 * Shows a vertical list of images whose sizes are not known in advance, taking their URLs from the
 * fragment arguments. onCreate hands the URLs to UnKnownSizeImageListViewModel. onResume asks it
 * for page 1 while the list is empty, and the adapter's load-more callback asks for later pages.
 * Each page arrives through the imageDrawables LiveData and is appended only once. Each row's
 * height follows the width and height carried by its ImageWrapper.
 */
package com.jalranix.android.course.courseintro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.edu.todo.ielts.framework.views.ImagePlaceHolderDrawable
import com.edu.todo.ielts.framework.views.ViewState
import com.galdefen.android.framework.util.ImageUrlUtil

private const val LOG_TAG: String = "未知尺寸图片列表"

/**
 * Argument key under which newInstance stores the URL array.
 */
private const val IMAGE_LIST: String = "image_list"

class UnKnownSizeImageListFragment : Fragment() {

    private lateinit var recyclerView: RecyclerView

    /**
     * Lives as long as the fragment, not its view, so rows already added remain after the view is
     * recreated.
     */
    private var imageListAdapter = ImageListAdapter()

    /**
     * The last page added to the adapter, so a page redelivered to a new view observer is not added twice.
     */
    private var lastAppendedPage: Any? = null

    private lateinit var imageViewModel: UnKnownSizeImageListViewModel

    companion object {

        fun newInstance(imageList: List<String>): Fragment {
            val fragment = UnKnownSizeImageListFragment()
            // Keeps the URLs as a String array in the arguments, where onCreate reads them back.
            val bundle = bundleOf(IMAGE_LIST to imageList.toTypedArray())
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing array yields an empty list, but requireArguments throws if the fragment was
        // built without arguments.
        val imageUrlList = requireArguments().getStringArray(IMAGE_LIST) ?: arrayOf()

        // Scoped to this fragment, so the same view model is returned after recreation and
        // setImageList runs again on it.
        imageViewModel = ViewModelProvider(this).get(UnKnownSizeImageListViewModel::class.java)
        imageViewModel.setImageList(imageUrlList)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = RecyclerView(inflater.context).also {
        recyclerView = it
        it.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = imageListAdapter
        // Puts the footer in its loading state before the first page arrives.
        imageListAdapter.notifyLoadMoreToLoading()
        // BaseQuickAdapter calls this when the list nears its end, and the view model is asked for
        // the next page.
        imageListAdapter.setOnLoadMoreListener(
            BaseQuickAdapter.RequestLoadMoreListener {
                imageViewModel.loadMore()
            },
            recyclerView
        )

        // Bound to viewLifecycleOwner, so a recreated view receives the latest page again;
        // lastAppendedPage stops it being added twice.
        imageViewModel.imageDrawables.observe(viewLifecycleOwner, Observer {
            when (it.viewState) {
                ViewState.LOADING -> ""
                ViewState.CONTENT -> {
                    // Compared by identity: the same page object is skipped, but a new object with
                    // equal contents is still appended.
                    if (it !== lastAppendedPage) {
                        lastAppendedPage = it
                        imageListAdapter.addData(it.data ?: listOf())
                    }
                    // Runs for a skipped page too, so the footer always leaves its loading state.
                    imageListAdapter.loadMoreComplete()
                }
                ViewState.EMPTY -> {
                    // Ends paging, and with true the adapter hides the end footer.
                    imageListAdapter.loadMoreEnd(true)
                }
                else -> {
                    // Every other state marks the load as failed, so the footer offers another
                    // try.
                    imageListAdapter.loadMoreFail()
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // Page 1 is requested only while the adapter has no items, so returning to a filled list
        // does not reload it.
        if (imageListAdapter.itemCount == 0) {
            imageViewModel.loadMore(1)
        }
    }

    private class ImageListAdapter : BaseQuickAdapter<UnKnownSizeImageListViewModel.ImageWrapper, ImageListViewHolder>(null) {

        /**
         * Rows are AspectImageViews built in code; FIT_XY stretches each picture to the height
         * that its ratio gives.
         */
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int):
                ImageListViewHolder = ImageListViewHolder(AspectImageView(parent.context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        })

        override fun convert(holder: ImageListViewHolder, item: UnKnownSizeImageListViewModel.ImageWrapper) {
            Glide.with(holder.imageView)
                .load(ImageUrlUtil.getUrl(item.url))
                .placeholder(ImagePlaceHolderDrawable(holder.imageView.context))
                .into(holder.imageView)

            // Multiplying by 1f avoids integer division, so 800 by 300 gives about 2.67, not 2.
            // requestLayout then re-measures the recycled view with its new ratio.
            holder.imageView.setWHratio(item.width * 1f / item.height)
            holder.imageView.requestLayout()
        }

    }

    private class ImageListViewHolder(val imageView: AspectImageView) : BaseViewHolder(imageView)

}
