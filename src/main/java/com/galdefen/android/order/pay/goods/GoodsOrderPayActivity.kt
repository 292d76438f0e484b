/*
 * Shows a goods order and pays for it. The order is either a preview built from a goods code or an
 * existing order looked up by id. The user picks an address, accepts the payment agreement and
 * chooses WeChat or Alipay. Order data lives in the view model's orderDetailViewData, which the
 * StateFrameLayout and a view-binding observer both watch. getOrderData refreshes it from
 * onResume, the reload button and address events. The confirm button validates the form, swaps in
 * a fresh pay task and calls startPay; the shared callback then verifies the order, posts a
 * PayBill event, notifies GaldefenPayResultService and finishes. onCreate must set
 * payResultService and the view model before initView, because the observers and callbacks read
 * them.
 */
package com.galdefen.android.order.pay.goods

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.edu.todo.ielts.framework.views.NoticeDialog
import com.edu.todo.ielts.framework.views.StateFrameLayout
import com.google.android.material.snackbar.Snackbar
import com.galdefen.android.framework.link.AppActionHandler
import com.galdefen.android.order.AddressEntity
import com.galdefen.android.order.GoodsOrderState
import com.galdefen.android.order.OrderComponent
import com.galdefen.android.order.PayBill
import com.galdefen.android.order.R
import com.galdefen.android.order.pay.GetAddressMessage
import com.galdefen.android.order.pay.result.PayResultEntity
import com.galdefen.android.order.pay.result.GaldefenPayResultService
import com.galdefen.android.wechatwrapper.WxHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.subscriptions.CompositeSubscription

import timber.log.Timber

/**
 * 订单和支付页面
 */
@Route(path = "/order/pay")
class GoodsOrderPayActivity : AppCompatActivity(R.layout.order_pay_activity) {

    private val compositeSubscription = CompositeSubscription()
    /**
     * Assigned in onCreate before initView; being lateinit, any access before that throws.
     */
    internal lateinit var orderPayViewModel: GoodsOrderPayViewModel
    private var loadingDialog: ProgressDialog? = null
    /**
     * Null until the confirm button builds an Alipay or WeChat task; the previous task is
     * destroyed before each replacement.
     */
    internal var payTask: GoodsPayTask? = null
    /**
     * Resolved through ARouter in onCreate; a failed lookup is rethrown, so the screen never runs
     * without it.
     */
    lateinit var payResultService: GaldefenPayResultService
    internal var noticeDialog: Dialog? = null
    /**
     * Taken from the order's own address on each data update and overwritten by an address chosen
     * on the address page; 0 when neither supplies one.
     */
    internal var addressId = 0
    /**
     * Set by startPay and cleared by either callback; onSaveInstanceState stores it under PAYING.
     */
    internal var paying = false

    /**
     * Holds a goods code or an order id depending on idType; both launchers put it under the
     * PRODUCT_ID extra.
     */
    var productId = ""

    var idType = ""


