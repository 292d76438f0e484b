/*
 * Robolectric tests of the score-target flow. Each runs signed in through TestSession, with
 * standard output captured so that printed log lines can be awaited. They drive
 * ScoreTargetActivity by clicks and by idling the main looper. They check the step order and when
 * Next is enabled, that the target is saved and the first recommended course opens, that the exam
 * day is clamped to February's length, that Skip ends the flow, and that a recommendation requires
 * a target.
 */
package com.edu.todo.ielts.business.target

import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.edu.todo.ielts.business.target.fragment.CourseIntroAdapter
import com.edu.todo.ielts.framework.views.ViewState
import com.galdefen.writing.TestSession
import com.galdefen.writing.TestSession.idleUntil
import com.jalranix.android.course.courseintro.CourseIntroActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.galdefen.writing.AppTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(AppTestRunner::class)
class ScoreTargetTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val log = ByteArrayOutputStream()
    private val stdout = System.out

    @Before
    fun setUp() {
        TestSession.signIn(app)
        // Autoflush writes each println straight into log. Output is not echoed to the console,
        // and tearDown restores the original stream.
        System.setOut(PrintStream(log, true))
    }

    @After
    fun tearDown() {
        System.setOut(stdout)
    }

    /**
     * setup drives the activity through create, start and resume.
     */
    private fun flow() = Robolectric.buildActivity(ScoreTargetActivity::class.java).setup().get()

    private fun ScoreTargetActivity.click(id: Int) {
        findViewById<View>(id)!!.performClick()
        // Idles the main looper three times so queued UI work has run before the next assertion.
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun ScoreTargetActivity.nextEnabled() = findViewById<AppCompatButton>(R.id.nextStep)!!.isEnabled

    @Test
    fun eachStepTakesAChoiceAndTheTargetIsSavedAndACourseOpens() {
        val page = flow()
        // The first screen has no header. The first Next shows it and leaves Next disabled until a
        // choice is made.
        assertEquals(View.GONE, page.findViewById<View>(R.id.header)!!.visibility)
        page.click(R.id.nextStep)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.header)!!.visibility)
        assertFalse(page.nextEnabled())
        // Back at this step leaves the flow in place: the next click still finds btnDidNot, and
        // Next becomes enabled.
        page.onBackPressed()
        page.click(R.id.btnDidNot)
        assertTrue(page.nextEnabled())
        page.click(R.id.nextStep)
        assertFalse(page.nextEnabled())
        page.click(R.id.notSure)
        page.click(R.id.nextStep)
        page.click(R.id.highSchool)
        // Choosing the work state alone keeps Next disabled, and picking an option below enables
        // it.
        assertFalse(page.nextEnabled())
        page.click(R.id.option2)
        page.click(R.id.nextStep)
        page.click(R.id.score70)
        page.click(R.id.nextStep)

        // Waits until the recommendation pager has at least one page.
        idleUntil { (page.findViewById<ViewPager>(R.id.viewPager)?.adapter?.count ?: 0) > 0 }
        assertEquals(View.GONE, page.findViewById<View>(R.id.header)!!.visibility)
        assertEquals("为目标是7.0分的你匹配下列备考课程", page.findViewById<TextView>(R.id.tips)!!.text.toString())
        // The save line for user 1 must carry the chosen work state, grade and target 7.0.
        idleUntil { log.toString().contains("[target] user 1 saved {\"workstate\":\"高中\",\"grade\":\"高二\",\"target\":\"7.0\"}") }
        // The course expected to open is the adapter's first item.
        val first = (page.findViewById<ViewPager>(R.id.viewPager)!!.adapter as CourseIntroAdapter).list[0]
        page.click(R.id.nextStep)
        assertTrue(page.isFinishing)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(CourseIntroActivity::class.java.name, opened.component!!.className)
        // The opened page receives the course id as a String extra named id.
        assertEquals(first.id.toString(), opened.getStringExtra("id"))
    }

    @Test
    fun examDayFollowsTheWheelWhenTheMonthIsShorter() {
        val page = flow()
        page.click(R.id.nextStep)
        page.click(R.id.btnDidNot)
        page.click(R.id.nextStep)
        page.click(R.id.nextYear)
        // step is the pixel distance the test drags per wheel item, so a drag of n items moves n ×
        // step.
        val step = 18 * app.resources.displayMetrics.scaledDensity * 3
        fun drag(id: Int, items: Int) = page.findViewById<View>(id)!!.run {
            onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            // A negative y moves the finger upward, which advances the wheel.
            onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0f, -items * step, 0))
            onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, -items * step, 0))
        }
        // The day wheel is pushed far past 28 before the month moves, so the stored day has to
        // shrink to fit the new month.
        drag(R.id.wheelDay, 30)
        drag(R.id.wheelMonth, 1)
        page.click(R.id.nextStep)
        val year = Calendar.getInstance().get(Calendar.YEAR) + 1
        val february = if (GregorianCalendar().isLeapYear(year)) 29 else 28
        // take(10) compares only the yyyy-MM-dd prefix. The day is 29 in a leap year and 28
        // otherwise.
        assertEquals("$year-02-$february", ViewModelProvider(page).get(ScoreTargetViewModel::class.java).userInfo.examinationtime!!.take(10))
    }

    @Test
    fun skipInTheHeaderEndsTheFlow() {
        val page = flow()
        page.click(R.id.nextStep)
        page.click(R.id.btnSkip)
        assertTrue(page.isFinishing)
        // Skipping also has to post to the skip endpoint, which the captured log records.
        idleUntil { log.toString().contains("POST /user/target/skip") }
    }

    @Test
    fun recommendedCoursesFollowTheTargetAndNeedOne() {
        val viewModel = ViewModelProvider(flow()).get(ScoreTargetViewModel::class.java)
        // Sets a target, reloads, waits until the state leaves LOADING, and returns the course
        // ids, or null when there is no data.
        fun load(target: String?): List<Int>? {
            viewModel.userInfo.target = target
            viewModel.getRecommendCourseList()
            idleUntil { viewModel.recommendCourseLiveData.value!!.viewState != ViewState.LOADING }
            return viewModel.recommendCourseLiveData.value!!.data?.map { it.id }
        }
        val basic = load("6.0")!!
        // Targets 6.0 and 7.0 must give different lists.
        assertNotEquals(basic, load("7.0"))
        assertEquals(null, load(null))
        // With no target there is no data, and the state carries a prompt message instead.
        assertEquals("请选择目标分数", viewModel.recommendCourseLiveData.value!!.message)
    }
}
