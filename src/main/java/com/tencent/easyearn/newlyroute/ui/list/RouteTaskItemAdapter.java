/*
 * Binds a list of Pkg.PkgMapInfo task entries to rows of the route_task_list_item layout. Rows are
 * reused through a ViewHolder kept as the view's tag. The adapter owns its backing list: setTasks
 * clears it and copies the given entries in, and getTasks returns that same list. Each row shows
 * the id, name, price, a detail line that differs for packs and single tasks, a category looked up
 * in TaskType's route types, and level and bounty markers driven by canAccept and isReward.
 */
package com.tencent.easyearn.newlyroute.ui.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.filter.TaskType;
import com.tencent.easyearn.newlyroute.R;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.routebase.utils.RouteUtil;

import telbelio.Pkg;

import java.util.ArrayList;
import java.util.List;

public class RouteTaskItemAdapter extends BaseAdapter {
    private TaskType taskType;
    private Context mContext;
    /**
     * Backing list for the rows. It is created once and only its contents change, through
     * setTasks.
     */
    private ArrayList<Pkg.PkgMapInfo> mGuideList = new ArrayList<>();

    public RouteTaskItemAdapter(Context context) {
        mContext = context;
        taskType = new TaskType();
    }

    @Override
    public int getCount() {
        if (mGuideList == null) {
            return 0;
        }
        return mGuideList.size();
    }

    @Override
    public Pkg.PkgMapInfo getItem(int position) {
        return mGuideList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not tied to a
        // particular task across reloads.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and looks up the child views only for a new row. A recycled row takes its
        // holder back from the tag instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.route_task_list_item,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.title);
            viewHolder.exclusiveImg = (ImageView) convertView.findViewById(R.id.exclusive);
            viewHolder.categoryImg = (ImageView) convertView.findViewById(R.id.category_icon);
            viewHolder.priceTv = (TextView) convertView.findViewById(R.id.price);
            viewHolder.categoryTv = (TextView) convertView.findViewById(R.id.category);
            viewHolder.idsTv = (TextView) convertView.findViewById(R.id.ids);
            viewHolder.detailTv = (TextView) convertView.findViewById(R.id.detail);
            viewHolder.levelTv = (TextView) convertView.findViewById(R.id.tv_level);
            viewHolder.bountyTv = (TextView) convertView.findViewById(R.id.tv_bounty);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Pkg.PkgMapInfo info = mGuideList.get(position);
        Pkg.PkgBaseInfo baseInfo = info.getBaseInfo();
        Pkg.OrderInfo orderInfo = info.getOrderInfo();
        if (baseInfo == null || orderInfo == null) {
            return null;
        }
        String detailStr = "";
        // Packs show their pack id and a detail line with the packed task count. Single tasks show
        // their numeric id and a detail line made of the cycle text plus the distance formatted by
        // RouteUtil.getRouteStr.
        if (baseInfo.getPackCategory() == Pkg.PkgCategory.PACK) {
            viewHolder.idsTv.setText(mContext.getString(R.string.common_task_item_id, baseInfo.getPackId()));
            detailStr = mContext.getResources().getString(R.string.common_task_item_pack_desc, baseInfo.getPackedCnt());
        } else {
            viewHolder.idsTv.setText(mContext.getString(R.string.common_task_item_id, String.valueOf(baseInfo.getId())));
            detailStr = baseInfo.getCycle() + " " + mContext.getResources().getString(R.string.common_task_item_distance, RouteUtil.getRouteStr(baseInfo.getDistance()));
        }

        int maxWidth;
        if (baseInfo.getExclusiveType() > 0 && baseInfo.getCanAccept() == 0) {
            maxWidth = DensityUtil.getWidth() * 63 / 100;
        } else if (baseInfo.getCanAccept() == 0) {
            maxWidth = DensityUtil.getWidth() * 72 / 100;
        } else {
            maxWidth = DensityUtil.getWidth() * 4 / 5;
        }
        // A null or empty name falls back to the "unknown" string resource.
        CharSequence title = TextUtils.isEmpty(baseInfo.getName()) ? mContext.getText(R.string.common_task_item_unkown)
                : baseInfo.getName();
        viewHolder.titleTv.setText(title);
        // The exclusive icon appears only when exclusiveType is positive, and the bounty label
        // only when isReward is positive.
        viewHolder.exclusiveImg.setVisibility(baseInfo.getExclusiveType() > 0 ? View.VISIBLE : View.GONE);
        viewHolder.priceTv.setText(mContext.getString(R.string.common_task_item_price, baseInfo.getPrice()));
        viewHolder.detailTv.setText(detailStr);
        viewHolder.bountyTv.setVisibility(baseInfo.getIsReward() > 0 ? View.VISIBLE : View.GONE);
        // Category icon and text come from the route type map keyed by the task's type. When the
        // type has no entry, both views keep whatever the recycled row last showed.
        TaskType.MainTypeInfo mainTypeInfo = taskType.getRouteType().get(baseInfo.getType());
        if (mainTypeInfo != null) {
            viewHolder.categoryImg.setImageResource(mainTypeInfo.getIconRes());
            viewHolder.categoryTv.setText(mainTypeInfo.getNameRes());
        }
        // When canAccept is 0 the level label is shown; for example, level 3 reads "Lv3任务". For
        // any other value the label is hidden.
        if (baseInfo.getCanAccept() == 0) {
            viewHolder.levelTv.setVisibility(View.VISIBLE);
            viewHolder.levelTv.setText("Lv" + baseInfo.getLevel() + "任务");
        } else {
            viewHolder.levelTv.setVisibility(View.GONE);
        }
        return convertView;
    }

    public List<Pkg.PkgMapInfo> getTasks() {
        return mGuideList;
    }

    /**
     * Replaces the contents with a copy of the given list and refreshes the list itself, so
     * callers do not need to notify the adapter again.
     */
    public void setTasks(List<Pkg.PkgMapInfo> list) {
        mGuideList.clear();
        mGuideList.addAll(list);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        private TextView titleTv;
        private ImageView exclusiveImg;
        private TextView priceTv;
        private ImageView categoryImg;
        private TextView categoryTv;
        private TextView idsTv;
        private TextView detailTv;
        private TextView packCountTv;
        private TextView levelTv;
        private TextView bountyTv;
    }
}
