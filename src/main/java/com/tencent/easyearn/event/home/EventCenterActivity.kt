/*
 * Shows a back button above a tabbed ViewPager2 with three titled pages. onCreate inflates the
 * layout and then runs initView, which sets the pager adapter, adds a listener that bolds the
 * label of the selected tab, and links tabs to pages with TabLayoutMediator. If a "position" extra
 * was sent, it then opens that page. The two companion launchers start the screen either without
 * that extra or with it.
 */
package com.tencent.easyearn.event.home

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tencent.easyearn.common.ui.activity.BaseCompatActivity
import com.tencent.easyearn.event.home.view.CenterFragmentPagerAdapter
import com.tencent.easyearn.useroperation.R

class EventCenterActivity : BaseCompatActivity() {

    /**
     * Created lazily on first use in initView, after super.onCreate.
     */
    private val fragmentPagerAdapter by lazy {
        CenterFragmentPagerAdapter(supportFragmentManager, lifecycle)
    }

    /**
     * Read by page position in the mediator callback, so there must be one title for each page.
     */
    private val tabTitles = arrayOf(
       "消息中心", "招募专区", "活动专区"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.op_event_activity_center_layout)

        initView()
    }

    private fun initView() {
        val intent = getIntent()
        // -1 means no starting page; launchEventCenterPage sends no extra, so it gets -1.
        val position = intent.getIntExtra("position", -1)
        findViewById<ImageView>(R.id.backButton).setOnClickListener {
            finish()
        }

        findViewById<ViewPager2>(R.id.pager).let {
            it.adapter = fragmentPagerAdapter
        }

        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                // Child 1 of the tab view is treated as the label, which is bold when selected and
                // normal when unselected.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    (tab?.view?.getChildAt(1) as TextView).setTypeface(null, Typeface.BOLD)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    (tab?.view?.getChildAt(1) as TextView).setTypeface(null, Typeface.NORMAL)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

            }
        )
        // attach() builds the tabs from the adapter and keeps the tab and page selection in step,
        // so it runs after the adapter is set.
        TabLayoutMediator(
            findViewById(R.id.tabLayout),
            findViewById(R.id.pager)
        ) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
        // For example, launchEventCenterPageByPos(ctx, 2) selects the third tab and smoothly
        // scrolls to the third page.
        if (position > -1) {
            findViewById<TabLayout>(R.id.tabLayout).getTabAt(position)?.select()
            findViewById<ViewPager2>(R.id.pager).setCurrentItem(position, true)
        }
    }

    companion object {
        @JvmStatic
        fun launchEventCenterPage(ctx: Context) {
            ctx.startActivity(Intent(ctx, EventCenterActivity::class.java))
        }
        @JvmStatic
        fun launchEventCenterPageByPos(ctx: Context,pos:Int) {
            ctx.startActivity(Intent(ctx, EventCenterActivity::class.java).apply {
                putExtra("position",pos)
            })
        }
    }
}
