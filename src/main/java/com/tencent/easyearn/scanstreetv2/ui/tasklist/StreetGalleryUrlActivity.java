/*
 * Shows one road-order picture full screen. It reads a serialized roadOrderDetailPic from the
 * intent extras under PIC_LIST_TAG and pages its single URL through UrlPagerAdapter in a
 * GalleryViewPager. When the picture's status is 2, it shows an appeal link that opens
 * ScanStreetAppealActivity with the order id.
 */
package com.tencent.easyearn.scanstreetv2.ui.tasklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.ui.tasklist.taskappeal.ScanStreetAppealActivity;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.gallerywidget.GalleryViewPager;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.gallerywidget.UrlPagerAdapter;

import ralsaRix.roadOrderDetailPic;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以显示请求大图
 */
public class StreetGalleryUrlActivity extends BaseActivity {
    /**
     * Extra key under which callers must put the roadOrderDetailPic before starting this activity.
     */
    public static final String PIC_LIST_TAG = "piclist";


    private GalleryViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.street_activity_gallery_layout);

        //获得数据
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // When no picture is present, onCreate returns after setting the layout, so the back
        // button, pager and appeal link are never wired.
        final roadOrderDetailPic piclist = (roadOrderDetailPic) bundle.getSerializable(PIC_LIST_TAG);
        if (piclist == null) {
            return;
        }

        List<String> picUrlList = new ArrayList<String>();
        // The list holds exactly one URL, so the pager has a single page at index 0.
        picUrlList.add(piclist.getUrl());
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        UrlPagerAdapter uriPagerAdapter = new UrlPagerAdapter(this, picUrlList);

        mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(uriPagerAdapter);
        mViewPager.setCurrentItem(0);

        TextView txtAppeal = (TextView) findViewById(R.id.txt_appeal);
        // Only status value 2 shows the appeal link; any other status hides it.
        if (piclist.getStatus() == 2) {
            txtAppeal.setVisibility(View.VISIBLE);
            txtAppeal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(StreetGalleryUrlActivity.this, ScanStreetAppealActivity.class);
                    // The picture's order id is passed under the "EXTRA_KEY_TASK_ID" key.
                    intent.putExtra("EXTRA_KEY_TASK_ID", piclist.getOrderid());
                    startActivity(intent);
                }
            });
        } else {
            txtAppeal.setVisibility(View.GONE);
        }
    }
}
