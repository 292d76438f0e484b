/*
 * Singleton that sets up the WeChat SDK client and uses it to launch mini programs or open WeChat
 * itself. One of the `init` overloads must run first: it stores the application context and
 * creates and registers `wxApi`, and the other methods depend on both through `requireInited` or
 * direct use. Launch paths first check that WeChat is installed and show a toast instead of
 * throwing when it is not.
 */
package com.galdefen.android.wechatwrapper

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信帮助类 <p/>
 *
 * 包含： 初始化微信 SDK、拉小程序
 *
 */
object WxHelper {

    private const val WECHAT_PACKAGE_NAME = "com.tencent.mm"

    /**
     * Created and registered only by `init`; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var wxApi: IWXAPI
        private set
    private lateinit var context: Context
    lateinit var appId: String
    /**
     * Stays null unless the three-argument `init` ran, in which case reading it throws
     * `IllegalStateException` with the message below.
     */
    var mchId: String? = null
        get() = checkNotNull(field) { "请先调用 init 方法初始化微信商户 Id." }

    fun init(context: Context, appId: String) {
        // The application context is kept so the singleton never holds on to an Activity passed in
        // by a caller.
        this.context = context.applicationContext
        this.wxApi = WXAPIFactory.createWXAPI(context.applicationContext, appId, true)
        this.wxApi.registerApp(appId)
        this.appId = appId
    }

    fun init(context: Context, appId: String, mchId: String) {
        // Runs the full SDK setup first, so `mchId` is only assigned once `wxApi` is registered.
        init(context, appId)
        this.mchId = mchId
    }

    fun unregitsterApp() {
        wxApi.unregisterApp()
    }

    private fun requireInited() {
        // Only `context` is checked, because it is assigned before `wxApi` in `init`.
        if (!::context.isInitialized) {
            throw IllegalArgumentException("请先初始化")
        }
    }

    /**
     * 小程序Id
     * 小程序页面路径
     */
    @Deprecated(
        "Android10可能不起作用",
        ReplaceWith("startWxMiniProgram2")
    )
    fun startWxMiniProgram(wxMiniProgramId: String, path: String) {
        performStartMiniProgram(wxMiniProgramId, path)
    }

    private fun performStartMiniProgram(wxMiniProgramId: String, path: String) {
        requireInited()
        if (!isWeChatAppInstalled()) {
            ToastUtils.showShort("您的设备未安装微信，请安装微信后重试")
            return
        }
        // Always requests the release build of the mini program; `userName` carries the mini
        // program id.
        val req = WXLaunchMiniProgram.Req().apply {
            userName = wxMiniProgramId
            this.path = path
            miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        }
        wxApi.sendReq(req)
    }

    /**
     * 启动微信小程序
     */
    fun startWxMiniProgram2(activity: Activity, wxMiniProgramId: String, path: String) {
        // Opens WeChat first and then sends the launch request; a false result from `startWeChat`
        // does not stop the request.
        startWeChat(activity)
        startWxMiniProgram(wxMiniProgramId, path)
    }

    fun isWeChatAppInstalled(): Boolean {
        requireInited()
        // If the SDK reports no install, scans every installed package and compares each
        // lower-cased name with the WeChat package name.
        if (wxApi.isWXAppInstalled) {
            return true
        }

        val packageManager = context.packageManager
        val mPackageInfos =
            packageManager.getInstalledPackages(0)
        if (mPackageInfos != null) {
            for (i in mPackageInfos.indices) {
                val packName = mPackageInfos[i].packageName
                if (packName.lowercase() == WECHAT_PACKAGE_NAME) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 直接打开微信主界面，
     * 打开失败时提示用户安装微信
     */
    @JvmStatic
    fun startWeChat(context: Context): Boolean {
        requireInited()
        // `FLAG_ACTIVITY_NEW_TASK` lets a non-Activity context start the launcher screen, and the
        // explicit component targets WeChat's main UI directly.
        val intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        intent.setComponent(cmp)
        var result = false
        try {
            context.startActivity(intent)
            result = true
        } catch (e: Exception) {
            ToastUtils.showShort("您的设备未安装微信，请安装微信后重试")
        }
        return result
    }
}
