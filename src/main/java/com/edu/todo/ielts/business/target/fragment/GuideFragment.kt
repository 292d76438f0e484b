/*
 * Welcome step of the score-target flow. Next follows the navigation action to the experience
 * step, and Skip asks the shared view model to skip setting a target. Each click is also logged
 * under this page's label.
 */
package com.edu.todo.ielts.business.target.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.edu.todo.ielts.business.target.R
import com.edu.todo.ielts.business.target.ScoreTargetClickEvent
import com.edu.todo.ielts.business.target.ScoreTargetViewModel

class GuideFragment : Fragment() {

    private lateinit var navController: NavController
    private lateinit var viewModel: ScoreTargetViewModel

    companion object {
        fun newInstance() = GuideFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.target_welcome_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated but before any click, so the lateinit fields used by both
        // listeners are ready in time.
        navController = findNavController()
        viewModel = ViewModelProvider(requireActivity()).get(ScoreTargetViewModel::class.java)
        // Posts false to the shared header LiveData; postValue delivers it asynchronously on the
        // main thread.
        viewModel.headerLiveData.postValue(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 下一步
        requireView().findViewById<AppCompatButton>(R.id.nextStep).setOnClickListener {
            navController.navigate(R.id.target_action_target_welcomefragment_to_target_ieltsexperiencefragment)
            track("获取提分方案")
        }
        requireView().findViewById<TextView>(R.id.btnSkip).setOnClickListener {
            // No navigation happens here; what skipping does is left to the shared view model.
            viewModel.skipScoreSetScoreTarget()
            track("跳过")
        }
    }

    /**
     * Tags every click from this page with the same page label.
     */
    private fun track(btnName: String) {
        ScoreTargetClickEvent.track("信息收集首页", btnName)
    }

}
