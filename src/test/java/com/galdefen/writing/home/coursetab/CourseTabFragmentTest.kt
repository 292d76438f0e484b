/*
 * Tests CourseTabFragment hosted in a plain AppCompatActivity. A signed-in user enrolls in a free
 * course, and the enrolled label is still shown when a new fragment loads the list again; a second
 * test checks that a title with leading spaces is listed. Rows are found by their title text after
 * forcing a layout of the list, since without one the RecyclerView binds no rows. Both tests start
 * signed out.
 */
package com.galdefen.writing.home.coursetab

import android.Manifest
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galdefen.writing.R
import com.jalranix.android.course.courseintro.CourseIntroActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import com.galdefen.writing.TestSession
import com.galdefen.writing.AppTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class CourseTabFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestSession.signOut(app)

    private fun open(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, CourseTabFragment()).commitNow()
        return activity
    }

    /**
     * The list has no real size here, so it is measured and laid out 1080 by 20000 px to bind as
     * many rows as fit; the row whose publicTitle equals title gives its btnAction, or null if no
     * such row exists.
     */
    private fun RecyclerView.buttonOf(title: String): TextView? {
        measure(0, 0); layout(0, 0, 1080, 20000)
        return (0 until childCount).map { getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.publicTitle)?.text?.toString() == title }
            ?.findViewById(R.id.btnAction)
    }

    @Test
    fun enrollingAFreeCourseSurvivesReload() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        TestSession.signIn(app)
        val activity = open()
        val pager = activity.findViewById<ViewPager>(R.id.coursePager)!!
        // Waits until the first page of the pager holds five courses.
        TestSession.idleUntil { pager.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 5 }
        val list = pager.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertEquals("报名成功", list.buttonOf("托福写作高分模板精讲")!!.text.toString())
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.btnAction) }.first { it?.text == "立即查看" }!!.performClick()
        assertEquals(CourseIntroActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        list.buttonOf("独立写作审题与立意")!!.performClick()
        TestSession.idleUntil { list.buttonOf("独立写作审题与立意")?.text?.toString() == "报名成功" }
        // A second fragment in a new activity loads the list again, so the enrolled label must
        // come from the reloaded data.
        val again = open().findViewById<ViewPager>(R.id.coursePager)!!
        TestSession.idleUntil { again.findViewById<RecyclerView>(R.id.recyclerView)?.buttonOf("独立写作审题与立意")?.text?.toString() == "报名成功" }
    }

    @Test
    fun publicCourseWithALabelPictureShowsItsTitle() {
        val pager = open().findViewById<ViewPager>(R.id.coursePager)!!
        // The title is matched exactly, leading spaces included, so the row must keep them as
        // loaded.
        TestSession.idleUntil { pager.findViewById<RecyclerView>(R.id.recyclerView)?.buttonOf("   口语Task1答题思路") != null }
    }
}
