/*
 * The last screen of the cancellation flow. It sets the shared title through the activity's view
 * model and swallows back presses so the user cannot go back. Its close button ends the activity,
 * logs the user out and opens the login screen.
 */
package com.edu.todo.ielts.business.user.cancellation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.edu.todo.ielts.business.target.R
import com.edu.todo.ielts.business.user.UserComponent
import com.galdefen.android.framework.user.UserManager
import com.galdefen.android.framework.user.getUserManager

class CancellationResultFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() = CancellationResultFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cancellation_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vViewModelProvider = ViewModelProvider(requireActivity())
        val vViewModel = vViewModelProvider.get(CancellationViewModel::class.java)
        // postValue delivers the value later on the main thread, where the activity's observer
        // copies it into titleView.
        vViewModel.changeTitleLiveData.postValue("注销账号")
        // The empty callback consumes back presses while this fragment is at least started. It is
        // removed with the fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // do nothing
        }
        // finish only schedules the activity's destruction, so the fragment is still attached when
        // logout runs and requireContext starts the login screen with its loading indicator.
        requireView().findViewById<AppCompatTextView>(R.id.btnClose).setOnClickListener {
            requireActivity().finish()
            getUserManager(this).loginOut(UserManager.LogOutReason.BY_USER)
            UserComponent.startLogin(requireContext(), true)
        }

    }
}
