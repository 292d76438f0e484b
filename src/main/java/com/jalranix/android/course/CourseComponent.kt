package com.jalranix.android.course

import androidx.fragment.app.Fragment

object CourseComponent {
    /** The recommendation shown above the my-course list, set by the app. */
    lateinit var courseRecommendFragment: FragmentCreator

    fun interface FragmentCreator {
        fun newInstance(): Fragment
    }
}
