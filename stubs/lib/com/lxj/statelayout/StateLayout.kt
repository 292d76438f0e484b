// Stand-in for library StateLayout (com.lxj.statelayout): wraps content and switches between it, a loading view and an error view.
package com.lxj.statelayout

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class StateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var loadingLayoutId = 0
    private var errorLayoutId = 0
    private var retryAction: (() -> Unit)? = null
    private var contentView: View? = null
    private var loadingView: View? = null
    private var errorView: View? = null

    fun config(loadingLayoutId: Int = 0, errorLayoutId: Int = 0, retryAction: (() -> Unit)? = null): StateLayout {
        this.loadingLayoutId = loadingLayoutId
        this.errorLayoutId = errorLayoutId
        this.retryAction = retryAction
        return this
    }

    /** Puts this layout in place of the activity's content view, holding that view as its content. */
    fun wrap(activity: Activity): StateLayout {
        val parent = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val content = parent.getChildAt(0)
        parent.removeView(content)
        addView(content)
        contentView = content
        parent.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        return this
    }

    /**
     * A layout id of 0 inflates nothing here, so show(null) then hides every child, content
     * included; the library's StateLayout falls back to its own default loading and error views
     * instead.
     */
    private fun inflateState(layoutId: Int): View? =
        if (layoutId == 0) null else LayoutInflater.from(context).inflate(layoutId, this, false).also { addView(it) }

    private fun show(view: View?) {
        for (i in 0 until childCount) getChildAt(i).visibility = if (getChildAt(i) == view) View.VISIBLE else View.GONE
    }

    fun showContent() = show(contentView)

    fun showLoading() {
        if (loadingView == null) loadingView = inflateState(loadingLayoutId)
        show(loadingView)
    }

    fun showError() {
        if (errorView == null) errorView = inflateState(errorLayoutId)?.apply { setOnClickListener { retryAction?.invoke() } }
        show(errorView)
    }
}
