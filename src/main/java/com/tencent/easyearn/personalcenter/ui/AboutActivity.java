/*
 * Static about screen that lists four title and content string pairs through AboutAdapter, with a
 * back button that closes it. The list is handed to the adapter while still empty, and initData
 * fills it and then calls notifyDataSetChanged.
 */
package com.tencent.easyearn.personalcenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.logic.adapter.AboutAdapter;
import com.tencent.easyearn.personalcenter.model.AboutItem;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity {
    private ListView mListView;
    /**
     * Starts empty and is filled by initData after the adapter is created.
     */
    private List<AboutItem> mGuideList = new ArrayList<AboutItem>();
    private AboutAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setStatusBarColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.business_activity_about);
        initTitle();
        // initListView must run before initData, since initData calls notifyDataSetChanged on the
        // adapter it creates; reversed, mAdapter would still be null.
        initListView();
        initData();
    }

    private void initTitle() {
        ImageView backBtn = findViewById(R.id.backBtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListView() {
        mListView = findViewById(R.id.list_view);
        mAdapter = new AboutAdapter(this, mGuideList);
        mListView.setAdapter(mAdapter);
        // At this point the list is still empty.
        mAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // Items are added in resource order, one to four, each with false as its third argument.
        AboutItem item1 = new AboutItem(getResources().getString(R.string.about1), getResources().getString(R.string.about1content), false);
        mGuideList.add(item1);

        AboutItem item2 = new AboutItem(getResources().getString(R.string.about2), getResources().getString(R.string.about2content), false);
        mGuideList.add(item2);

        AboutItem item3 = new AboutItem(getResources().getString(R.string.about3), getResources().getString(R.string.about3content), false);
        mGuideList.add(item3);

        AboutItem item4 = new AboutItem(getResources().getString(R.string.about4), getResources().getString(R.string.about4content), false);
        mGuideList.add(item4);

        mAdapter.notifyDataSetChanged();
    }

}
