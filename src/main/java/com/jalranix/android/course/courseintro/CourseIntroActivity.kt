/*
 * Shows a course introduction screen. onCreate reads the course id from the intent and asks
 * CourseIntroViewModel for the course details, and renderUi draws them once the LiveData carries
 * data. renderUi also stores the result in dataBean and derives the sign-up countdown inputs
 * (server clock offset, end time and reminder window), which initCountdownHandler reads after each
 * render and on each resume. Bottom bar clicks lead to free enrollment through EnrollViewModel,
 * the paid order page, the enrolled-course screen or the consultation screen. The activity is
 * registered on the default EventBus from onCreate to onDestroy, so a PayBill event reloads the
 * details.
 */
package com.jalranix.android.course.courseintro

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.edu.todo.ielts.framework.views.ImagePlaceHolderDrawable
import com.edu.todo.ielts.framework.views.ViewState
import com.edu.todo.ielts.service.statistics.AvoidDuplicateEvent
import com.edu.todo.ielts.service.statistics.ButtonClickEvent
import com.edu.todo.ielts.service.statistics.DataStatistics
import com.google.gson.JsonObject
import com.jalranix.android.course.R
import com.jalranix.android.course.SobotUtils
import com.jalranix.android.course.enroll.EnrollViewModel
import com.jalranix.android.course.enrolldetail.EnrolledCourseDetailsActivity
import com.galdefen.android.framework.link.AppActionHandler
import com.galdefen.android.framework.util.ImageUrlUtil
import com.galdefen.android.order.OrderComponent
import com.galdefen.android.order.PayBill
import com.galdefen.android.wechatwrapper.WxHelper
import kotlinx.android.synthetic.main.course_activity_course_intro.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * The route path lets the router open this screen by path, but onCreate and onNewIntent still take
 * the course id only from the "id" intent extra.
 */
@Route(path = "/course/intro/normal")
class CourseIntroActivity : AppCompatActivity() {

    private val LOG_TAG = "课程介绍页"

    private lateinit var viewModel: CourseIntroViewModel
    private lateinit var enrollViewModel: EnrollViewModel
    /**
     * Assigned only in renderUi, so it holds the most recently rendered course.
     */
    private lateinit var dataBean: CourseIntroApiService.CourseIntroEntity

    /**
     * Server time minus local time, captured at render. If the server reports 1_000_000 while the
     * local clock reads 999_000, the offset is 1_000, and local time plus 1_000 estimates the
     * server's clock.
     */
    private var deltaServerMillis: Long = 0

    /**
     * A value of 0 (also used when the server sends null) turns the countdown off in
     * initCountdownHandler.
     */
    private var signUpEndTime: Long = 0

    private var signUpDuration: Long = 0

    @JvmField
    var courseId: String = ""

    /**
     * Replaced each time initCountdownHandler starts a countdown, and stopped in onPause and
     * stopCountdownHandler.
     */
    private var countdownManager: TimeCountdownHandler? = null

    /**
     * Set from discountPrice in renderUi. enrollCourse compares it as a string to choose between
     * free enrollment and the pay page.
     */
    private var price: String? = null

    private val buttonClickEvent = ButtonClickEvent("课程介绍页")
    private val avoidDuplicateEvent = AvoidDuplicateEvent("AppViewCourseDetail")

    /**
     * Matches the extra key that start writes, so launches through start and reloads read the same
     * id.
     */
    private val ID = "id"

