/*
 * Base fragment for task-list pages. onCreateView inflates the subclass layout and then calls
 * prepareViews, initViews and loadData in that order. Each time the fragment resumes it reloads
 * the data, unless the task view is in edit mode. The subclass must set taskView, because onResume
 * and setEditMode use it. Edit-button visibility changes are passed on to the module proxy.
 */
package com.tencent.easyearn.poi.ui.order.orderlist.poilist;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.poi.entity.TaskItem;
import com.tencent.easyearn.poi.ui.order.orderdetail.PoiOrderDetailConstant;

public abstract class BaseTaskFragment<T extends TaskItem> extends Fragment implements PoiOrderDetailConstant
{
    protected View rootView;
    protected BaseTaskView<T> taskView;
    protected ImoduleProxy moduleProxy;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflating with a null parent means the root layout parameters are not measured against a
        // container.
        rootView = inflater.inflate(getLayoutId(), null);
        prepareViews();
        initViews(rootView);
        loadData();
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Skipping the refresh while editing keeps the user's current selection from being
        // replaced by freshly loaded items.
        if (!taskView.editMode) {
            refreshData();
        }
    }

    public void notifyModule(final int action)
    {
        // The update is posted to the root view's queue, so it runs on the UI thread after the
        // work already pending; moduleProxy is checked when the post runs, not when it is queued.
        rootView.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (moduleProxy != null) {
                    moduleProxy.setEditButtonVisible(action);
                }
            }
        });
    }

    /**
     * 设置模块中介
     *
     * @param moduleProxy 为null时保持原值
     */
    public void setModuleProxy(ImoduleProxy moduleProxy)
    {
        if (moduleProxy != null) {
            this.moduleProxy = moduleProxy;
        }
    }

    public void setEditMode(boolean editMode)
    {
        taskView.setEditMode(editMode);
    }

    protected abstract int getLayoutId();

    protected abstract void prepareViews();

    protected abstract void initViews(View root);

    protected abstract void loadData();

    protected abstract void refreshData();

    /**
     * The task view checks this before every pull to refresh or load-more; subclasses return true
     * to stop the gesture at once.
     */
    public boolean isRefreshBlocked()
    {
        return false;
    }
}
