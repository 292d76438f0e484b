/*
 * Runs the checkout screen for one course. It reads a course id from the launching intent, loads
 * the order detail through OrderPayViewModel and fills the price, address and payment-agreement
 * rows from it. The user picks Alipay or WeChat, and the confirm button checks the agreement and
 * address before it creates a PayTask. That task's callback either checks the order state through
 * the view model or offers a retry dialog. Address changes arrive as EventBus events, and a paying
 * flag saved in instance state lets a recreated screen warn that the last order's result is still
 * pending.
 */
package com.galdefen.android.order.pay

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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.edu.todo.ielts.framework.views.NoticeDialog
import com.edu.todo.ielts.framework.views.mvvm.ViewData
import com.google.android.material.snackbar.Snackbar
import com.galdefen.android.framework.link.AppActionHandler
import com.galdefen.android.order.AddressEntity
import com.galdefen.android.order.OrderComponent
import com.galdefen.android.order.R
import com.galdefen.android.order.pay.result.GaldefenPayResultService
import com.galdefen.android.wechatwrapper.WxHelper
import kotlinx.android.synthetic.main.order_pay_activity.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.subscriptions.CompositeSubscription
import timber.log.Timber

/**
 * Registered with ARouter under this path, so the screen can also be opened by route instead of
 * through the companion methods.
 */
@Route(path = "/order/course/pay")
class OrderPayActivity : AppCompatActivity(R.layout.order_pay_activity) {

    companion object {
        private const val LOG_TAG = "订单模块"
        private const val COURSE_ID = "courseId"
        private const val PAYING = "paying"

        /**
         * 此方法只对外部提供
         */
        @JvmStatic
        fun startCoursePay(context: Context, courseId: String) {
            // Both starters put only the course id; onCreate falls back to an empty string when it
            // is absent.
            val intent = Intent(context, OrderPayActivity::class.java)
            intent.putExtra(COURSE_ID, courseId)
            context.startActivity(intent)
        }

        @JvmStatic
        internal fun start(context: Context, courseId: String) {
            val intent = Intent(context, OrderPayActivity::class.java).apply {
                putExtra(COURSE_ID, courseId)
            }
            context.startActivity(intent)
        }
    }

    private val compositeSubscription = CompositeSubscription()
    /**
     * 支付任务的支付回调
     */
    private val payTaskCallback = object : PayTask.PayTaskCallback {
        // Keeps the progress dialog open with a new message. If the order detail is loaded, it
        // binds the agreement to the paid order, then hands the order-state result to an
        // OrderStateObserver tied to this activity's lifecycle.
        override fun onSuccess(orderId: String, payType: Int) {
            Timber.tag(LOG_TAG).i("支付成功")
            loadingDialog?.setMessage("正在校验订单,请稍候...")
            orderPayViewModel.orderDetailViewData.value?.data?.run {
                orderPayViewModel.bindOrderProtocol(orderId, this)
            }
            orderPayViewModel.getOrderState(orderId, payType).observe(this@OrderPayActivity,
                    OrderStateObserver(this@OrderPayActivity)
            )
        }

        override fun onError(message: String) {
            // Clearing the flag means a later save of instance state no longer reports a pending
            // payment.
            paying = false
            Timber.tag(LOG_TAG).i("支付失败,message:$message")
            loadingDialog?.let {
                it.dismiss()
            }
            noticeDialog = NoticeDialog(
                    this@OrderPayActivity, "支付失败",
                    "$message ，再给一次机会，我们一定会成功的(oﾟ▽ﾟ)o"
            ).setPositiveButton("重试") {
                // The retry button destroys the current task and then calls startPay, which acts
                // only while payTask is non-null.
                payTask?.destroy()
                startPay()
            }.setNegativeButton("取消")
            noticeDialog!!.show()
        }

    }

    var courseId: String = ""
    /**
     * Zero until an order detail or a chosen address supplies one. Each order detail emission
     * overwrites it with the server's value, so a reload after choosing an address replaces the
     * chosen id.
     */
    var addressId: Int = 0

    //支付任务，支付宝支付还是微信支付
    var payTask: PayTask? = null
    //是否正在支付，当页面跳回或者闪退的时候，查看支付状态
    var paying = false

