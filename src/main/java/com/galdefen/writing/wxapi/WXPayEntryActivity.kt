/*
 * Receives WeChat SDK callbacks. Both a fresh launch and a re-delivered intent go to the shared
 * WeChat API, which calls back onReq or onResp. A payment response is broadcast locally with its
 * error code, and the activity then finishes for every response type.
 */
package com.galdefen.writing.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galdefen.android.wechatwrapper.WxHelper
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/** WeChat returns here after a payment; the pay tasks wait for the result as a local broadcast. */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WxHelper.wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls see the new delivery.
        setIntent(intent)
        WxHelper.wxApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp) {
        // Responses of other types are dropped without a broadcast.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("wechat_pay_result_broadcast").putExtra("wechat_pay_result_code", resp.errCode))
        }
        // Runs for every response, so the activity never stays on screen.
        finish()
    }
}
