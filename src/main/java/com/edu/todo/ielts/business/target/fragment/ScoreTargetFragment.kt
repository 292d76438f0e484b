/*
 * Lets the user pick a target score from a multi-line radio group; on the next step it stores the
 * score in the shared ScoreTargetViewModel, saves it and navigates to the recommended-courses
 * page. The view listeners are attached in onViewCreated but use viewModel and navController,
 * which are set only in onActivityCreated, so they rely on taps coming after setup. The EventBus
 * registration lasts from onCreate to onDestroy and lets the fragment record skip clicks that
 * arrive as SkipMessage.
 */
package com.edu.todo.ielts.business.target.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatButton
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

class ScoreTargetFragment : Fragment() {
	private lateinit var viewModel: ScoreTargetViewModel
	/**
	 * Text of the checked radio button, trailing unit character included; null until any button is
	 * checked.
	 */
	private var targetScore: String? = null
	private lateinit var navController: NavController

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.target_fragment_score_target, container, false)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		viewModel = ViewModelProvider(requireActivity()).get(ScoreTargetViewModel::class.java)
		// Reports full progress through the shared view model each time setup runs.
		viewModel.updateProgress(100)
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

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().findViewById<MultiLineRadioGroup>(R.id.radioGroup)
			.setOnCheckedChangeListener { radioGroup, id ->
				targetScore = radioGroup.findViewById<RadioButton>(id).text.toString()
				// Checking any score enables the next-step button.
				requireView().findViewById<AppCompatButton>(R.id.nextStep).isEnabled = true
			}

		requireView().findViewById<AppCompatButton>(R.id.nextStep).setOnClickListener {
			// Drops the trailing unit character from the button text
			viewModel.userInfo.target =
				targetScore?.let { it.substring(0, it.length - 1) }
			viewModel.saveUserInfo()
			navController.navigate(R.id.target_action_target_scoretargetfragment_to_target_recommendcoursesfragment)

			track("完成")
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	internal fun handleSkipMessage(message: SkipMessage) {
		// Only a visible instance records the skip, so a SkipMessage delivered while this fragment
		// is registered but hidden is not tracked.
		if (isVisible) {
			track("跳过")
		}
	}

	private fun track(btnName: String) {
		ScoreTargetClickEvent.track("目标分数页", btnName)
	}

	companion object {
		@JvmStatic
		fun newInstance(): ScoreTargetFragment {
			return ScoreTargetFragment()
		}
	}
}
