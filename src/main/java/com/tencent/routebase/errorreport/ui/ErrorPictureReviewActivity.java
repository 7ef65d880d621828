/*
 * Full-screen viewer for the pictures of the current batch: a paging large view with a horizontal
 * thumbnail strip kept in step with it. readIntent picks the data source, and for review type 1
 * that is the RouteUpdateCollectManager singleton. Deleting here therefore changes the same list
 * the capture screen counts. onCreate must run readIntent before bindViews, because mode decides
 * whether delete is shown. It must also run setupAdapters before refresh, because refresh feeds
 * both adapters. Swiping a page, tapping a thumbnail and deleting each update the other view, the
 * title and currentIndex.
 */
package com.tencent.routebase.errorreport.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.routebase.R;
import com.tencent.routebase.errorreport.base.PictureOperation;
import com.tencent.routebase.errorreport.other.RecyclerAdapter;
import com.tencent.routebase.errorreport.routeupdate.RouteUpdateCollectManager;
import com.tencent.routebase.persistence.data.PictureItem;

import java.util.ArrayList;
import java.util.List;

public class ErrorPictureReviewActivity extends BaseActivity {

    // ￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣
    // 成员域
    // ____________________________

    // 对外常量
    public static int MODE_READ_ONLY = 1;
    /**
     * Read-only hides the delete button; edit is the default when the intent carries no mode.
     */
    public static int MODE_EDIT = 2;

    // 控件
    private ViewPager viewPager;
    private RecyclerView thumbnailList;

    // 适配器
    private ReviewPagerAdapter pagerAdapter;
    private LinearLayoutManager thumbLayoutManager;
    private RecyclerAdapter thumbAdapter;

    // 内部变量
    private String title;
    private TextView titleView;
    private PictureOperation pictureOperation;
    /**
     * Holds the list returned by the source; it is re-read on every refresh.
     */
    private List<PictureItem> pictures;
    /**
     * Index of the page shown, set by onPageSelected and used by delete.
     */
    private int currentIndex = 0;
    private int mode;

    // ****************************
    // 实例方法：建立UI
    // ￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣

    // 分步：读取intent相关的数据
    private void readIntent() {
        title = getIntent().getStringExtra("KEY_POINT_PICTURE_REVIEW_NAME");
        int type = getIntent().getIntExtra("KEY_REVIEW_TYPE", -1);
        // Type 1 is the only value mapped to a picture source here.
        if (type == 1) {
            pictureOperation = RouteUpdateCollectManager.getInstance();
        }
        mode = getIntent().getIntExtra("mode", MODE_EDIT);
        LogUtils.debug("mMode", "" + mode);
    }

    /**
     * Rebuilds the url list from the source and hands the same list to both adapters, then selects
     * position when it is zero or more.
     */
    private void refresh(int position) {
        pictures = pictureOperation.getPictures();
        List<String> paths = new ArrayList<>();
        for (PictureItem item : pictures) {
            paths.add(item.getUrl());
        }
        if(paths.size() == 0){
            // The title shows the position against a fixed 4. For example, position 0 with three
            // pictures shows "title(1/4)", and an empty batch shows "title(0/4)".
            titleView.setText(title + "(" + 0 + "/" + 4 +")");
        } else {
            titleView.setText(title + "(" + (position + 1) + "/" + 4 +")");
        }
        thumbAdapter.setPaths(paths);
        pagerAdapter.setPaths(paths);
        if(position >= 0) {
            thumbAdapter.setSelectedPosition(position);
            viewPager.setCurrentItem(position, true);
        }
    }

    // 分步：bind控件
    private void bindViews() {
        // Full-screen flag hides the status bar for the viewer.
        getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        thumbnailList = (RecyclerView)findViewById(R.id.recycler_view);
        titleView = (TextView) findViewById(R.id.title);

        findViewById(R.id.back).setOnClickListener(clickListener);
        findViewById(R.id.delete).setOnClickListener(clickListener);
        // mode was already read by readIntent, which is why readIntent runs first in onCreate.
        if (mode == MODE_READ_ONLY) {
            findViewById(R.id.delete).setVisibility(View.INVISIBLE);
        }
    }

    // 分步：设定Adapter，有关Adapter初始化的方法放在这里
    private void setupAdapters() {
        pagerAdapter = new ReviewPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Horizontal, not reversed: thumbnails run left to right in list order.
        thumbLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        thumbnailList.setLayoutManager(thumbLayoutManager);
        thumbAdapter = new RecyclerAdapter(this);
        thumbAdapter.setOnItemClickListener(itemClickListener);
        thumbnailList.setAdapter(thumbAdapter);
    }

    // ****************************
    // 内部类：监听器
    // ￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back) {
                finish();
            } else if (id == R.id.delete) {
                // The delete applies only when currentIndex points inside the list. For example,
                // with 3 pictures, indices 0 to 2 are accepted.
                if(pictures != null && currentIndex >= 0 && currentIndex <= pictures.size() - 1){
                    pictureOperation.removePicture(currentIndex);
                    // After a delete the view jumps back to the first picture. When the pager
                    // actually moves, onPageSelected resets currentIndex to 0.
                    refresh(0);
                }
            }
        }
    };

    private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the strip's highlight, its scroll position, currentIndex and the title in step
            // with the page the user swiped to.
            thumbAdapter.setSelectedPosition(position);
            thumbnailList.scrollToPosition(position);
            currentIndex = position;
            titleView.setText(title + "(" + (position + 1) + "/" + 4 +")");
        }
    };

    private RecyclerAdapter.OnItemClickListener itemClickListener = new RecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            thumbAdapter.setSelectedPosition(position);
            // Moving the pager triggers onPageSelected, which updates currentIndex and the title.
            viewPager.setCurrentItem(position, true);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_base_activity_point_picture_review);
        // An orientation extra of 1 gives portrait; any other value, including a missing extra
        // (0), gives landscape.
        int orientation = getIntent().getIntExtra("orientation", 0);
        if (orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        readIntent();
        bindViews();
        setupAdapters();

        refresh(0);
    }
}
