/*
 * Shows one order picture, passed in the serializable "piclist" extra, in a one-page gallery pager
 * with a back button. For pictures with status 2 it also shows an appeal link. The link opens
 * ScanStreetAppealActivity for that picture's order.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.gallerywidget.GalleryViewPager;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.gallerywidget.UrlPagerAdapter;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.ui.tasklist.taskappeal.ScanStreetAppealActivity;

import ralsaRix.roadOrderDetailPic;

import java.util.ArrayList;
import java.util.List;

public class ScanStreetGalleryUrlActivity extends BaseActivity{
	
	private GalleryViewPager viewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_street_activity_gallery_layout);
		// When the extra holds no picture, only the content view is set. Nothing below this check
		// is wired up.
		roadOrderDetailPic pic = (roadOrderDetailPic) getIntent().getExtras().getSerializable("piclist");
		if (null != pic) {
            List<String> urls = new ArrayList<>();
            // The pager gets exactly one URL, so it has a single page, and it starts on page 0.
            urls.add(pic.getUrl());
            
            findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});


            UrlPagerAdapter adapter = new UrlPagerAdapter(ScanStreetGalleryUrlActivity.this, urls);
            viewPager = (GalleryViewPager) findViewById(R.id.viewer);
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);

            TextView appeal = (TextView) findViewById(R.id.txt_appeal);
            // The appeal link is made visible only for status 2. For any other status it stays as
            // the layout defines it.
            if (pic.getStatus() == 2)
            {
            	appeal.setVisibility(View.VISIBLE);
            	appeal.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(ScanStreetGalleryUrlActivity.this, ScanStreetAppealActivity.class);
						// The appeal screen gets the order id from the picture itself, not from an
						// extra of this activity.
						intent.putExtra("EXTRA_KEY_TASK_ID", pic.getOrderid());
						startActivity(intent);
					}
				});
            }
        }
	}
}
