/*
 * Shows a static screen with a transparent status bar, dark status icons and a back button that
 * acts like the system back. It can be opened through its ARouter path or the companion start
 * method.
 */
package com.galdefen.writing.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.galdefen.writing.R

@Route(path = "/home/plan")
class PreparationPlanActivity : AppCompatActivity(R.layout.activity_preparation_plan) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, true)

        findViewById<ImageView>(R.id.back_button).setOnClickListener {
            onBackPressed()
        }
    }

    companion object {
        private const val LOG_TAG = "备考计划"

        /**
         * start launches the explicit intent built here, using the given context.
         */
        fun getIntent(context: Context) =
            Intent(context, PreparationPlanActivity::class.java)

        fun start(context: Context) =
            context.startActivity(getIntent(context))
    }
}
