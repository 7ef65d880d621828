/*
 * Shows a four-page swipeable image guide, with four text tabs that jump to pages and a button
 * that opens the system settings screen. The lazily built adapter holds the drawable ids in page
 * order. onCreate sets the layout, then the title bar, then the pager, and finally the settings
 * button. Tab taps call setCurrentItem, and the page-change callback bolds the tab for the
 * selected page, so the tabs stay in step whether the user swipes or taps. Both the title bar's
 * back button and the system back press leave through finishSelf.
 */
package com.tencent.easyearn.indoorlocation.ui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.indoorlocation.R

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class DeveloperGuideActivity : BaseActivity() {

    private val logger: Logger = LoggerFactory.getLogger("DeveloperGuideActivity")

    /**
     * Built once, the first time initViewPage reads it. The order of the list fixes positions 0 to
     * 3, which the guide_tv ids and the callback's when branches assume. Adding or reordering a
     * page therefore needs a matching tab and branch.
     */
    val adapter: ViewPagerAdapter by lazy {
        val list = ArrayList<Int>()
        list.add(R.drawable.il_guide_page_1)
        list.add(R.drawable.il_guide_page_2)
        list.add(R.drawable.il_guide_page_3)
        list.add(R.drawable.il_guide_page_4)
        ViewPagerAdapter(list)
    }

    class ViewPagerAdapter(private val data: List<Int>) :
        RecyclerView.Adapter<ViewPagerAdapter.ImageViewHolder>() {

        /**
         * Both child views are looked up once per holder, so binding only has to set values on
         * them.
         */
        class ImageViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
            val guideTitle: TextView = itemView.findViewById(R.id.guide_title)
            val guideImg: ImageView = itemView.findViewById(R.id.guide_img)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.il_guide_item, parent, false)
            return ImageViewHolder(view)
        }

        override fun onBindViewHolder(holder: ImageViewHolder, pos: Int) {
            // Only the first page shows the guide title
            holder.guideTitle.visibility = if (pos==0) View.VISIBLE else View.GONE
            // pos always lies in 0 until data.size because getItemCount reports data.size, so this
            // index stays in range.
            holder.guideImg.setImageResource(data[pos])
        }

        override fun getItemCount(): Int {
            return data.size
        }

    }

    companion object {
        /**
         * JvmStatic lets Java callers write DeveloperGuideActivity.launch(context) without going
         * through Companion.
         */
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, DeveloperGuideActivity::class.java))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.il_location_developer_guide_activity)
        initTitle()
        initViewPage()
        // Opens the general settings screen rather than a specific page, and this activity stays
        // below it on the back stack.
        findViewById<Button>(R.id.setting_button).setOnClickListener {
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }

    /**
     * Routes back presses through finishSelf, the same exit the title bar's back button uses.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishSelf()
    }

    private fun initTitle() {
        findViewById<TitleBar>(R.id.title_bar).setTitle("完成任务需要特殊设置")
        findViewById<TitleBar>(R.id.title_bar).setBackClickListener { finishSelf() }
    }


    private fun initViewPage() {
        // Reading adapter here triggers its lazy construction with the four pages.
        findViewById<ViewPager2>(R.id.view_pager).adapter = adapter
        findViewById<TextView>(R.id.guide_tv_1).setOnClickListener {
            findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(0, true)
        }
        findViewById<TextView>(R.id.guide_tv_2).setOnClickListener {
            findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(1, true)
        }
        findViewById<TextView>(R.id.guide_tv_3).setOnClickListener {
            findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(2, true)
        }
        findViewById<TextView>(R.id.guide_tv_4).setOnClickListener {
            findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(3, true)
        }

        // This callback handles both swipes and the tab-driven setCurrentItem calls, so tab
        // styling lives in one place. Each branch bolds exactly one tab and resets the other
        // three. Any position outside 0 to 3 matches no branch and leaves the fonts unchanged.
        findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    0 -> {
                        findViewById<TextView>(R.id.guide_tv_1).typeface = Typeface.DEFAULT_BOLD
                        findViewById<TextView>(R.id.guide_tv_2).typeface = Typeface.DEFAULT
                        findViewById<TextView>(R.id.guide_tv_3).typeface = Typeface.DEFAULT
                        findViewById<TextView>(R.id.guide_tv_4).typeface = Typeface.DEFAULT
                    }
                    1 -> {
                        findViewById<TextView>(R.id.guide_tv_1).typeface = Typeface.DEFAULT
                        findViewById<TextView>(R.id.guide_tv_2).typeface = Typeface.DEFAULT_BOLD
                        findViewById<TextView>(R.id.guide_tv_3).typeface = Typeface.DEFAULT
                        findViewById<TextView>(R.id.guide_tv_4).typeface = Typeface.DEFAULT
                    }
                    2 -> {
                        findViewById<TextView>(R.id.guide_tv_1).typeface = Typeface.DEFAULT
                        findViewById<TextView>(R.id.guide_tv_2).typeface = Typeface.DEFAULT
                        findViewById<TextView>(R.id.guide_tv_3).typeface = Typeface.DEFAULT_BOLD
                        findViewById<TextView>(R.id.guide_tv_4).typeface = Typeface.DEFAULT
                    }
                    3 -> {
                        findViewById<TextView>(R.id.guide_tv_1).typeface = Typeface.DEFAULT
                        findViewById<TextView>(R.id.guide_tv_2).typeface = Typeface.DEFAULT
                        findViewById<TextView>(R.id.guide_tv_3).typeface = Typeface.DEFAULT
                        findViewById<TextView>(R.id.guide_tv_4).typeface = Typeface.DEFAULT_BOLD
                    }
                }
            }
        })


    }

    /**
     * The single exit point shared by the back-press path and the title bar's back button.
     */
    private fun finishSelf() {
        finish()
    }

}
