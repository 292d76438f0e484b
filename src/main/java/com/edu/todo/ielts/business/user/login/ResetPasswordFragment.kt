/*
 * Runs the reset-password screen against the activity-scoped LoginViewModel. It requests a
 * verification code for areaCode plus mobile and drives a 60-second resend countdown from that
 * request's Loading and Error states. Two text watchers cache the inputs and enable submit only
 * for a 6 to 20 character letter-or-digit password and a 6-character code. Submitting calls
 * resetPassword and maps its states to a loading dialog, closing the flow, a toast, or a register
 * prompt. Showing the fragment again resets the countdown and requests a new code, and hiding it
 * clears both inputs.
 */
package com.edu.todo.ielts.business.user.login

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.ToastUtils
import com.edu.todo.ielts.business.target.R
import com.edu.todo.ielts.business.user.UserComponent
import com.edu.todo.ielts.framework.views.LoadingDialog

class ResetPasswordFragment : Fragment() {
    /**
     * Taken from the activity's provider, so areaCode, mobile and type are the activity-wide
     * values.
     */
    lateinit var viewModel: LoginViewModel
    /**
     * Kept current by the TextWatchers and read only by the validity checks; the submit handler
     * reads the views again.
     */
    private var newPassword = ""
    private var code = ""
    private var loadingDialog: LoadingDialog? = null

    /**
     * Builds a separate fragment whose arguments hold str under "param_key".
     */
    fun newInstance(str: String): ResetPasswordFragment {
        val fragment = ResetPasswordFragment()
        val bundle = Bundle()
        bundle.putString("param_key", str)
        fragment.arguments = bundle
        return fragment
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_reset_password, container, false)

