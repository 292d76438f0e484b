/*
 * Hosts the score-target flow. On first launch it creates a NavHostFragment for the flow's graph,
 * then ties header visibility, the progress bar and closing to the activity-scoped
 * ScoreTargetViewModel. The skip button posts a SkipMessage on EventBus and asks the view model to
 * record the skip, which also sets the finish signal that closes the activity.
 */
package com.edu.todo.ielts.business.target

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.alibaba.android.arouter.facade.annotation.Route
import org.greenrobot.eventbus.EventBus

/** Hosts the steps of the score-target flow (navigation graph res/xml/target_nav_graph: the build's aapt knows no res/navigation) under a header. */
@Route(path = "/target/score")
class ScoreTargetActivity : AppCompatActivity(R.layout.target_activity_score_target) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Steps share this instance only if they request it with the activity as owner.
        val viewModel = ViewModelProvider(this).get(ScoreTargetViewModel::class.java)
        // Only on a fresh start. After recreation the fragment manager restores the host and its
        // back stack, and adding another host would replace that state.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.target_nav_graph)
            // commitNow attaches the host before onCreate goes on; setPrimaryNavigationFragment
            // lets the host take back presses.
            supportFragmentManager.beginTransaction().replace(R.id.container, host).setPrimaryNavigationFragment(host).commitNow()
        }
        val header = findViewById<View>(R.id.header)
        viewModel.headerLiveData.observe(this) { header.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.progressLiveData.observe(this) { findViewById<ProgressBar>(R.id.progress).progress = it }
        // Only a true value closes; false is ignored.
        viewModel.finishLiveData.observe(this) { if (it) finish() }
        findViewById<View>(R.id.btnSkip).setOnClickListener {
            // Posted before the view model call, which sets finishLiveData and so finishes this
            // activity.
            EventBus.getDefault().post(SkipMessage())
            viewModel.skipScoreSetScoreTarget()
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ScoreTargetActivity::class.java))
        }
    }
}
