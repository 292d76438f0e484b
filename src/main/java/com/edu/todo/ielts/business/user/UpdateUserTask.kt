/*
 * Refreshes the cached profile of the logged-in user from the server when run. It returns early
 * unless the user is logged in, is not newly registered and logged in more than a minute ago.
 * Otherwise it asks LoginApi, resolved against the configured HTTP host, for reLoginAuth and
 * handles the reply on the main thread. A changed username or avatar, and a changed VIP status or
 * end time, are written back through the user manager. Login is checked again in the callback,
 * because the user may log out while the request is in flight.
 */
package com.edu.todo.ielts.business.user

import android.app.Application
import com.edu.todo.ielts.business.user.login.LoginApi
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.android.framework.user.getUserManager
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

class UpdateUserTask(private val application: Application) : Runnable {

    companion object {
        private const val DEBUG = false
        private const val LOG_TAG = "更新用户信息任务"
    }

    override fun run() {
        val userManager = getUserManager(application)
        // The one-minute window is inclusive: a loginTime 60000 ms ago gives a difference of
        // 60000, which is not above the limit, so the task still skips.
        val user = userManager.user
        // 用户没有登录、刚刚注册或登录不足一分钟，跳过
        if (!userManager.isLogin || user.isNewRegister || System.currentTimeMillis() - user.loginTime <= TimeUnit.MINUTES.toMillis(
                1
            )) {
            return
        }

        val api = RetrofitProvider.getInstance(application)
            .getService(
                HostConfigManager.getHostConfig().httpHost,
                LoginApi::class.java
            )
        // The returned Disposable is not kept, so nothing cancels this request once it has
        // started.
        api.reLoginAuth()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (!userManager.isLogin) {
                    // 用户已经退出登录，丢弃数据
                    Timber.tag(LOG_TAG).i("用户已经退出登录，丢弃数据")
                    return@subscribe
                }

                if (response.isSuccess && response.data != null) {
                    Timber.tag(LOG_TAG).i("获取用户信息成功")
                    val newProfile = response.data!!
                    // The profile is read again here rather than reused from the start of run, so
                    // the comparison uses whatever is current when the reply arrives.
                    val oldProfile = userManager.user

                    // check updateUser
                    if (oldProfile.username != newProfile.username || oldProfile.headUrl != newProfile.headUrl) {
                        Timber.tag(LOG_TAG).i("更新用户昵称或头像")
                        // copy keeps every other field of the stored profile and replaces only the
                        // name and avatar.
                        userManager.updateUser(
                            oldProfile.copy(
                                username = newProfile.username,
                                headUrl = newProfile.headUrl
                            )
                        )
                    }

                    // check updateVip
                    if (oldProfile.vip.vipStatus != newProfile.vip.vipStatus
                        || oldProfile.vip.vipDetail?.endTime != newProfile.vip.vipDetail?.endTime
                    ) {
                        Timber.tag(LOG_TAG).i("更新会员状态")
                        // The VIP check compares status and detail end time. A null detail on both
                        // sides counts as equal. When either differs, the whole new vip object
                        // replaces the old one.
                        userManager.updateVip(newProfile.vip)
                    }

                } else {
                    Timber.tag(LOG_TAG).i("获取用户信息失败," + response.msg)
                }


            }, { error ->
                Timber.tag(LOG_TAG).e(error, "获取用户信息失败")
            })
    }


}
