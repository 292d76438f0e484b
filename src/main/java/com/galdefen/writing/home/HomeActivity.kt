/*
 * Hosts the home screen, whose bottom bar children map by index to HomeTabFragment and
 * CourseTabFragment through PageFragmentManager. onCreate sets up the status bar, login monitoring
 * and a small popup ad, wires each bar child to showTab, then clicks the first child. Login
 * LiveData returns logged-out users to tab 0 and re-shows the ad after login. A dots view model
 * toggles the course dot and reloads on every resume.
 */
package com.galdefen.writing.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.edu.todo.ielts.business.user.LoginInvalidMonitor
import com.galdefen.android.framework.user.getUserManager
import com.galdefen.writing.R
import com.galdefen.writing.home.coursetab.CourseTabFragment
import com.galdefen.writing.home.dots.HomePageDotsViewModel
import timber.log.Timber

class HomeActivity : AppCompatActivity(R.layout.home_activity) {
    /**
     * Starts at zero and holds the uptimeMillis of the last back press that showed the exit toast.
     */
    private var lastBackPressTime: Long = 0
    private var pageFragmentManager: PageFragmentManager? = null
    private var popupAdHelper: PopupAdHelper? = null
    private val dotsViewModel: HomePageDotsViewModel by lazy {
        ViewModelProvider(this).get(HomePageDotsViewModel::class.java)
    }

    companion object {
        private const val LOG_TAG = "首页"

        fun start(context: Context) {
            context.startActivity(Intent(context, HomeActivity::class.java))
        }

        fun getIntent(context: Context): Intent {
            return Intent(context, HomeActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.tag(LOG_TAG).d("onCreate")
        if (savedInstanceState != null) {
            // This runs before super.onCreate, which is where the activity restores fragments from
            // this bundle.
            PageFragmentManager.clearFragmentState(savedInstanceState)
        }
        super.onCreate(savedInstanceState)
        //透明状态栏
        BarUtils.setStatusBarColor(this,Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this,true)
        LoginInvalidMonitor.startMonitor(this)
        //显示广告
        popupAdHelper = PopupAdHelper(this)
        popupAdHelper?.showSmallAd()

        // The list order must match the bottomBar children, since showTab passes a child's index
        // straight to show.
        pageFragmentManager = PageFragmentManager(this, supportFragmentManager, R.id.main_fragment_container,  listOf(HomeTabFragment(),CourseTabFragment()))
        //底部按钮点击
        findViewById<LinearLayout>(R.id.bottomBar).children.forEachIndexed { index, view ->
            view.setOnClickListener {
                showTab(index)
            }
        }
        //默认点击第一个，显示首页
        findViewById<LinearLayout>(R.id.bottomBar).children.firstOrNull()?.performClick()

        // Observed with the activity as owner, so updates stop once it is destroyed.
        getUserManager().getLoginUserLiveData(false).observe(this, Observer {
            if (!it.isLogin()){
                showTab(0)
            }
            if (it.isLogin()){
                popupAdHelper?.showSmallAd()
            }
        })
        configDots()
    }

    private fun configDots(){
        dotsViewModel.getLiving().observe(this, Observer {
            findViewById<View>(R.id.courseDot).isVisible = it
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, presses at 10000 and 11500 ms differ by 1500, which is under 2000, so
            // every activity in the task's affinity finishes; a slower second press only resets
            // the timer and toasts again.
            if (SystemClock.uptimeMillis() - lastBackPressTime < 2000) {
                finishAffinity()
            } else {
                lastBackPressTime = SystemClock.uptimeMillis()
                ToastUtils.showLong("再次点击退出")
            }
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.tag(LOG_TAG).d("onDestroy")
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume lets the course dot reflect live status after the user returns
        // from other screens.
        dotsViewModel.reload()
    }


    /**
     * Only the child whose position equals index becomes selected, so an index past the last child
     * leaves none selected while still being passed to show.
     */
    fun showTab(index: Int) {
        findViewById<LinearLayout>(R.id.bottomBar).children.forEachIndexed { i, view ->
            view.isSelected = i==index
        }
        pageFragmentManager?.show(index)
    }
}
