/*
 * Drives a header of tabs over a ViewPager. A click on a tab layout asks the pager to change page,
 * and the page-change listener then slides the cursor image, recolors the titles and reports a
 * click statistic. currentIndex is the state shared by both paths. The constructor's order
 * matters: clicks are bound and tabWidth is measured before the adapter and listener are attached.
 * The closing selectTab(0) does nothing, because currentIndex already starts at 0.
 */
package com.tencent.easyearn.poi.ui.appeal;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.controller.beacon.PoiBury;

import java.util.ArrayList;
import java.util.List;

public class AppealHeadSelectTab{

        //各Tab标题
		private List<TextView> titleViews = new ArrayList<>();	
		//各Tab布局
		private List<LinearLayout> tabLayouts =new ArrayList<>();	
		/**
		 * Indexed in parallel with titleViews: onPageSelected reads both lists at the new page
		 * position.
		 */
		private List<TextView> subTitleViews=new ArrayList<>();
		private ImageView cursor;
		
		//水平方向偏移量
		private int indicatorOffset = 0;
		/**
		 * The page the cursor sits on. It is changed only in onPageSelected and is read by
		 * selectTab and by the animation choice.
		 */
		private int currentIndex = 0;
		//Tab宽度
		private int tabWidth;
		private Context context;
		
		private List<Fragment> fragments=new ArrayList<>();
		private ViewPager viewPager;
		
	

	
	public AppealHeadSelectTab(List<LinearLayout> tabLayouts, List<TextView> titleViews, List<TextView> subTitleViews,
							   ImageView mTabImg, Context context, List<Fragment> fragmentsList, ViewPager mViewPager) {
		this.context=context;
		this.tabLayouts=tabLayouts;
		this.titleViews=titleViews;
		this.cursor=mTabImg;
		this.subTitleViews=subTitleViews;
		this.fragments=fragmentsList;
		this.viewPager=mViewPager;
	
		//为各Tab添加事件
		bindTabClicks();
		//初始化TabImg
		initCursor();
		//初始化ViewPager及添加页面切换事件
		initViewPager();
		//默认选中第一个Tab
		selectTab(0);
	}
	
	private void bindTabClicks(){
		for (int i = 0; i < tabLayouts.size(); i++) {
			final int position = i;
			tabLayouts.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					selectTab(position);
				}
			});
		}
	}

	/**
	 * Moves the pager only when the target differs from the current page. The cursor and colors
	 * update later, in onPageSelected, not here.
	 */
	private void selectTab(int position) {
		if (position != currentIndex) {
			viewPager.setCurrentItem(position);
		}
	}

	//设置Tab的样式
	private void updateTabColors(TextView normalTextView, TextView selectedTextView) {
		for (int i = 0; i < titleViews.size(); i++) {
			titleViews.get(i).setTextColor(context.getResources().getColor(R.color.font_black));
		}
		normalTextView.setTextColor(context.getResources().getColor(R.color.font_blue));

		for(int i=0;i<subTitleViews.size();i++){
			subTitleViews.get(i).setTextColor(context.getResources().getColor(R.color.font_black));
		}
		selectedTextView.setTextColor(context.getResources().getColor(R.color.font_blue));

	}
	
	private void initCursor() {	
	    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    // One tab's share of the screen width, for example 1080 px across 3 titles gives 360. An
	    // empty titleViews list makes this integer division throw.
	    tabWidth = wm.getDefaultDisplay().getWidth() / titleViews.size();
	    
	    indicatorOffset = 0;
	    
	    Matrix matrix = new Matrix();
        matrix.postTranslate(indicatorOffset, 0);							
        cursor.setImageMatrix(matrix);
	}
	
	private void initViewPager() {
		
		// The context must be a FragmentActivity, or this cast throws.
		viewPager.setAdapter(new MyFragPagerAdapter(((FragmentActivity)context).getSupportFragmentManager(),fragments));		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
				Animation animation = null;
                // With indicatorOffset at 0 and a tabWidth of 360, the second tab starts at x=360
                // and the third at 720.
                int rightTabStartX = tabWidth + indicatorOffset * 2;
                int desireTabStartX = rightTabStartX * 2;
                // The new page chooses the statistic to report. The old page (currentIndex)
                // chooses the cursor's start x and the new page its end x.
                switch (position) 
                {
			        case 0: 
			        {
						/********各项点击量统计************/
						BeaconReporter.report(PoiBury.MyTask.appealRecordPending);
						switch (currentIndex) 
			            {
				        	case 1: 
				        	{
								animation = new TranslateAnimation(rightTabStartX,  0, 0, 0);
				        		break;
				        	}
				        	case 2:
				        	{
								animation = new TranslateAnimation(desireTabStartX, 0, 0, 0);
				        		break;
				        	}
			            }
						break;
					} 
					
			        case 1: 
			        {
						/********各项点击量统计************/
						BeaconReporter.report(PoiBury.MyTask.appealRecordInvalid);
						switch (currentIndex) 
			            {
				        	case 0: 
				        	{
								animation = new TranslateAnimation(indicatorOffset,  rightTabStartX, 0, 0);
				        		break;
				        	}
				        	case 2:
				        	{
								animation = new TranslateAnimation(desireTabStartX, rightTabStartX, 0, 0);
				        		break;
				        	}
			            }
						break;
					}
					
			        case 2: 
			        {
						/********各项点击量统计************/
						BeaconReporter.report(PoiBury.MyTask.appealRecordValid);
						switch (currentIndex) 
			            {
				        	case 0: 
				        	{
								animation = new TranslateAnimation(indicatorOffset,  desireTabStartX, 0, 0);
				        		break;
				        	}
				        	case 1:
				        	{
								animation = new TranslateAnimation(rightTabStartX, desireTabStartX, 0, 0);
				        		break;
				        	}
			            }
						break;
					} 
                }
				// The index is stored before the animation check. When the page is unchanged or
				// outside 0..2, animation stays null, and neither the cursor nor the colors move.
				currentIndex = position;
                if(animation != null) 
                {
					// setFillAfter keeps the cursor at its end position once the 300 ms slide
					// finishes.
					animation.setFillAfter(true);
					animation.setDuration(300);
					cursor.startAnimation(animation);		
					updateTabColors(titleViews.get(position),subTitleViews.get(position));
                }
			}
	            
    		@Override
    		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    			
    		}
    		@Override
    		public void onPageScrollStateChanged(int state) {
    			
    		}
        });	
	}
	
	/**
	 * Serves the fragments by list index, and the page count is the list size.
	 */
	public class MyFragPagerAdapter extends FragmentPagerAdapter {
		public List<Fragment> fragments;
		public MyFragPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
			super(fm);
			this.fragments=fragments;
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
