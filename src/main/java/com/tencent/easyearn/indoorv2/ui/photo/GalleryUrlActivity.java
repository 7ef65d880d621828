/*
 * Shows a swipeable gallery of pictures by URL, taken from the launching intent's extras. It reads
 * a serialized list of PoiPictureDTO and a start index, maps each picture to its url string, and
 * hands the strings to a UrlPagerAdapter on a GalleryViewPager. The activity finishes at once when
 * the list is missing or empty.
 */
package com.tencent.easyearn.indoorv2.ui.photo;

import android.os.Bundle;
import android.view.View;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.poibasev2.widget.scrollgallery.gallerywidget.GalleryViewPager;
import com.tencent.easyearn.poibasev2.widget.scrollgallery.gallerywidget.UrlPagerAdapter;
import com.tencent.easyearn.indoorv2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName : GalleryUrlActivity
 * Description : view pager images with url
 */
public class GalleryUrlActivity extends BaseActivity implements GalleryViewPager.OnItemClickListener {

	public final static String PIC_LIST_TAG = "piclist";
	public final static String CURRENT_ITEM_INDEX = "currentItemIndex";


	private GalleryViewPager mViewPager;

	public int currentItemIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indoor_poi_activity_gallery_layout);
		LogUtils.v("dsx5" , "GalleryUrlActivity onCreate");
		Bundle bundle = getIntent().getExtras();
		// getInt returns 0 when the extra is absent, so the first picture opens by default.
		currentItemIndex = bundle.getInt(CURRENT_ITEM_INDEX);
		ArrayList<PoiPictureDTO> list = (ArrayList<PoiPictureDTO>) bundle.getSerializable(PIC_LIST_TAG);
		List<String> viewList = new ArrayList<>();
		if (ListUtil.isEmpty(list)) {
			this.finish();
			return;
		}
		// List order is kept, so currentItemIndex points at the same picture in viewList as in the
		// DTO list.
		for (PoiPictureDTO mPoiDetailPicAdapterBean : list) {
			viewList.add(mPoiDetailPicAdapterBean.url);
		}
		UrlPagerAdapter adapter = new UrlPagerAdapter(this, viewList);
		mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
		// Keeps up to three pages on each side of the current one alive while swiping.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(currentItemIndex);
	}

	@Override
	public void onItemClicked(View view, int position) {

	}


}
