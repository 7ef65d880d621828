/*
 * Shows the audit result screen for one order. launchAuditResult puts the title, the order id and
 * the numeric state into the Intent, and onCreate reads them back with defaults of an empty string
 * and -1. initView then builds the title bar and a ViewPager2. The state integer sets both the
 * number of pages and the fragment on each page, and every fragment gets the order id under the
 * "order" key. Above 11 a tab strip is shown and linked to the pager; otherwise it is hidden.
 */
package com.tencent.easyearn.newlyroute.ui.list.audit

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator
import com.tencent.easyearn.common.ui.activity.BaseCompatActivity
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.newlyroute.R
import telbelio.Pkg

class AuditResultActivity : BaseCompatActivity() {
    companion object {
        @JvmStatic
        fun launchAuditResult(ctx: Context, title: String, orderId: String, state: Pkg.PkgState) {
            val intent = Intent(ctx, AuditResultActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("orderId", orderId)
            // The state is sent as its integer number, so onCreate and initView compare raw
            // integers rather than enum values.
            intent.putExtra("state", state.number)
            ctx.startActivity(intent)
        }
    }

    private val tabTitles = arrayOf("收入明细", "我的采集")
    lateinit var orderId: String
    lateinit var title: String
    /**
     * onCreate also stores -1 when the Intent has no state extra. Since -1 is not above 11, the
     * tab strip stays hidden.
     */
    var state: Int = -1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.route_activity_audit_result)

        // Missing extras fall back to empty strings, so both lateinit fields are set before
        // initView runs.
        orderId = intent.getStringExtra("orderId") ?: ""
        title = intent.getStringExtra("title") ?: ""
        state = intent.getIntExtra("state", -1)

        initView()
    }

    private fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setTitle(title)
        findViewById<TitleBar>(R.id.titleBar).setBackClickListener {
            finish()
        }

        val pager = findViewById<ViewPager2>(R.id.pager)
        pager.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                // States 10 and 11 give one page. Every other value, including -1, gives two.
                if (state == 10
                    || state == 11
                ) {
                    return 1
                }
                return 2
            }

            override fun createFragment(position: Int): Fragment {
                // At 11 or below, every position gets a GroupListFragment. Above 11, position 0 is
                // IncomeFragment and position 1 falls through to the GroupListFragment at the end.
                if (state <= 11) {
                    val bundle = Bundle()
                    bundle.putString("order", orderId)
                    val listFragment = GroupListFragment()
                    listFragment.arguments = bundle
                    return listFragment
                }
                if (position == 0) {
                    val bundle = Bundle()
                    bundle.putString("order", orderId)
                    val incomFragment = IncomeFragment()
                    incomFragment.arguments = bundle
                    return incomFragment
                }
                val bundle = Bundle()
                bundle.putString("order", orderId)
                val listFragment = GroupListFragment()
                listFragment.arguments = bundle
                return listFragment
            }
        }

        if (state > 11) {
            // 收入明细状态
            val tablayout = findViewById<TabLayout>(R.id.tabLayout)
            tablayout.visibility = View.VISIBLE
            tablayout.setSelectedTabIndicatorColor("#0088ff".toColorInt())
            tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: Tab?) {
                    // Child index 1 of the tab view is used as its text view. Selection only
                    // toggles bold, and both callbacks set 14dp so the tabs keep the same size.
                    val selectTextView = tab?.view?.getChildAt(1) as TextView
                    selectTextView.setTypeface(null, Typeface.BOLD)
                    selectTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                }

                override fun onTabUnselected(tab: Tab?) {
                    val selectTextView = tab?.view?.getChildAt(1) as TextView
                    selectTextView.setTypeface(null, Typeface.NORMAL)
                    selectTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                }

                override fun onTabReselected(tab: Tab?) {
                }
            })
            // attach names tab pos from tabTitles. With state above 11, getItemCount is 2, which
            // matches the two titles.
            TabLayoutMediator(tablayout, pager) { tab, pos ->
                tab.text = tabTitles[pos]
            }.attach()
        } else {
            // 仅采集明细，不显示标签栏
            val tablayout = findViewById<TabLayout>(R.id.tabLayout)
            tablayout.visibility = View.GONE
        }
    }
}
