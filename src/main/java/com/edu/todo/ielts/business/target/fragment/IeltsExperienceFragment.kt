/*
 * Asks whether the user has taken the IELTS exam before and, if so, what score they got. The
 * answer is written into the activity-scoped ScoreTargetViewModel, and the user then moves on to
 * the exam-time step. Radio choices go through changeSelectedState, which restyles both option
 * panels, rewrites the prompt, shows or hides the score wheel and recomputes whether the next
 * button is enabled. The wheel's selection listener is live only between onResume and onPause. In
 * onResume, restoreCachedData puts a previously stored score back on the wheel. EventBus
 * registration spans onCreate to onDestroy, so skip messages reach this fragment for its whole
 * life but are tracked only while it is visible.
 */
package com.edu.todo.ielts.business.target.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.contrarywind.view.WheelView
import com.edu.todo.ielts.business.target.R
import com.edu.todo.ielts.business.target.ScoreTargetClickEvent
import com.edu.todo.ielts.business.target.ScoreTargetViewModel
import com.edu.todo.ielts.business.target.SkipMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A [Fragment] that handle target ielts experience
 * @property viewModel ScoreTargetViewModel
 * @property scoreList MutableList<String>
 * @property didExperience Boolean
 * @property navController NavController
 * @property cachedView View?
 */
class IeltsExperienceFragment : Fragment() {

    /**
     * Obtained from the activity's ViewModelProvider, so userInfo is the same object the other
     * target steps read and write.
     */
    private lateinit var viewModel: ScoreTargetViewModel

    /**
     * Index 0 is a placeholder that getScoreHistory maps to null; the rest are scores in
     * half-point steps from 3.0 to 9.0. restoreCachedData relies on a stored score matching one of
     * these strings exactly.
     */
    private val scoreList = mutableListOf("请选择", "3.0", "3.5", "4.0", "4.5", "5.0", "5.5", "6.0", "6.5", "7.0", "7.5", "8.0", "8.5", "9.0")

    /**
     * Starts true, so until the user picks the other option, the next button stays disabled while
     * the wheel sits on index 0.
     */
    private var didExperience = true

    private lateinit var navController: NavController

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(ScoreTargetViewModel::class.java)
        viewModel.headerLiveData.postValue(true)
        // Swallow back presses while this step is shown
        requireActivity().onBackPressedDispatcher.addCallback(this) {
        }
        viewModel.updateProgress(25)
        navController = findNavController()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Holds the first inflated view so later onCreateView calls return the same instance, keeping
     * panel styling across navigation; onViewCreated still runs on it each time and reattaches the
     * listeners.
     */
    private var cachedView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (null == cachedView) {
            cachedView = inflater.inflate(R.layout.target_fragment_ielts_experience, container, false)
        }

        return cachedView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatButton>(R.id.nextStep).setOnClickListener {
            // Stores null when the wheel is on the placeholder. The "did not" branch resets the
            // wheel to 0, so choosing that option also stores null.
            viewModel.userInfo.historyScore = getScoreHistory(requireView().findViewById<WheelView>(R.id.wheelView).currentItem)
            navController.navigate(R.id.target_action_target_ieltsexperiencefragment_to_target_chooseexamtimefragment)
            track("下一步")
        }

        with(requireView().findViewById<WheelView>(R.id.wheelView)) {
            setCyclic(false)
            setItemsVisibleCount(3)
            setTypeface(Typeface.DEFAULT)
            setLineSpacingMultiplier(3F)
            setTextColorCenter(Color.parseColor("#8B90A7"))
            setTextColorOut(Color.parseColor("#8B90A7"))
            adapter = ArrayWheelViewAdapter(scoreList)
            // Resets the wheel each time the view is set up; restoreCachedData in onResume then
            // moves it back to any stored score.
            currentItem = 0
        }

