/*
 * Starts the one-key login SDK at launch: it applies the auth page theme, opens the auth page and
 * handles two callbacks. If the page fails to open, or the one-key result is not 1000, the user is
 * sent to LoginActivity for code-based login. A successful result is posted to the server through
 * LoginViewModel.loginWithAuth, and then either the register or the login follow-up runs. An
 * optional loading dialog stays up until this activity is destroyed.
 */
package com.edu.todo.ielts.business.user.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.edu.todo.ielts.framework.views.LoadingDialog
import com.google.gson.JsonParser
import com.galdefen.android.framework.user.getUserManager
import timber.log.Timber

@Route(path = "/user/login")
class ShanYanActivity : AppCompatActivity() {

    private var loadingDialog: LoadingDialog? = null
    private lateinit var viewModel: LoginViewModel
    /**
     * Read from the SHOW_LOADING extra; it defaults to true when absent.
     */
    private var showLoading: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showLoading = intent.getBooleanExtra(SHOW_LOADING, true)
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // A color of 0 is fully transparent in ARGB.
        BarUtils.setStatusBarColor(this, 0)
        if (showLoading) {
            loadingDialog = LoadingDialog(this)
            loadingDialog?.show()
        }
        startShanYan()
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
    }

    private fun startShanYan() {
        val oneKeyLoginManager = OneKeyLoginManager.getInstance()
        // The theme must be set before openLoginAuth so that the auth page uses it.
        oneKeyLoginManager.setAuthThemeConfig(ShanyanConfigUtil.getConfig(application))
        // The first listener reports whether the auth page opened. The second reports the user's
        // one-key result after the page is shown.
        OneKeyLoginManager.getInstance().openLoginAuth(false,
            OpenLoginAuthListener { code, result ->
                Timber.tag(LOG_TAG).i("验证页唤起结果:code=$code,result=$result")
                // Code 1000 means the page opened. Any other code falls back to the code login
                // screen.
                if (code != 1000) {
                    Timber.tag(LOG_TAG).i("闪验启动失败，跳转到验证码登录页面")
                    // 闪验登录相关拉起，若失败就重定向到验证码登录页面
                    LoginActivity.start(this)
                }
                // This activity finishes in both cases; the later one-key result still arrives in
                // the second listener.
                finish()
            },
            OneKeyLoginListener { code, result ->
                Timber.tag(LOG_TAG).i("手机号验证结果:code=$code")
                if (code == 1000) {
                    // The result string is the JSON payload that startLogin parses and forwards to
                    // the server.
                    startLogin(result)
                } else {
                    ToastUtils.showShort("一键登录失败，请使用手机号验证码登录")
                    OneKeyLoginManager.getInstance().finishAuthActivity()
                    LoginActivity.start(this)
                }
            })
    }

    private fun startLogin(result: String) {
        Timber.tag(LOG_TAG).i("向服务器发送闪验登录参数")
        Timber.tag(LOG_TAG).d("向服务器发送闪验登录参数")
        val jsonObject = JsonParser().parse(result).asJsonObject
        // The observer is not tied to this activity's lifecycle, so it still gets results after
        // finish() was called in the open callback.
        viewModel.loginWithAuth(jsonObject).observeForever {
            // Loading states are ignored; any other non-success state counts as failure.
            if (it is Resource.Success) {
                Timber.tag(LOG_TAG).i("一键登录成功")
                // After success the user manager tells whether this login created a new account,
                // which chooses the register or login follow-up.
                if (getUserManager(this).user.isNewRegister) {
                    LoginLogic.doAfterRegister(this)
                } else {
                    LoginLogic.doAfterLogin(this)
                }
                OneKeyLoginManager.getInstance().finishAuthActivity()
            } else if (it !is Resource.Loading) {
                Timber.tag(LOG_TAG).i("一键登录失败")
                ToastUtils.showShort("一键登录失败，请使用手机号验证码登录")
                LoginActivity.start(this)
            }
        }
    }

    override fun onBackPressed() {
        // 禁用手机的返回键
    }

    companion object {
        private const val LOG_TAG = "闪验登录页面"
        private const val SHOW_LOADING = "show_laoding"

        /**
         * Passes the loading-dialog choice to onCreate through the SHOW_LOADING extra.
         */
        fun start(context: Context, showLoading: Boolean) {
            context.startActivity(
                Intent(
                    context, ShanYanActivity::class.java
                ).putExtra(
                    SHOW_LOADING, showLoading
                )
            )
        }
    }
}
