// Stand-in for library AndroidKTX (com.lxj.androidktx): fragment helpers.
package com.lxj.androidktx.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

fun FragmentActivity.add(layoutId: Int, fragment: Fragment) {
    supportFragmentManager.beginTransaction().add(layoutId, fragment).commitAllowingStateLoss()
}

fun FragmentActivity.remove(fragment: Fragment) {
    supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
}

fun ViewPager.bindFragment(fm: FragmentManager, fragments: List<Fragment>, pageTitles: List<String>? = null): ViewPager {
    adapter = object : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int) = fragments[position]
        override fun getCount() = fragments.size
        override fun getPageTitle(position: Int) = pageTitles?.getOrNull(position)
    }
    return this
}
