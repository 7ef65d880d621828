/*
 * Adapts the task list to a ListView, where each row's view type equals its list item type. Type 0
 * rows are recycled with a ViewHolder kept in the view tag and filled by TaskItemViewInitializer.
 * Other types are built by CategoryItemViewCreator on every call, without reusing convertView.
 * setList keeps the caller's reference, so changes to that list appear after notifyDataSetChanged.
 */
package com.tencent.easyearn.indoorbase.ui.tasklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.indoorbase.R;
import com.tencent.easyearn.indoorbase.entity.TaskItem;
import com.tencent.easyearn.indoorbase.ui.tasklist.helper.CategoryItemViewCreator;
import com.tencent.easyearn.indoorbase.ui.tasklist.helper.TaskItemViewInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表Adapter
 */
public class TaskAdapter<T extends TaskItem> extends BaseAdapter {

    protected Context mContext;

    /**
     * 任务列表状态
     */
    protected int mTaskState;
    /**
     * 任务列表
     */
    protected List<T> mList = new ArrayList<>();
    public boolean mIsEditing;

    public TaskAdapter(Context context, int taskState) {
        mContext = context;
        mTaskState = taskState;
    }

    public void setList(List<T> taskList) {
        mList = taskList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    /**
     * 以列表项类型作为ItemViewType
     * @param position 列表的位置
     * @return ItemViewType按顺序0,1.....
     */
    @Override
    public int getItemViewType(int position) {
        // ListView requires a value below getViewTypeCount, so list item types must fall in 0 to
        // 5.
        return mList.get(position).getListItemType();
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    /**
     * Six view types cover list item types 0 through 5.
     */
    public static final int ITEM_TYPE_COUNT = 6;

    @Override
    public Object getItem(int position) {
        // Returns null past the end instead of throwing.
        if (position < mList.size()) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        final T taskAdapterItem = mList.get(position);
        // Category rows ignore convertView and are rebuilt each time.
        if (type == 0) {
            return getNormalTaskItemView(taskAdapterItem, convertView, parent);
        } else {
            return CategoryItemViewCreator.create(mContext, parent, taskAdapterItem);
        }
    }


    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    public static class ViewHolder {
        public ImageView imgSelect;
        public TextView txtTaskName;
        public TextView txtPredictAmount;
        public TextView txtTaskCollectInfo;
        public TextView txtExpireTime;
        public TextView txtHandleProgress;
        public TextView txtTaskState;
        public ImageView imgAutoEditSign;
        public TextView txtTaskTypeSign;
        public TextView txtRejectSign;
        public TextView txtErrorTag;
        public TextView btnHandle;
        public ImageView imgTaskStateIcon;
        public TextView txtDiscount;
        public View viewPriceDescRegion;
    }

    /**
     * 普通任务项视图，内容由TaskItemViewInitializer填充
     */
    protected View getNormalTaskItemView(TaskItem taskAdapterItem, View convertView, ViewGroup parent) {
        ViewHolder value;
        View taskItemView;
        // ListView passes back only views of the same type, so a recycled view here came from this
        // method and carries a ViewHolder tag.
        if (convertView == null) {
            value = new ViewHolder();
            // 加载自定义layout,找到子组件
            taskItemView = LayoutInflater.from(mContext).inflate(R.layout.indoor_poi_task_list_item, parent, false);
            value.imgSelect = (ImageView) taskItemView.findViewById(R.id.select);
            value.txtTaskName = (TextView) taskItemView.findViewById(R.id.title);
            value.txtTaskCollectInfo = (TextView) taskItemView.findViewById(R.id.content1);
            value.txtExpireTime = (TextView) taskItemView.findViewById(R.id.content2);
            value.txtPredictAmount = (TextView) taskItemView.findViewById(R.id.desc);
            value.txtHandleProgress = (TextView) taskItemView.findViewById(R.id.progress);
            value.btnHandle = (TextView) taskItemView.findViewById(R.id.btn);

            value.imgAutoEditSign = (ImageView) taskItemView.findViewById(R.id.imgTag1);// 自动修图标志
            value.txtTaskTypeSign = (TextView) taskItemView.findViewById(R.id.textTag1);
            value.txtRejectSign = (TextView) taskItemView.findViewById(R.id.textTag2);// 驳回标志
            value.txtErrorTag = (TextView) taskItemView.findViewById(R.id.textTag3);// 异常标志
            value.txtTaskState = (TextView) taskItemView.findViewById(R.id.task_state);
            value.imgTaskStateIcon = (ImageView) taskItemView.findViewById(R.id.task_help);
            value.txtDiscount = (TextView) taskItemView.findViewById(R.id.discount);

            value.viewPriceDescRegion = taskItemView.findViewById(R.id.view_price_desc);

            taskItemView.setTag(value);
        } else {
            taskItemView = convertView;
            value = (ViewHolder) taskItemView.getTag();
        }
        (new TaskItemViewInitializer(mContext, value, taskAdapterItem)).init();
        return taskItemView;
    }
}
