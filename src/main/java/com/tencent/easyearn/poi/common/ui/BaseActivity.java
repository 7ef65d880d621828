/*
 * Base activity for the older POI screens, which swap fragments in one container. It keeps a
 * single Serializable uiData, restoring it from saved state or creating it, and saving it again.
 * This way the fragments attached to it share one object across rebuilds. The fragment methods all
 * replace the container's content, and the back key is offered to the shown BaseFragment first.
 */
package com.tencent.easyearn.poi.common.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.easyearn.poi.R;

import java.io.Serializable;

/**
 * Base of the older POI screens: one data object (uiData, made by createUIData and kept across
 * rebuilds) shared with the fragments it shows in layoutId's fragment_container.
 */
public abstract class BaseActivity extends FragmentActivity {

    private static final String UIDATA = "uidata";

    /** The layout with the fragment container that the screens set as their content. */
    protected final int layoutId = R.layout.poi_common_activity;

    /** The screen's data, shared with its fragments. */
    protected Serializable uiData;

    /**
     * The screen's data object; the fragments read it as uiData.
     */
    protected abstract Serializable createUIData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate because fragments re-created there attach during that
        // call, and BaseFragment.onAttach reads uiData.
        if (savedInstanceState != null) {
            uiData = savedInstanceState.getSerializable(UIDATA);
        }
        // createUIData runs only when nothing was restored, as on a first start.
        if (uiData == null) {
            uiData = createUIData();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(UIDATA, uiData);
    }

    /**
     * Shows the fragment in the container; every fragment after the first goes on the back stack.
     */
    public void showFragment(Fragment fragment) {
        if (isFinishing()) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, fragment.getClass().getName());
        // Added only when a fragment is already shown. The first fragment has nothing under it, so
        // pressing back from it leaves the screen.
        if (manager.findFragmentById(R.id.fragment_container) != null) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        // Allowing state loss avoids an exception when this runs after onSaveInstanceState, but
        // such a change is not kept in the saved state.
        transaction.commitAllowingStateLoss();
    }

    /** Same as showFragment. */
    public void switchFragment(Fragment fragment) {
        showFragment(fragment);
    }

    /** Same as showFragment: the fragment goes over the one shown, which comes back on back. */
    public void addFragment(Fragment fragment) {
        showFragment(fragment);
    }

    /** Goes back to the fragment shown before. */
    public void popFragment() {
        getSupportFragmentManager().popBackStack();
    }

    /** As the back key: the fragment may take it, else the last fragment or the screen goes. */
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Only a visible BaseFragment is asked; if it returns true, the press ends here.
        if (fragment instanceof BaseFragment && fragment.isVisible()
                && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
