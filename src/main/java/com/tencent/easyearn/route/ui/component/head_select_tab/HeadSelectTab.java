/*
 * Links a row of tab TextViews, a sliding indicator image and a ViewPager of fragments, so that
 * clicking a tab or swiping a page keeps all three in step. A tab click calls selectTab, which
 * highlights the tab and, if it differs from currentIndex, moves the pager. The pager's
 * onPageSelected then slides the indicator from the old page's position to the new one, stores the
 * new currentIndex and highlights again, so only the page listener updates currentIndex. The
 * constructor wires clicks, sizes the indicator, attaches the adapter and selects tab 0, in that
 * order.
 */
package com.tencent.easyearn.route.ui.component.head_select_tab;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.route.R;

import java.util.ArrayList;
import java.util.List;

public class HeadSelectTab {
    private ImageView indicator;
    private ViewPager viewPager;
    private int tabCount = 0;
    private List<TextView> tabs = new ArrayList<TextView>();
    /**
     * Set by initIndicator from the screen width; tabWidth is the horizontal step between tab
     * positions.
     */
    private int tabWidth, tabHalfWidth;
    private Context context;
    private int offset = 0;// 动画图片偏移量
    private int currentIndex = 0;// 当前页卡编号
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * tabs must be non-empty because initIndicator divides by its size. onPageSelected looks up
     * tabs by page position, so the fragment list must not be longer than the tab list.
     */
    public HeadSelectTab(List<TextView> tabs,ImageView indicator,Context context,List<Fragment> fragments,ViewPager viewPager){
        this.tabs = tabs;
        this.tabCount = tabs.size();
        this.context = context;
        this.indicator = indicator;
        this.fragments = fragments;
        this.viewPager = viewPager;
        bindTabClicks();
        initIndicator();
        initViewPager();
        // currentIndex is still 0 here, so this only highlights the first tab and does not move
        // the pager.
        selectTab(0);
    }
    private void bindTabClicks(){
        for (int i=0 ;i < tabs.size(); i++){
            final int tabIndex = i;
            tabs.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tabIndex);
                }
            });
        }
    }

    private void selectTab(int i){
        highlightTab(tabs.get(i));
        // When the tab is already current the pager is left alone; otherwise setCurrentItem fires
        // onPageSelected, which animates the indicator and updates currentIndex.
        if (i != currentIndex){
            viewPager.setCurrentItem(i);
        }
    }
    /**
     * Resets every tab to black, then colours the given tab blue, so exactly one tab is
     * highlighted.
     */
    private void highlightTab(TextView textView){
        for (int i=0 ;i < tabs.size(); i++){
            tabs.get(i).setTextColor(context.getResources().getColor(R.color.font_black));
        }
        textView.setTextColor(context.getResources().getColor(R.color.font_blue));
    }

    private void initIndicator(){
        // 获取分辨率宽度
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int displayWidth = wm.getDefaultDisplay().getWidth();
        // Example: a 1080-pixel-wide display with 4 tabs gives tabWidth 270 and tabHalfWidth 135.
        tabWidth = displayWidth/tabs.size();
        tabHalfWidth = (displayWidth / (tabs.size()*2));
        // Both terms equal displayWidth divided by the tab count, so offset comes to 0.
        offset = ((displayWidth / tabs.size()) - tabWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        indicator.setImageMatrix(matrix);// 设置动画初始位置
    }
    private void initViewPager() {
        // The context must be a FragmentActivity, because the adapter takes that activity's
        // support FragmentManager.
        viewPager.setAdapter(new MyFragPagerAdapter(((FragmentActivity)context).getSupportFragmentManager(),fragments));
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                Animation animation = null;
                // one is the distance covered by a single tab step. The switch handles the first
                // four tabs; any other move is computed after it.
                int one = offset * 2 + tabWidth;// 页卡1 -> 页卡2 偏移量
                int two = one * 2;// 页卡1 -> 页卡3 偏移量
                int three = one * 3;// 页卡1 -> 页卡4 偏移量
                switch (position) {
                    //第一页
                    case 0:
                        //如果跳到第一页 是从第二页来的
                        if (currentIndex == 1) {
                            animation = new TranslateAnimation(one, 0, 0, 0);
                        }else if (currentIndex == 2){
                            animation = new TranslateAnimation(two, 0, 0,0);
                        }else if (currentIndex == 3){
                            animation = new TranslateAnimation(three, 0, 0,0);
                        }
                        break;
                    //第二页
                    case 1:
                        if (currentIndex == 0) {
                            animation = new TranslateAnimation(offset, one, 0, 0);
                        }else if (currentIndex == 2){
                            animation = new TranslateAnimation(two, one,0,0);
                        }else if (currentIndex == 3){
                            animation = new TranslateAnimation(three, one,0,0);
                        }
                        break;
                    //第三页
                    case 2:
                        if (currentIndex == 0) {
                            animation = new TranslateAnimation(offset, two, 0, 0);
                        }else if (currentIndex == 1){
                            animation = new TranslateAnimation(one, two,0,0);
                        }else if (currentIndex == 3){
                            animation = new TranslateAnimation(three, two,0,0);
                        }
                        break;
                    //第四页
                    case 3:
                        if (currentIndex == 0) {
                            animation = new TranslateAnimation(offset, three, 0, 0);
                        }else if (currentIndex == 1){
                            animation = new TranslateAnimation(one, three,0,0);
                        }else if (currentIndex == 2){
                            animation = new TranslateAnimation(two, three,0,0);
                        }
                        break;
                }
                // Reached when position equals currentIndex or either index is above 3. The start
                // is offset for index 0, and one times the old index otherwise.
                if (animation == null) {
                    animation = new TranslateAnimation(currentIndex == 0 ? offset : one * currentIndex, one * position, 0, 0);
                }
                // Updated before the animation starts, so the next page change measures from this
                // page.
                currentIndex = position;
                animation.setFillAfter(true);// True:图片停在动画结束位置
                animation.setDuration(300);
                indicator.startAnimation(animation);
                //textview
                highlightTab(tabs.get(position));
            }});
    }
    /**
     * Serves pages straight from the given list: getCount is its size and getItem returns the
     * entry at that position.
     */
    public class MyFragPagerAdapter extends FragmentPagerAdapter{
        public List<Fragment> fragments;
        public MyFragPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
