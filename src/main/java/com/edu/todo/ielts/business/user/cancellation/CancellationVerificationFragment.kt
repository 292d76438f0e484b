/*
 * Shows the masked mobile, requests an SMS code with a countdown tied to the get-code button, and
 * enables confirm only for a six-character code. On confirm it asks the shared
 * CancellationViewModel to cancel the account and navigates to the result screen on success. Each
 * request returns its own LiveData, which this fragment observes with the view's lifecycle.
 */
package com.edu.todo.ielts.business.user.cancellation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.ToastUtils
import com.edu.todo.ielts.business.target.R
import com.edu.todo.ielts.business.user.login.NewTimeCount
import com.edu.todo.ielts.business.user.login.Resource
import kotlinx.android.synthetic.main.fragment_cancellation_verification.*

/** Step 2: verifies the account's mobile by SMS code, then cancels the account. */
class CancellationVerificationFragment : Fragment() {
    private lateinit var viewModel: CancellationViewModel
    private lateinit var count: NewTimeCount

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_cancellation_verification, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity scope lets this step share one CancellationViewModel with the host and with
        // other fragments that use the activity as owner.
        viewModel = ViewModelProvider(requireActivity()).get(CancellationViewModel::class.java)
        viewModel.changeTitleLiveData.value = "身份验证"
        // Built anew with each view and handed the getCode button; onDestroyView cancels it, so a
        // countdown never outlives its view.
        count = NewTimeCount(60000, 1000, getCode)
        sendTips.text = "验证码将发送至${viewModel.formatedMobile}"
        // Counts characters, not digits: any six characters enable confirm, and deleting one
        // disables it again.
        codeInput.doAfterTextChanged { btnConfirm.isEnabled = it?.length == 6 }
        getCode.setOnClickListener {
            // Each tap starts a new request. Its LiveData already holds Loading, so the countdown
            // starts as soon as this observer attaches.
            viewModel.requestVerificationCode().observe(viewLifecycleOwner) {
                when (it) {
                    is Resource.Loading -> count.start()
                    is Resource.Success -> ToastUtils.showShort("验证码已发送，请注意查收")
                    else -> {
                        // On failure the countdown is reset and the error text is shown: the
                        // server's msg, or a fixed network-error message when the request itself
                        // failed.
                        count.reset()
                        ToastUtils.showShort(it.message)
                    }
                }
            }
        }
        btnConfirm.setOnClickListener {
            // The code is sent as typed. Loading arrives on attach and disables confirm, so a
            // second tap cannot start another cancel until an error re-enables the button.
            viewModel.cancelAccount(codeInput.text.toString()).observe(viewLifecycleOwner) {
                when (it) {
                    is Resource.Success -> findNavController().navigate(R.id.action_cancellationVerificationFragment_to_cancellationResultFragment)
                    is Resource.Loading -> btnConfirm.isEnabled = false
                    else -> {
                        // Re-enabled only on failure; on success the button stays disabled while
                        // navigation moves on.
                        btnConfirm.isEnabled = true
                        ToastUtils.showShort(it.message)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the countdown with the view; onViewCreated makes a new one the next time.
        count.cancel()
    }
}
