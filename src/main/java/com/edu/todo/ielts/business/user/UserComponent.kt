/*
 * Opens the login and password-reset screens. Each entry point first calls ensureInit, which sets
 * up ShanyanConfigUtil at most once per process, guarded by an AtomicBoolean. Every call path
 * checks that it runs on the main thread.
 */
package com.edu.todo.ielts.business.user

import android.content.Context
import android.content.Intent
import androidx.annotation.MainThread
import com.edu.todo.ielts.business.user.login.ResetPasswordType
import com.edu.todo.ielts.business.user.login.RetrievalPasswordActivity
import com.edu.todo.ielts.business.user.login.ShanYanActivity
import com.edu.todo.ielts.business.user.login.ShanyanConfigUtil
import com.galdefen.android.framework.util.AppExecutors
import java.util.concurrent.atomic.AtomicBoolean

object UserComponent {
    /**
     * It is set once and never reset, so after the first successful init every later ensureInit
     * call does nothing.
     */
    private val inited = AtomicBoolean(false)

    @JvmOverloads
    @MainThread
    fun startLogin(context: Context, showLoading: Boolean = true) {
        ensureInit(context)
        AppExecutors.checkMainThread()
        ShanYanActivity.start(context, showLoading)
    }

    @MainThread
    fun startResetPassword(context: Context) {
        ensureInit(context)
        AppExecutors.checkMainThread()
        val intent = Intent(context, RetrievalPasswordActivity::class.java)
        // Passes the reset mode and a screen title as extras, which tell RetrievalPasswordActivity
        // to run as a password reset.
        intent.putExtra("type", ResetPasswordType.RESET_PASSWORD.type)
        intent.putExtra("title", "重置密码")
        context.startActivity(intent)
    }

    fun ensureInit(context: Context) {
        init(context, "SHANYAN_APP_ID", "SHANYAN_APP_KEY");
    }

    private fun init(app: Context, shanYanAppId: String, shanYanAppKey: String) {
        AppExecutors.checkMainThread()
        // compareAndSet lets only the first caller through, so repeated calls never configure
        // ShanyanConfigUtil twice.
        if (inited.compareAndSet(false, true)) {
            ShanyanConfigUtil.init(app, shanYanAppId, shanYanAppKey)
        }
    }


}
