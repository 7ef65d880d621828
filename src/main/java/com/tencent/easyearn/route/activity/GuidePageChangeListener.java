/*
 * All three callbacks are empty, so paging changes no state; the LoginActivity reference is stored
 * but never read.
 */
package com.tencent.easyearn.route.activity;

import android.support.v4.view.ViewPager;

/**
 * 登录页引导图翻页：翻页时不做处理，最后一页的点击（GuideClickListener）结束引导
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	private final LoginActivity activity;

	public GuidePageChangeListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
