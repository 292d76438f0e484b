package com.galdefen.writing.home.coursetab

import android.Manifest
import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galdefen.writing.R
import com.galdefen.writing.home.HomeTestEnv
import com.galdefen.writing.home.HomeTestEnv.idleUntil
import com.jalranix.android.course.courseintro.CourseIntroActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CourseTabFragmentTest {
    @Before
    fun setUp() = HomeTestEnv.start()

    private fun open(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, CourseTabFragment()).commitNow()
        return activity
    }

    private fun RecyclerView.buttonOf(title: String): TextView? {
        measure(0, 0); layout(0, 0, 1080, 20000)
        return (0 until childCount).map { getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.publicTitle)?.text?.toString() == title }
            ?.findViewById(R.id.btnAction)
    }

    @Test
    fun enrollingAFreeCourseSurvivesReload() {
        shadowOf(HomeTestEnv.app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        HomeTestEnv.login()
        val activity = open()
        val pager = activity.findViewById<ViewPager>(R.id.coursePager)!!
        idleUntil { pager.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 5 }
        val list = pager.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertEquals("报名成功", list.buttonOf("托福写作高分模板精讲")!!.text.toString())
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.btnAction) }.first { it?.text == "立即查看" }!!.performClick()
        assertEquals(CourseIntroActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        list.buttonOf("独立写作审题与立意")!!.performClick()
        idleUntil { list.buttonOf("独立写作审题与立意")?.text?.toString() == "报名成功" }
        val again = open().findViewById<ViewPager>(R.id.coursePager)!!
        idleUntil { again.findViewById<RecyclerView>(R.id.recyclerView)?.buttonOf("独立写作审题与立意")?.text?.toString() == "报名成功" }
    }

    @Test
    fun publicCourseWithALabelPictureShowsItsTitle() {
        val pager = open().findViewById<ViewPager>(R.id.coursePager)!!
        idleUntil { pager.findViewById<RecyclerView>(R.id.recyclerView)?.buttonOf("   口语Task1答题思路") != null }
    }
}
