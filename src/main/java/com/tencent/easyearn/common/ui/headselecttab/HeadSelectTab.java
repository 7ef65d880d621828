/*
 * Links a row of TextView tabs, an indicator ImageView under them and a ViewPager of fragments. A
 * tab click sets the pager item, and the pager's onPageSelected slides the indicator with a
 * TranslateAnimation and recolours the tabs. currentIndex is the state both paths share. selectTab
 * reads it to skip a pager change for the tab already shown; onPageSelected uses it as the
 * animation's start and then overwrites it. Indicator positions come from the screen width divided
 * evenly among the tabs, fixed once at construction.
 */
package com.tencent.easyearn.common.ui.headselecttab;

import android.content.Context;
import android.graphics.Matrix;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * tab内容切换控件 (the AndroidX form of common.ui.head_select_tab.HeadSelectTab).
 */
public class HeadSelectTab {

    private List<TextView> tabViews = new ArrayList<>();     //tab view
    private ImageView indicator;
    private Context context;
    /**
     * Screen width divided by the tab count: 1080 px over 4 tabs gives 270.
     */
    private int tabWidth;           //每个tab占据的宽度（含间隔）
    private int halfTabWidth;       //一半
    private int indicatorOffset = 0;
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Index the indicator currently rests under; starts at 0, matching the pager's first item.
     */
    private int currentIndex = 0;
    private int tabCount = 0;

    /**
     * Each tab view, fragment and pager page share the same index. Construction binds clicks,
     * places the indicator, attaches the adapter and then selects tab 0.
     */
    public HeadSelectTab(List<TextView> tabViews, ImageView indicator, Context context, List<Fragment> fragments, ViewPager viewPager) {
        // Lists are stored by reference, not copied.
        this.tabViews = tabViews;
        this.tabCount = tabViews.size();
        this.context = context;
        this.indicator = indicator;
        this.fragments = fragments;
        this.viewPager = viewPager;
        // Order matters. The widths must be set before any onPageSelected can animate.
        // selectTab(0) comes last, while currentIndex is still 0, so it only colours tab 0 without
        // moving the pager.
        bindTabClicks();
        initIndicator();
        initViewPager();
        //默认选中第一个tab
        selectTab(0);
    }

