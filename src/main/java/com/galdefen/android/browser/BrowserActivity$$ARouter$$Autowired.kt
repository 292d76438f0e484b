/*
 * Copies intent extras into a BrowserActivity's fields when ARouter injection runs: the "url"
 * string and the "fullScreen" int. Each field keeps its current value when its extra is absent.
 */
package com.galdefen.android.browser

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this class by the name "<target class>$$ARouter$$Autowired"
public class `BrowserActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute: BrowserActivity = target as BrowserActivity
        // The elvis operator keeps the existing webUrl when the extra is missing, so a null never
        // replaces the default empty string.
        substitute.webUrl = substitute.getIntent().getStringExtra("url") ?: substitute.webUrl
        substitute.fullScreen = substitute.getIntent()
            .getIntExtra("fullScreen", substitute.fullScreen)

    }
}