        requireView().findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == -1) {
                return@setOnCheckedChangeListener
            }
            val radio: RadioButton = group.findViewById(checkedId)
            // Ignores callbacks where the button found for the id is not actually checked.
            if (!radio.isChecked) {
                return@setOnCheckedChangeListener
            }
            // Any checked button other than btnDid counts as "did not".
            changeSelectedState(checkedId == R.id.btnDid)
        }
    }

    /**
     * Maps a wheel index to a stored value, for example index 0 gives null and index 1 gives
     * "3.0".
     */
    private fun getScoreHistory(index: Int) =
        when (scoreList[index]) {
            "请选择" -> {
                null
            }
            else -> {
                scoreList[index]
            }
        }


    override fun onResume() {
        super.onResume()
        restoreCachedData()
        // Recomputes the button state on every wheel change while the fragment is resumed.
        requireView().findViewById<WheelView>(R.id.wheelView).setOnItemSelectedListener {
            changeNextStepButtonState()
        }
    }

    override fun onPause() {
        super.onPause()
        // Replaces the listener with an empty one, so wheel changes while paused no longer touch
        // the button.
        requireView().findViewById<WheelView>(R.id.wheelView).setOnItemSelectedListener { }
    }

    private fun restoreCachedData() {
        val historyScore = viewModel.userInfo.historyScore
        // With no stored score, the wheel stays where it is and the button state is left unchanged
        // here.
        if (null != historyScore) {
            requireView().findViewById<WheelView>(R.id.wheelView).currentItem =
                scoreList.indexOf(historyScore)
            changeNextStepButtonState()
        }
    }

    private fun changeNextStepButtonState() {
        // Enabled when a real score is chosen or the user said they did not take the exam. For
        // example, with didExperience true and index 0, it is disabled; with didExperience false,
        // it is enabled whatever the index.
        requireView().findViewById<AppCompatButton>(R.id.nextStep).isEnabled =
            requireView().findViewById<WheelView>(R.id.wheelView).currentItem != 0 || !didExperience
    }

    private fun changeSelectedState(didExperience: Boolean) {
        this.didExperience = didExperience
        if (didExperience) {
            requireView().findViewById<ConstraintLayout>(R.id.layoutDid).background = resources.getDrawable(R.drawable.target_bg_option_selected)
            requireView().findViewById<TextView>(R.id.textDidExperience).setTextColor(Color.parseColor("#ffffff"))
            requireView().findViewById<TextView>(R.id.descDidExperience).setTextColor(Color.parseColor("#ffffff"))
            requireView().findViewById<View>(R.id.separator).background = ColorDrawable(Color.parseColor("#ffffff"))
            requireView().findViewById<ConstraintLayout>(R.id.layoutDidNot).background = resources.getDrawable(R.drawable.target_bg_option_normal)
            requireView().findViewById<TextView>(R.id.textDidNotExperience).setTextColor(Color.parseColor("#7B87FF"))
            requireView().findViewById<TextView>(R.id.descDidNotExperience).setTextColor(Color.parseColor("#8B90A7"))
            requireView().findViewById<View>(R.id.separator1).background = ColorDrawable(Color.parseColor("#8B90A7"))
            requireView().findViewById<TextView>(R.id.question2).visibility = View.VISIBLE
            val spannableString =
                SpannableString("OK,那你上次的考试成绩是多少呢？")
            val colorSpan = StyleSpan(Typeface.BOLD_ITALIC)
            // Bolds and italicises the first two characters, which covers the leading "OK".
            spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            requireView().findViewById<TextView>(R.id.question2).text = spannableString
            requireView().findViewById<Group>(R.id.wheelViewGroup).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.layoutDid).background = resources.getDrawable(R.drawable.target_bg_option_normal)
            requireView().findViewById<TextView>(R.id.textDidExperience).setTextColor(Color.parseColor("#7B87FF"))
            requireView().findViewById<TextView>(R.id.descDidExperience).setTextColor(Color.parseColor("#8B90A7"))
            requireView().findViewById<View>(R.id.separator).background = ColorDrawable(Color.parseColor("#8B90A7"))
            requireView().findViewById<ConstraintLayout>(R.id.layoutDidNot).background = resources.getDrawable(R.drawable.target_bg_option_selected)
            requireView().findViewById<TextView>(R.id.textDidNotExperience).setTextColor(Color.parseColor("#ffffff"))
            requireView().findViewById<TextView>(R.id.descDidNotExperience).setTextColor(Color.parseColor("#ffffff"))
            requireView().findViewById<View>(R.id.separator1).background = ColorDrawable(Color.parseColor("#ffffff"))
            requireView().findViewById<TextView>(R.id.question2).visibility = View.VISIBLE
            val hello = "Hello,崭新的小烤鸭~"
            val spannableString = SpannableString(hello)
            val colorSpan = StyleSpan(Typeface.BOLD_ITALIC)
            // The span ends at 6 so it covers exactly "Hello," at the start of the text.
            spannableString.setSpan(colorSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            requireView().findViewById<TextView>(R.id.question2).text = spannableString
            requireView().findViewById<Group>(R.id.wheelViewGroup).visibility = View.GONE
            // Moves the hidden wheel back to the placeholder so a later next-step click stores
            // null rather than an old score.
            requireView().findViewById<WheelView>(R.id.wheelView).currentItem = 0
        }
        // Runs after the flag is updated so the button reflects the new choice.
        changeNextStepButtonState()
    }

    private fun track(btnName: String) {
        // Every click event from this page is reported under the same page label, with the button
        // name passed in.
        ScoreTargetClickEvent.track("考试历史页", btnName)
    }

    /**
     * Delivered on the main thread while registered, that is between onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun handleSkipMessage(message: SkipMessage) {
        // Several steps may be registered at once; only the one currently visible reports the
        // skip.
        if (isVisible) {
            track("跳过")
        }
    }

    companion object {

        @JvmStatic
        fun newInstance() = IeltsExperienceFragment()
    }
}
