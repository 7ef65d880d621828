/*
 * Supplies a ViewPager2 with three pages, each a fresh CenterListFragment. FragmentStateAdapter
 * asks getItemCount for the page count and calls createFragment per page, and the page position is
 * passed straight through as the type.
 */
package com.tencent.easyearn.event.home.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tencent.easyearn.event.home.CenterListFragment

class CenterFragmentPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle
) :
    FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int = pagerCount

    override fun createFragment(position: Int): Fragment {
        return getFragment(position)
    }


    /**
     * The position becomes the "FragmentType" argument unchanged, so pages 0, 1 and 2 get types 0,
     * 1 and 2.
     */
    private fun getFragment(type: Int): CenterListFragment {
        val bundle = Bundle().apply {
            putInt("FragmentType", type)
        }

        return CenterListFragment().apply {
            arguments = bundle
        }
    }

    private val pagerCount = 3
}
