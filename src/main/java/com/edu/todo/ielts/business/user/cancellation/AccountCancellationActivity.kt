/*
 * Hosts the account-cancellation flow and can be opened through the router path /user/cancellation
 * or through start. It makes the status bar transparent with dark icons, inflates the layout, and
 * finishes when the back button is tapped. It obtains an activity-scoped CancellationViewModel.
 * Fragments post titles into that view model's changeTitleLiveData, and this activity shows each
 * one in titleView.
 */
package com.edu.todo.ielts.business.user.cancellation

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BarUtils
import com.edu.todo.ielts.business.target.R

@Route(path = "/user/cancellation")
class AccountCancellationActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val vIntent = Intent(context, AccountCancellationActivity::class.java)
            // The context is used as given with no extra intent flags.
            context.startActivity(vIntent);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, true)
        setContentView(R.layout.activity_account_cancellation)

        findViewById<AppCompatImageView>(R.id.back_button).setOnClickListener {
            finish()
        }

        // Scoping the provider to the activity gives the same view model instance that the
        // fragments get through requireActivity(), which is how their title updates reach this
        // screen.
        val vViewModelProvider = ViewModelProvider(this)
        val vViewModel = vViewModelProvider.get(CancellationViewModel::class.java)
        vViewModel.changeTitleLiveData.observe(this) {
            findViewById<AppCompatTextView>(R.id.titleView).text = it
        }

    }
}
