/*
 * Shows a course's teacher introductions. The course id arrives through the arguments set in
 * newInstance. onViewCreated connects CourseCellViewModel's teacher intro data to the status frame
 * and to a child image list. onResume requests the data whenever the last load has not succeeded,
 * and the reload listener sends the same request.
 */
package com.jalranix.android.course.courseintro

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.edu.todo.ielts.framework.views.StateFrameLayout
import com.jalranix.android.course.R

private const val COURSE_ID = "course_id"

class TeacherIntroFragment : Fragment(R.layout.ce_fragment_teacher_intro) {
    private lateinit var courseIntroViewModel: CourseCellViewModel
    private lateinit var courseId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was created without the course id argument that
        // newInstance supplies.
        courseId = requireArguments().getString(COURSE_ID)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so a recreated view reuses the same ViewModel and its loaded
        // data.
        courseIntroViewModel = ViewModelProvider(this).get(CourseCellViewModel::class.java)
        requireView().findViewById<StateFrameLayout>(R.id.status_frame).setVerticalBias(0.2f)
        courseIntroViewModel.teacherIntrosLiveViewData.observe(
            viewLifecycleOwner
        ) { viewData ->
            requireView().findViewById<StateFrameLayout>(R.id.status_frame)
                .showViewState(viewData.viewState, viewData.message)
            // Each non-null result replaces the child fragment rather than adding one, so repeated
            // emissions leave a single image list in content_container.
            viewData.data?.let {
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.content_container,
                        UnKnownSizeImageListFragment.newInstance(it.map { it.introduce })
                    ).commit()
            }
        }
        requireView().findViewById<StateFrameLayout>(R.id.status_frame).setOnReloadListener {
            courseIntroViewModel.getTeachIntroData(courseId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Skipping the request after a successful load stops a return to this screen from fetching
        // again.
        if (!courseIntroViewModel.teacherIntrosLiveViewData.isLoadSuccess) {
            courseIntroViewModel.getTeachIntroData(courseId)
        }
    }

    companion object {

        fun newInstance(courseId: String) =
            TeacherIntroFragment().apply {
                arguments = bundleOf(COURSE_ID to courseId)
            }
    }
}
