/*
 * Signs in with a mobile number plus either an SMS code or a password. Two LoginWay objects each
 * set which inputs show, decide when the login button is enabled and start their login call;
 * loginWay holds the current one and switchTo swaps it. Results arrive as Resource LiveData from
 * LoginViewModel: Loading shows one dialog, and Success runs the post-login or post-register step
 * and reports the login state. The activity closes once loginLiveData reports true.
 */
package com.edu.todo.ielts.business.user.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.edu.todo.ielts.business.target.R
import com.edu.todo.ielts.business.user.UserComponent
import com.edu.todo.ielts.business.user.login.tools.CountryActivity
import com.edu.todo.ielts.framework.views.LoadingDialog
import com.galdefen.android.framework.user.User
import kotlinx.android.synthetic.main.activity_login.*

/** Sign-in by mobile and SMS code or by mobile and password: the fallback when one-tap sign-in is unavailable. */
class LoginActivity : AppCompatActivity() {
    private lateinit var viewModel: LoginViewModel
    private lateinit var count: NewTimeCount
    // Null when no dialog is showing; observeLogin keeps at most one open.
    private var loadingDialog: LoadingDialog? = null
    // Calling code, +86 until CountryActivity returns another; only the password login sends it.
    private var area = "+86"

    private val codeWay = object : LoginWay {
        override fun changeView() {
            passwordInput.isVisible = false
            codeLayout.isVisible = true
            forgetPassword.isVisible = false
            switchWay.text = "密码登录"
        }

        // The code must be exactly six characters; the mobile only has to be non-blank after
        // trimming, and its format is not checked here.
        override fun checkLoginButtonState() = mobile().isNotEmpty() && codeInput.text.toString().length == 6

        override fun nextStep() = observeLogin(viewModel.loginWithVerificationCode(mobile(), codeInput.text.toString()))
    }

    private val passwordWay = object : LoginWay {
        override fun changeView() {
            passwordInput.isVisible = true
            codeLayout.isVisible = false
            forgetPassword.isVisible = true
            switchWay.text = "验证码登录"
        }

        // Six or more password characters count as ready.
        override fun checkLoginButtonState() = mobile().isNotEmpty() && passwordInput.text.toString().length >= 6

        override fun nextStep() = observeLogin(viewModel.loginWithPassword(mobile(), passwordInput.text.toString(), area))
    }

    // Starts as codeWay; switchTo(codeWay) in onCreate makes the views match it.
    private var loginWay: LoginWay = codeWay

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // Needs setContentView first, since it is handed the getCode view.
        count = NewTimeCount(60000, 1000, getCode)
        viewModel.loginLiveData.observe(this) { if (it) finish() }
        closeBtn.setOnClickListener { finish() }
        // 12 is the request code that onActivityResult matches.
        areaCode.setOnClickListener { startActivityForResult(Intent(this, CountryActivity::class.java), 12) }
        // Identity comparison toggles between the two ways.
        switchWay.setOnClickListener { switchTo(if (loginWay === codeWay) passwordWay else codeWay) }
        forgetPassword.setOnClickListener { UserComponent.startResetPassword(this) }
        getCode.setOnClickListener { requestCode() }
        loginBtn.setOnClickListener { loginWay.nextStep() }
        // Each edit in any of the three fields applies only the current way's rule, so text in the
        // hidden field has no effect.
        listOf(mobileInput, passwordInput, codeInput).forEach { it.doAfterTextChanged { loginBtn.isEnabled = loginWay.checkLoginButtonState() } }
        switchTo(codeWay)
    }

    private fun mobile() = mobileInput.text.toString().trim()

    private fun switchTo(way: LoginWay) {
        loginWay = way
        way.changeView()
        // Recomputed on every switch because the fields keep their text: a six-character code
        // typed earlier enables login at once when switching back.
        loginBtn.isEnabled = way.checkLoginButtonState()
    }

    private fun requestCode() {
        if (mobile().isEmpty()) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        // This request sends the mobile only, without the area code.
        val data = viewModel.requestLoginVerificationCode(mobile())
        // If this LiveData is already observed, the tap returns without observing again, which
        // avoids a second countdown and duplicate toasts when the view model hands back one it has
        // already given.
        if (data.hasObservers()) return
        data.observe(this) {
            when (it) {
                is Resource.Loading -> count.start()
                is Resource.Success -> ToastUtils.showShort("验证码已发送，请注意查收")
                else -> {
                    count.reset()
                    ToastUtils.showShort(it.message)
                }
            }
        }
    }

    // Observed with the activity as owner, so each tap's observer stays active until the activity
    // is destroyed.
    private fun observeLogin(data: LiveData<Resource<User>>) {
        data.observe(this) {
            if (it is Resource.Loading) {
                // Reuses an open dialog, so repeated Loading values show one dialog, not a stack.
                loadingDialog = loadingDialog ?: LoadingDialog(this).apply { show() }
                return@observe
            }
            loadingDialog?.dismiss()
            loadingDialog = null
            if (it is Resource.Success) {
                // data!! relies on Success always carrying a User; a new account takes the
                // register path, others the login path.
                if (it.data!!.isNewRegister) LoginLogic.doAfterRegister(this) else LoginLogic.doAfterLogin(this)
                viewModel.notifyLoginState(true)
            } else {
                ToastUtils.showShort(it.message)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Updates only on RESULT_OK with data. A missing countryNumber keeps the current area, and
        // the label becomes name then code in brackets, for example China(+86).
        if (requestCode == 12 && resultCode == Activity.RESULT_OK && data != null) {
            area = data.getStringExtra("countryNumber") ?: area
            areaCode.text = "${data.getStringExtra("countryName")}($area)"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown and closes any open dialog so neither outlives the window.
        count.cancel()
        loadingDialog?.dismiss()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }
}
