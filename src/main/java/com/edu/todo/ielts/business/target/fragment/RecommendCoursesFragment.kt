/*
 * Shows recommended preparation courses in a ViewPager for the target score picked earlier, and
 * lets the user skip or open the course on the current page. All setup happens in
 * onActivityCreated against the activity-scoped ScoreTargetViewModel. Its recommendCourseLiveData
 * drives both the status layout and RecommendCourseListObserver, and the list is requested during
 * setup and again on each reload tap. Both buttons finish the activity and then record a click.
 */
package com.edu.todo.ielts.business.target.fragment

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.edu.todo.ielts.business.target.R
import com.edu.todo.ielts.business.target.ScoreTargetClickEvent
import com.edu.todo.ielts.business.target.ScoreTargetViewModel
import com.edu.todo.ielts.framework.views.StateFrameLayout
import com.galdefen.android.framework.link.AppActionHandler
import io.reactivex.disposables.Disposable

class RecommendCoursesFragment : Fragment() {
	private lateinit var viewModel: ScoreTargetViewModel
	/**
	 * Read here only by the next-step handler, which indexes its list with the ViewPager's current
	 * item, so it has to be filled before that button is tapped.
	 */
	internal var courseAdapter: CourseIntroAdapter? = null
	/**
	 * Disposed in onDestroyView, so any subscription stored here ends together with the view.
	 */
	internal var disposable: Disposable? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.target_fragment_recommend_courses, container, false)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// Scoped to the activity, so userInfo and the course list are shared with other fragments
		// of the same activity that get ScoreTargetViewModel this way.
		viewModel = ViewModelProvider(requireActivity()).get(ScoreTargetViewModel::class.java)
		// The status layout observes the same LiveData as the course observer, and its reload
		// listener just requests the list again.
		viewModel.recommendCourseLiveData.observe(
			this,
			requireView().findViewById<StateFrameLayout>(R.id.statusLayout)
		)
		requireView().findViewById<StateFrameLayout>(R.id.statusLayout)
			.setOnReloadListener { viewModel.getRecommendCourseList() }
		viewModel.recommendCourseLiveData.observe(this,
			RecommendCourseListObserver(this)
		)
		// Consumes back presses on this page
		requireActivity().onBackPressedDispatcher.addCallback(this) { }
		// Requested only after both observers are registered.
		viewModel.getRecommendCourseList()


		viewModel.changeHeaderLayoutVisibility(false)
		requireView().findViewById<ViewPager>(R.id.viewPager)
			.setPageTransformer(false, CustomPagerTransformer())

		requireView().findViewById<TextView>(R.id.btnSkip).setOnClickListener {
			requireActivity().finish()

			track("暂不加入")
		}
		requireView().findViewById<AppCompatButton>(R.id.nextStep).setOnClickListener {
			requireActivity().finish()
			// The ViewPager index maps one-to-one onto the adapter list, so page 0 is element 0.
			val courses = courseAdapter!!.list
			val course =
				courses.get(requireView().findViewById<ViewPager>(R.id.viewPager).getCurrentItem())
			// The same jumpPath is parsed for in-app navigation and then passed to click tracking
			// along with the course title and id.
			val uri = Uri.parse(course.jumpPath)
			AppActionHandler.handleInnerAction(
				requireActivity(), uri
			)

			ScoreTargetClickEvent.trackAdClick(course.title, course.id.toString(), course.jumpPath)


			track("加入提分课程")
		}

		// A missing target becomes an empty string so the sentence and span below still build.
		val targetScore = viewModel.userInfo.target ?: ""

		val spannableString = SpannableString("为目标是${targetScore}分的你匹配下列备考课程")
		// The span starts after the four-character prefix and covers the score plus the one
		// character after it. For target "7" that is indices 4 to 6, and for an empty target only
		// index 4.
		spannableString.setSpan(
			ForegroundColorSpan(Color.parseColor("#F45C28")),
			4,
			4 + targetScore.length + 1,
			Spannable.SPAN_INCLUSIVE_EXCLUSIVE
		)
		requireView().findViewById<AppCompatTextView>(R.id.tips).text = spannableString
	}

	override fun onDestroyView() {
		super.onDestroyView()
		disposable?.dispose()
	}

	private fun track(btnName: String) {
		ScoreTargetClickEvent.track("为你推荐页", btnName)
	}

	companion object {
		@JvmStatic
		fun newInstance(): RecommendCoursesFragment {
			return RecommendCoursesFragment()
		}
	}
}
