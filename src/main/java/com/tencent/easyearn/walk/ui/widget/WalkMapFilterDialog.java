/*
 * Shows a WalkMapFilterView as the content of a bottom dialog that closes on a tap outside it. The
 * filter view is built in the constructor. The callback from setClickCallback is passed to the
 * view directly and again in init, so it reaches the view whether it is set before or after init.
 */
package com.tencent.easyearn.walk.ui.widget;

import android.content.Context;
import android.view.View;

import com.tencent.easyearn.common.ui.filter.AbsBottomDialog;
import com.tencent.easyearn.common.ui.filter.BaseMapFilterView;

/**
 * 地图页众包（walk）任务的筛选弹框：底部弹出 WalkMapFilterView。
 * setClickCallback 需在 show 之前调用，init 时把回调交给筛选视图。
 */
public class WalkMapFilterDialog extends AbsBottomDialog {

    private WalkMapFilterView mFilterView;
    private BaseMapFilterView.MapFilterViewCallback filterCallback;

    public WalkMapFilterDialog(Context context) {
        super(context);
        mFilterView = new WalkMapFilterView(getContext());
    }

    @Override
    protected void init() {
        mFilterView.setMapFilterCallback(filterCallback);
    }

    @Override
    public View getContentView() {
        return mFilterView;
    }

    @Override
    public int getContentViewId() {
        // 内容由 getContentView 提供
        return -1;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    public void setClickCallback(BaseMapFilterView.MapFilterViewCallback callback) {
        filterCallback = callback;
        if (mFilterView != null) {
            mFilterView.setMapFilterCallback(callback);
        }
    }
}
