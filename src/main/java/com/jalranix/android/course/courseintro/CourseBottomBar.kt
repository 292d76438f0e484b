/*
 * Shows the course page's bottom action bar, whose buttons and prices depend on whether the course
 * is bought and what it costs. changeState stores the course entity, picks one of four inner state
 * objects, asks it to build a fresh 60 dp layout and swaps that into the container view. Each
 * state reads the shared currentData when building and sends taps to the events listener, which
 * clicks read only when they happen. Until changeState runs, the container stays empty.
 */
package com.jalranix.android.course.courseintro

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.jalranix.android.course.R

class CourseBottomBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context,
    attributeSet,
    defStyleAttr
) {

    /**
     * Starts as NormalState, so isPurchaseState reads true before the first changeState, though no
     * layout is built until then.
     */
    private var currentState: BottomBarState = NormalState()

    private var currentData: CourseIntroApiService.CourseIntroEntity? = null
    var events: BottomBarOnClickEvents? = null

    private var purchaseState = true

    /**
     * True for every state except StudyState, which changeState picks when the entity carries a
     * non-empty courseid.
     */
    var isPurchaseState: Boolean
        get() = currentState !is StudyState
        set(value) {
            purchaseState = value
        }

    /**
     * Inflating with this as root and attachToRoot true returns the root itself, so this names the
     * bar, and the container lookup in changeState searches its inflated children.
     */
    var rootView: LinearLayout =
        LayoutInflater.from(context).inflate(R.layout.course_layout_bottom_bar_container, this, true) as LinearLayout

    internal fun changeState(data: CourseIntroApiService.CourseIntroEntity) {
        currentData = data
        // coursetype "100" or "2" selects the layout without the consult button, and is checked
        // only when the price is not zero.
        val isZeroPrice = data.coursetype == "100" || data.coursetype == "2"
        // A null or empty courseid means not yet bought. Price is tested first: courseid "" with
        // discountPrice "0.0" gives the free layout whatever coursetype is, while "0.00" matches
        // neither string and falls through to a priced layout.
        currentState = if (currentData?.courseid.isNullOrEmpty()) {
            if (currentData!!.discountPrice == "0" || currentData!!.discountPrice == "0.0") {
                PriceFreeStateWithoutConsult()
            } else {
                if (isZeroPrice) {
                    NormalStateWithoutConsult()
                } else {
                    NormalState()
                }
            }
        } else StudyState()

        // A new view is built on every call; clearing the container first keeps exactly one bar
        // visible after repeated calls.
        val inflateView = currentState.refreshLayout()
        rootView.findViewById<LinearLayout>(R.id.container).removeAllViews()
        rootView.findViewById<LinearLayout>(R.id.container).addView(inflateView)
    }

    inner class StudyState : BottomBarState {
        @LayoutRes
        private var layoutId = R.layout.course_bottom_study
        override fun refreshLayout(): View {
            val inflateView = LayoutInflater.from(context).inflate(layoutId, null, false)
            inflateView.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(60f)
            )
            // Listeners are attached only when data exists; the study tap re-reads currentData at
            // click time, so it uses the latest course and does nothing when courseid is null.
            currentData?.let {
                inflateView.findViewById<View>(R.id.addTeacherButton).setOnClickListener {
                    events?.onAddTeacher()
                }
                inflateView.findViewById<View>(R.id.startStudyButton).setOnClickListener {
                    currentData?.also {
                        it.courseid?.let {
                            events?.onStudy(it)
                        }
                    }
                }
            }
            return inflateView
        }
    }

    inner class NormalState : BottomBarState {
        @LayoutRes
        private var layoutId = R.layout.course_bottom_not_purchrase

        override fun refreshLayout(): View {
            // With no stored data this returns a blank View instead of the priced layout.
            val inflateView = currentData?.let {
                val inFlateView = LayoutInflater.from(context).inflate(layoutId, null, false)
                inFlateView.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    SizeUtils.dp2px(60f)
                )
                // The large price shows discountPrice and the struck-through label shows priceStr
                // as the former price.
                inFlateView.findViewById<AppCompatTextView>(R.id.realPrice).text = "¥ ${it.discountPrice}"
                val discountPrice = inFlateView.findViewById<AppCompatTextView>(R.id.discountPrice)
                discountPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                discountPrice.text = "原价：¥ ${it.priceStr}"
                inFlateView.findViewById<AppCompatTextView>(R.id.enrollButton).setOnClickListener {
                    events?.onPurchase()
                }
                inFlateView.findViewById<View>(R.id.consultLayout).setOnClickListener {
                    events?.onConsult()
                }
                inFlateView
            } ?: View(context)
            return inflateView
        }

    }

    inner class NormalStateWithoutConsult : BottomBarState {
        @LayoutRes
        private var layoutId = R.layout.course_bottom_not_purchrase_without_consult

        override fun refreshLayout(): View {
            val inflateView = currentData?.let {
                val inFlateView = LayoutInflater.from(context).inflate(layoutId, null, false)
                inFlateView.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    SizeUtils.dp2px(60f)
                )
                inFlateView.findViewById<AppCompatTextView>(R.id.realPrice).text = "¥ ${it.discountPrice}"
                val discountPrice = inFlateView.findViewById<AppCompatTextView>(R.id.discountPrice)
                discountPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                discountPrice.text = "原价：¥ ${it.priceStr}"
                inFlateView.findViewById<AppCompatTextView>(R.id.enrollButton).setOnClickListener {
                    events?.onPurchase()
                }
                inFlateView
            } ?: View(context)
            return inflateView
        }

    }

    inner class PriceFreeStateWithoutConsult : BottomBarState {

        @LayoutRes
        private var layoutId = R.layout.course_bottom_price_free_without_consult

        override fun refreshLayout(): View {
            // Unlike the priced states, the view is inflated even without data; its text and
            // button are then left as the layout defines them.
            val inflateView = LayoutInflater.from(context).inflate(layoutId, null, false)
            inflateView.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(60f)
            )
            currentData?.let {
                // The price text is fixed at zero rather than read from discountPrice, which
                // changeState has already matched to "0" or "0.0".
                inflateView.findViewById<AppCompatTextView>(R.id.realPrice).text = "限时优惠 ¥ 0"
                val discountPrice = inflateView.findViewById<AppCompatTextView>(R.id.discountPrice)
                discountPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                discountPrice.text = "原价：¥ ${it.priceStr}"
                inflateView.findViewById<View>(R.id.freeEnrollButton).setOnClickListener {
                    events?.onPurchase()
                }
            }

            return inflateView
        }
    }
}
