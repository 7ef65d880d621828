/*
 * Runs three tabs, map, mine and more, in one container, keeping each fragment alive and toggling
 * it with hide and show instead of replacing it. currentTab records the visible tab; switchTab
 * reads it to hide the old fragment before showing or lazily creating the new one, so callers
 * update currentTab only after switchTab returns. On recreation initFragments reattaches the
 * restored fragments to the fields and hides them, and initTabs then shows the map tab.
 */
package com.tencent.easyearn.poi.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.R;
import com.tencent.easyearn.poi.fragment.POIMapFragment;
import com.tencent.easyearn.poi.fragment.POIMineFragment;
import com.tencent.easyearn.poi.fragment.POIMoreFragment;

public class POIMainActivity extends FragmentActivity  {


    private POIMapFragment mapFragment;
    private POIMineFragment mineFragment;
    private POIMoreFragment moreFragment;


    private FragmentTransaction transaction;

    /**
     * Index of the visible tab: 0 map, 1 mine, 2 more; it must still hold the previous tab while
     * switchTab runs.
     */
    int currentTab = 0;

    private void initFragments() {
        FragmentTransaction hideTransaction = getSupportFragmentManager().beginTransaction();
        // Restored fragments of other types are skipped by the continue and left as they are; each
        // known one is stored in its field and hidden so that no two tabs show at once.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof POIMapFragment) {
                mapFragment = (POIMapFragment) fragment;
            } else if (fragment instanceof POIMineFragment) {
                mineFragment = (POIMineFragment) fragment;
            } else if (fragment instanceof POIMoreFragment) {
                moreFragment = (POIMoreFragment) fragment;
            } else {
                continue;
            }
            hideTransaction.hide(fragment);
        }
        hideTransaction.commitAllowingStateLoss();
    }

    private void initTabs() {

        LinearLayout map_tab = (LinearLayout) findViewById(R.id.layout_map);
        LinearLayout mine_tab = (LinearLayout) findViewById(R.id.layout_mine);
        LinearLayout more_tab = (LinearLayout) findViewById(R.id.layout_more);
        TextView tv_map = (TextView) findViewById(R.id.tv_map);
        TextView tv_mine = (TextView) findViewById(R.id.tv_mine);
        TextView tv_more = (TextView) findViewById(R.id.tv_more);
        // Each click switches the fragment, records the new tab and then highlights only that
        // tab's label.
        map_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(0);
                currentTab = 0;
                setTabTextColor(tv_mine, false);
                setTabTextColor(tv_map, true);
                setTabTextColor(tv_more, false);
            }
        });
        mine_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1);
                currentTab = 1;
                setTabTextColor(tv_map, false);
                setTabTextColor(tv_mine, true);
                setTabTextColor(tv_more, false);
            }
        });
        more_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(2);
                currentTab = 2;
                setTabTextColor(tv_map, false);
                setTabTextColor(tv_mine, false);
                setTabTextColor(tv_more, true);

            }
        });

        setTabTextColor(tv_map, true);
        setTabTextColor(tv_mine, false);
        setTabTextColor(tv_more, false);

        // On a fresh start the first call hides nothing because no fragment exists yet, then adds the map fragment.
        switchTab(0);
        currentTab = 0;
    }

    final void onTabReselected(int tabId) {

    }

    final void switchTab(int tabId) {
        // Switch the current tab
        transaction = getSupportFragmentManager().beginTransaction();

        // Example: on the mine tab (currentTab 1), a click on more hides mineFragment, then adds
        // moreFragment on its first use or shows it afterwards, all in one transaction.
        switch (currentTab) {
            case 0:
                if (mapFragment != null)
                    transaction.hide(mapFragment);
                break;
            case 1:
                if (mineFragment != null)
                    transaction.hide(mineFragment);
                break;
            case 2:
                if (moreFragment != null)
                    transaction.hide(moreFragment);

                break;
        }

        switch (tabId) {
            case 0:
                // Fragments are created on first selection only; afterwards the same instance is
                // shown again with its state intact.
                if (mapFragment == null) {
                    mapFragment = POIMapFragment.newInstance(this, null);
                    transaction.add(R.id.main_content, mapFragment);
                } else {
                    transaction.show(mapFragment);
                }

                break;

            case 1:
                if (mineFragment == null) {
                    mineFragment = POIMineFragment.newInstance(this, null);
                    transaction.add(R.id.main_content, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;

            case 2:
                if (moreFragment == null) {
                    moreFragment = POIMoreFragment.newInstance(this, null);
                    transaction.add(R.id.main_content, moreFragment);
                } else {
                    transaction.show(moreFragment);
                }
                break;

        }

        // A new transaction is begun on each call and stored in the field; it is committed
        // allowing state loss, so a switch made after state was saved may be lost.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Selected labels use font_white and all others use font_gray.
     */
    final void setTabTextColor(TextView textView, boolean isSelected) {
        if (isSelected)
            textView.setTextColor(getResources().getColor(
                    R.color.font_white));
        else
            textView.setTextColor(getResources().getColor(
                    R.color.font_gray));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poimain);
        // initFragments must run before initTabs so that restored fragments are in the fields
        // before switchTab(0) decides whether to add or show.
        initFragments();

        initTabs();
    }

    /**
     * Forwards the view click to the mine fragment, which is set once tab 1 has been opened or
     * restored.
     */
    public void onClickPOIMineFragment(View v) {
        mineFragment.onClickPOIMineFragment(v);
    }
}
