package com.galdefen.ielts.business.words.vocabulary

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife

/** Sets the layout, binds ButterKnife views, then runs initView and initData in that order. */
abstract class BaseActivity : AppCompatActivity() {
    protected abstract val layoutId: Int

    protected lateinit var viewUtil: LoadViewUtil

    val context: Context get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        ButterKnife.bind(this)
        initView()
        initData()
    }

    protected abstract fun initView()

    protected abstract fun initData()
}