    /** How many pages on each side of the current one the pager keeps alive. */
    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    /**
     * 给每个tab绑定点击事件
     */
    private void bindTabClicks() {
        for (int i = 0; i < tabViews.size(); i++) {
            final int index = i;
            // A final copy of the loop counter, so each listener keeps its own position.
            tabViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectTab(index);
                }
            });
        }
    }

    private void selectTab(int index) {
        highlightTab(tabViews.get(index));
        // Clicking the current tab only re-highlights it. For other tabs the pager change calls
        // onPageSelected, which moves the indicator and highlights again.
        if (index != this.currentIndex) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * 高亮提示选中的tab
     *
     * @param tabView
     */
    private void highlightTab(TextView tabView) {
        // Resets every tab to black and then paints the chosen one blue, so exactly one listed tab
        // is blue afterwards.
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(context.getResources().getColor(R.color.font_black));
        }
        tabView.setTextColor(context.getResources().getColor(R.color.font_blue));
    }

    private void initIndicator() {
        // Uses the full display width, so the tabs are assumed to span the whole screen. An empty
        // tab list divides by zero here.
        int screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        //每个tab的宽度
        tabWidth = screenWidth / tabViews.size();
        // Half a tab's width, taken from the full screen width: 1080 px and 4 tabs give 1080 / 8 =
        // 135.
        halfTabWidth = screenWidth / (tabViews.size() * 2);
        //每个tab占据空间向左偏移、默认划线和文字的单位
        indicatorOffset = (screenWidth / tabViews.size() - tabWidth) / 2;
        //第一次进入时屏幕左下角划线移到index=0的tab下面
        Matrix matrix = new Matrix();
        // tabWidth is the same quotient as screenWidth / tabViews.size(), so indicatorOffset comes
        // out as 0. This translation therefore leaves the drawable at the indicator's laid-out
        // left edge, under tab 0.
        matrix.postTranslate(indicatorOffset, 0);
        // The image matrix applies only when the ImageView's scale type is MATRIX. It shifts the
        // drawable, while the later TranslateAnimations move the whole view's drawing.
        indicator.setImageMatrix(matrix);
    }

    /**
     * Pages come straight from the shared fragments list, so its order has to match tabViews.
     */
    public class MyFragPagerAdapter extends FragmentPagerAdapter {
        /**
         * The same list object the tab control holds, not a copy.
         */
        public List<Fragment> fragments;

        public MyFragPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // Page count follows the fragment list, not the tab list; tabViews.get(position) in
            // onPageSelected needs at least as many tabs as fragments.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the list's own instances. FragmentPagerAdapter asks for one only when the
            // manager has no fragment for that position yet.
            return fragments.get(i);
        }
    }

    private void initViewPager() {
        // context must be a FragmentActivity, since its support fragment manager holds the pages;
        // any other Context fails the cast.
        viewPager.setAdapter(new MyFragPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), fragments));
        //设置viewPager保存焦点外界面的个数，默认为1
        viewPager.setOffscreenPageLimit(1);
        // setOnPageChangeListener keeps a single listener, so this replaces any listener set on
        // the pager before.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            /**
             * 移动tab下面的线并高亮选中的tab
             */
            @Override
            public void onPageSelected(int position) {
                Animation animation = null;
                // Pages 0 to 3 have explicit translations; other moves are computed below. Start
                // and end points are multiples of tabWidth + 2 * offset; for example, 1080 px and
                // 4 tabs move from 270 to 540 going from tab 1 to tab 2.
                switch (position) {
                    case 0:
                        // Inner switch on the old index. A move to the same page matches no case
                        // and leaves animation null for the fallback below.
                        switch (currentIndex) {
                            case 1:
                                // Starts from tab 1's position and ends at 0, the laid-out
                                // position under tab 0.
                                animation = new TranslateAnimation(tabWidth + indicatorOffset * 2, 0, 0, 0);
                                break;
                            case 2:
                                animation = new TranslateAnimation((tabWidth + indicatorOffset * 2) * 2, 0, 0, 0);
                                break;
                            case 3:
                                animation = new TranslateAnimation((tabWidth + indicatorOffset * 2) * 3, 0, 0, 0);
                                break;
                        }
                        break;
                    case 1:
                        switch (currentIndex) {
                            case 0:
                                // Moves away from tab 0 start at indicatorOffset rather than 0.
                                animation = new TranslateAnimation(indicatorOffset, tabWidth + indicatorOffset * 2, 0, 0);
                                break;
                            case 2:
                                animation = new TranslateAnimation((tabWidth + indicatorOffset * 2) * 2, tabWidth + indicatorOffset * 2, 0, 0);
                                break;
                            case 3:
                                animation = new TranslateAnimation((tabWidth + indicatorOffset * 2) * 3, tabWidth + indicatorOffset * 2, 0, 0);
                                break;
                        }
                        break;
                    case 2:
                        switch (currentIndex) {
                            case 0:
                                animation = new TranslateAnimation(indicatorOffset, (tabWidth + indicatorOffset * 2) * 2, 0, 0);
                                break;
                            case 1:
                                animation = new TranslateAnimation(tabWidth + indicatorOffset * 2, (tabWidth + indicatorOffset * 2) * 2, 0, 0);
                                break;
                            case 3:
                                animation = new TranslateAnimation((tabWidth + indicatorOffset * 2) * 3, (tabWidth + indicatorOffset * 2) * 2, 0, 0);
                                break;
                        }
                        break;
                    case 3:
                        switch (currentIndex) {
                            case 0:
                                animation = new TranslateAnimation(indicatorOffset, (tabWidth + indicatorOffset * 2) * 3, 0, 0);
                                break;
                            case 1:
                                animation = new TranslateAnimation(tabWidth + indicatorOffset * 2, (tabWidth + indicatorOffset * 2) * 3, 0, 0);
                                break;
                            case 2:
                                animation = new TranslateAnimation((tabWidth + indicatorOffset * 2) * 2, (tabWidth + indicatorOffset * 2) * 3, 0, 0);
                                break;
                        }
                        break;
                }

                // Covers new or old indexes of 4 and up, and same-page selections. Example: step
                // 270, old index 5 and new 4 give 1350 to 1080; old 1 and new 1 give 270 to 270,
                // with no visible move.
                if (animation == null) {
                    int step = tabWidth + indicatorOffset * 2;
                    animation = new TranslateAnimation(currentIndex == 0 ? indicatorOffset : step * currentIndex,
                            position == 0 ? 0 : step * position, 0, 0);
                }
                // Updated before the animation starts, so the next selection animates from this
                // page.
                currentIndex = position;
                // A TranslateAnimation moves only the drawing, not the view. Fill-after keeps the
                // indicator drawn at the end point, and each new animation states its own absolute
                // start, so the two stay consistent.
                animation.setFillAfter(true);
                // 300 ms per move, whatever the distance.
                animation.setDuration(300);
                indicator.startAnimation(animation);
                // Also runs on swipes, where no tab was clicked, so the tab colour follows the
                // pager either way.
                HeadSelectTab.this.highlightTab(tabViews.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
