/*
 * Lets the user pick an exam date. A radio group chooses this year, next year or not sure, and the
 * month and day wheels then pick a date within that year. The radio listener and showWheelView
 * seed selectedYear, selectedMonth and selectedDay. The wheel listeners, installed in onResume and
 * removed in onPause, update those fields. The Next handler reads them, writes the date into the
 * activity-scoped view model and navigates on.
 */
package com.edu.todo.ielts.business.target.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.contrarywind.view.WheelView
import com.edu.todo.ielts.business.target.R
import com.edu.todo.ielts.business.target.ScoreTargetClickEvent
import com.edu.todo.ielts.business.target.ScoreTargetViewModel
import com.edu.todo.ielts.business.target.SkipMessage
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChooseExamTimeFragment : Fragment() {
    /**
     * Set in onActivityCreated, which runs after onViewCreated but before any click, so the Next
     * listener can use it.
     */
    private lateinit var navController: NavController

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(ScoreTargetViewModel::class.java)
        viewModel.updateProgress(50)
        navController = findNavController()
        // Today's date: currentMonth is 0-based like Calendar.MONTH, while currentDay is 1-based.
        val calendar = Calendar.getInstance()
        currentYear = calendar.get(Calendar.YEAR)
        currentMonth = calendar.get(Calendar.MONTH)
        currentDay = calendar.get(Calendar.DAY_OF_MONTH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime, not only while shown, which is why
        // handleSkipMessage checks isVisible.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private lateinit var viewModel: ScoreTargetViewModel

    // 年
    private var currentYear = 2020
    /**
     * 0 means no year chosen; the radio group sets it to currentYear or currentYear + 1.
     */
    private var selectedYear = 0

    // 月
    private var currentMonth = 0
    /**
     * 0-based month index shared by the month wheel, monthList and Calendar.MONTH.
     */
    private var selectedMonth = 0
    /**
     * Twelve labels whose positions match Calendar.MONTH, so a wheel index is used as the month
     * directly.
     */
    private val monthList = mutableListOf("1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月")

    // 日
    private var currentDay = 0
    /**
     * 1-based day of month; the day wheel shows it at index selectedDay - 1.
     */
    private var selectedDay = 0

    private var cachedView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses the first inflated view when the fragment's view is recreated; onViewCreated
        // still runs again on it and reinstalls the listeners.
        val fragmentView = cachedView ?: inflater.inflate(R.layout.target_fragment_choose_exam_time, container, false)
        if (cachedView == null) {
            cachedView = fragmentView
        }
        return cachedView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // 下一步
        requireView().findViewById<AppCompatButton>(R.id.nextStep).setOnClickListener {
            // Both wheels are visible only after this year or next year was picked; with not sure
            // the stored examination time is not written.
            if (requireView().findViewById<WheelView>(R.id.wheelMonth).isVisible &&
                    requireView().findViewById<WheelView>(R.id.wheelDay).isVisible) {
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, selectedYear)
                calendar.set(Calendar.MONTH, selectedMonth)
                calendar.set(Calendar.DAY_OF_MONTH, selectedDay)
                // Only year, month and day are set, so hour, minute and second come from the
                // moment of the click, e.g. 2021-03-06 14:22:05.
                val sequence = DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar)
                viewModel.userInfo.examinationtime = sequence.toString()
            }
            navController.navigate(R.id.target_action_target_chooseexamtimefragment_to_target_workingstatefragment)
            track("下一步")
        }

        requireView().findViewById<RadioGroup>(R.id.chooseTime).apply {
            setOnCheckedChangeListener { radioGroup, checkedId ->
                // 下一步
                requireView().findViewById<AppCompatButton>(R.id.nextStep).isEnabled = true
                // Any choice enables Next; this year starts the month wheel at the current month,
                // next year at January.
                when {
                    checkedId == R.id.thisYear -> {
                        selectedYear = currentYear
                        // 本年度
                        showWheelView(currentYear, currentMonth)
                    }
                    checkedId == R.id.nextYear -> {
                        selectedYear = currentYear + 1
                        // 次年度
                        showWheelView(currentYear + 1, 0)
                    }
                    checkedId == R.id.notSure -> {
                        requireView().findViewById<AppCompatButton>(R.id.nextStep).isEnabled = true
                        requireView().findViewById<WheelView>(R.id.wheelMonth).isVisible = false
                        requireView().findViewById<WheelView>(R.id.wheelDay).isVisible = false
                        // Zeroed so no stale date remains; the Next handler skips the date while
                        // the wheels are hidden.
                        selectedYear = 0
                        selectedMonth = 0
                        selectedDay = 0
                    }
                }

            }
        }

        requireView().findViewById<WheelView>(R.id.wheelMonth).apply {
            setCyclic(true)
            setItemsVisibleCount(3)
            setTypeface(Typeface.DEFAULT)
            setLineSpacingMultiplier(3f)
            setTextColorCenter(Color.parseColor("#8B90A7"))
            setTextColorOut(Color.parseColor("#8B90A7"))
            // Month
            adapter = ArrayWheelViewAdapter(monthList)
        }

        // Styled like the month wheel; its adapter is set per year and month by showWheelView and
        // the month listener.
        requireView().findViewById<WheelView>(R.id.wheelDay).apply {
            setCyclic(true)
            setItemsVisibleCount(3)
            setTypeface(Typeface.DEFAULT)
            setLineSpacingMultiplier(3f)
            setTextColorCenter(Color.parseColor("#8B90A7"))
            setTextColorOut(Color.parseColor("#8B90A7"))
        }
    }

    override fun onResume() {
        super.onResume()
        // Attached here and removed in onPause, so wheel changes update the selection only while
        // the fragment is resumed.
        requireView().findViewById<WheelView>(R.id.wheelMonth).setOnItemSelectedListener { index ->
            selectedMonth = index
            // day
            val dayList = generateDayList(selectedYear, index)
            requireView().findViewById<WheelView>(R.id.wheelDay).adapter = ArrayWheelViewAdapter(dayList)
            // Keeps the chosen day inside the new month: moving from 31 in January to February
            // 2021 (28 days) gives selectedDay 28 and wheel index 27.
            selectedDay = minOf(selectedDay, dayList.size)
            requireView().findViewById<WheelView>(R.id.wheelDay).currentItem = selectedDay - 1
        }
        // The wheel index is 0-based and the stored day 1-based.
        requireView().findViewById<WheelView>(R.id.wheelDay).setOnItemSelectedListener { index ->
            selectedDay = index + 1
        }
    }

    /**
     * Loads the day list for the given year and month before positioning the wheels, so the day
     * index is checked against that month's length.
     */
    private fun showWheelView(year: Int, month: Int) {
        requireView().findViewById<WheelView>(R.id.wheelMonth).isVisible = true
        requireView().findViewById<WheelView>(R.id.wheelDay).isVisible = true
        requireView().findViewById<WheelView>(R.id.wheelDay).adapter = ArrayWheelViewAdapter(generateDayList(year, month))
        requireView().findViewById<WheelView>(R.id.wheelMonth).currentItem = month
        // Kept in step with the month wheel here because the Next handler reads selectedMonth, not
        // the wheel.
        selectedMonth = month
        // Next year starts at the 1st. This year starts one entry past today, so on the 5th it
        // shows index 5 ("6日") and selectedDay is 6. On the last day of the month it stays on today.
        requireView().findViewById<WheelView>(R.id.wheelDay).currentItem = if (year != currentYear) {
            selectedDay = 1
            0
        } else {
            val dayIndex = minOf(currentDay, generateDayList(year, month).size - 1)
            selectedDay = dayIndex + 1
            dayIndex
        }
    }

    // 生成指定月的dayList
    private fun generateDayList(year: Int, month: Int): ArrayList<String> {
        val list = arrayListOf<String>()
        val calendar = Calendar.getInstance()
        // Start from the first day so that a later day of today cannot roll the month over
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        // getActualMaximum accounts for leap years, so February 2024 yields labels up to 29 and
        // February 2023 up to 28.
        val max = calendar.getActualMaximum(Calendar.DATE)
        for (day in 1..max) {
            list.add("${day}日")
        }
        return list
    }

    /**
     * Swaps both wheel listeners for empty ones so wheel changes after pause no longer touch the
     * selection; onResume installs the real ones again.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<WheelView>(R.id.wheelDay).setOnItemSelectedListener { }
        requireView().findViewById<WheelView>(R.id.wheelMonth).setOnItemSelectedListener { }
    }

    /**
     * Delivered on the main thread for every SkipMessage while registered; a skip is counted only
     * when this page is the one shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun handleSkipMessage(message: SkipMessage) {
        if (isVisible) {
            track("跳过")
        }
    }

    private fun track(btnName: String) {
        ScoreTargetClickEvent.track("考试时间页", btnName)
    }

    companion object {

        @JvmStatic
        fun newInstance() = ChooseExamTimeFragment()
    }
}
