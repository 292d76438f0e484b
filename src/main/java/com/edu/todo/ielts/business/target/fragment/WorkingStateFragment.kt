/*
 * Lets a learner pick a work or study state and, for some states, a grade. On the next step it
 * stores both on the activity-scoped ScoreTargetViewModel and navigates to the score-target
 * screen. Checking a state in the main radio group clears the grade. For middle school, high
 * school, university and master it fills the secondary group's six option buttons from that
 * state's grade array; for doctor and on-job it hides that group. After a state with grades is
 * picked, the next button stays disabled until a grade is checked. Clicks, and SkipMessage events
 * received from EventBus while the fragment is visible, are reported through
 * ScoreTargetClickEvent.
 */
package com.edu.todo.ielts.business.target.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.edu.todo.ielts.business.target.MultiLineRadioGroup
import com.edu.todo.ielts.business.target.R
import com.edu.todo.ielts.business.target.ScoreTargetClickEvent
import com.edu.todo.ielts.business.target.ScoreTargetViewModel
import com.edu.todo.ielts.business.target.SkipMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WorkingStateFragment : Fragment() {

    private lateinit var navController: NavController
    private lateinit var viewModel: ScoreTargetViewModel
    /**
     * Inflated only once and returned by each later onCreateView, so the same view instance, with
     * its checked buttons, is reused whenever the fragment's view is recreated.
     */
    private var cachedView: View? = null
    private var currentGrades: Array<String>? = null
    private var workState: String? = null
    private var grade: String? = null

    /**
     * Maps a slot index to an option button, and setOptionButtons writes array entry i into slot
     * i; onViewCreated replaces this map with buttons looked up in the inflated view.
     */
    private var optionButtonMap: Map<Int, RadioButton?> = mapOf(
        0 to view?.findViewById<RadioButton>(R.id.option1),
        1 to view?.findViewById<RadioButton>(R.id.option2),
        2 to view?.findViewById<RadioButton>(R.id.option3),
        3 to view?.findViewById<RadioButton>(R.id.option4),
        4 to view?.findViewById<RadioButton>(R.id.option5),
        5 to view?.findViewById<RadioButton>(R.id.option6)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (cachedView == null) {
            cachedView = inflater.inflate(R.layout.target_fragment_working_state, container, false)
        }
        return cachedView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole lifetime rather than only while its view exists, so
        // handleSkipMessage can receive SkipMessage; the unregister in onDestroy pairs with it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so userInfo and the progress value are shared with the other
        // fragments hosted by the same activity.
        viewModel = ViewModelProvider(requireActivity()).get(ScoreTargetViewModel::class.java)
        viewModel.updateProgress(75)
        navController = findNavController()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        optionButtonMap = mapOf(
            0 to view?.findViewById<RadioButton>(R.id.option1),
            1 to view?.findViewById<RadioButton>(R.id.option2),
            2 to view?.findViewById<RadioButton>(R.id.option3),
            3 to view?.findViewById<RadioButton>(R.id.option4),
            4 to view?.findViewById<RadioButton>(R.id.option5),
            5 to view?.findViewById<RadioButton>(R.id.option6)
        )
        view.findViewById<MultiLineRadioGroup>(R.id.radioGroup)
                .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                        // A new state clears the grade chosen for the previous state, so an old
                        // grade is not saved with the new one.
                        workState = group.findViewById<RadioButton>(checkedId)?.text.toString()
                        grade = null
                        changeSubordinateRadioGroup(checkedId)
                    }
                })
        view.findViewById<MultiLineRadioGroup>(R.id.subordinateRadioGroup)
                .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                        grade = group.findViewById<RadioButton>(checkedId)?.text.toString()
                        // Checking a grade is what enables the next step for states that have
                        // grades.
                        getView()?.findViewById<AppCompatButton>(R.id.nextStep)?.isEnabled = true
                    }
                })
        view.findViewById<AppCompatButton>(R.id.nextStep)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        viewModel.userInfo.grade = grade
                        viewModel.userInfo.workstate = workState
                        navController.navigate(R.id.target_action_target_workingstatefragment_to_target_scoretargetfragment)
                        track("下一步")
                    }
                })
    }

    /**
     * Each state with grades swaps in its own array. Doctor and onJob have none, so the secondary
     * group and divider are hidden and the next step is enabled with grade left null. Any other id
     * leaves everything unchanged.
     */
    private fun changeSubordinateRadioGroup(checkedId: Int) {
        if (checkedId == R.id.middleSchool) {
            setOptionButtons(middleSchoolGrades)
        } else if (checkedId == R.id.highSchool) {
            setOptionButtons(highSchoolGrades)
        } else if (checkedId == R.id.university) {
            setOptionButtons(universityGrades)
        } else if (checkedId == R.id.master) {
            setOptionButtons(masterGrades)
        } else if (checkedId == R.id.doctor || checkedId == R.id.onJob) {
            currentGrades = null
            getView()?.findViewById<MultiLineRadioGroup>(R.id.subordinateRadioGroup)?.visibility = View.GONE
            getView()?.findViewById<View>(R.id.divider)?.visibility = View.GONE
            getView()?.findViewById<AppCompatButton>(R.id.nextStep)?.isEnabled = true
        }
    }

    private fun setOptionButtons(array: Array<String>) {
        getView()?.findViewById<AppCompatButton>(R.id.nextStep)?.isEnabled = false
        currentGrades = array
        getView()?.findViewById<MultiLineRadioGroup>(R.id.subordinateRadioGroup)?.visibility = View.VISIBLE
        getView()?.findViewById<View>(R.id.divider)?.visibility = View.VISIBLE

        // Example: universityGrades has 5 entries, so slots 0 to 4 get its texts and slot 5 is
        // hidden; middleSchoolGrades has 4, so slots 4 and 5 are hidden. isInvisible keeps the
        // space of hidden slots in the layout, and unchecking every slot drops the previous
        // state's choice.
        for (i in array.indices) {
            optionButtonMap[i]?.isInvisible = false
            optionButtonMap[i]?.text = array[i]
            optionButtonMap[i]?.isChecked = false
        }
        for (i in array.size until optionButtonMap.size) {
            optionButtonMap[i]?.isInvisible = true
            optionButtonMap[i]?.isChecked = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun handleSkipMessage(message: SkipMessage) {
        // EventBus delivers the message to every registered subscriber, so this check makes only a
        // visible fragment report the skip.
        if (!isVisible) return
        track("跳过")
    }

    private fun track(btnName: String) {
        ScoreTargetClickEvent.track("学员身份页", btnName)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment WorkingStateFragment.
         */
        @JvmStatic
        fun newInstance(): WorkingStateFragment {
            return WorkingStateFragment()
        }

        val middleSchoolGrades = arrayOf("初一", "初二", "初三", "其他")
        val highSchoolGrades = arrayOf("高一", "高二", "高三")
        val universityGrades = arrayOf("大一", "大二", "大三", "大四", "其他")
        val masterGrades = arrayOf("研一", "研二", "研三")
    }
}
