/*
 * Robolectric tests that drive the course screens through real activities: opening the intro page
 * from an in-app link, free and paid enrolment, the my-course list and its paging, the lesson rows
 * of an enrolled course, the intro picture tabs and enrolment as a guest. Before each test, setUp
 * calls TestSession.signIn, grants the calendar permissions, installs FakeCalendarProvider for the
 * calendar authority and registers this instance on the default EventBus, so onEnrolled collects
 * EnrollSuccessMessage posts into `enrolled`. Work that finishes later is awaited with idleUntil
 * polling a condition, and started activities are read back as the intents Robolectric records,
 * then built by hand.
 */
package com.jalranix.android.course

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.CalendarContract
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.galdefen.android.framework.link.AppActionHandler
import com.galdefen.android.order.pay.OrderPayActivity
import com.galdefen.writing.TestSession.idleUntil
import com.jalranix.android.course.courseintro.CourseIntroActivity
import com.jalranix.android.course.courseintro.TeacherIntroFragment
import com.jalranix.android.course.courseintro.UnKnownSizeImageListFragment
import com.jalranix.android.course.enroll.EnrollSuccessMessage
import com.jalranix.android.course.enrolldetail.EnrolledCourseDetailsActivity
import com.jalranix.android.course.enrolllist.CourseFooter
import com.jalranix.android.course.enrolllist.EnrolledCourseListActivity
import com.jalranix.android.course.enrolllist.MyCourseListAdapter
import com.galdefen.lib.video.live.LiveRoomActivity
import com.galdefen.lib.video.playback.ReplayActivity
import com.galdefen.lib.video.vodcourse.VodCourseActivity
import com.galdefen.writing.TestSession
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.galdefen.writing.AppTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Collections

