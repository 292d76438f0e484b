/*
 * Shows the orders of one type, fetched through OrderListViewModel and rendered in a ListView.
 * onCreate reads the type from the arguments set by newInstance and registers with EventBus.
 * onViewCreated attaches two observers to the same LiveData, one for the loading, empty and error
 * display and one that fills the list, then starts the first load. Reload taps and PayBill events
 * both run the same request again.
 */
package com.galdefen.android.order.orderlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.edu.todo.ielts.framework.views.StateFrameLayout
import com.galdefen.android.order.PayBill
import com.galdefen.android.order.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class OrderListFragment : Fragment() {

    private var adapter: OrderAdapter? = null

    lateinit var orderType: String

    companion object {
        /**
         * Key under which newInstance stores the order type and onCreate reads it back.
         */
        const val ORDER_TYPE = "idType"

        fun newInstance(orderType: String): OrderListFragment {
            val args = Bundle()
            args.putString(ORDER_TYPE, orderType)
            val fragment = OrderListFragment()
            fragment.arguments = args
            return fragment

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.order_fragment_list, null, false)
    }

    private lateinit var viewModel: OrderListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(OrderListViewModel::class.java)

        // The !! makes creation fail at once if the fragment was built without newInstance or with
        // a null type.
        orderType = requireArguments().getString(ORDER_TYPE)!!

        // Registration lasts from onCreate to onDestroy, not just while the view exists.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The StateFrameLayout is itself the observer, so it receives every state the view model
        // posts, including empty and errors.
        viewModel.orderListLiveData.observe(viewLifecycleOwner, (view.findViewById<StateFrameLayout>(R.id.content_frame)))
        viewModel.orderListLiveData.observe(viewLifecycleOwner, Observer {
            // Only states that carry data reach the list, and each one builds a new adapter that
            // replaces the previous one.
            it.data?.also { list ->
                adapter = OrderAdapter(list)
                val listView = view.findViewById<ListView>(R.id.listview)
                listView!!.adapter = adapter
            }
        })

        view.findViewById<StateFrameLayout>(R.id.content_frame).setOnReloadListener {
            loadData()
        }

        loadData()
    }


    private fun loadData() {
        viewModel.getOrderList(orderType)

    }

    /**
     * MAIN mode delivers the event on the UI thread, so loadData starts the request from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePayBillEvent(payBill: PayBill) {
        Timber.tag("订单页面刷新").i("收到账单，订单页面刷新,$payBill")
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
