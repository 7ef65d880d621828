/*
 * Base activity that owns one UIData object shared by its fragments and swaps fragments in a
 * single container. On save it hands the UIData to UIDataUtil under the concrete class name and
 * sets a flag in the bundle. onCreate reads the data back only when that flag is present, and
 * otherwise calls initUIData. It does this before super.onCreate, so fragments recreated during
 * restore already find mUIData. Back presses go first to the visible BaseFragment, then to the
 * back stack, then to the default handling. One CommonProgressDialog is created lazily and reused.
 */
package com.tencent.easyearn.streetbasev2.ui.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.easyearn.streetbasev2.R;
import com.tencent.easyearn.streetbasev2.controller.datacache.UIDataUtil;
import com.tencent.easyearn.streetbasev2.widget.CommonProgressDialog;

/**
 * 
 * 街街Activity基类
 */
public abstract class StreetBaseActivity extends FragmentActivity {

	public static final int FRAGMENT_LAYOUT = R.layout.street_common_activity;
	public static final String UIDATA = "uidata";
	public static final String UIDATA_SAVED = "uidatasaved";
	private CommonProgressDialog mDialog;
	public UIData mUIData = null;

	/**
	 * 
	 * 初始化UI数据 <br>
	 * 1.必须实现 <br>
	 * 2.没有可恢复的数据时在onCreate中调用
	 * 
	 * @return 初始化的UI数据
	 */
	protected abstract UIData initUIData();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//是否是异常恢复
		if(savedInstanceState != null && savedInstanceState.getBoolean(UIDATA_SAVED, false)){
			// A null result falls through to initUIData below.
			mUIData = UIDataUtil.getUIData(this.getClass().getName());
		}
		if (mUIData == null) {
			mUIData = initUIData();
		}
		
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Sets the app's class loader on the bundle so custom classes stored in it can be
		// unparcelled.
		outState.setClassLoader(getClass().getClassLoader());
		super.onSaveInstanceState(outState);
		// Only the flag goes into the bundle. The data itself goes to UIDataUtil, keyed by the
		// subclass name, so each activity class has its own entry.
		outState.putBoolean(UIDATA_SAVED, true);
		UIDataUtil.putUIData(this.getClass().getName(), mUIData);

	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		savedInstanceState.setClassLoader(getClass().getClassLoader());
		super.onRestoreInstanceState(savedInstanceState);
	}
	/**
	 * 开启第一个Fragment
	 * 
	 * @param fragment
	 */
	public void startFirstFragment(Fragment fragment) {
		if(this.isFinishing())
			return;

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// No back stack entry is added, so back from this fragment reaches the activity's default
		// handling when the stack is empty.
		ft.replace(R.id.fragment_container, fragment);
		// commitAllowingStateLoss lets the transaction run even after state is saved, at the cost
		// of the change being lost on restore.
		ft.commitAllowingStateLoss();
	}

	/**
	 * 开启Fragment
	 * 
	 * @param fragment
	 */
	public void startFragment(Fragment fragment) {
		if(this.isFinishing())
			return;

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The fragment is tagged and pushed under its class name, so a back press pops it and
		// shows the previous fragment again.
		ft.replace(R.id.fragment_container,fragment, fragment.getClass().getName());
		ft.addToBackStack(fragment.getClass().getName());
		ft.commitAllowingStateLoss();
	}
	/**
	 * Same as startFirstFragment: it replaces the current fragment without a back stack entry.
	 */
	public void startFragmentWithoutHistory(Fragment fragment){
		if(this.isFinishing())
			return;

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment_container,fragment);
		ft.commitAllowingStateLoss();
	}
	/**
	 * 返回上一个Fragment<br>
	 * 1.弹出回退栈顶的fragment
	 */
	public void backToFragment() {
		// Any exception from popping is printed and swallowed.
		try {
			getSupportFragmentManager().popBackStack();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Example: after one startFragment (count 1), a visible BaseFragment returning false makes
		// this pop that entry; with count 0 the default handling runs.
		int count = getSupportFragmentManager().getBackStackEntryCount();
		
		Fragment fragment = getSupportFragmentManager().
				findFragmentById(R.id.fragment_container);
		BaseFragment currentFragment = fragment instanceof BaseFragment ? (BaseFragment) fragment : null;

		if(currentFragment!=null && currentFragment.isAdded() && currentFragment.isVisible()){
			if(!currentFragment.onBackPressed()){
				if(count <= 0){
					super.onBackPressed();
				}else {
					getSupportFragmentManager().popBackStack();
				}
			}
		}else {
			super.onBackPressed();
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed so its window does not outlive the activity, and then dropped so
		// it is not reused.
		dismissProgress();
		mDialog = null;
	}
	/**
	 * 显示加载Dialog 显示“正在加载……”
	 * 
	 */
	public void showProgress() {
		showProgress("正在加载…");
	}

	/**
	 * 显示加载Dialog
	 * 
	 * @param text
	 *            加载提示文字
	 */
	public void showProgress(String text) {
		
		// Later calls reuse the same dialog and only change its text.
		if (mDialog == null) {
			mDialog = new CommonProgressDialog(this);
		}
		mDialog.setDialogText(text);
		mDialog.show();
	}

	/**
	 * 关闭Dialog
	 * 
	 */
	public void dismissProgress() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
}
