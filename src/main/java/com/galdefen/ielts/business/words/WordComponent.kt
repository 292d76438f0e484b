/*
 * Prepares the libraries the word module needs and gives an entry point to its home screen. `init`
 * should run once with the Application before any word screen opens, because it sets up xUtils,
 * the Ktx helpers, the shared OkHttp client and the popup shadow colour.
 */
package com.galdefen.ielts.business.words

import android.app.Application
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.AppUtils
import com.lxj.androidktx.AndroidKtxConfig
import com.lxj.androidktx.okhttp.OkWrapper
import com.lxj.xpopup.XPopup
import com.galdefen.android.framework.net.OkHttpProvider
import com.galdefen.ielts.business.words.vocabulary.WordHomeActivity
import org.xutils.x

object WordComponent {
    fun init(application: Application){
        x.Ext.init(application);
        AndroidKtxConfig.init(application, AppUtils.isAppDebug(),"todo","todo");
        // Network calls made through `OkWrapper` reuse the framework's client instead of building
        // their own.
        OkWrapper.setOkHttpClient(OkHttpProvider.getInstance(application).provideOkHttpClient())
        XPopup.setShadowBgColor(Color.parseColor("#AF000000"))
    }


    fun startWordHome(context: Context){
        WordHomeActivity.start(context)
    }
}
