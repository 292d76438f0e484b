/*
 * Hosts a three-page swipeable order list, reached through the /order/list route or start(), with
 * a tab indicator bound to the pager.
 */
package com.galdefen.android.order.orderlist

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.galdefen.android.design.FixViewPagerIndicator
import com.galdefen.android.order.R

@Route(path = "/order/list")
class MyOrderActivity : FragmentActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MyOrderActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val fragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_activity_my_orders)

        // Each page is an OrderListFragment built with its own argument, from "0" to "2", and the
        // order here is the page order.
        fragments.add(OrderListFragment.newInstance("0"))
        fragments.add(OrderListFragment.newInstance("1"))
        fragments.add(OrderListFragment.newInstance("2"))

        findViewById<ViewPager>(R.id.viewpager).adapter = OrderPagerAdapter(supportFragmentManager, fragments)
        findViewById<FixViewPagerIndicator>(R.id.tablayout).setupWithViewPager(findViewById(R.id.viewpager))
        // With the limit equal to the page count, the pager keeps all three fragments alive
        // instead of recreating them on swipe.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = fragments.size
    }



}
