/*
 * Base host activity that swaps fragments inside one container, holds a UIData object that its
 * fragments read, and shows a shared progress dialog. When the activity is recreated, onCreate
 * takes back the UIData that onSaveInstanceState stored in UIDataUtil under the concrete class
 * name. If nothing was stored, it falls back to initUIData. A back press goes first to the visible
 * BaseFragment, then to the fragment back stack, and only then to the default activity behaviour.
 */
package com.tencent.easyearn.indoorbase.ui.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.easyearn.indoorbase.R;
import com.tencent.easyearn.indoorbase.controller.datacache.UIDataUtil;
import com.tencent.easyearn.indoorbase.widget.CommonProgressDialog;

/**
 * activity基类
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Shared with every BaseFragment, which copies this reference when it attaches, so it must be
     * set before any fragment attaches.
     */
    public UIData mUIData = null;
    private CommonProgressDialog mDialog;
    public static final String UIDATA = "uidata";
    public static final String UIDATA_SAVED = "uidatasaved";
    public static final int FRAGMENT_LAYOUT = R.layout.indoor_common_activity;

    /**
     * 子类提供初始数据，仅当{@link UIDataUtil#getUIData(String)}取不到已保存的数据时调用
     */
    protected abstract UIData initUIData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {    //重建时尝试取回已保存的数据
            if (savedInstanceState.getBoolean(UIDATA_SAVED, false)) {
                mUIData = UIDataUtil.getUIData(getClass().getName());
            }
        }
        if (mUIData == null) {
            mUIData = initUIData();
        }

        // Runs only after mUIData is resolved, because super.onCreate restores saved fragments,
        // and their onAttach and onCreate read mUIData from this activity.
        super.onCreate(savedInstanceState);
    }

    /**
     * 保存当前的UIData，以便重建时取回.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets the framework resolve this app's classes when the saved bundle is read back.
        outState.setClassLoader(getClass().getClassLoader());
        super.onSaveInstanceState(outState);
        // The bundle carries only this flag, while the data itself goes to UIDataUtil. Every
        // instance of the same subclass uses the same key.
        outState.putBoolean(UIDATA_SAVED, true);
        UIDataUtil.putUIData(getClass().getName(), mUIData);
    }

    /**
     * 恢复状态前设置ClassLoader.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        savedInstanceState.setClassLoader(getClass().getClassLoader());
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 切换到第一个Fragment，不加入回退栈。
     */
    public void startFirstFragment(Fragment fragment) {
        if (isFinishing()) {
            return;
        }
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.fragment_container, fragment);
        // Permits the commit even after onSaveInstanceState, where a plain commit would throw; the
        // change may then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 切换到一个新的Fragment。
     */
    public void startFragment(Fragment fragment) {
        if (isFinishing()) {
            return;
        }
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The class name serves as both the tag and the back-stack name, so a back press restores
        // the previous fragment.
        transaction.replace(R.id.fragment_container, fragment, fragment.getClass().getName());
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * 切换到一个新的Fragment。
     * 此fragment不在fragment管理器中保留(切换后按返回键不会返回到此fragment)
     */
    public void startFragmentWithoutHistory(Fragment fragment) {
        if (isFinishing()) {
            return;
        }
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Same transaction as startFirstFragment: there is no back-stack entry, so a back press
        // skips this fragment.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 返回上级Fragment (即移除当前栈顶的Fragment，并恢复下级Fragment的状态并显示)
     */
    public void backToFragment() {
        try {
            // popBackStack is asynchronous, and any exception here is only printed.
            getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final int backstackCount = fragmentManager.getBackStackEntryCount();

        final Fragment frag = fragmentManager.findFragmentById(R.id.fragment_container);

        final BaseFragment pageFragment = frag instanceof BaseFragment ? (BaseFragment) frag : null;


        if (pageFragment != null && pageFragment.isAdded() && pageFragment
                .isVisible()) {
            // The fragment gets the first chance and by default returns false. Example: with two
            // back-stack entries, a false result pops one entry; with none, the activity's default
            // handling runs.
            if (!pageFragment.onBackPressed()) {
                if (backstackCount <= 0) {
                    super.onBackPressed();
                } else {
                    getSupportFragmentManager().popBackStack();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive this activity's window.
        dismissProgress();
        mDialog = null;
    }

    /**
     * 在当前界面显示加载框，提示text为正在加载
     */
    public void showProgress() {
        showProgress("正在加载…");
    }

    /**
     * 在当前界面显示加载框
     *
     * @param text The text to show beside the progress bar
     */
    public void showProgress(String text) {
        // One dialog is created lazily and reused; each call only updates its text and shows it.
        if (mDialog == null) {
            mDialog = new CommonProgressDialog(this);
        }
        mDialog.setDialogText(text);
        mDialog.show();
    }

    /**
     * 关闭加载框
     */
    public void dismissProgress() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