@RunWith(AppTestRunner::class)
class CourseTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Filled only between register in setUp and unregister in tearDown, so a count here covers the
     * current test alone.
     */
    private val enrolled = mutableListOf<EnrollSuccessMessage>()
    /**
     * Assigned anew in every setUp, so each test starts with an empty insert list.
     */
    private lateinit var calendar: FakeCalendarProvider

    /**
     * With no thread mode given, EventBus calls this on the thread that posts the message.
     */
    @Subscribe
    fun onEnrolled(message: EnrollSuccessMessage) {
        enrolled += message
    }

    @Before
    fun setUp() {
        TestSession.signIn(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // Content resolver calls for CalendarContract URIs now reach this fake, whose query and
        // insert the assertions below depend on.
        calendar = Robolectric.setupContentProvider(FakeCalendarProvider::class.java, CalendarContract.AUTHORITY)
        // EventBus rejects a subscriber without @Subscribe methods; onEnrolled is the one this
        // class has.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        // The default EventBus lives for the whole process, so without this the instances of
        // earlier tests would go on receiving messages.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns the controller rather than the activity, so a test can call recreate on it; setup
     * runs the activity through create, start and resume.
     */
    private fun introController(courseId: String) = Robolectric.buildActivity(CourseIntroActivity::class.java,
        Intent(app, CourseIntroActivity::class.java).putExtra("id", courseId)).setup()

    private fun intro(courseId: String) = introController(courseId).get()

    /**
     * Nullable on purpose, so idleUntil conditions can wait for a view that appears only once
     * loaded data is bound.
     */
    private fun <T : View> Activity.view(id: Int): T? = findViewById(id)

    @Test
    fun freeCourseLinkOpensIntroAndEnrolmentTurnsBarToStudyAndFillsCalendar() {
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A path-only URI; the assertion below checks that it is routed to CourseIntroActivity
        // with the id as query parameter.
        AppActionHandler.handleInnerAction(launcher, Uri.parse("/course/detail?id=1002"))
        // Robolectric records started intents instead of launching them; this pops the latest one,
        // or gives null when none was started.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(CourseIntroActivity::class.java.name, opened.component!!.className)
        val page = Robolectric.buildActivity(CourseIntroActivity::class.java, opened).setup().get()
        idleUntil { page.view<TextView>(R.id.name)!!.text == "独立写作审题与立意" }
        assertEquals(3, page.view<TabLayout>(R.id.tablayout)!!.tabCount)

        page.view<View>(R.id.freeEnrollButton)!!.performClick()
        idleUntil { page.view<View>(R.id.startStudyButton) != null }
        // The toast's text is read from the message TextView inside its view.
        idleUntil { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text == "报名成功" }
        assertEquals(1, enrolled.size)
        // Two inserts are expected: the event first, then its reminder.
        idleUntil { calendar.inserted.size == 2 }
        val (eventUri, event) = calendar.inserted[0]
        assertEquals(CalendarContract.Events.CONTENT_URI.path, eventUri.path)
        assertEquals("独立写作审题与立意 审题与立意", event.getAsString(CalendarContract.Events.TITLE))
        // 7 is the single calendar id FakeCalendarProvider.query returns, so the event must have
        // taken its calendar id from that query.
        assertEquals(7L, event.getAsLong(CalendarContract.Events.CALENDAR_ID))
        // The reminder points at event 1 because the fake's insert answers with an id equal to the
        // number of inserts so far, and the event was the first.
        assertEquals(1L, calendar.inserted[1].second.getAsLong(CalendarContract.Reminders.EVENT_ID))
        // Checks the enrolment through a second request made by the test session, independent of
        // the screen.
        assertTrue(TestSession.get(app, "mycourse/tab/page?type=0&offset=0&size=10").contains("\"courseId\":1002"))

        page.view<View>(R.id.startStudyButton)!!.performClick()
        val study = shadowOf(app).nextStartedActivity
        assertEquals(EnrolledCourseDetailsActivity::class.java.name, study.component!!.className)
        val details = Robolectric.buildActivity(EnrolledCourseDetailsActivity::class.java, study).setup().get()
        idleUntil { details.view<TextView>(R.id.courseTitle)!!.text == "独立写作审题与立意" }
    }

    @Test
    fun paidCourseOpensThePayPageAndUnknownCourseShowsTheServerMessage() {
        val page = intro("1003")
        idleUntil { page.view<View>(R.id.enrollButton) != null }
        assertNotNull(page.view<View>(R.id.consultLayout))
        page.view<View>(R.id.enrollButton)!!.performClick()
        val pay = shadowOf(app).nextStartedActivity
        assertEquals(OrderPayActivity::class.java.name, pay.component!!.className)
        assertEquals("1003", pay.getStringExtra("courseId"))

        val missing = intro("9999")
        idleUntil { missing.window.decorView.findViewsWithText("课程不存在") }
    }

    @Test
    fun myCourseScheduleListsEnrolledCoursesAndNoRowsPastTheLastPage() {
        EnrolledCourseListActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get())
        val page = Robolectric.buildActivity(EnrolledCourseListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val tabs = page.view<TabLayout>(R.id.tabLayout)!!
        assertEquals(3, tabs.tabCount)
        // Waits for tab 0's dot to show; tab 2's dot is expected to stay hidden.
        idleUntil { tabs.getTabAt(0)!!.customView!!.findViewById<View>(R.id.dot)!!.visibility == View.VISIBLE }
        assertEquals(View.GONE, tabs.getTabAt(2)!!.customView!!.findViewById<View>(R.id.dot)!!.visibility)
        val list = page.view<RecyclerView>(R.id.list_view)!!
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals("托福写作高分模板精讲", (list.adapter as MyCourseListAdapter).getItem(0)!!.name)
        val refresh = page.view<SmartRefreshLayout>(R.id.refreshLayout)!!
        // single() fails the test unless the refresh layout holds exactly one CourseFooter among
        // its direct children.
        val footer = (0 until refresh.childCount).map { refresh.getChildAt(it) }.filterIsInstance<CourseFooter>().single()
        pullUp(refresh)
        // Read at once after the release, before the looper runs, while the load is still pending.
        assertEquals("正在加载...", footer.text.toString())
        idleUntil { !footer.isShown }
        // Still one row after the load ended, so the next page added nothing.
        assertEquals(1, list.adapter!!.itemCount)
        // No ACTION_UP here, so the gesture stays held and the footer keeps its text for the
        // check.
        pullUp(refresh, release = false)
        assertEquals("已加载全部", footer.text.toString())

        // Course 1004 was never enrolled in these tests, so its details page shows the refusal
        // text.
        val notMine = Robolectric.buildActivity(EnrolledCourseDetailsActivity::class.java,
            Intent(app, EnrolledCourseDetailsActivity::class.java).putExtra("courseId", "1004")).setup().get()
        idleUntil { notMine.window.decorView.findViewsWithText("未报名该课程") }
    }

    @Test
    fun eachLessonStateOfAnEnrolledCourseDoesWhatItsRowSays() {
        // Enrols in 1006 through the session first, so its details page can list lessons.
        TestSession.post(app, "apply/course", """{"courseId":"1006"}""")
        fun rows(courseId: String): List<View> {
            val page = Robolectric.buildActivity(EnrolledCourseDetailsActivity::class.java,
                Intent(app, EnrolledCourseDetailsActivity::class.java).putExtra("courseId", courseId)).setup().get()
            val list = page.view<ListView>(R.id.list_view)!!
            idleUntil { list.adapter != null }
            // Rows are built detached from the ListView with no view to reuse, so performClick on
            // them reaches only listeners set on the row views, never the ListView's item-click
            // listener.
            return (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        }
        // Null when the click started no activity, as for a lesson that only shows a toast.
        fun click(row: View): Intent? = row.performClick().let { shadowOf(app).nextStartedActivity }

        assertEquals(LiveRoomActivity::class.java.name, click(rows("1001")[0])!!.component!!.className)
        assertNull(click(rows("1006")[0]))
        assertEquals("回放生成中", ShadowToast.getTextOfLatestToast())
        // Destructuring takes the first three rows and fails if the course has fewer.
        val (replay, video, notStarted) = rows("1007")
        assertEquals(listOf("看回放", "看视频", "未开始"), listOf(replay, video, notStarted).map { it.findViewById<TextView>(R.id.study)!!.text.toString() })
        assertNull(click(notStarted))
        assertEquals("课程未开始", ShadowToast.getTextOfLatestToast())
        val vod = click(video)!!
        assertEquals(VodCourseActivity::class.java.name, vod.component!!.className)
        assertEquals(listOf("1007", "100702"), listOf(vod.getStringExtra("courseId"), vod.getStringExtra("lessonId")))
        assertEquals(ReplayActivity::class.java.name, click(replay)!!.component!!.className)
    }

    /**
     * All events share one timestamp at x 100; y goes 400, 300, 100, a 300px upward drag. With
     * release false only the first three events are sent, leaving the finger down.
     */
    private fun pullUp(layout: View, release: Boolean = true) {
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f)
            .take(if (release) 4 else 3).forEach { (action, y) -> layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0)) }
    }

    /**
     * TextView matches text case-insensitively as a substring, so the argument only has to occur
     * within a view's text; true when any view under this one matches.
     */
    private fun View.findViewsWithText(text: String) =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    @Test
    @Config(qualifiers = "h900dp") // room below the course text for the picture list
    fun introPictureTabsShowTheirPictures() {
        val controller = introController("1004")
        // Counts items of view type 0, leaving out BaseQuickAdapter's load-more, header and footer
        // rows, which have their own types; 0 when the fragment, its view or its adapter is
        // missing.
        fun pictures(f: Fragment?) = ((f?.view as? RecyclerView)?.adapter as? BaseQuickAdapter<*, *>)
            ?.let { a -> (0 until a.itemCount).count { a.getItemViewType(it) == 0 } } ?: 0
        /** Scrolled to the end and laid out each time, so the next page is asked for; true once all three pictures show. */
        fun allIntroPictures() = controller.get().supportFragmentManager.fragments.filterIsInstance<UnKnownSizeImageListFragment>().firstOrNull()
            .let { f -> (f?.view as? RecyclerView)?.run { scrollToPosition(adapter!!.itemCount - 1) }
                // Runs the main looper 50ms so work posted by the scroll, such as the next page's
                // load, can finish before counting.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); pictures(f) == 3 }
        idleUntil { allIntroPictures() }
        // a rotated screen shows all three again, not just the last page
        controller.recreate()
        idleUntil { allIntroPictures() }
        val page = controller.get()
        // Page 1 holds TeacherIntroFragment; single() below requires exactly one of them, and its
        // first child fragment must show pictures.
        page.view<ViewPager>(R.id.viewPager)!!.currentItem = 1
        idleUntil { pictures(page.supportFragmentManager.fragments.filterIsInstance<TeacherIntroFragment>().single().childFragmentManager.fragments.firstOrNull()) > 0 }
    }

    @Test
    fun guestFreeEnrolmentToastsTheServerMessage() {
        // Signs out after setUp signed in, so the click is made as a guest.
        TestSession.signOut(app)
        val page = intro("1002")
        idleUntil { page.view<View>(R.id.freeEnrollButton) != null }
        page.view<View>(R.id.freeEnrollButton)!!.performClick()
        idleUntil { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text == "请先登录" }
    }
}

/** The device calendar: one calendar (id 7); inserts are kept. */
class FakeCalendarProvider : ContentProvider() {
    /**
     * Synchronized, so inserts on any thread and the test's polling reads share one consistent
     * list.
     */
    val inserted: MutableList<Pair<Uri, ContentValues>> = Collections.synchronizedList(mutableListOf())

    override fun onCreate() = true
    /**
     * Ignores every argument: any query gives one row with _ID 7.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf(CalendarContract.Calendars._ID)).apply { addRow(arrayOf(7L)) }
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Null values throw here instead of being recorded.
        inserted += uri to values!!
        // Id equals the number of inserts so far: the first insert answers with id 1, the second
        // with id 2.
        return ContentUris.withAppendedId(uri, inserted.size.toLong())
    }
    override fun getType(uri: Uri): String? = null
    /**
     * Deletes and updates change nothing and report zero rows.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
