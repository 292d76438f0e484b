/*
 * Base screen that places a subclass layout inside a shared frame with a title bar and wraps it in
 * a loading, error and content state layout. `onCreate` runs `initView` and then `initData`, so
 * the state layout already exists, in its loading state, when subclasses begin fetching data. They
 * then call `showContent` or `showError`, and the error view's retry runs `reload`.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.lxj.androidktx.core.gone
import com.lxj.androidktx.widget.TitleBar
import com.lxj.statelayout.StateLayout
import com.galdefen.ielts.business.words.R

abstract class BasicActivity : AppCompatActivity(), TitleBar.ClickListener {
    private var stateLayout: StateLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_basic)
        initView()
        initData()
    }

    /**
     * The left title bar image is the back button set up in `initView`, so tapping it closes the
     * screen.
     */
    override fun leftImageClick() {
        finish()
    }

    abstract fun getContentId(): Int

    protected abstract fun initData()

    open fun initView() {
        findViewById<TitleBar>(R.id.titleBar)
            .setup(
                R.drawable.design_back_button,
                null,
                getActivityTitle(),
                0,
                null
            )
            .clickListener(this)
        // The subclass layout is inflated against the container so its layout params resolve, then
        // added by hand because `attachToRoot` is false.
        findViewById<FrameLayout>(R.id.container).addView(
            LayoutInflater.from(this).inflate(
                getContentId(),
                findViewById<FrameLayout>(R.id.container),
                false
            )
        )
        BarUtils.setStatusBarLightMode(this, true)
        // Wrapping the activity makes the state layout take over the shown content, and it starts
        // in loading until a subclass switches it.
        stateLayout = StateLayout(this).config(
            loadingLayoutId = R.layout.loading_view2,
            errorLayoutId = R.layout.loading_error_view,
            retryAction = { reload() }).wrap(this)
        showLoading()
    }

    open fun getActivityTitle(): String {
        return ""
    }

    fun hideTitleBar() {
        findViewById<TitleBar>(R.id.titleBar).gone()
    }

    open fun reload() {}
    fun showLoading() {
        // These calls do nothing until `initView` has created the state layout.
        stateLayout?.showLoading()
    }

    fun showContent() {
        stateLayout?.showContent()
    }

    fun showError() {
        stateLayout?.showError()
    }

    fun setActivityTitle(title: String) {
        // Builds the title bar again with only the title, passing 0 and null for the other
        // arguments.
        findViewById<TitleBar>(R.id.titleBar).setup(0, null, title, 0, null)
    }
}
