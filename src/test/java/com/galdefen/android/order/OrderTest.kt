/*
 * Runs the order screens end to end under Robolectric against the app's backend. Addresses are
 * added, edited and deleted. Course and goods orders are previewed, paid or left unpaid, then
 * found again in the my-orders tabs. Screens open through OrderComponent or clicks, and started()
 * builds the next activity from the intent the shadow application recorded, so activities are
 * taken in launch order. Backend answers arrive asynchronously, so checks that depend on them wait
 * in idleUntil. setUp signs in first, since addresses and orders belong to the user.
 */
package com.galdefen.android.order

import android.app.Activity
import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.android.framework.user.UserManager
import com.galdefen.android.order.address.AddAddressActivity
import com.galdefen.android.order.address.AddressListActivity
import com.galdefen.android.order.address.AddressListAdapter
import com.galdefen.android.order.orderlist.MyOrderActivity
import com.galdefen.android.order.pay.OrderPayActivity
import com.galdefen.android.order.pay.goods.GoodsOrderPayActivity
import com.galdefen.android.order.pay.result.PayResultEntity
import com.galdefen.writing.TestSession
import com.galdefen.writing.pay.PaySuccessActivity
import com.galdefen.writing.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import backend.OrderApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.galdefen.writing.AppTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class OrderTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Getters, so each use reads the host config and the user id at that moment, after setUp has
     * signed in.
     */
    private val addressApi get() = RetrofitProvider.getInstance(app).getService(HostConfigManager.getHostConfig().httpHost, AddressApiService::class.java)
    private val userId get() = UserManager.getInstance(app).userId.toString()

    @Before
    fun setUp() {
        TestSession.signIn(app)
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        // Up to 500 polls with a 20 ms sleep each, about 10 seconds of sleeping, before failing
        // with the name of what was awaited.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    private inline fun <reified T : Activity> started(): ActivityController<T> {
        // nextStartedActivity hands out each recorded intent once, so calls must follow the order
        // in which screens were started.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup()
    }

    private fun texts(v: View?): List<String> = when {
        // A view that is not VISIBLE hides its whole subtree from the search; only its own flag is
        // checked, not its parents'.
        v == null || v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Looks in both the activity window and the latest dialog, since a prompt may appear in
     * either.
     */
    private fun shown(activity: Activity, text: String) =
        idleUntil(text) { (texts(activity.window.decorView) + texts(ShadowDialog.getLatestDialog()?.window?.decorView)).any { it.contains(text) } }

    /** utilcodex's ToastUtils shows its text in a view of its own. */
    private fun toast(text: String) =
        idleUntil(text) { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() == text }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun rows(list: Activity): List<AddressEntity> {
        // No adapter yet means the list has not loaded, which counts as no rows.
        val adapter = list.findViewById<ListView>(R.id.adress_list)!!.adapter ?: return emptyList()
        return (0 until adapter.count).map { adapter.getItem(it) as AddressEntity }
    }

    private fun newAddress(): String {
        // The suffix is nanoTime mod 100000; for example, 123456789 gives 56789, so names rarely
        // repeat across runs.
        val name = "收件人" + System.nanoTime() % 100000
        // Saved through the API and waited on with blockingGet, so the address exists before any
        // screen looks for it.
        addressApi.saveAddress(userId, SaveAddressParam("13912345678", "上海市-上海市-徐汇区", "漕溪路1号", "0", name, 0)).blockingGet()
        return name
    }

    /** Picks the address named [name] on the list the pay page's address row opens. */
    private fun chooseAddress(pay: Activity, name: String) {
        // Tapping the pay page's address row must open AddressListActivity.
        pay.click(R.id.add_adress)
        val list = started<AddressListActivity>()
        idleUntil("address $name") { rows(list.get()).any { it.name == name } }
        val listView = list.get().findViewById<ListView>(R.id.adress_list)!!
        // The row view for the named address is built from the adapter. Clicking its root must
        // pick the address and finish the list.
        listView.adapter.getView(rows(list.get()).indexOfFirst { it.name == name }, null, listView).findViewById<View>(R.id.root)!!.performClick()
        assertTrue(list.get().isFinishing)
        // Robolectric does not destroy a finished activity by itself, so the list is driven to
        // destroyed here.
        list.pause().stop().destroy()
        // The address row shows the name, a space and the phone.
        idleUntil("chosen address") { pay.text(R.id.add_adress).startsWith("$name 13912345678") }
    }

    /** A tab of my orders: 0 unpaid, 1 paid, 2 closed. */
    private fun orderTab(index: Int): ListView {
        // Each call opens a new MyOrderActivity and takes the list of the requested tab.
        OrderComponent.startOrderListPage()
        val pager = started<MyOrderActivity>().get().findViewById<ViewPager>(R.id.viewpager)!!
        // The tab's fragment comes from the pager adapter; its view exists only once created,
        // which is awaited.
        val page = (pager.adapter as FragmentPagerAdapter).getItem(index)
        idleUntil("tab $index") { page.view != null }
        return page.requireView().findViewById(R.id.listview)!!
    }

    private fun orders(list: ListView) = (0 until (list.adapter?.count ?: 0)).map { list.adapter.getItem(it) as OrderItemEntity }

    @Test
    fun addressIsAddedEditedAndDeletedAndMissingFieldsAreRefused() {
        OrderComponent.startAddressPage()
        val list = started<AddressListActivity>()
        list.get().click(R.id.add)
        val add = started<AddAddressActivity>().get()
        val name = "李雷" + System.nanoTime() % 100000
        // Saving checks fields in order: recipient name, then area, then detailed address. Each
        // refusal shows its own toast and keeps the page open.
        add.click(R.id.save_address)
        toast("请填写收件人")
        add.findViewById<EditText>(R.id.name)!!.setText(name)
        add.findViewById<EditText>(R.id.phone)!!.setText("13812345678")
        add.click(R.id.save_address)
        toast("请选择省市区")
        add.click(R.id.area)
        // The area picker opens as a dialog with one confirm button; confirming at once is
        // expected to fill in 北京市-北京市-东城区.
        val confirm = ArrayList<View>().also { ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(it, "确定", View.FIND_VIEWS_WITH_TEXT) }
        confirm.single().performClick()
        assertEquals("北京市-北京市-东城区", add.text(R.id.area))
        add.click(R.id.save_address)
        toast("请填写详细地址")
        add.findViewById<EditText>(R.id.adress)!!.setText("长安街1号")
        add.click(R.id.save_address)
        toast("保存成功")
        assertTrue(add.isFinishing)

        // The list is paused and resumed so it can reload before the new row is looked for.
        list.pause().resume()
        idleUntil("new row") { rows(list.get()).any { it.name == name && it.province == "北京市-北京市-东城区" } }
        val listView = list.get().findViewById<ListView>(R.id.adress_list)!!
        // Builds the row view afresh each time, at whatever index the named row now has.
        fun row() = listView.adapter.getView(rows(list.get()).indexOfFirst { it.name == name }, null, listView)
        row().findViewById<View>(R.id.bianji)!!.performClick()
        val edit = started<AddAddressActivity>().get()
        assertEquals(name, edit.text(R.id.name))
        edit.findViewById<EditText>(R.id.adress)!!.setText("长安街2号")
        edit.click(R.id.save_address)
        toast("修改成功")
        list.pause().resume()
        idleUntil("edit sticks") { rows(list.get()).any { it.name == name && it.detailed == "长安街2号" } }

        row().findViewById<View>(R.id.delete)!!.performClick()
        idleUntil("row removed") { rows(list.get()).none { it.name == name } }
        list.pause().resume()
        // After another reload, waits until the list has rows or at least an adapter.
        idleUntil("reloaded") { rows(list.get()).isNotEmpty() || list.get().findViewById<ListView>(R.id.adress_list)!!.adapter != null }
        assertTrue(rows(list.get()).none { it.name == name })
        (listView.adapter as AddressListAdapter).addressEvent!!.onDelete(999999)
        toast("地址删除失败，请重试")
    }

    @Test
    fun coursePayShowsOrderWithChosenAddressEndsUnpaidAndOrderStaysUnpaid() {
        val name = newAddress()
        OrderComponent.startCoursePayPage("1004")
        val pay = started<OrderPayActivity>().get()
        idleUntil("order detail") { pay.text(R.id.banji) == "托福100分冲刺班" }
        // Course 1004 must show price 3999.00, total 2999.00 and a discount of 1000.00, which is
        // the difference of the two.
        assertEquals(listOf("3999.00", "2999.00", "1000.00"), listOf(R.id.price, R.id.heji, R.id.youhui).map { pay.text(it) })
        // The agreement box starts checked, so the first click clears it and paying is refused.
        // The second click checks it again, and the missing address is reported next.
        pay.click(R.id.pay_protocol_checkbox)
        pay.click(R.id.sure)
        shown(pay, "请先阅读并同意《支付协议》")
        pay.click(R.id.pay_protocol_checkbox)
        pay.click(R.id.sure)
        shown(pay, "请添加收货地址")
        chooseAddress(pay, name)
        // Without the package the next test installs, the Alipay box is expected to be
        // preselected.
        assertTrue(pay.findViewById<CheckBox>(R.id.check_alipay)!!.isChecked)
        pay.click(R.id.sure)
        // Payment does not complete here. The dialog whose text starts with 支付失败, marks the end,
        // and the order must stay unpaid.
        idleUntil("unpaid") { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).any { t -> t.startsWith("支付失败,") } } == true }

        val unpaid = orderTab(0)
        idleUntil("unpaid order") { orders(unpaid).any { it.goodsName == "托福100分冲刺班" && it.payState == 0 } }
        val row = unpaid.adapter.getView(orders(unpaid).indexOfFirst { it.goodsName == "托福100分冲刺班" }, null, unpaid)
        // A just-made unpaid order's countdown must read 29 in its minutes place.
        assertTrue(row.findViewById<TextView>(R.id.daojishi)!!.text.startsWith("剩余 29:"))
        row.findViewById<View>(R.id.item_view)!!.performClick()
        // Tapping the unpaid row reopens the course pay page for the same course id.
        assertEquals("1004", started<OrderPayActivity>().get().courseId)
    }

    @Test
    fun wechatPaymentSetPaidByTestOpensResultPage() {
        // Registers a package named com.tencent.mm with a signature; the WeChat option is then
        // expected to be preselected.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature("0a0b")) })
        val name = newAddress()
        OrderComponent.startCoursePayPage("1005")
        val pay = started<OrderPayActivity>().get()
        idleUntil("order detail") { pay.text(R.id.banji) == "托福写作精批班" }
        chooseAddress(pay, name)
        assertTrue(pay.findViewById<CheckBox>(R.id.check_weixinpay)!!.isChecked)
        pay.click(R.id.sure)
        // Waits until the backend's order list contains course 1005, meaning the order was made.
        idleUntil("order made") { TestSession.post(app, "myorders/list", """{"idI":"0"}""").contains("\"courseId\":1005") }
        val unpaid = orderTab(0)
        idleUntil("order listed") { orders(unpaid).any { it.courseId == 1005 } }
        // Settles the order on the backend, then delivers a successful pay response with errCode 0
        // to the entry activity. The pay page must finish and open the result page.
        OrderApi.settleForTest(orders(unpaid).first { it.courseId == 1005 }.orderno)
        Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get().onResp(PayResp().apply { errCode = 0 })
        idleUntil("result page") { pay.isFinishing }
        val result = started<PaySuccessActivity>().get()
        assertEquals("托福写作精批班", result.text(R.id.result_goods))
        // The result page gets a PayResultEntity extra whose actualPrice is 1599.00.
        assertEquals("1599.00", result.intent.getParcelableExtra<PayResultEntity>("result")!!.actualPrice)
        val paid = orderTab(1)
        idleUntil("paid order") { orders(paid).any { it.courseId == 1005 && it.payState == 1 } }
    }

    @Test
    fun goodsOrderPreviewPaysUnpaidWithThePickedAddressAndReopensFromMyOrders() {
        val name = newAddress()
        // One address becomes the default and a second is added. The preview should show the
        // default, but the order should keep the one picked.
        val id = addressApi.getAddressList(userId).blockingGet().data!!.first { it.name == name }.id
        addressApi.setDefaultAddress(userId, id).blockingGet()
        val picked = newAddress()
        OrderComponent.startOrderPayPage("G2001", "productId")
        val pay = started<GoodsOrderPayActivity>().get()
        idleUntil("preview") { pay.text(R.id.banji) == "托福写作真题精讲（纸质版）" }
        // Goods prices carry a 元 suffix: 128.00 price, 88.00 total and a 40.00 discount, the
        // difference of the two.
        assertEquals(listOf("128.00 元", "88.00 元", "40.00 元"), listOf(R.id.price, R.id.heji, R.id.youhui).map { pay.text(it) })
        assertTrue(pay.text(R.id.add_adress).startsWith("$name 13912345678"))
        chooseAddress(pay, picked)
        // Selects the ailay_rl row before paying; the payment again ends in the failure dialog.
        pay.click(R.id.ailay_rl)
        pay.click(R.id.sure)
        idleUntil("unpaid") { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).any { t -> t.startsWith("支付失败,") } } == true }

        val unpaid = orderTab(0)
        idleUntil("goods order") { orders(unpaid).any { it.goodsCode == "G2001" } }
        unpaid.adapter.getView(orders(unpaid).indexOfFirst { it.goodsCode == "G2001" }, null, unpaid).findViewById<View>(R.id.item_view)!!.performClick()
        val reopened = started<GoodsOrderPayActivity>().get()
        idleUntil("order detail") { reopened.text(R.id.heji) == "88.00 元" }
        // The reopened page's productId is the order number, not the goods code used to open the
        // preview.
        assertEquals(orders(unpaid).first { it.goodsCode == "G2001" }.orderno, reopened.productId)
        // The address shown must be the one chosen for the order, not the default.
        idleUntil("stored address") { reopened.text(R.id.add_adress).startsWith("$picked 13912345678") }
        // Removes the default address made at the start of the test.
        addressApi.removeAddress(id).blockingGet()
    }
}
