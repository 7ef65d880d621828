/*
 * Supplies ViewPager2 pages from a list of fragments handed in by the caller, returning the list
 * element at each position. The page count is fixed at two, whatever the list's size.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class LineFragmentAdapter(
    val activity: FragmentActivity,
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val fragmentList: List<Fragment>
) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * fragmentList needs at least two entries, or createFragment throws IndexOutOfBoundsException
     * for position 1.
     */
    private val pagerCount = 2


    override fun getItemCount(): Int {
        return pagerCount
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

}
