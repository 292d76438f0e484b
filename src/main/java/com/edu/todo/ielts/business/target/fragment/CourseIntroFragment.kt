/*
 * Shows one recommended course passed in through newInstance. The course is stored as a
 * Serializable argument and read back in onCreate. onViewCreated binds it to a cover image, an
 * enrollment count, the lesson description and at most two lesson rows.
 */
package com.edu.todo.ielts.business.target.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.edu.todo.ielts.business.target.LessonItem
import com.edu.todo.ielts.business.target.R
import com.edu.todo.ielts.business.target.ScoreTargetApiService
import com.galdefen.android.framework.util.ImageUrlUtil

/**
 * Bundle key under which newInstance stores the course and onCreate reads it.
 */
private const val ARG_PARAM1 = "param1"

/**
 * A simple [Fragment] subclass.
 * Use the [CourseIntroFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class CourseIntroFragment : Fragment() {
    /**
     * Only set when arguments are present, so the fragment must be created through newInstance or
     * onViewCreated fails on this field.
     */
    private lateinit var course: ScoreTargetApiService.RecommendCourse

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            course = it.getSerializable(ARG_PARAM1) as ScoreTargetApiService.RecommendCourse
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.target_fragment_course_intro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Glide.with(view) ties the image request to that view's lifecycle; the stored path goes
        // through ImageUrlUtil.getUrl before loading.
        Glide.with(requireView().findViewById<AppCompatImageView>(R.id.image)).asDrawable().load(
            ImageUrlUtil.getUrl(course.imgUrl)
        ).into(
            requireView().findViewById<AppCompatImageView>(R.id.image)
        )
        requireView().findViewById<AppCompatTextView>(R.id.enrollNum).text = "${course.showNum}人报名"
        requireView().findViewById<AppCompatTextView>(R.id.totalDays).text = course.lessonDesc.toString()
        // At most the first two lessons are added, each full width and wrapping its height with a
        // 10dp top gap; an empty list adds no rows.
        course.lessonList.take(2).forEach {
            val params = LinearLayout.LayoutParams(-1, -2)
            params.topMargin = SizeUtils.dp2px(10f)
            val lessonItem = LessonItem(context!!)
            lessonItem.data = it
            requireView().findViewById<LinearLayout>(R.id.lessonContainer).addView(lessonItem, params)
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment CourseIntroFragment.
         */
        @JvmStatic
        internal fun newInstance(param1: ScoreTargetApiService.RecommendCourse) =
            CourseIntroFragment().apply {
                // Storing it as Serializable lets onCreate cast it back, including when the
                // fragment is recreated from its saved arguments.
                arguments = Bundle().apply {
                    putSerializable(ARG_PARAM1, param1)
                }
            }
    }
}