    /**
     * 支付结果分发
     */
    lateinit var payResultService: GaldefenPayResultService

    /**
     * Holds whichever dialog was shown last, the failure notice or the pending-payment alert, so
     * onDestroy can dismiss it.
     */
    private var noticeDialog: Dialog? = null

    /**
     * ViewModel
     */
    lateinit var orderPayViewModel: OrderPayViewModel
    /**
     * Created for each payment attempt in startPay and dismissed on failure or destroy; on success
     * it stays up while the order is checked.
     */
    var loadingDialog: ProgressDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarLightMode(this, true)
        // If the result service cannot be resolved, creation stops with a RuntimeException instead
        // of going on without it.
        try {
            payResultService = ARouter.getInstance()
                    .navigation(GaldefenPayResultService::class.java)
        } catch (e: Exception) {
            Timber.tag("OrderPay").e("为了能够接收到支付结果，项目中必须实现 GaldefenPayResultService.")
            throw RuntimeException("初始化PaySuccessDispatcher异常")
        }

        orderPayViewModel = ViewModelProvider(this).get(OrderPayViewModel::class.java)
        // The detail is not requested here; onResume makes the first getOrderDetail call because
        // nothing has loaded yet.
        courseId = intent.getStringExtra(COURSE_ID)?:""
        initView()
        // Matched by the unregister in onDestroy; the two handlers below receive events only while
        // registered.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleChooseAddressEvent(address: AddressEntity?) {
        // A null address event is taken as a signal to refetch the order detail instead of filling
        // the row.
        if (address == null) {
            orderPayViewModel.getOrderDetail(courseId)
            return
        }
        val name = address.name
        val phone = address.phone
        val province = address.province
        val detailed = address.detailed
        // Uses the same row layout as the detail observer: name and phone on one line, province
        // and street on the next, left aligned.
        addressId = address.id

