/*
 * Shared controller for a task-list page: a pull-to-refresh list, an empty view, a tip bar, and a
 * bottom bar with select-all, delete and upload. User actions are passed to
 * OnBaseTaskViewListener, and a pull is stopped early when the fragment blocks refresh or there is
 * no network. The items list is the same list handed to the adapter, so select-status changes made
 * here show up in the rows after notifyDataSetChanged. Call setAdapter and setListener before
 * setItems, setEditMode or any user action, since these methods use both without null checks.
 */
package com.tencent.easyearn.poi.ui.order.orderlist.poilist;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.entity.TaskItem;
import com.tencent.easyearn.poi.ui.order.orderlist.PoiWaitSendEmptyView;
import com.tencent.easyearn.poi.ui.widge.CommonTipsView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaseTaskView<T extends TaskItem>
{
    private Context context;
    private RefreshListView listView;
    private BaseTaskAdapter<T> adapter;
    private BaseTaskFragment fragment;

    public View rootView;
    public View emptyView;
    private CommonTipsView tipView;
    private LinearLayout deleteView;
    private Button deleteButton;
    private Button uploadButton;
    private LinearLayout selectAllView;
    private ImageView selectIcon;
    /**
     * Holds the same list reference passed to the adapter, so changes to select status here are
     * visible to the adapter too.
     */
    private List<T> items = new ArrayList<>();
    private boolean selectAll;
    /**
     * Public so that BaseTaskFragment can check it in onResume.
     */
    public boolean editMode = false;

    private OnBaseTaskViewListener listener;

    public BaseTaskView(Context context, View rootView, BaseTaskFragment fragment)
    {
        this.context = context;
        this.rootView = rootView;
        this.fragment = fragment;

        listView = (RefreshListView) rootView.findViewById(R.id.list_view);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new RefreshListView.IRefreshListViewListener()
        {
            @Override
            public void onRefresh()
            {
                // A blocked or offline pull ends the refresh animation right away and does not
                // call the listener.
                if (BaseTaskView.this.fragment.isRefreshBlocked()) {
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    return;
                }
                if (!NetworkUtil.isNetworkAvailable()) {
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    return;
                }
                // The last-refresh label shows the local time at which the pull was accepted.
                String timeStr = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
                listView.setRefreshTime(timeStr);
                listener.onRefresh();
            }

            @Override
            public void onLoadMore()
            {
                if (BaseTaskView.this.fragment.isRefreshBlocked()) {
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    return;
                }
                if (!NetworkUtil.isNetworkAvailable()) {
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    return;
                }
                listener.onLoadMore();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // List position 0 is not an item and positions are shifted down by one, so
                // position 3 reports item 2; positions past the end of items are ignored.
                if (position > 0 && (position - 1) < items.size()) {
                    listener.onItemClick(position - 1);
                }
            }
        });

        deleteView = (LinearLayout) rootView.findViewById(R.id.delete_view);
        selectIcon = (ImageView) rootView.findViewById(R.id.select);

        selectAllView = (LinearLayout) rootView.findViewById(R.id.select_all_view);
        selectAllView.setOnClickListener(clickListener);

        deleteButton = (Button) rootView.findViewById(R.id.delete);
        deleteButton.setOnClickListener(clickListener);

        uploadButton = (Button) rootView.findViewById(R.id.upload_select_task);
        uploadButton.setOnClickListener(clickListener);

        emptyView = rootView.findViewById(R.id.empty_view);
        ((PoiWaitSendEmptyView) emptyView).setCollectOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onCollect();//进入采集界面
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int viewId = v.getId();
            // Toggles every item between status 1 (selected) and -1 (unselected but showing a
            // checkbox), then restyles the buttons and redraws the rows.
            if (viewId == R.id.select_all_view) {//全选
                if (selectAll) {
                    setAllSelectStatus(-1);
                    selectIcon.setImageResource(R.drawable.unselect_chechbox);
                    selectAll = false;
                } else {
                    setAllSelectStatus(1);
                    selectIcon.setImageResource(R.drawable.select_chechbox_checked);
                    selectAll = true;
                }
                updateButtons(selectAll);
                setSelectAll(selectAll);
                adapter.notifyDataSetChanged();//更新列表item的选中态
            } else if (viewId == R.id.delete) {//删除
                listener.onDelete();
            } else if (viewId == R.id.upload_select_task) {//上传
                listener.onUpload();
            }
        }
    };

    /**
     * Status 0 means no checkbox; the adapter subtracts the icon width for any non-zero status.
     */
    private void setAllSelectStatus(int status)
    {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelectStatus(status);
            }
        }
    }

    public void finishRefresh()
    {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    public void setAdapter(BaseTaskAdapter adapter)
    {
        this.adapter = adapter;
        listView.setAdapter(this.adapter);
    }

    public void setListener(OnBaseTaskViewListener listener)
    {
        this.listener = listener;
    }

    public void setTip(String tipStr, String key)
    {
        tipView = (CommonTipsView) rootView.findViewById(R.id.tip_layout);
        tipView.setTip(tipStr, key);
    }

    /**
     * Stores the new list, passes the expired count and the items to the adapter, ends any refresh
     * in progress, and then switches between the list and the empty view.
     */
    public void setItems(List<T> items, int expired)
    {
        this.items = items;
        adapter.setExpiredCount(expired);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        listView.stopRefresh();
        listView.stopLoadMore();

        updateEmptyState();
    }

    public void setUploadVisible(boolean visible)
    {
        uploadButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void notifyDataChanged()
    {
        adapter.notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode)
    {
        this.editMode = editMode;
        if (editMode) {
            // Entering edit mode shows every checkbox unchecked, shows the delete bar and turns
            // off pull to refresh, so a reload cannot replace the items being selected.
            setAllSelectStatus(-1);
            deleteView.setVisibility(View.VISIBLE);
            selectAll = false;
            selectIcon.setImageResource(R.drawable.unselect_chechbox);
            listView.setPullRefreshEnable(false);
        } else {
            // Leaving edit mode sets every status to 0, which removes the checkboxes and returns
            // the rows to full width.
            setAllSelectStatus(0);
            deleteView.setVisibility(View.GONE);
            listView.setPullRefreshEnable(true);
        }
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
    }

    public void updateEmptyState()
    {
        // With no items, the list and the delete bar are hidden and the empty view, which offers a
        // collect action, is shown.
        if (ListUtil.isEmpty(items)) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    public void updateButtons(boolean selectAll)
    {
        // setBackground is available from API 16 onward, and the fragment must be attached;
        // otherwise the buttons keep their current backgrounds. Selected makes delete blue and
        // upload orange; otherwise both are gray.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && fragment.isAdded()) {
            if (selectAll) {
                deleteButton.setBackground(context.getResources().getDrawable(R.drawable.btn_blue_delete_selector));
                uploadButton.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_selector));
            } else {
                deleteButton.setBackground(context.getResources().getDrawable(R.drawable.btn_gray_delete_selector));
                uploadButton.setBackground(context.getResources().getDrawable(R.drawable.btn_gray_delete_selector));
            }
        }
    }

    public void refreshTips()
    {
        if (tipView != null) {
            tipView.updateVisibility();
        }
    }

    public void setSelectAll(boolean selectAll)
    {
        this.selectAll = selectAll;
        if (this.selectAll) {
            selectIcon.setImageResource(R.drawable.select_chechbox_checked);
        } else {
            selectIcon.setImageResource(R.drawable.unselect_chechbox);
        }

        adapter.notifyDataSetChanged();
    }

    public void setPullLoadEnabled(boolean enabled)
    {
        listView.setPullLoadEnable(enabled);
    }

    public interface OnBaseTaskViewListener
    {
        void onRefresh();//刷新

        void onLoadMore();//加载更多

        void onUpload();

        void onDelete();

        void onItemClick(int position);

        void onCollect();//任务界面引导采集
    }
}
