/*
 * Base fragment that shares its host StreetBaseActivity's UIData and forwards progress-dialog
 * calls to that activity. Both onAttach and onCreate fill the two fields. The host's back handling
 * asks onBackPressed first.
 */
package com.tencent.easyearn.streetbasev2.ui.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
	protected UIData mUIData = null;
	protected StreetBaseActivity mActivity = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the host activity is not a StreetBaseActivity.
		mActivity = (StreetBaseActivity) this.getActivity();
		mUIData = mActivity.mUIData;

	}
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (StreetBaseActivity) activity;
		mUIData = mActivity.mUIData;
    }
	
	/**
	 * 显示加载Dialog
	 * 
	 */
	protected void showProgress(String text) {
		mActivity.showProgress(text);
	}

	/**
	 * 显示加载Dialog
	 * 
	 */
	protected void showProgress() {
		mActivity.showProgress();
	}
	/**
	 * 关闭Dialog
	 *
	 */
	public void dismissProgress() {
		mActivity.dismissProgress();
	}
	/**
	 * Returning false lets the host pop the back stack or run its default back handling; returning
	 * true consumes the press.
	 */
	protected boolean onBackPressed(){
		return false;
	}
}
