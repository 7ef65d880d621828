/*
 * Shows the pictures of a task as a swipeable gallery. onCreate reads a serialized poiTaskType and
 * a start index from the launching intent's extras. It collects each picture's URL into a list and
 * hands that list to a UrlPagerAdapter on the GalleryViewPager, opening at the given index. A
 * click on the pager closes the activity, while the item-click callback does nothing.
 */
package com.tencent.easyearn.poi.ui.photo;

import android.os.Bundle;
import android.view.View;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.scrollgallery.gallerywidget.GalleryViewPager;
import com.tencent.easyearn.poi.common.scrollgallery.gallerywidget.UrlPagerAdapter;

import ralsaRix.poiPicture;
import ralsaRix.poiTaskType;

import java.util.ArrayList;
import java.util.List;

public class GalleryUrlActivity extends BaseActivity implements GalleryViewPager.OnItemClickListener {
	private GalleryViewPager viewPager;
	public int             currentIndex = 0;

	@Override
	public void onItemClick(View view, int position) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poi_activity_gallery_layout);
		LogUtils.log("dsx5", "GalleryUrlActivity onCreate");
		Bundle bundle = getIntent().getExtras();
		// getInt returns 0 when the key is absent, so the gallery then opens at the first picture.
		currentIndex = bundle.getInt("currentItemIndex");
		poiTaskType type = (poiTaskType) bundle.getSerializable("piclist");
		List<String> picPaths = new ArrayList<>();
		// Without the serialized task, the pager gets no adapter and no click handler, and the
		// layout stays empty.
		if (type != null){
		for (poiPicture pic : type.getVpicture()) {
			picPaths.add(pic.getUrl());
		}
		UrlPagerAdapter adapter = new UrlPagerAdapter(this, picPaths);
		viewPager = (GalleryViewPager)findViewById(R.id.viewer);
		// Keeps up to three pages on each side of the current one alive, so nearby pictures are
		// kept ready while swiping.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentIndex);
			viewPager.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LogUtils.log("dsx", " mViewPager.setOnClickListener");
					GalleryUrlActivity.this.finish();
				}
			});
		}
	}
}
