/*
 * Shows a swipeable gallery of pictures loaded from URLs. onCreate reads a serialized list of
 * PoiPictureDTO and a start index from the launching intent's extras, and finishes at once if the
 * list is empty. Otherwise it maps each entry to its url, hands the URLs to a UrlPagerAdapter on
 * the GalleryViewPager, and then jumps to the start index.
 */
package com.tencent.easyearn.poiv2.ui.photo;

import android.os.Bundle;
import android.view.View;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poibasev2.db.PoiPictureDTO;
import com.tencent.easyearn.poibasev2.widget.scrollgallery.gallerywidget.GalleryViewPager;
import com.tencent.easyearn.poibasev2.widget.scrollgallery.gallerywidget.UrlPagerAdapter;
import com.tencent.easyearn.poiv2.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryUrlActivity extends BaseActivity implements
        GalleryViewPager.OnItemClickListener {
    private GalleryViewPager mViewPager;
    public int currentItemIndex=0;
    public static final String CURRENT_ITEM_INDEX="currentItemIndex";
    public static final String PIC_LIST_TAG="piclist";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_activity_gallery_layout);
        LogUtils.v("dsx5", "GalleryUrlActivity onCreate");
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so the gallery opens on the first picture
        // when no index is passed.
        currentItemIndex = bundle.getInt(CURRENT_ITEM_INDEX);
        ArrayList<PoiPictureDTO> dtoList= (ArrayList<PoiPictureDTO>) bundle.getSerializable(PIC_LIST_TAG);
        List<String> pathList = new ArrayList<>();
        // The activity closes before any view setup when the list is empty, so the pager is never
        // given zero pages.
        if(ListUtil.isEmpty(dtoList)){
            finish();
            return;
        }
        for(PoiPictureDTO dto : dtoList) {
            pathList.add(dto.url);
        }
        UrlPagerAdapter mPagerAdapter = new UrlPagerAdapter(this, pathList);
        mViewPager = (GalleryViewPager) this
                .findViewById(R.id.viewer);
        // Asks the pager to keep three pages alive on each side of the current one.
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(currentItemIndex);
    }

    @Override
    public void onItemClicked(View view, int position) {
    }
}
