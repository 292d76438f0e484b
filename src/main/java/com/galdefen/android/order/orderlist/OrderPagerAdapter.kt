/*
 * Serves fragments that are already built to a pager in list order, with one page for each list
 * entry.
 */
package com.galdefen.android.order.orderlist

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class OrderPagerAdapter(supportFragmentManager: FragmentManager, private val fragmentList: ArrayList<Fragment>) : FragmentPagerAdapter(supportFragmentManager) {
    /**
     * Titles are matched to pages by index, so element i names fragmentList[i].
     */
    var title: Array<String> = arrayOf("待支付", "已支付", "已关闭")


    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return title[position]
    }
}
