package com.galdefen.writing

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.edu.todo.ielts.business.user.UpdateUserTask
import com.galdefen.android.device.msa.MsaManager
import com.galdefen.android.framework.AppComponent
import com.galdefen.android.framework.AppConfig
import com.galdefen.android.framework.ComponentLoader
import com.galdefen.android.framework.net.OkHttpProvider
import com.galdefen.android.framework.util.AppExecutors
import com.galdefen.android.logger.LoggerComponent
import com.galdefen.android.logger.TimberFileTree
import com.galdefen.android.wechatwrapper.WxHelper
import com.galdefen.ielts.business.words.WordComponent
import com.blankj.utilcode.util.Utils
import timber.log.Timber

class WritingApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // utilcode starts itself from its own provider, which this build's manifest does not merge in
        Utils.init(this)
        ComponentLoader.getInstance().apply {
            register(AppComponent::class.java, AppComponentImpl())
            register(AppConfig::class.java, AppConfigImpl())
            register(OkHttpProvider::class.java, OkHttpProviderImpl())
            init(this@WritingApplication)
        }
        Timber.plant(TimberFileTree(this))
        initRouter(this)
        WordComponent.init(this)
        WxHelper.init(this, WX_APP_ID, WX_MCH_ID)
        LoggerComponent.init(this)
        if (PrivacyManager.agreed(this)) onPrivacyAgreed()
        // The stored profile and VIP state are refreshed off the main thread (the call has no subscribeOn).
        AppExecutors.diskIO().execute(UpdateUserTask(this))
    }

    /** The SDKs that read device ids start only once the user agreed to the privacy terms. */
    fun onPrivacyAgreed() {
        MsaManager.init(this)
        OceanEngine(this).report()
    }

    companion object {
        private const val WX_APP_ID = "wx_galdefen_writing"
        private const val WX_MCH_ID = "galdefen_writing_mch"
        private val ROUTE_TABLES = setOf(
            "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$app",
            "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$app",
            // arouter-api's own tables: its interceptor service, which every activity route passes
            "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi"
        )

        /**
         * ARouter reads its route tables' class names from the installed APK, or, when the app version is
         * the one it last saw, from its own cache: the cache is filled with the app's tables first.
         */
        fun initRouter(app: Application) {
            val info = app.packageManager.getPackageInfo(app.packageName, 0)
            app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", ROUTE_TABLES)
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .commit()
            ARouter.init(app)
        }
    }
}
