/*
 * A headless fragment turns a true value of the shared userLoginInvalid LiveData into a logout and
 * a non-cancelable re-login dialog. It clears the flag and closes the dialog once a logged-in user
 * appears. startMonitor adds it to the given activity, registers the companion for activity
 * lifecycle callbacks so each later FragmentActivity gets its own instance under the same tag, and
 * registers a local broadcast receiver that also raises the flag. LiveData delivers only to
 * started observers, so the dialog appears in the activity being shown. Activities created while
 * the flag is still true receive it too.
 */
package com.edu.todo.ielts.business.user

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.edu.todo.ielts.business.user.LoginInvalidMonitorInterceptor.Companion.userLoginInvalid
import com.galdefen.android.framework.user.User
import com.galdefen.android.framework.user.UserManager
import com.galdefen.android.framework.user.getUserManager
import timber.log.Timber

/**
 * 在app中注册,监听数据接口返回的登录失效消息,提示用户重新登录
 */
class LoginInvalidMonitor : Fragment() {

    /**
     * Kept so that repeated signals do not stack dialogs, and so that a later login or onDestroy
     * can close it.
     */
    private var remindDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ensures that only the observer added below is attached to this fragment.
        userLoginInvalid.removeObservers(this)
        userLoginInvalid.observe(this, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                if (value) {
                    // Logs out only while still logged in, so a repeated signal does not log out
                    // again; the dialog is shown either way.
                    if (this@LoginInvalidMonitor.getUserManager().isLogin()) {
                        Timber.tag(LOG_TAG).i("用户登录失效，自动登出")
                        this@LoginInvalidMonitor.getUserManager().loginOut(UserManager.LogOutReason.OTHER_DEVICE_LOGIN)
                    }
                    showLoginInvalidDialog()
                }
            }

        })

        getUserManager().getLoginUserLiveData(true)
                .observe(this, object : Observer<User> {
                    override fun onChanged(user: User) {
                        if (user.isLogin()) {
                            // Logging in again by any path closes the prompt and clears the invalid flag.
                            userLoginInvalid.value = false
                            remindDialog?.dismiss()
                        }
                    }

                })
    }

    private fun showLoginInvalidDialog() {
        remindDialog?.let {
            if (it.isShowing) {
                return
            }
        }
        remindDialog = AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setMessage("登录失效,请重新登录")
                .setPositiveButton("重新登录", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        // Reset before starting login, so monitors in activities opened afterwards
                        // do not receive a pending true and show the dialog again.
                        userLoginInvalid.value = false
                        UserComponent.startLogin(requireContext())
                    }
                })
                .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog belongs to this activity's window, so it is closed together with the
        // fragment.
        remindDialog?.dismiss()
    }

    companion object :
            Application.ActivityLifecycleCallbacks {

        fun startMonitor(activity: AppCompatActivity) {
            // validCount grows with each request the interceptor handles, so zero means no request
            // has passed through it yet.
            if (LoginInvalidMonitorInterceptor.validCount.get() == 0L) {
                Timber.tag(TAG).w("需要把${LoginInvalidMonitorInterceptor::class.simpleName}注册到OkHttp上,否则无法监听用户登录失效事件")
            }
            // The activity passed in is already created, so no onActivityCreated callback will
            // arrive for it; it gets its monitor here.
            init(activity.supportFragmentManager)
            // Unregistering first means that repeated startMonitor calls do not register the
            // callbacks or the receiver twice.
            activity.application.unregisterActivityLifecycleCallbacks(this)
            activity.application.registerActivityLifecycleCallbacks(this)
            LocalBroadcastManager.getInstance(activity.application).run {
                unregisterReceiver(webLoginInvalidReceiver)
                registerReceiver(webLoginInvalidReceiver, IntentFilter("todo_login_invalid_broadcast"))
            }
        }

        /** A web page's "unauthorized" (sent by the JS bridge) takes the same path as the interceptor's signal. */
        private val webLoginInvalidReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // LocalBroadcastManager delivers on the main thread, so setValue can be used here,
                // while the interceptor has to use postValue.
                userLoginInvalid.value = true
            }
        }

        private const val TAG = "登录失效监听页面"
        private const val LOG_TAG = TAG


        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            (activity as? FragmentActivity)?.let {
                init(it.supportFragmentManager)
            }
        }

        private fun init(fragmentManager: FragmentManager) {
            // commitNow adds the fragment synchronously, so a second init on the same manager
            // finds the tag and adds no duplicate.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                fragmentManager.beginTransaction()
                        .add(LoginInvalidMonitor(), TAG)
                        .commitNow()
            }
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

    }

}