    /**
     * Created in onActivityCreated because its label comes from the inflated view.
     */
    private lateinit var count: NewTimeCount

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // requireView() works here because onCreateView has already returned the layout; 60000 ms
        // with 1000 ms ticks gives about a minute of one-second updates.
        count = NewTimeCount(60000, 1000, requireView().findViewById<AppCompatTextView>(R.id.resendVerificationCode))
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity())[LoginViewModel::class.java]
        // The first code request goes out as soon as the screen is built. Loading starts the
        // countdown, and Error resets the label so the user can retry at once.
        viewModel.requestResetPasswordVerificationCode(viewModel.areaCode + viewModel.mobile)
                .observe(this, Observer {
                    when (it) {
                        is Resource.Success -> {
                            ToastUtils.showShort("验证码已发送，请注意查收")
                        }
                        is Resource.Error -> {
                            ToastUtils.showShort("验证码发送失败，请重试")
                            count.reset()
                        }

                        is Resource.Loading -> {
                            count.start()
                        }
                        else -> {}
                    }
                })
        // A manual resend starts the timer and rewrites the tip before the new request goes out.
        requireView().findViewById<AppCompatTextView>(R.id.resendVerificationCode).setOnClickListener {
            count.start()
            resetSendTips()
            viewModel.requestResetPasswordVerificationCode(viewModel.areaCode + viewModel.mobile)
        }
        // Sets the tip once on creation; it is rewritten on each resend and each time the fragment
        // is shown again.
        resetSendTips()
        requireView().findViewById<AppCompatImageView>(R.id.closeBtn).setOnClickListener {
            viewModel.transactionToReset(false)
        }
        requireView().findViewById<AppCompatButton>(R.id.submitBtn).setOnClickListener {
            // These locals shadow the cached fields and take the inputs as they are at tap time.
            val mobile = viewModel.areaCode + viewModel.mobile
            val code = requireView().findViewById<AppCompatEditText>(R.id.verificationCodeInput).text.toString()
            val newPassword = requireView().findViewById<AppCompatEditText>(R.id.newPasswordInput).text.toString()
            // Each tap adds a new observer, tied to this fragment's lifecycle, to the LiveData
            // returned for that call.
            viewModel.resetPassword(mobile, code, newPassword, "", viewModel.type)
                    .observe(this, Observer {
                        when (it) {
                            is Resource.Success -> {
                                dismissLoadingView()
                                viewModel.close()
                                ToastUtils.showShort("密码修改成功")
                            }
                            is Resource.Loading -> {
                                showLoadingView()
                            }

                            is Resource.Error -> {
                                dismissLoadingView()
                                ToastUtils.showShort(it.message)
                            }

                            is Resource.Action -> {
                                dismissLoadingView()
                                showRegisterDialog()
                            }
                        }
                    })
        }
        requireView().findViewById<AppCompatEditText>(R.id.newPasswordInput).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Caches the text and recomputes the button state on every edit.
                newPassword = s.toString()
                changeSubmitBtnState()
            }

            override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
            ) {
            }

            override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
            ) {
            }
        })
        requireView().findViewById<AppCompatEditText>(R.id.verificationCodeInput).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Same pattern as the password watcher, for the code input.
                code = s.toString()
                changeSubmitBtnState()
            }

            override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
            ) {
            }

            override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
            ) {
            }
        })
    }

    private fun resetSendTips() {
        requireView().findViewById<AppCompatTextView>(R.id.verificationCodeSendTips).text =
                "我们已经向${viewModel.areaCode}${viewModel.mobile}发送了一个验证码"
    }

    private fun showLoadingView() {
        // Dismisses any dialog already showing so that at most one stays on screen.
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog(requireContext()).apply {
            show()
        }
    }

    private fun dismissLoadingView() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the dialog and the countdown outliving the fragment.
        dismissLoadingView()
        // onDestroy can run without onActivityCreated having built the timer, and reading an unset
        // lateinit would throw.
        if (::count.isInitialized) {
            count.reset()
        }
    }

    private fun showRegisterDialog() {
        // "去注册" starts the login flow through UserComponent. "取消" does nothing beyond the dialog's
        // own dismissal.
        AlertDialog.Builder(requireActivity())
                .setTitle("该号码尚未注册")
                .setMessage("请先完成账号注册")
                .setPositiveButton("去注册") { di: DialogInterface, i: Int ->
                    UserComponent.startLogin(requireContext())
                }.setNegativeButton("取消") { di: DialogInterface, i: Int ->

                }
                .show()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Coming back into view moves focus to the code field and starts a fresh code request.
        if (!hidden) {
            val verificationCodeInput = requireView().findViewById<AppCompatEditText>(R.id.verificationCodeInput)
            verificationCodeInput.isFocusable = true
            verificationCodeInput.isFocusableInTouchMode = true
            verificationCodeInput.requestFocus()
            // A reset is needed only while a countdown may still be running, so the label is
            // clickable again before the new request.
            if (!count.isFinishedOrCancelled) {
                count.reset()
            }
            viewModel.requestResetPasswordVerificationCode(viewModel.areaCode + viewModel.mobile)
            resetSendTips()
        } else {
            // Clearing fires the TextWatchers, which empty the cached fields and disable the
            // submit button.
            requireView().findViewById<AppCompatEditText>(R.id.verificationCodeInput).text?.clear()
            requireView().findViewById<AppCompatEditText>(R.id.newPasswordInput).text?.clear()
        }
    }

    private fun changeSubmitBtnState() {
        // Both checks read the cached fields, so the button follows every edit made in either
        // input.
        requireView().findViewById<AppCompatButton>(R.id.submitBtn).isEnabled = checkNewPassword() && checkVerificationCode()
    }

    private fun checkNewPassword(): Boolean {
        val length = newPassword.length
        // "abc12" fails on length (5). "abc123" passes. "abc 123" fails on the space.
        return length in 6..20 && newPassword.isNumberOrLetter()
    }

    private fun String.isNumberOrLetter(): Boolean {
        forEach {
            // isLetterOrDigit accepts Unicode letters and digits, so Chinese characters also pass.
            if (!it.isLetterOrDigit()) {
                return false
            }
        }
        return true
    }

    private fun checkVerificationCode(): Boolean {
        // Only the length is checked, so "12ab56" passes.
        return code.length == 6
    }
}
