/*
 * A base fragment that takes its hosting BaseActivity and that activity's shared UIData in
 * onAttach, and again in onCreate; the host must be a BaseActivity or the cast throws. Progress
 * calls go to the host's single dialog. onBackPressed returns false, so the host handles Back
 * unless a subclass returns true.
 */
package com.tencent.easyearn.poibasev2.ui.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
	protected UIData mUIData = null;
	protected BaseActivity mActivity = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (BaseActivity) getActivity();
		mUIData = mActivity.mUIData;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (BaseActivity) activity;
		mUIData = mActivity.mUIData;
	}

	protected void showProgress() {
		mActivity.showProgress();
	}

	public void dismissProgress() {
		mActivity.dismissProgress();
	}

	protected boolean onBackPressed() {
		return false;
	}
}
