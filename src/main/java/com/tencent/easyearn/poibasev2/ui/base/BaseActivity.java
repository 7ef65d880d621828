/*
 * A fragment host that keeps one UIData object for its fragments and shows them in
 * R.id.fragment_container. onSaveInstanceState stores mUIData in UIDataUtil under the activity's
 * class name and sets a flag in the bundle. On recreation, onCreate reads mUIData back when the
 * flag is set, and calls initUIData otherwise. Navigation helpers replace the visible fragment,
 * with or without a back-stack entry. Back presses go first to the visible BaseFragment. A single
 * loading dialog is created on first use and reused.
 */
package com.tencent.easyearn.poibasev2.ui.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.easyearn.poibasev2.R;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.poibasev2.controller.datacache.UIDataUtil;

public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Called from onCreate only when no saved UIData was found for this class.
	 */
	protected abstract UIData initUIData();

	public static final String UIDATA = "uidata";
	public static final String UIDATA_SAVED = "uidatasaved";
	public static final int FRAGMENT_LAYOUT = R.layout.poi_common_activity;
	private TransparentLoadingDialog mDialog;
	public UIData mUIData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.getBoolean(UIDATA_SAVED, false)) {
			mUIData = UIDataUtil.getUIData(this.getClass().getName());
		}
		if (mUIData == null) {
			mUIData = initUIData();
		}
		// Runs after mUIData is set, because fragments restored during super.onCreate read
		// mActivity.mUIData in onAttach and onCreate.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Lets the bundle load this app's classes when it is unparcelled.
		outState.setClassLoader(getClass().getClassLoader());
		super.onSaveInstanceState(outState);
		outState.putBoolean(UIDATA_SAVED, true);
		// Keyed by class name, so two live instances of the same activity class share one slot.
		UIDataUtil.putUIData(this.getClass().getName(), mUIData);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		savedInstanceState.setClassLoader(getClass().getClassLoader());
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Replaces the current fragment without a back-stack entry, so Back does not return to it.
	 */
	public void startFirstFragment(Fragment targetFragment) {
		if (isFinishing()) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragment_container, targetFragment);
		// Commits even after state has been saved, though such a change can be lost if the
		// activity is then recreated.
		ft.commitAllowingStateLoss();
	}

	public void startFragment(Fragment targetFragment) {
		if (isFinishing()) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// The class name serves as both the fragment tag and the back-stack entry name.
		ft.replace(R.id.fragment_container, targetFragment, targetFragment.getClass().getName());
		ft.addToBackStack(targetFragment.getClass().getName());
		ft.commitAllowingStateLoss();
	}

	public void startFragmentWithoutHistory(Fragment targetFragment) {
		if (isFinishing()) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragment_container, targetFragment);
		ft.commitAllowingStateLoss();
	}

	public void backToFragment() {
		try {
			getSupportFragmentManager().popBackStack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {

		int executed = 0;

		int backStackCnt = this.getSupportFragmentManager().getBackStackEntryCount();

		Object fragment1 = this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

		BaseFragment baseFragment = null;
		if (fragment1 instanceof BaseFragment) {
			baseFragment = (BaseFragment) fragment1;
		}

		// A visible BaseFragment handles Back first; if it returns false, the top back-stack entry
		// is popped, or the activity does its default Back when the stack is empty.
		if (baseFragment != null && baseFragment.isAdded() && baseFragment.isVisible()) {
			executed = baseFragment.onBackPressed() ? 1 : 0;
			if (executed == 0) {
				if (backStackCnt <= 0) {
					super.onBackPressed();
				} else {
					this.getSupportFragmentManager().popBackStack();
				}
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog, then drops it, so a later showProgress builds a new one.
		dismissProgress();
		mDialog = null;
	}

	public void showProgress() {
		// Created once and reused on later calls until onDestroy clears it.
		if (mDialog == null) {
			mDialog = new TransparentLoadingDialog(this, R.style.transparentDialog);
		}
		mDialog.show();
	}

	public void dismissProgress() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
}
