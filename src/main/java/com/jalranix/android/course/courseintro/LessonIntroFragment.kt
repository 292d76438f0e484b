/*
 * Shows a course's lesson introductions in a RecyclerView inside a StateFrameLayout. onCreate
 * reads the course id, and onViewCreated observes the view model. onResume calls getLessonIntro
 * until a load succeeds, and the reload listener calls it again. Each emitted ViewData sets the
 * frame state and, when it carries a list, installs a new adapter.
 */
package com.jalranix.android.course.courseintro

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edu.todo.ielts.framework.views.StateFrameLayout
import com.edu.todo.ielts.framework.views.mvvm.ViewData
import com.jalranix.android.course.R

/**
 * This Bundle key is written by newInstance and read by onCreate.
 */
private const val COURSE_ID = "course_id"

class LessonIntroFragment : Fragment(R.layout.ce_fragment_time_table_intro) {

    private lateinit var courseId: String
    private lateinit var courseIntroViewModel: CourseCellViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument must be present, so a fragment created without newInstance throws here.
        courseId = requireArguments().getString(COURSE_ID)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the view model to the fragment, so it survives view
        // recreation.
        courseIntroViewModel =
            ViewModelProvider(this).get(CourseCellViewModel::class.java)

        courseIntroViewModel.lessonIntrosLiveData.observe(viewLifecycleOwner, object :
            Observer<ViewData<List<LessonIntro>>> {
            override fun onChanged(data: ViewData<List<LessonIntro>>?) {
                data!!
                requireView().findViewById<StateFrameLayout>(R.id.status_frame)
                    .showViewState(data.viewState, data.message)
                // Each emission that carries data sets a new layout manager and adapter; null data
                // only updates the frame state.
                data.data?.let {
                    requireView().findViewById<RecyclerView>(R.id.recycler_view)
                        .layoutManager = LinearLayoutManager(requireContext())
                    requireView().findViewById<RecyclerView>(R.id.recycler_view)
                        .adapter = LessonIntroAdapter(it)
                }
            }
        })
        requireView().findViewById<StateFrameLayout>(R.id.status_frame)
            .setVerticalBias(0.2f)
        requireView().findViewById<StateFrameLayout>(R.id.status_frame)
            .setOnReloadListener(object : StateFrameLayout.OnReloadListener {
                override fun onReload(view: View) {
                    courseIntroViewModel.getLessonIntro(courseId)
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // This refetches on every resume until lessonIntrosLiveData reports success.
        if (!courseIntroViewModel.lessonIntrosLiveData.isLoadSuccess()) {
            courseIntroViewModel.getLessonIntro(courseId)
        }
    }

    companion object{
        /**
         * Stores courseId under COURSE_ID for onCreate to read.
         */
        fun newInstance(courseId: String)=LessonIntroFragment().apply {
            arguments= bundleOf(COURSE_ID to courseId)
        }
    }

}
