/*
 * Screen with a title bar and a two-page ViewPager of photo-requirement pages. onCreate inflates
 * the layout, builds the pages, and hands the tab labels, cursor image, pages and pager to
 * HeadSelectTab. It then sets up the title bar.
 */
package com.tencent.easyearn.poi.ui.me.help.photorequirement;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseFragmentActivty;
import com.tencent.easyearn.common.ui.headselecttab.HeadSelectTab;
import com.tencent.easyearn.poi.R;

import java.util.ArrayList;
import java.util.List;

public class CarmeraRequestActivity extends BaseFragmentActivty {
    private ImageView cursor;                                    //滑动图片
    private TextView baseTab;                                    //选项卡
    private TextView specialTab;
    private ViewPager viewPager;
    private HeadSelectTab tabSelect;                             //选项卡管理类
    /**
     * setupViews fixes the page order: index 0 is the bundled web page and index 1 is the scaled
     * image.
     */
    private List<Fragment> fragments = new ArrayList<>();
    

    private void setupTitleBar() {
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        TextView title = (TextView) findViewById(R.id.title);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText(R.string.camera_require5);
    }

    private void setupViews() {
        baseTab = (TextView) findViewById(R.id.tv_base);
        specialTab = (TextView) findViewById(R.id.tv_speial);
        List<TextView> tabs = new ArrayList<>();
        tabs.add(baseTab);
        tabs.add(specialTab);
        cursor = (ImageView) findViewById(R.id.cursor);

        // These adds run once per onCreate, so each activity instance holds exactly two pages.
        fragments.add(new CameraSpecialFragment());
        fragments.add(new CameraBaseFragment());
         viewPager = (ViewPager) findViewById(R.id.viewPager);
         tabSelect = new HeadSelectTab(tabs, cursor, this, fragments, viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before setupViews and setupTitleBar because both look up views
        // in this layout; the two setup calls do not depend on each other.
        setContentView(R.layout.poi_camera_request_activity);
        setupViews();
        setupTitleBar();
    }

}
