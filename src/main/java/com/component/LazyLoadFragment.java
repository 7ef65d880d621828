/*
 * Defers loading until the host marks the fragment visible: each visibility hint updates
 * isVisibleToUser and calls onVisible or onInvisible, and onVisible in turn calls the subclass's
 * loadData.
 */
package com.component;

import android.support.v4.app.Fragment;

/**
 * 延迟加载Fragment
 */
public abstract class LazyLoadFragment extends Fragment {
    /** 标志位，标志Fragment当前是否对用户可见。 */
    protected boolean isVisibleToUser = false;

    /**
     * 当Fragment可见时被调用
     */
    protected void onVisible() {
        loadData();
    }

    /**
     * 当Fragment不可见时被调用
     */
    protected void onInvisible() {

    }

    /**
     * 延迟加载 子类必须重写此方法
     */
    protected abstract void loadData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // loadData runs on every true hint, not just the first one.
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            onVisible();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

}