    /**
     * One callback instance serves both the Alipay and the WeChat task.
     */
    private val payTaskCallback = object : GoodsPayTask.PayTaskCallback {
        override fun onSuccess(orderId: String, payType: Int) {
            Timber.tag(LOG_TAG).i("支付成功")
            loadingDialog?.setMessage("正在校验订单,请稍候...")
            // A successful payment is checked again through the view model before it is reported;
            // the loading dialog stays up with a new message until the check answers.
            orderPayViewModel.checkOrderState(orderId).observe(this@GoodsOrderPayActivity, object : Observer<GoodsOrderState?> {
                override fun onChanged(goodsOrderState: GoodsOrderState?) {
                    loadingDialog?.dismiss()
                    paying = false
                    // A null state means the check failed; the dialog cannot be cancelled, so the
                    // user must acknowledge it and the screen stays open.
                    if (goodsOrderState == null) {
                        noticeDialog = AlertDialog.Builder(this@GoodsOrderPayActivity)
                                .setCancelable(false)
                                .setTitle("获取订单失败")
                                .setMessage("支付成功，校验订单失败，如已扣款请联系客服")
                                .setPositiveButton(android.R.string.ok, null)
                                .show()
                    } else {
                        // If the order data is gone, the observer returns without posting or
                        // finishing, leaving the screen open with the loading dialog dismissed.
                        val viewData = orderPayViewModel.orderDetailViewData.value ?: return
                        val data = viewData.data ?: return
                        // A missing orderCode or goodsCode becomes an empty string, but the !! on
                        // the goods title and discount price throws if the order has no goods.
                        EventBus.getDefault().post(PayBill(goodsOrderState.orderCode
                                ?: "",
                                data.goodsCode ?: "", data.goods?.title!!, data.goods?.discountPrice!!.toString(), 1))

                        // The cash amount is converted from fen, for example 12990 becomes "129.90
                        // 元"; a missing amount gives "0.00 元".
                        payResultService.onSuccess(PayResultEntity(data.goods!!.title, data.goodsCode!!, rmbFen2Yuan(data.payMap?.cash?.amount
                                ?: 0), goodsOrderState.jumpPath, 1))
                        finish()
                    }
                }
            })
        }

        override fun onError(message: String) {
            paying = false
            Timber.tag(LOG_TAG).i("支付失败,message:$message")
            loadingDialog?.dismiss()
            // The retry button destroys the current task and calls startPay again; the dialog is
            // kept in noticeDialog so onDestroy can dismiss it.
            noticeDialog = NoticeDialog(this@GoodsOrderPayActivity, "支付失败", "$message ，再给一次机会，我们一定会成功的(oﾟ▽ﾟ)o")
                    .setPositiveButton("重试", View.OnClickListener {
                        payTask?.destroy()
                        startPay()
                    })
                    .setNegativeButton("取消")
                    .apply {
                        show()
                    }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarLightMode(this, true)
        try {
            // Any exception from the lookup is logged and turned into a RuntimeException, so the
            // activity crashes on launch without this service.
            payResultService = ARouter.getInstance().navigation(GaldefenPayResultService::class.java)
        } catch (e: Exception) {
            Timber.tag("OrderPay").e("为了能够接收到支付结果，项目中必须实现 GaldefenPayResultService.")
            throw RuntimeException("初始化PaySuccessDispatcher异常")
        }
        orderPayViewModel = ViewModelProvider(this).get(GoodsOrderPayViewModel::class.java)


        // A missing extra becomes an empty string, which is still sent to the view model.
        productId = intent.getStringExtra(PRODUCT_ID) ?: ""
        // the launchers pass the type as an enum, getOrderData matches on these strings
        idType = when (intent.getSerializableExtra(ID_TYPE)) {
            OrderPayType.GENERATE_ORDER -> PRODUCT_ID
            OrderPayType.SHOW_ORDER -> "orderId"
            else -> intent.getStringExtra(ID_TYPE) ?: ""
        }
        initView()
        // Registered for the activity's whole lifetime and unregistered in onDestroy, so the
        // address events below arrive only while it exists.
        EventBus.getDefault().register(this)
    }

    /**
     * A null address triggers a full reload; otherwise the address row is filled directly without
     * reloading, and the id is kept for startPay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleChooseAddressEvent(addressEntity: AddressEntity?) {

        if (addressEntity == null) {
            getOrderData()
        } else {
            val receiver = addressEntity.name
            val phone = addressEntity.phone
            val provinceName = addressEntity.province
            val address = addressEntity.detailed
            addressId = addressEntity.id
            // The row shows two lines: name and phone, then province and detailed address.
            findViewById<TextView>(R.id.add_adress)!!.text = receiver + " " + phone + "\n" + provinceName + " " + address
            findViewById<TextView>(R.id.add_adress)!!.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            findViewById<ImageView>(R.id.next)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tishiyu)!!.visibility = View.GONE

        }
    }

    /**
     * The message's contents are not read; it only triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleGetAddressEvent(getAddressMessage: GetAddressMessage) {
        getOrderData()
    }

    /**
     * The result does not come back here; it arrives through orderDetailViewData, which initView
     * observes. Any other idType loads nothing.
     */
    private fun getOrderData() {

        when (idType) {
            PRODUCT_ID -> {
                orderPayViewModel.generateOrderPreview(productId)
            }
            "orderId" -> {
                orderPayViewModel.getOrderDetail(productId)
            }
            else -> {

            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        savedInstanceState?.let {
            // This local shadows the field, so a restored flag only raises the warning dialog and
            // the field keeps its default false.
            val paying = savedInstanceState.getBoolean(PAYING, false)
            if (paying) {
                Timber.tag(LOG_TAG).i("上一个订单，支付结果待定，请查看后再支付")
                noticeDialog = AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setMessage("上一个订单，支付结果待定，请查看后再支付")
                        .setPositiveButton(android.R.string.ok, null)
                        .show()

            }
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets a recreated instance warn that a payment's result may still be pending.
        outState.putBoolean(PAYING, paying)
    }

    override fun onResume() {
        super.onResume()

        // onCreate never loads the order itself; this call reloads on every resume until a load
        // succeeds, including the first start and the return from the address page.
        if (!orderPayViewModel.orderDetailViewData.isLoadSuccess()) {
            getOrderData()
        }
    }

    internal fun startPay() {
        // Any earlier loading dialog is dismissed first, so only one non-cancellable dialog is
        // ever shown.
        loadingDialog?.dismiss()
        loadingDialog = ProgressDialog.show(this, "", "支付中...", true, false)
        val viewData = orderPayViewModel.orderDetailViewData.value ?: return
        val data = viewData.data ?: return
        // Orders that need an address get a copy carrying the chosen addressId; all other orders
        // are passed unchanged.
        payTask?.startPay(this, if (data.needInputAddress()) data.copy(addressId = addressId) else data)
        paying = true
    }


    internal fun rmbFen2Yuan(fen: Int): String {
        // Uses float division, so 12990 gives "129.90 元" and 5 gives "0.05 元"; String.format
        // follows the default locale for the decimal separator.
        return String.format("%.2f", fen / 100f) + " 元"
    }

    fun initView() {
        // The StateFrameLayout itself is registered as an observer, so it receives the same view
        // data as the binding observer below.
        orderPayViewModel.orderDetailViewData.observe(this, findViewById<StateFrameLayout>(R.id.state_frame))

        orderPayViewModel.orderDetailViewData.observe(this, Observer { viewData ->
            if (viewData == null) {
                return@Observer
            }
            val data = viewData.data ?: return@Observer
            findViewById<TextView>(R.id.banji)!!.text = data.goods!!.title
            findViewById<TextView>(R.id.price)!!.text = rmbFen2Yuan(data.goods!!.price)
            findViewById<TextView>(R.id.heji)!!.text = rmbFen2Yuan(data.payMap!!.cash.amount)
            // The discount is price minus discountPrice, for example 19900 and 12900 give "70.00
            // 元".
            findViewById<TextView>(R.id.youhui)!!.text = rmbFen2Yuan(data.goods!!.price - data.goods!!.discountPrice)

            var address: String? = null
            val consignee = data.address?.name
            val telno = data.address?.phone
            // Every new emission resets addressId, replacing an address picked earlier if the
            // reloaded order carries none.
            addressId = data.address?.addressId ?: 0
            val provinceName = data.address?.province
            address = data.address?.detailed
            //跟随单子一起回来的地址

            if (data.needInputAddress()) {
                findViewById<LinearLayout>(R.id.input_address_parent)!!.visibility = View.VISIBLE
                // The row is filled only when a consignee name exists; otherwise it keeps its
                // layout text, which the confirm check compares with "+ 添加收货地址".
                if (!TextUtils.isEmpty(consignee)) {
                    findViewById<TextView>(R.id.add_adress)!!.text = consignee + " " + telno + "\n" + provinceName + " " + address
                    findViewById<TextView>(R.id.add_adress)!!.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                    findViewById<ImageView>(R.id.next)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tishiyu)!!.visibility = View.GONE
                }
            } else {
                findViewById<LinearLayout>(R.id.input_address_parent)!!.visibility = View.GONE
                findViewById<TextView>(R.id.tishiyu)!!.visibility = View.VISIBLE
            }

            // The agreement row is hidden when there is no contract path, but the checkbox still
            // starts selected, so confirming is not blocked.
            findViewById<LinearLayout>(R.id.pay_protocol_parent)!!.visibility = if (data.contractJumpPath.isNullOrEmpty()) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.pay_protocol_checkbox)!!.isSelected = true
            // A TextView acts as the checkbox: its selected state is toggled and then read by the
            // confirm button.
            findViewById<TextView>(R.id.pay_protocol_checkbox)!!.setOnClickListener { v -> v.isSelected = !v.isSelected }
            findViewById<TextView>(R.id.pay_protocol_text)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val contractJumpPath = data.contractJumpPath
                    if (contractJumpPath != null) {
                        // Opens the contract through AppActionHandler, using the order's jump path
                        // parsed as a Uri.
                        AppActionHandler.handleInnerAction(this@GoodsOrderPayActivity, Uri.parse(contractJumpPath))
                    }
                }
            })
        })