        add_adress.text = "$name $phone\n$province $detailed"
        add_adress.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        next.visibility = View.VISIBLE
        tishiyu.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleGetAddressEvent(message: GetAddressMessage) {
        orderPayViewModel.getOrderDetail(courseId)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        //意外退出，也就是闪退
        if (savedInstanceState != null && savedInstanceState.getBoolean(PAYING, false)) {
            // Only the saved flag is checked; the alert cannot be cancelled, and its OK button
            // just closes it.
            Timber.tag(LOG_TAG).i("上一个订单，支付结果待定，请查看后再支付")
            noticeDialog = AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage("上一个订单，支付结果待定，请查看后再支付")
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves whether a payment was started and has not failed; onRestoreInstanceState reads it
        // back.
        outState.putBoolean(PAYING, paying)
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume until a load succeeds, which covers the first load and retries
        // after a failure.
        if (!orderPayViewModel.orderDetailViewData.isLoadSuccess()) {
            orderPayViewModel.getOrderDetail(courseId)
        }
    }

    fun startPay() {
        // Dismissing first stops two progress dialogs from stacking when retry calls this again.
        loadingDialog?.dismiss()
        loadingDialog = ProgressDialog.show(this@OrderPayActivity, "", "支付中...", true, false)
        orderPayViewModel.orderDetailViewData.value?.data?.run {
            payTask?.let {
                it.startPay(this@OrderPayActivity, courseId, addressId, this)
                // Set only after a task actually starts with a loaded order detail; if either is
                // missing, nothing starts and the flag keeps its value.
                paying = true
            }
        }
    }

    /**
     * 初始化View
     */
    fun initView() {
        // state_frame observes the same data to show its loading or error states, while the second
        // observer fills the fields.
        orderPayViewModel.orderDetailViewData.observe(this, state_frame)
        orderPayViewModel.orderDetailViewData.observe(this, Observer { data: ViewData<OrderDetail>? ->
            data?.data?.let {
                banji.text = it.courseName
                var money = it.price
                price.text = money
                money = it.actualPrice
                heji.text = money
                money = it.discountPrice
                youhui.text = money
                val name = it.name
                val phone = it.phone
                addressId = it.addressid
                val province = it.province
                val detailed = it.addressDetail
                // When an address is needed, the row is shown and prefilled only if the server
                // returned a non-empty name; otherwise it keeps its placeholder text, which the
                // confirm handler checks.
                if (it.needInputAddress()) {
                    val inputAddress = findViewById<LinearLayout>(R.id.input_address_parent)
                    inputAddress.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(name)) {
                        add_adress.text = """$name $phone
$province $detailed"""
                        add_adress.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                        next.visibility = View.VISIBLE
                        tishiyu.visibility = View.GONE
                    }
                } else {
                    val inputAddress = findViewById<LinearLayout>(R.id.input_address_parent)
                    inputAddress.visibility = View.GONE
                    tishiyu.visibility = View.VISIBLE
                }
                val protocol = findViewById<LinearLayout>(R.id.pay_protocol_parent)
                // The agreement row appears only when a contract path exists, but the checkbox
                // starts selected either way, so a hidden row never blocks payment.
                protocol.visibility = if (it.contractJumpPath.isNullOrEmpty()) View.GONE else View.VISIBLE
                val box = findViewById<TextView>(R.id.pay_protocol_checkbox)
                box.isSelected = true
                // These listeners are set again on every emission; each set replaces the previous
                // listener, so the latest contract path is the one opened.
                findViewById<View>(R.id.pay_protocol_checkbox).setOnClickListener { v -> v.isSelected = !v.isSelected }
                findViewById<View>(R.id.pay_protocol_text).setOnClickListener { _ ->
                    it.contractJumpPath?.let {
                        AppActionHandler.handleInnerAction(this@OrderPayActivity, Uri.parse(it))
                    }
                }
            }
        })
        state_frame.setOnReloadListener {
            orderPayViewModel.getOrderDetail(courseId)
        }
        // The address is picked on another page, and its result comes back through the EventBus
        // handlers.
        add_adress.setOnClickListener { OrderComponent.startAddressPage() }
        // The two rows act as a radio group by clearing the other box.
        wxpay_rl.setOnClickListener {
            check_alipay.isChecked = false
            check_weixinpay.isChecked = true
        }
        ailay_rl.setOnClickListener {
            check_alipay.isChecked = true
            check_weixinpay.isChecked = false
        }
        // Defaults to WeChat when it is installed, else Alipay, by simulating a click on that row.
        val isWeChatInstalled = WxHelper.isWeChatAppInstalled()
        if (isWeChatInstalled) {
            wxpay_rl.performClick()
        } else {
            ailay_rl.performClick()
        }
        sure.setOnClickListener(View.OnClickListener { v: View? ->
            orderPayViewModel.orderDetailViewData.value?.data?.let {
                // Checks run in order: agreement accepted, address filled when required, then
                // payment method. The first failure shows a Snackbar and stops, and nothing
                // happens until the order detail has loaded.
                if (!findViewById<TextView>(R.id.pay_protocol_checkbox).isSelected) {
                    Snackbar.make(state_frame, "请先阅读并同意《支付协议》", Snackbar.LENGTH_SHORT).show()
                    return@OnClickListener
                }
                if (it.needInputAddress()) {
                    // Compares against the row's placeholder text to detect that no address was
                    // entered.
                    val address = add_adress.text.toString().trim { it <= ' ' }
                    if ("+ 添加收货地址" == address) {
                        Snackbar.make(state_frame, "请添加收货地址", Snackbar.LENGTH_SHORT).show()
                        return@OnClickListener
                    }
                }
                if (check_alipay.isChecked) {
                    // Any earlier task is destroyed before its replacement is created and started.
                    payTask?.destroy()
                    payTask = AliPayTask(this@OrderPayActivity, payTaskCallback)
                    startPay()
                    return@OnClickListener
                }
                if (check_weixinpay.isChecked) {
                    payTask?.destroy()
                    payTask = WeChatPayTask(this@OrderPayActivity, payTaskCallback)
                    startPay()
                    return@OnClickListener
                }
                Snackbar.make(state_frame, "请选择支付方式", Snackbar.LENGTH_SHORT).show()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup runs after super: it releases the Rx subscriptions, the pay task and any open
        // dialogs, then stops EventBus delivery.
        compositeSubscription.unsubscribe()
        payTask?.destroy()
        loadingDialog?.let {
            it.dismiss()
        }
        noticeDialog?.let { it.dismiss() }
        EventBus.getDefault().unregister(this)
    }


}
