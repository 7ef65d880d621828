/*
 * Supplies a pager with four pages, each backed by a new POIMoreFragment. The fragment is added to
 * the pager container through the hosting activity's fragment manager and removed when the pager
 * drops that page; the container's context must be a FragmentActivity or the casts throw.
 */
package com.tencent.easyearn.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.easyearn.poi.fragment.POIMoreFragment;

public class POIRecodeAdapter extends PagerAdapter {

	@Override
	public int getCount() {
		// The position is never read when pages are built, so every page gets the same fragment
		// type and the same title.
		return 4;
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		// Each page object is a fragment, so a page matches the view of its fragment.
		return ((Fragment) obj).getView() == v;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "测试";
	}

	@Override
	public Object instantiateItem(View container, int position) {
		Fragment fragment = new POIMoreFragment();
		((FragmentActivity) container.getContext()).getSupportFragmentManager().beginTransaction()
				.add(container.getId(), fragment).commitAllowingStateLoss();
		return fragment;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((FragmentActivity) container.getContext()).getSupportFragmentManager().beginTransaction()
				.remove((Fragment) object).commitAllowingStateLoss();
	}

}
