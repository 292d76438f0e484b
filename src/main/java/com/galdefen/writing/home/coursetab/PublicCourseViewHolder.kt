/*
 * Binds one public-course row: cover image, a title with an optional label image in front, the
 * date range, a live indicator or a countdown, tags, the enrolment count, and an action button.
 * The button's look and click behaviour come from one of four state objects, and
 * currentButtonState holds the active one. Only enabledState gets the enrol listener: it calls the
 * view model, shows a loading dialog while the request runs, then opens the returned URL. bindView
 * sets every field again on each bind, and the countdown's stop callback can switch the button to
 * the timeout state while the row is on screen.
 */
package com.galdefen.writing.home.coursetab

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseViewHolder
import com.edu.todo.ielts.framework.views.LoadingDialog
import com.edu.todo.ielts.framework.views.ViewState
import com.jalranix.android.course.courseintro.CourseIntroActivity
import com.jalranix.android.course.enroll.EnrollViewModel
import com.galdefen.android.framework.link.AppActionHandler
import com.galdefen.android.framework.util.ContextUtil
import com.galdefen.android.wechatwrapper.WxHelper
import com.galdefen.writing.R

class PublicCourseViewHolder(val view: View, viewModel: EnrollViewModel, lifecycleOwner: LifecycleOwner) : BaseViewHolder(view) {
    var loadingDialog : LoadingDialog? = null

    /**
     * Only enabledState receives this listener, so clicks in the other states never enrol.
     */
    private val actionButtonClickListener = object: OnActionButtonClickListener {
        override fun onEnroll(courseId: Int) {
            // The item view must have been inflated with an AppCompatActivity context, or this
            // cast throws.
            viewModel.enrollCourseFromList(view.context as AppCompatActivity,courseId).observe(lifecycleOwner, Observer {
                when(it.viewState){
                    ViewState.LOADING -> {
                        // Each LOADING emission builds a new dialog and replaces the reference, so
                        // only the latest one can be dismissed.
                        loadingDialog = LoadingDialog(view.context)
                        loadingDialog?.show()
                    }
                    ViewState.OTHER_ERROR -> {
                        loadingDialog?.dismiss()
                        ToastUtils.showShort("加载失败")
                    }
                    else -> {
                        loadingDialog?.dismiss()
                    }
                }

                // The URL is handled on any emission that carries data, whatever its viewState.
                it.data?.let {url ->
                    //跳转微信
                    if (WxHelper.isWeChatAppInstalled()) {
                       // If no Activity can be found from the context, nothing is opened.
                       ContextUtil.toActivity(view.context)?.let {
                           AppActionHandler.handleInnerAction(it, Uri.parse(url))
                       }
                    } else {
                        ToastUtils.showShort("报名成功")
                    }
                }
            })
        }
    }

    private val enabledState  = EnabledState(view, actionButtonClickListener)
    private val timeoutState  = TimeoutState(view)
    private val enrolledState = EnrolledState(view)
    private val enterIntroState = EnterIntroState(view)

    /**
     * Stays enabledState until bindView picks a state for the bound entity.
     */
    private var currentButtonState: ActionButtonState = enabledState

    /**
     * Lets the asynchronous label load tell whether this holder still shows the entity it started
     * for.
     */
    private var boundEntity: CourseListItemEntity? = null

    fun loadImageGif(context: Context, @DrawableRes placeholder: Int, img: ImageView){
        Glide.with(context).asGif().load(placeholder).into(img)
    }

    fun bindView(entity: CourseListItemEntity, requestServerTime: Long) = with(view){
        boundEntity = entity
        loadImageTransform(context, entity.picbk, findViewById(R.id.publicTeacherImage))
        if(TextUtils.isEmpty(entity.labelUrl)){
            val cornerTag = SpannableString(entity.name)
            findViewById<AppCompatTextView>(R.id.publicTitle).text = cornerTag
        } else{
            // The label is requested at 41×15 dp, and the title is filled in only when the image
            // arrives.
            Glide.with(view.context).asDrawable().load(entity.labelUrl).into(object : SimpleTarget<Drawable>(SizeUtils.dp2px(41F), SizeUtils.dp2px(15F)){
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // The holder may have been recycled for another entity before the image
                    // loaded, so a stale result is dropped.
                    if (boundEntity !== entity) return
                    val drawable = resource
                    // leading spaces leave room for the label image span
                    val cornerTag = SpannableString("   " + entity.name)
                    // Bounds must be set for the image span to measure and draw the drawable.
                    drawable?.setBounds(0,0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    // The span replaces only the first of the three spaces, and the other two pad
                    // the label from the name.
                    cornerTag.setSpan(CenterAlignImageSpan(drawable), 0,  1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    findViewById<AppCompatTextView>(R.id.publicTitle).text = cornerTag
                }

            })
        }
        findViewById<AppCompatTextView>(R.id.publicDate).text = entity.dateRange
        // INVISIBLE keeps the countdown's space in the layout, while the live date row is shown
        // with an animated GIF.
        if (entity.isLiving) {
            findViewById<CouresTimeCountdownLayout>(R.id.countdownLayout)
                    .visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.liveDateLayout).visibility = View.VISIBLE
            loadImageGif(context, R.drawable.live_kecheng, findViewById(R.id.liveDateIcon))
        } else {
            findViewById<CouresTimeCountdownLayout>(R.id.countdownLayout)
                    .visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.liveDateLayout).visibility = View.GONE
        }
        findViewById<TagLinearLayout>(R.id.publicTagLayout).setTags(entity.labels)

        findViewById<AppCompatTextView>(R.id.publicDescription).text = entity.showNum.toString() + context.getString(R.string.home_course_item_enroll_num)

        setOnClickListener {
            CourseIntroActivity.start(context, entity.courseId.toString())
        }

        // Missing times default to 0.
        findViewById<CouresTimeCountdownLayout>(R.id.countdownLayout)
                .init(requestMillis = requestServerTime,
                        serverCurrentTime = entity.serverCurrentTime ?: 0,
                        signUpEndTime = entity.signUpEndTime ?: 0,
                        signUpDuration = entity.signUpDuration ?: 0)

        // Storing isTimeout on the entity lets a later rebind of the same entity come back in the
        // timeout state (see the userStatus 0 branch).
        findViewById<CouresTimeCountdownLayout>(R.id.countdownLayout)
                .onStopListener = {
                    currentButtonState = timeoutState
                    currentButtonState.changeViewState()
                    entity.isTimeout = true
                }
        // The state is read at click time, so a switch made later by the countdown applies without
        // rebinding.
        findViewById<AppCompatTextView>(R.id.btnAction).setOnClickListener {
            currentButtonState.onClick(entity.courseId)
        }

        // Status 0 with discountPrice "0" or "0.0" gives enabled, and any other string, for
        // example "0.00", gives enterIntro; a timeout overrides both. Other status values keep the
        // state left from the previous bind.
        when(entity.userStatus){
            0 -> {
                currentButtonState = if (entity.discountPrice == "0" || entity.discountPrice == "0.0") {
                    enabledState
                } else {
                    enterIntroState
                }
                if (entity.isTimeout) {
                    currentButtonState = timeoutState
                }
            }
            1 -> {
                currentButtonState = enrolledState
            }
        }
        currentButtonState.changeViewState()
    }

    /**
     * The view lookup may return null, in which case nothing is stopped.
     */
    fun stopCountdown() {
        view.findViewById<CouresTimeCountdownLayout>(R.id.countdownLayout)?.stopCountdownHandler()
    }
}