    companion object {
        @JvmStatic
        fun start(context: Context, courseId: String) {
            val intent = Intent(context, CourseIntroActivity::class.java)
            intent.putExtra("id", courseId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.course_activity_course_intro)
        // A missing extra gives an empty id, which is still passed to the view model.
        courseId = intent.getStringExtra(ID) ?: ""
        val viewModelProvider = ViewModelProvider(this)
        viewModel =
            viewModelProvider.get(CourseIntroViewModel::class.java)
        enrollViewModel = viewModelProvider.get(EnrollViewModel::class.java)
        initView()
        viewModel.getCourseIntro(courseId)
        EventBus.getDefault().register(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            courseId = intent.getStringExtra(ID) ?: ""
            viewModel.getCourseIntro(courseId)
        }
    }

    private fun initView() {
        dismissLoadingView()
        stateFrameLayout.showLoadingWhenRefresh(true)
        // The state layout observes the same LiveData to switch between loading, content and error
        // views, while the second observer renders only when data is present.
        viewModel.courseIntroLiveData.observe(this, stateFrameLayout)
        viewModel.courseIntroLiveData.observe(this, Observer {
            it.data?.let { data ->
                renderUi(data)
            }
        })
        // Retry reloads with whatever courseId is current, including one updated by onNewIntent.
        stateFrameLayout.setOnReloadListener {
            viewModel.getCourseIntro(courseId)
        }
        bottomBar.events = bottomBarOnClickEvents
        // Each page selection is tracked as a click event named by that page's title.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewPager.adapter?.getPageTitle(position)?.run {
                    buttonClickEvent.track(this.toString())
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        initCountdownHandler()
    }

    private fun initCountdownHandler() {
        // Worked example: with a duration of 3_600_000 and an end 1_800_000 ms after the estimated
        // server time, left is 1_800_000 and duration minus left is 1_800_000, so the countdown
        // starts. With left at 7_200_000 the difference is negative, so the page is still outside
        // the reminder window.
        if (signUpDuration != 0L && signUpEndTime != 0L) {
            val current = System.currentTimeMillis() + deltaServerMillis
            val leftMillis = signUpEndTime - current
            if (leftMillis < 0) {
                Timber.tag(LOG_TAG).d("课程已结束。")
                return
            }
            if ((signUpDuration - leftMillis) < 0) {
                Timber.tag(LOG_TAG).d("未到提醒时间。")
                return
            }
            // The countdown is shown only while the bottom bar offers purchase. Otherwise any
            // running countdown is stopped and its view hidden.
            if (bottomBar.isPurchaseState) {
                countdownManager = TimeCountdownHandler(leftMillis)
                countdownManager?.countdown(object : CountdownEvents {
                    override fun onCountdown(entity: TimeCountdownEntity) {
                        timeCountdown.updateLayout(entity)
                        timeCountdown.visibility = View.VISIBLE
                    }

                    override fun onStop() {
                        stopCountdownHandler()
                    }
                })
            } else {
                stopCountdownHandler()
            }
        }
    }

    private fun stopCountdownHandler() {
        countdownManager?.stop()
        timeCountdown.visibility = View.GONE
    }

    /**
     * Only stops ticking. onResume recomputes the remaining time from the clock, so the countdown
     * restarts accurate.
     */
    override fun onPause() {
        super.onPause()
        countdownManager?.stop()
    }

    /**
     * Used only by the free-enrollment flow. Page loading is handled by stateFrameLayout.
     */
    private fun showLoadingView() {
        loadingGroup.visibility = View.VISIBLE
    }

    private fun dismissLoadingView() {
        loadingGroup.visibility = View.GONE
    }

    private val bottomBarOnClickEvents = object : BottomBarOnClickEvents {
        override fun onPurchase() {
            enrollCourse(price!!, courseId)
        }

        // The courseId parameter comes from the bottom bar and shadows the activity field.
        override fun onStudy(courseId: String) {
            startStudyLesson(courseId)
        }

        override fun onConsult() {
            consult()
        }

        // Opens the course's jumpPath as an in-app action, then observes the teacher id LiveData
        // with an empty observer, so its value is not used on this screen.
        override fun onAddTeacher() {
            val uri = Uri.parse(dataBean.jumpPath)
            AppActionHandler.handleInnerAction(this@CourseIntroActivity, uri)
            enrollViewModel.getTeacherWechatId(courseId).observe(this@CourseIntroActivity, Observer { })
        }

    }

    private fun consult() {
        SobotUtils.startMeiqia(this, dataBean.name ?: "")
        // Consultation opens even without loaded data, but the statistics event is sent only once
        // dataBean exists.
        if (this::dataBean.isInitialized) {
            DataStatistics.getInstance().track("AppConsult", JsonObject().apply {
                addProperty("consult_from", "课程介绍页")
                addProperty("course_ID", dataBean.id)
                addProperty("course_first_cate", dataBean.coursetype)
                addProperty("course_title", dataBean.name)
                addProperty("course_price", dataBean.priceStr)
                addProperty("discount_price", dataBean.discountPrice)
            })
        }
    }

    /**
     * The comparison is exact text, so "0" and "0.0" enroll for free while "0.00" goes to the pay
     * page.
     */
    private fun enrollCourse(price: String, courseId: String) {
        buttonClickEvent.track("立即报名")
        if (price == "0" || price == "0.0") {
            enrollViewModel.enrollCourseFromIntroPage(this, courseId.toInt()).observe(this, Observer {
                when (it.viewState) {
                    ViewState.LOADING -> showLoadingView()
                    ViewState.CONTENT -> {
                        dismissLoadingView()
                        it.data?.let {
                            // Copying the activity's id into courseid before changeState lets the
                            // bottom bar switch out of its purchase state. The countdown is then
                            // stopped because the sign-up deadline no longer applies.
                            dataBean.courseid = this@CourseIntroActivity.courseId
                            bottomBar.changeState(dataBean)
                            stopCountdownHandler()

                            // The returned string is opened as an in-app link when the chat app is
                            // installed. Otherwise only a success toast appears.
                            if (WxHelper.isWeChatAppInstalled()) {
                                val uri = Uri.parse(it)
                                AppActionHandler.handleInnerAction(this, uri)
                            } else {
                                ToastUtils.showShort("报名成功")
                            }

                        }
                    }
                    ViewState.OTHER_ERROR -> {
                        dismissLoadingView()
                        ToastUtils.showShort(it.message)
                    }
                    else -> dismissLoadingView()
                }
            })
        } else {
            // Paid flow. When a PayBill event arrives afterwards, handlePayBillEvent reloads the
            // page.
            OrderComponent.startCoursePayPage(courseId)
        }

    }

    private fun startStudyLesson(courseId: String) {
        buttonClickEvent.track("查看课程")
        if (this::dataBean.isInitialized) {
            DataStatistics.getInstance().track("AppCourseBegin", JsonObject().apply {
                addProperty("begin_from", "课程介绍页")
                addProperty("course_ID", dataBean.id)
                addProperty("course_first_cate", dataBean.coursetype)
                addProperty("course_title", dataBean.name)
                addProperty("course_price", dataBean.priceStr)
                addProperty("discount_price", dataBean.discountPrice)
                addProperty("course_type", "普通课程")
            })
        }
        EnrolledCourseDetailsActivity.start(this, courseId)
    }

    /**
     * Runs on every load, including reloads, so all fields and the countdown are recomputed from
     * the latest result.
     */
    private fun renderUi(result: CourseIntroApiService.CourseIntroEntity) {
        dataBean = result
        bottomBar.changeState(result)
        this.apply {
            this.deltaServerMillis = (result.serverCurrentTime ?: 0L) - System.currentTimeMillis()
            this.signUpEndTime = result.signUpEndTime ?: 0
            this.signUpDuration = result.signUpDuration ?: 0
        }
        initCountdownHandler()
        val name = result.name
        val bk = result.picbk
        val time = result.showCourseTimesinfo
        val studyCount = result.showNum
        // 报名价
        price = result.discountPrice
        // 简介
        if (result.goodsSynopsis.isNullOrEmpty()) {
            intro.visibility = View.GONE
        } else {
            intro.text = result.goodsSynopsis
        }

        classbj.visibility = View.VISIBLE
        Glide.with(classbj)
            .load(ImageUrlUtil.getUrl(bk))
            .placeholder(ImagePlaceHolderDrawable(this))
            .into(classbj)
        this.name.text = name
        this.time.text = time
        this.study_count.text = "已有${studyCount}人报名"

        // A new adapter is built on every render. A null course id becomes an empty string, and
        // null pictures become an empty list.
        viewPager.adapter = CourseIntroAdapter(
            supportFragmentManager,
            result.id?.toString() ?: "",
            result.introducepics ?: emptyList()
        )
        // A limit of 100 keeps every tab's fragment alive instead of recreating pages during
        // swipes.
        viewPager.offscreenPageLimit = 100
        tablayout.setupWithViewPager(viewPager)
        val params = JsonObject().apply {
            addProperty("course_ID", result.id)
            addProperty("course_first_cate", result.coursetype)
            addProperty("course_title", result.name)
            addProperty("course_price", result.priceStr)
            addProperty("discount_price", result.discountPrice)
            addProperty("course_type", "普通课程")
        }
        // The view event is sent through the AvoidDuplicateEvent tracker on every render, with the
        // same course fields used by the click events.
        avoidDuplicateEvent.track(params)
    }

    /**
     * Delivered on the main thread, so reloading and the UI updates that follow may touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePayBillEvent(payBill: PayBill) {
        Timber.tag(LOG_TAG).i("收到账单，刷新页面,$payBill")
        viewModel.getCourseIntro(courseId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the register call in onCreate, so no PayBill event reaches
        // a destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