        findViewById<StateFrameLayout>(R.id.state_frame)!!.setOnReloadListener {
            // Reloads the order the same way as onResume and the address events.
            getOrderData()
        }

        // The chosen address comes back as an AddressEntity event handled by
        // handleChooseAddressEvent.
        findViewById<TextView>(R.id.add_adress)!!.setOnClickListener { view ->
            OrderComponent.startAddressPage()
        }
        //选择微信支付
        findViewById<RelativeLayout>(R.id.wxpay_rl)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<CheckBox>(R.id.check_alipay)!!.isChecked = false
                // The two payment rows clear each other's checkbox, so at most one method is
                // checked after any tap.
                findViewById<CheckBox>(R.id.check_weixinpay)!!.isChecked = true
            }
        })
        //选择支付宝支付
        findViewById<RelativeLayout>(R.id.ailay_rl)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                findViewById<CheckBox>(R.id.check_alipay)!!.isChecked = true
                findViewById<CheckBox>(R.id.check_weixinpay)!!.isChecked = false
            }
        })
        /**
         * 优先微信支付
         */
        if (WxHelper.isWeChatAppInstalled()) {
            // Calling performClick runs the listener above, so WeChat is preselected when its app
            // is installed and Alipay otherwise.
            findViewById<RelativeLayout>(R.id.wxpay_rl)!!.performClick()
        } else {
            findViewById<RelativeLayout>(R.id.ailay_rl)!!.performClick()
        }


        findViewById<TextView>(R.id.sure)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(eiv: View) {
                // Presses before the order data has loaded are ignored.
                val viewData = orderPayViewModel.orderDetailViewData.value ?: return
                val data = viewData.data ?: return

                if (!findViewById<TextView>(R.id.pay_protocol_checkbox)!!.isSelected) {
                    Snackbar.make(findViewById(R.id.state_frame)!!, "请先阅读并同意《支付协议》", Snackbar.LENGTH_SHORT).show()
                    return
                }

                // The address is validated by comparing the trimmed row text with its placeholder;
                // the trim drops every character up to and including a space.
                if (data.needInputAddress()) {
                    /**
                     * 提交订单之前校验地址
                     */
                    if ("+ 添加收货地址" == findViewById<TextView>(R.id.add_adress)!!.text.toString().trim { it <= ' ' }) {
                        Snackbar.make(findViewById(R.id.state_frame)!!, "请添加收货地址", Snackbar.LENGTH_SHORT).show()
                        return
                    }
                }

                if (findViewById<CheckBox>(R.id.check_alipay)!!.isChecked) {//阿里支付
                    // Each press destroys any earlier task and builds a new one bound to the
                    // shared callback before startPay runs.
                    payTask?.destroy()
                    payTask = GoodsAliPayTask(this@GoodsOrderPayActivity, payTaskCallback)
                    startPay()
                } else if (findViewById<CheckBox>(R.id.check_weixinpay)!!.isChecked) {//微信支付
                    payTask?.destroy()
                    payTask = GoodsWeChatPayTask(this@GoodsOrderPayActivity, payTaskCallback)
                    startPay()
                } else
                    Snackbar.make(findViewById(R.id.state_frame)!!, "请选择支付方式", Snackbar.LENGTH_SHORT).show()
            }
        })


    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the pay task and both dialogs, and unregisters from EventBus, so no callback or
        // event touches this destroyed activity.
        compositeSubscription.unsubscribe()
        payTask?.destroy()
        loadingDialog?.dismiss()
        noticeDialog?.dismiss()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Intent and saved-state keys; PRODUCT_ID also serves as the idType value that selects the
         * order-preview request.
         */
        private const val ID_TYPE = "idType"
        private const val LOG_TAG = "订单模块"
        private const val PAYING = "paying"
        private const val PRODUCT_ID = "productId"

        @JvmStatic
        fun generateOrder(context: Context, goodsCode: String) {
            context.startActivity(Intent(context, GoodsOrderPayActivity::class.java)
                    .putExtra(PRODUCT_ID, goodsCode)
                    .putExtra(ID_TYPE, OrderPayType.GENERATE_ORDER))
        }


        @JvmStatic
        internal fun showOrder(context: Context, orderId: String) {
            context.startActivity(Intent(context, GoodsOrderPayActivity::class.java)
                    .putExtra(PRODUCT_ID, orderId)
                    .putExtra(ID_TYPE, OrderPayType.SHOW_ORDER))
        }

        enum class OrderPayType {
            GENERATE_ORDER, SHOW_ORDER
        }

    }


}
