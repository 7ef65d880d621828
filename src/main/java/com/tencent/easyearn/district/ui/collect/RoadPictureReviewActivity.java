/*
 * Shows picture files grouped by directory on a full-screen review screen. Each directory named in
 * the intent becomes a tab, and the selected tab's files feed both a swipeable pager and a
 * horizontal thumbnail strip. onCreate wires the views, reads and checks the directory lists,
 * builds the adapters, lists each directory's files into pictureLists, then selects the starting
 * tab. That order matters because selectTab needs the adapters and pictureLists in place. Pager
 * swipes and thumbnail taps update each other's selected position, and the close button, back key
 * and back press all leave through exitReview.
 */
package com.tencent.easyearn.district.ui.collect;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.district.R;
import com.tencent.routebase.errorreport.other.RecyclerAdapter;
import com.tencent.routebase.errorreport.ui.ReviewPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RoadPictureReviewActivity extends BaseActivity {
    private ViewPager viewPager;
    private RecyclerView recyclerView;
    private TabHeader tabHeader;

    private ReviewPagerAdapter pagerAdapter;
    private LinearLayoutManager layoutManager;
    private RecyclerAdapter thumbAdapter;

    private List<List<String>> pictureLists;
    private List<String> dirNames, dirPaths;

    /**
     * Starts at -1, which no tab index equals, so the first selectTab call always loads a
     * directory.
     */
    private int selectedTab = -1;

    private TabHeader.OnTabClickListener tabClickListener = new TabHeader.OnTabClickListener() {
        @Override
        public void onTabClick(View v, int position) {
            selectTab(position);
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the thumbnail highlight and scroll position in step with a swipe in the pager.
            thumbAdapter.setSelectedPosition(position);
            recyclerView.scrollToPosition(position);
        }
    };

    private RecyclerAdapter.OnItemClickListener itemClickListener = new RecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // A thumbnail tap drives the pager; the pager's onPageSelected then sets the same
            // position again, which is harmless.
            thumbAdapter.setSelectedPosition(position);
            viewPager.setCurrentItem(position, true);
        }
    };

    private void restoreTabFromIntent() {
        // The activity may already be closing because the intent data was invalid
        if (isFinishing()) {
            return;
        }
        // The TAB extra defaults to 0, the first directory, and is used unchecked, so it must be
        // below the number of directories or pictureLists.get throws.
        selectTab(getIntent().getIntExtra("TAB", 0));
    }

    /**
     * Does nothing if the tab is already selected. Otherwise it highlights the header and swaps
     * both adapters to that directory's file list, then resets to the first picture. For example,
     * with directories a and b, tab 1 shows the files listed from b.
     */
    private void selectTab(int tab) {
        if (selectedTab != tab) {
            selectedTab = tab;
            tabHeader.selectTab(tab);

            thumbAdapter.setPaths(pictureLists.get(tab));
            pagerAdapter.setPaths(pictureLists.get(tab));
            thumbAdapter.setSelectedPosition(0);
            viewPager.setCurrentItem(0, true);
        }
    }

    /**
     * With no directories or exactly one, the activity just finishes. With several, it starts the
     * named entry activity with CLEAR_TOP and SINGLE_TOP, so an existing instance is brought
     * forward and activities above it are removed, then it finishes.
     */
    private void exitReview(){
        if(null == dirPaths || dirPaths.size() == 1){
            finish();
        }else{
            Intent intent = new Intent();
            intent.setClassName(this, "com.tencent.easyearn.ui.MainEntry");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Both extras must be non-null and non-empty, with equal lengths. exitReview only asks the
     * activity to finish, and onCreate keeps running, which is why loadPictureFiles checks
     * dirPaths again and restoreTabFromIntent checks isFinishing.
     */
    private void readIntentData() {
        dirNames = getIntent().getStringArrayListExtra("KEY_PICTURE_REVIEW_DIR_NAMES");
        dirPaths = getIntent().getStringArrayListExtra("KEY_PICTURE_REVIEW_DIR_PATHS");
        if (null == dirPaths || null == dirNames ||
                dirPaths.size() < 1 || dirNames.size() < 1 ||
                dirPaths.size() != dirNames.size()) {
            exitReview();
        }
    }

    private void initViews() {
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tabHeader = (TabHeader) findViewById(R.id.tab_header);

        // The close button leaves the same way as the back key.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitReview();
            }
        });

        tabHeader.setOnTabClickListener(tabClickListener);
    }

    private void initAdapters() {
        pagerAdapter = new ReviewPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        thumbAdapter = new RecyclerAdapter(this);
        thumbAdapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(thumbAdapter);
    }

    /**
     * Builds one list per directory, in dirPaths order, so index i in pictureLists matches tab i
     * built from dirNames. File order is whatever listFiles returns, with no sorting.
     */
    private void loadPictureFiles() {
        if (null == dirPaths || dirPaths.size() < 1) {
            exitReview();
            return;
        }

        pictureLists = new ArrayList<>();
        for (String path : dirPaths) {
            List<String> pictures = new ArrayList<>();
            File dir = new File(path);
            File pictureFiles[] = dir.listFiles();

            // listFiles returns null when the path is not a readable directory, and then the whole
            // review is abandoned rather than showing a partial tab set.
            if (null == pictureFiles) {
                exitReview();
                return;
            }

            for (File f : pictureFiles)
                pictures.add(f.getAbsolutePath());
            pictureLists.add(pictures);
        }

        // The header is built only after every directory was listed, so tab count equals
        // pictureLists size.
        tabHeader.setup(dirNames);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitReview();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_picture_review);

        // Only an exact PORTRAIT value gives portrait; a missing extra or any other value gives
        // landscape.
        setRequestedOrientation(getIntent().getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ==
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        initViews();
        readIntentData();
        initAdapters();
        loadPictureFiles();
        restoreTabFromIntent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling super consumes the back key here, so exitReview runs
        // directly on key down.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitReview();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
