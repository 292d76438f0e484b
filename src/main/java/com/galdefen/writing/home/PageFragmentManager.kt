/*
 * Switches one container between a fixed list of fragments, keeping one of them selected, driven
 * by an Int LiveData. show validates the position and publishes it. The observer, active only
 * while lifecycleOwner is started, then adds or shows the selected fragment and hides the others
 * in a single transaction. Fragments the FragmentManager already holds are looked up by a tag
 * built from class name and index, so they are reused in place of the list's instances.
 */
package com.galdefen.writing.home

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class PageFragmentManager(
    private val lifecycleOwner: LifecycleOwner,
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
    private val fragments: List<Fragment>
) {
    /**
     * Because this is LiveData, the last position is delivered again when the owner becomes
     * active.
     */
    private val tabIndex = MutableLiveData<Int>()

    init {
        tabIndex.observe(lifecycleOwner, object : Observer<Int> {
            override fun onChanged(position: Int?) {
                checkIndex(position!!)
                val transaction = fragmentManager.beginTransaction()
                for (i in fragments.indices) {
                    var fragment: Fragment? = getFragment(i)
                    if (position != null && i == position) {
                        if (!fragment!!.isAdded) {
                            transaction.add(containerId, fragment, getFragmentTag(i))
                        } else if (fragment.isHidden) {
                            transaction.show(fragment)
                        }
                    } else {
                        // Unselected fragments that are not visible are left out of the
                        // transaction, so only visible ones get a hide.
                        if (!fragment!!.isVisible) fragment = null
                        if (fragment != null) transaction.hide(fragment)
                    }
                }
                transaction.commit()
            }
        })
    }

    fun show(position: Int) {
        checkIndex(position)
        val value: Int? = tabIndex.getValue()
        // Publishing the current position again is skipped, so re-selecting the same tab commits
        // no transaction.
        if (value == null || value != position) {
            tabIndex.value = position
        }
    }

    private fun checkIndex(position: Int) {
        if (position < 0 || fragments.size <= position) {
            throw IllegalArgumentException("index must in [0,${fragments.size}),but is $position")
        }
    }

    fun getFragmentTag(position: Int): String? {
        checkIndex(position)
        // For example, a HomeFragment at index 2 gets the tag "HomeFragment2".
        return fragments[position].javaClass.simpleName + position
    }

    fun getFragment(position: Int): Fragment? {
        checkIndex(position)
        val fragment: Fragment? =
            fragmentManager.findFragmentByTag(getFragmentTag(position))
        return if (fragment != null) fragment else fragments[position]
    }

    companion object {
        private const val FRAGMENTS_TAG = "android:support:fragments"

        @JvmStatic
        fun clearFragmentState(savedInstanceState: Bundle) {
            // Overwrites the entry under FRAGMENTS_TAG with null, which drops whatever this bundle
            // stored under that key.
            savedInstanceState.putParcelable(FRAGMENTS_TAG, null)
        }
    }
}
