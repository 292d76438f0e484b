/*
 * Shows one enrolled course and its lessons. The course id comes from the intent, and
 * MineViewModel loads the course. The state frame observes the same LiveData for loading, error
 * and reload, while a second observer fills the title, the date and a lesson adapter. Open it
 * through start so the extra is set. A missing extra becomes an empty id and is still requested.
 */
package com.jalranix.android.course.enrolldetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.edu.todo.ielts.framework.views.StateFrameLayout
import com.jalranix.android.course.R

/** An enrolled course and its lessons (EnrolledCourseDetailAdapter on list_view). */
class EnrolledCourseDetailsActivity : AppCompatActivity(R.layout.course_activity_enrolled_course_details) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val courseId = intent.getStringExtra(COURSE_ID) ?: ""
        val viewModel = ViewModelProvider(this).get(MineViewModel::class.java)
        val stateFrame = findViewById<StateFrameLayout>(R.id.state_frame)
        viewModel.enrolledCourseListLiveData.observe(this, stateFrame)
        viewModel.enrolledCourseListLiveData.observe(this, Observer {
            // Emissions without data leave the views as they are.
            val course = it.data ?: return@Observer
            findViewById<TextView>(R.id.courseTitle).text = course.name
            findViewById<TextView>(R.id.courseDate).text = course.timeinfo
            // A new adapter is built on every data emission and receives the course id along with
            // the lessons.
            findViewById<ListView>(R.id.list_view).adapter = EnrolledCourseDetailAdapter(course.data, this, courseId)
        })
        stateFrame.setOnReloadListener { viewModel.getEnrolledCourseList(courseId) }
        // Requests on every onCreate, including one after rotation, even though the ViewModel
        // survives.
        viewModel.getEnrolledCourseList(courseId)
    }

    companion object {
        private const val COURSE_ID = "courseId"

        fun start(context: Context, courseId: String) {
            context.startActivity(Intent(context, EnrolledCourseDetailsActivity::class.java).putExtra(COURSE_ID, courseId))
        }
    }
}
