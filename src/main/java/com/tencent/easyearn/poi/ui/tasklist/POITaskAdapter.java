/*
 * Shows each poiUserActivity as a task row and lets the user claim a task, or claim its reward,
 * from that row. getView switches on the task status to choose which of the status label, progress
 * counts and action button are visible, then fills the text fields for every row. Both button
 * actions send a taskid Bundle through one POIRetrieveData with a single shared callback.
 * parsePacket stores a failed reply in the response field. onResult either toasts that reply's
 * message on failure or asks the hosting PoiTaskActivity to reload on success, so the context
 * given to the constructor must be that activity.
 */
package com.tencent.easyearn.poi.ui.tasklist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.TimeUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.poi.ui.me.setting.PoiTaskActivity;

import ralsaRix.poiUserActivity;
import ralsaRix.rspInfo;

import java.util.ArrayList;
import java.util.List;

public class POITaskAdapter extends BaseAdapter {

    private List<poiUserActivity> activities = new ArrayList<>();
    private Context context;
    private POIRetrieveData retrieveData;
    /**
     * The list is kept by reference and must be non-null, since getCount calls size on it
     * directly.
     */
    public POITaskAdapter(Context context, List<poiUserActivity> activityList) {
        this.context = context;
        this.activities = activityList;
        retrieveData = new POIRetrieveData(context);
    }

    public void updateActivities(List<poiUserActivity> activities) {
        // Replaces the reference instead of copying it, then notifies so visible rows rebind
        // against the new list.
        this.activities = activities;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder h = null;
        if (view == null) {
            h = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.poi_task_detail_item, null);

            h.taskName = (TextView) view.findViewById(R.id.task_name);
            h.completeNum = (TextView) view.findViewById(R.id.complete_num);
            h.allNum = (TextView) view.findViewById(R.id.all_num);
            h.description = (TextView) view.findViewById(R.id.description);
            h.time = (TextView) view.findViewById(R.id.time);
            h.earning = (TextView) view.findViewById(R.id.earning);
            h.status = (TextView) view.findViewById(R.id.status);
            h.button = (Button) view.findViewById(R.id.btn);
            view.setTag(h);
        } else {
            h = (ViewHolder)view.getTag();
        }

        // The status picks only visibility; the text set after the switch is filled in for every
        // status.
        final poiUserActivity activity = activities.get(position);

        switch (activity.getStatus()) {
            case -1://未领取状态
                // Copied into a final local so the listener can use it; the entry is looked up
                // again at click time, from whatever list is current then.
                final int pos = position;
                h.status.setVisibility(View.GONE);
                h.completeNum.setVisibility(View.GONE);
                h.allNum.setVisibility(View.GONE);
                h.button.setVisibility(View.VISIBLE);
                h.button.setText("领取任务");
                // A new listener is set on every bind, replacing the one left by the recycled
                // row's earlier item.
                h.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The claim request sends getTaskid under the key "taskid".
                        bundle.putInt("taskid", activities.get(pos).getTaskid());
                        retrieveData.fetchData(109,
                                networkCallback, bundle);
                    }
                });
                break;

            case 0://进行中
                h.status.setVisibility(View.GONE);
                h.completeNum.setVisibility(View.VISIBLE);
                h.allNum.setVisibility(View.VISIBLE);
                h.button.setVisibility(View.GONE);
                break;

            case 1://已过期
                h.status.setVisibility(View.VISIBLE);
                h.status.setText("已过期");
                h.completeNum.setVisibility(View.GONE);
                h.allNum.setVisibility(View.GONE);
                h.button.setVisibility(View.GONE);
                break;

            case 2://待领取奖励
                h.status.setVisibility(View.GONE);
                h.completeNum.setVisibility(View.GONE);
                h.allNum.setVisibility(View.GONE);
                h.button.setVisibility(View.VISIBLE);
                h.button.setText("领取奖励");
                final int pos1 = position;
                h.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The reward request sends getTid under the same "taskid" key that the
                        // claim request uses.
                        bundle.putInt("taskid", activities.get(pos1).getTid());
                        retrieveData.fetchData(110, networkCallback, bundle);

                    }
                });
                break;

            case 3://已完成
                h.status.setVisibility(View.VISIBLE);
                h.status.setText("已完成");
                h.completeNum.setVisibility(View.GONE);
                h.allNum.setVisibility(View.GONE);
                h.button.setVisibility(View.GONE);
                break;

        }
        h.taskName.setText(activity.getName());
        h.completeNum.setText(activity.getComplete_num() + "");
        h.allNum.setText("/" + activity.getTotal_num());
        h.description.setText(activity.getContent());
        // With no begin time the task has not been claimed, so a placeholder replaces the date
        // range.
        if (Utils.isEmpty(activity.getBegin_time())) {
            h.time.setText("任务时限：待领取");
        } else {
            h.time.setText("任务时限：" + TimeUtil.formatTime(activity.getBegin_time()) + "-"
                    + TimeUtil.formatTime(activity.getEnd_time()));
        }
        h.earning.setText(activity.getCash() + "元+" + activity.getPoint() + "经验");
        return view;
    }

    /**
     * Written by parsePacket on a non-zero reply and read by onResult; it holds the last failure
     * until another one overwrites it.
     */
    private rspInfo response;
    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
        @Override
        public void onResult(boolean result, int requestWhat) {
            if (!result) {
                // Toasts only when a stored reply has a non-zero code and a non-empty message; any
                // other failure is silent.
                if (response != null && response.getCode() != 0 && !Utils.isEmpty(response.getMsg()))
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                ((PoiTaskActivity)context).requestTaskList();
            }
        }

        @Override
        public Boolean parsePacket(UniPacket response, int requestWhat) {
            // On any non-zero value the packet's "respond" entry is saved as rspInfo for onResult
            // to read.
            if ((Integer)response.get("") == 0) { //0:正常返回
                return true;
            } else {
                POITaskAdapter.this.response = (rspInfo) response.get("respond");
                return false;
            }
        }

        @Override
        public void onNetworkError(int requestWhat) {
            // A network error only shows the shared failure string; no reload is requested.
            Toast.makeText(context, context.getResources().getString(R.string.network_fail),
                    Toast.LENGTH_SHORT).show();
        }
    };

    private class ViewHolder {
        private TextView taskName;//任务名字
        private TextView completeNum;//已完成数量
        private TextView allNum;//总共数量
        private TextView description;//任务描述
        private TextView time;//时间
        private TextView earning;//收益
        public TextView status;//状态
        public Button button;//按钮
    }
}
