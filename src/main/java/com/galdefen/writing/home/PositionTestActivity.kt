/*
 * Provides a screen with two entries into PositionTestWebActivity: one opens it with pageType
 * "test", the other with "report". Each opens only while the network is connected. The status bar
 * is made transparent with dark icons, and the back button behaves like the system back.
 */
package com.galdefen.writing.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdefen.writing.R

/**
 * Registered under this ARouter path, so it can be opened by route as well as through start.
 */
@Route(path = "/home/position")
class PositionTestActivity : AppCompatActivity(R.layout.activity_score_tool) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, true)

        findViewById<ImageView>(R.id.back_button).setOnClickListener {
            onBackPressed()
        }

        //开始评估
        findViewById<TextView>(R.id.start_evaluation_tv).setOnClickListener {
            if (checkInternetConnection()) {
                startWebPage("test")
            }
        }

        //查看定位报告
        findViewById<TextView>(R.id.score_history_tv).setOnClickListener {
            if (checkInternetConnection()) {
                startWebPage("report")
            }
        }
    }

    /**
     * The pageType extra is the only value passed, and it selects which web page the next screen
     * loads.
     */
    private fun startWebPage(pageType: String) {
        startActivity(Intent(this, PositionTestWebActivity::class.java).apply {
            putExtra("pageType", pageType)
        })
    }

    /**
     * Shows a short toast when offline, so each click handler only needs to check the returned
     * Boolean.
     */
    private fun checkInternetConnection(): Boolean {
        val connected = NetworkUtils.isConnected()
        if (!connected) {
            ToastUtils.showShort("网络异常，检查一下吧~")
        }
        return connected
    }

    companion object {
        private const val LOG_TAG = "估分神器"

        /**
         * start launches the explicit intent built here, using whichever context is passed in.
         */
        fun getIntent(context: Context) =
            Intent(context, PositionTestActivity::class.java)

        fun start(context: Context) =
            context.startActivity(getIntent(context))
    }
}
