/*
 * Supplies a two-page ViewPager2 with LineListFragment pages that differ only by an integer type
 * in their arguments. createFragment maps page 0 to type 1 and every other page to type 2, and
 * getFragment packs that type into a new fragment's Bundle.
 */
package com.tencent.easyearn.bus.ui.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.tencent.easyearn.bus.ui.fragment.LineListFragment

class LineFragmentPagerAdapter(val activity: FragmentActivity, fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle) {

    private val pagerCount = 2

    override fun getItemCount(): Int {
        return pagerCount
    }

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            getFragment(1)
        } else getFragment(2)
    }

    private fun getFragment(type: Int): LineListFragment {
        val bundle = Bundle()
        // Passing the type through arguments rather than a constructor lets the fragment keep it
        // when the framework recreates the fragment after state restore.
        bundle.putInt("LineListFragment", type)
        val fragment = LineListFragment()
        fragment.arguments = bundle
        return fragment
    }
}
