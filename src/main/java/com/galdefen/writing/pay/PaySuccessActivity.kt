package com.galdefen.writing.pay

import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Route
import com.galdefen.android.framework.link.AppActionHandler
import com.galdefen.android.order.pay.result.PayResultEntity
import com.galdefen.writing.R

/** The page after a confirmed course payment: what was bought, what it cost, and a way on to it. */
@Route(path = "/course/paySuccess")
open class PaySuccessActivity : AppCompatActivity(R.layout.pay_result_activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val result = intent.getParcelableExtra<PayResultEntity>("result") ?: return finish()
        findViewById<TextView>(R.id.result_goods).text = result.goodsName
        findViewById<TextView>(R.id.result_price).text = result.actualPrice
        findViewById<TextView>(R.id.result_view).apply {
            isVisible = !result.jumpPath.isNullOrEmpty()
            setOnClickListener {
                AppActionHandler.handleInnerAction(this@PaySuccessActivity, Uri.parse(result.jumpPath))
                finish()
            }
        }
    }
}

/** The same page for a product (goods) order. */
@Route(path = "/pay/result/product")
class ProductPayResultActivity : PaySuccessActivity()
