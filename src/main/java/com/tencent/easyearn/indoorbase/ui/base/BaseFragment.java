/*
 * Base fragment that, on attach and create, takes its host BaseActivity and that activity's shared
 * UIData, and forwards progress-dialog calls to the host. The host must be a BaseActivity, or the
 * cast throws.
 */
package com.tencent.easyearn.indoorbase.ui.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * fragment基类
 *
 */
public class BaseFragment extends Fragment {

    protected UIData mUIData = null;
    protected BaseActivity mActivity   = null;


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

    protected void showProgress(String text) {
        mActivity.showProgress(text);
    }

    protected void showProgress() {
        mActivity.showProgress();
    }

    public void dismissProgress() {
        mActivity.dismissProgress();
    }

    /**
     * Returning true consumes the back press; false lets BaseActivity pop the back stack or
     * finish.
     */
    protected boolean onBackPressed() {
        return false;
    }

}
