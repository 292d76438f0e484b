/*
 * Shows the user's addresses. The list is fetched in every onResume by the current user id, and
 * state_frame watches the same LiveData to show loading and error states and to retry. Each
 * non-null result builds a new adapter and event handler. On destroy, unless an action extra was
 * given, it posts dataBean through EventBus, or a GetAddressMessage when dataBean is null.
 */
package com.galdefen.android.order.address

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.galdefen.android.framework.user.UserManager
import com.galdefen.android.order.AddressEntity
import com.galdefen.android.order.OrderComponent
import com.galdefen.android.order.R
import com.galdefen.android.order.pay.GetAddressMessage
import kotlinx.android.synthetic.main.order_activity_address_list.*
import org.greenrobot.eventbus.EventBus

@Route(path = "/order/address/list")
class AddressListActivity : AppCompatActivity() {
    internal var adapter: AddressListAdapter? = null
    /**
     * If this is non-null at destroy it is posted as the result; null posts GetAddressMessage
     * instead.
     */
    internal var dataBean: AddressEntity? = null

    internal var data: List<AddressEntity>? = null
    /**
     * Any non-empty action skips the EventBus posts in onDestroy.
     */
    internal var action: String? = null
    internal lateinit var viewModel: AddressListViewModel

    companion object {
        const val LOG_TAG = "AddressListActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_activity_address_list)
        viewModel = ViewModelProvider(this).get(AddressListViewModel::class.java)
        // state_frame is itself an observer, so it and the lambda below both get each emission.
        viewModel.addressListLiveData.observe(this, state_frame)
        viewModel.addressListLiveData.observe(this) { viewData ->
            if (viewData.data != null) {
                succeed(viewData.data!!)
            }
        }
        state_frame.setOnReloadListener {
            getAddressList()
        }
        action = intent.getStringExtra("action")
        add.setOnClickListener { OrderComponent.startAddAddressPage() }
    }

    override fun onResume() {
        super.onResume()
        // Refetching here means the list is reloaded when returning from the add page.
        getAddressList()
    }

    private fun getAddressList() {
        viewModel.getAddressList(UserManager.getInstance(this).userId.toString())
    }

    private fun succeed(data: List<AddressEntity>) {
        if (data != null) {
            // Every load replaces the adapter, and the adapter and handler share the same list.
            adapter = AddressListAdapter(this@AddressListActivity, data)
            adapter!!.addressEvent = AddressEventHandler(this, data)
            adress_list.adapter = adapter
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!TextUtils.isEmpty(action)) {
            return
        }
        if (dataBean == null) {
            EventBus.getDefault().post(GetAddressMessage())
        } else {
            EventBus.getDefault().post(dataBean)
        }
    }

}
