/*
 * Connects a row of tab headers to a ViewPager of fragments and slides a cursor image under the
 * selected tab. The constructor stores the views, then registers header clicks, sizes the cursor,
 * and installs the pager adapter and page listener. A header click goes through setCurserPosition
 * to the pager. The pager's onPageSelected callback then reports the analytics event, animates the
 * cursor, records currIndex and recolors the headers. The header lists are matched to the fragment
 * list by index, and the animation switch covers positions 0 to 2.
 */
package com.tencent.easyearn.indoorv2.ui.appeal;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.indoorbase.controller.beacon.PoiBury;
import com.tencent.easyearn.indoorv2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单伸诉的tab初始化布局和viewpage滑动
 *
 */
public class AppealHeadSelectTab {

    private List<TextView> tabList = new ArrayList<TextView>();
    private List<LinearLayout> tabLinearLayoutList = new ArrayList<LinearLayout>();
    private List<TextView> tabListnum = new ArrayList<TextView>();

    private ImageView cursor;// 动画图片
    /**
     * 动画偏移量
     */
    private int offset = 0;
    /**
     * Page the cursor was last moved to, starting at 0 like the pager. onPageSelected reads it to
     * pick the animation's start point before overwriting it.
     */
    private int currIndex = 0;
    /**
     * 动画图片宽度
     */
    private int mCursorLen;
    /**
     * Must be a FragmentActivity, since initViewPager casts it to reach the support fragment
     * manager.
     */
    private Context context;
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private ViewPager mViewPager;

    /**
     * Serves the given list as pages. getItem returns the stored fragment itself, so each page is
     * the same instance the activity built.
     */
    public class MyFragPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> list;

        public MyFragPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    public AppealHeadSelectTab(List<LinearLayout> tabLinearList, List<TextView> tabList,
                    List<TextView> tabListnum, ImageView cursor, Context context,
                    List<Fragment> mFragmentList, ViewPager viewPager) {
        super();
        this.context = context;
        tabLinearLayoutList = tabLinearList;
        this.tabList = tabList;
        this.cursor = cursor;
        this.tabListnum = tabListnum;
        this.mFragmentList = mFragmentList;
        mViewPager = viewPager;
        // initFloatView needs tabList to be non-empty, because it divides the display width by its
        // size.
        initHeadTab();
        initFloatView();
        initViewPager();
        // currIndex is already 0 here, so this call returns at once and the pager stays on its
        // first page.
        setCurserPosition(0);
    }

    private void initHeadTab() {
        for (int i = 0; i < tabLinearLayoutList.size(); i++) {
            final int position = i;
            // Each header captures its own index, so clicking the second layout asks for page 1.
            tabLinearLayoutList.get(i).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    setCurserPosition(position);
                }
            });
        }
    }

    /**
     * Paints every header label and count black, then paints the chosen pair blue, leaving only
     * that tab highlighted.
     */
    private void setBtnVisited(final TextView tabBtn, final TextView tabBtnNum) {
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).setTextColor(context.getResources().getColor(R.color.font_black));
        }
        tabBtn.setTextColor(context.getResources().getColor(R.color.font_blue));

        for (int i = 0; i < tabListnum.size(); i++) {
            tabListnum.get(i).setTextColor(context.getResources().getColor(R.color.font_black));
        }
        tabBtnNum.setTextColor(context.getResources().getColor(R.color.font_blue));
    }


    private void initFloatView() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Cursor width is an equal share of the display width: a 1080-pixel screen with three tabs
        // gives 360.
        mCursorLen = wm.getDefaultDisplay().getWidth() / (tabList.size());

        // 初始化图标偏移量为0
        offset = 0;
        // 初始化图标的位移像素
        Matrix matrix = new Matrix();
        // With offset 0 this translation moves nothing, so the cursor starts at its laid-out spot
        // under the first tab.
        matrix.postTranslate(offset, 0);
        // 将平移的设置加载的image中
        cursor.setImageMatrix(matrix);
    }

    private void setCurserPosition(int position) {
        // A request for the recorded page is ignored. Any other position goes to the pager, whose
        // listener does the visual update.
        if (position == currIndex) {
            return;
        }
        mViewPager.setCurrentItem(position);
    }

    // ViewPage Fragment 切换事件
    private void initViewPager() {
        mViewPager.setAdapter(new MyFragPagerAdapter(
                        ((FragmentActivity) context).getSupportFragmentManager(), mFragmentList));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                TranslateAnimation animation = null;
                // With offset 0 and a 360-pixel cursor, oneWidth is 360 and twoWidth 720.
                // TranslateAnimation treats these as offsets from the laid-out spot, so going from
                // page 2 to page 0 animates x from 720 to 0.
                int oneWidth = offset * 2 + mCursorLen;
                int twoWidth = oneWidth * 2;
                switch (position) {
                    case 0:
                        BeaconReporter.report(PoiBury.MyTask.HASSUBMIT_UNPASS_APPEALING);
                        switch (currIndex) {
                            case 1:
                                animation = new TranslateAnimation(oneWidth, 0, 0, 0);
                                break;
                            case 2:
                                animation = new TranslateAnimation(twoWidth, 0, 0, 0);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 1:
                        BeaconReporter.report(PoiBury.MyTask.HASSUBMIT_UNPASS_APPEALINVALID);
                        switch (currIndex) {
                            case 0:
                                animation = new TranslateAnimation(offset, oneWidth, 0, 0);
                                break;
                            case 2:
                                animation = new TranslateAnimation(twoWidth, oneWidth, 0, 0);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2:
                        BeaconReporter.report(PoiBury.MyTask.HASSUBMIT_UNPASS_APPEALVALID);
                        switch (currIndex) {
                            case 0:
                                animation = new TranslateAnimation(offset, twoWidth, 0, 0);
                                break;
                            case 1:
                                animation = new TranslateAnimation(oneWidth, twoWidth, 0, 0);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                // currIndex is updated even when no animation was built, for example for a
                // position above 2.
                currIndex = position;
                if (animation == null) {
                    return;
                }
                animation.setFillAfter(true);// True:图片停在动画结束位置
                animation.setDuration(300);
                cursor.startAnimation(animation);

                // Reached only when an animation was built, so recoloring follows the same from-to
                // cases as the cursor.
                setBtnVisited(tabList.get(position), tabListnum.get(position));

            }
        });
    }

}
