/*
 * Shows one indoor task as a card, and routes the card's button to either taking the task or
 * opening the collect screen. setData fills every text field and the button state from a
 * poirsqTaskByLocation and keeps it in taskInfo, which the click listener reads later. So setData
 * must run before the button is pressed. For appearance type 5 a click locks the task through
 * IndoorTaskModel, and the collect screen opens only once an order id comes back. For type 6 a
 * click opens the collect screen directly, unless an exception was already submitted. Opening the
 * screen also tells RefreshPoiDataOnMap to hide the card.
 */
package com.tencent.easyearn.poi.ui.indoor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.dal.IndoorTaskDAL;
import com.tencent.easyearn.poi.dal.TaskUploadRecordDAL;
import com.tencent.easyearn.poi.entity.indoor.IndoorTaskCollectionDTO;
import com.tencent.easyearn.poi.model.IndoorTaskModel;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.poi.ui.map.RefreshPoiDataOnMap;

import ralsaRix.poirsqTaskByLocation;
import ralsaRix.shineirspTaskLock;

import java.util.ArrayList;

import com.tencent.easyearn.common.logic.ContextHolder;
/**
 * Description: 室内任务卡片式样
 */
public class IndoorTaskInfoCardView extends RelativeLayout {
    private Context context;

    /**
     * Description: 任务详情文本
     */
    private TextView positionText;

    /**
     * Description: 赚取佣金文本
     */
    private TextView earnText;

    /**
     * Description: 佣金单价文本
     */
    private TextView singlePriceText;

    /**
     * Description: 被驳回楼层文本
     */
    private TextView rejectFloorsText;

    /**
     * Description: 可拍楼层文本
     */
    private TextView availableFloorText;

    /**
     * Description: 时间限制文本
     */
    private TextView timeLimitText;

    /**
     * Description: 室内任务标签文本
     */
    private TextView indoorTagText;

    /**
     * Description: 室内任务被驳回标签文本
     */
    private TextView indoorRejectText;

    /**
     * Description: 分割线
     */
    private View lineView;

    /**
     * Description: 领取任务按钮
     */
    private TextView receiveButton;

    /**
     * Description: 室内任务详情
     */
    private poirsqTaskByLocation taskInfo;

    /**
     * Description：室内任务model
     */
    private IndoorTaskModel taskModel;

    /**
     * Description: 构造函数
     *
     * @param context
     */
    public IndoorTaskInfoCardView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Description: 构造函数
     *
     * @param context
     * @param attrs
     */
    public IndoorTaskInfoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Description: 构造函数
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public IndoorTaskInfoCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Each item is followed by one space, trailing one included. For example, ["1F","2F"] gives
     * "1F 2F " and an empty list gives "".
     */
    private String joinWithSpaces(ArrayList<String> items) {
        StringBuilder sb = new StringBuilder();
        for (String item: items) {
            sb.append(item);
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Description: 初始化视图
     */
    private void initViews() {
        // Every constructor calls this, so taskModel and all view references exist before setData
        // or a click can use them.
        taskModel = new IndoorTaskModel(context);
        LayoutInflater.from(getContext())
                .inflate(R.layout.poi_map_bottom_card_layout, this);
        positionText = (TextView) findViewById(R.id.txt_position);
        earnText = (TextView) findViewById(R.id.txt_earn);
        singlePriceText = (TextView) findViewById(R.id.txt_singleprice);
        rejectFloorsText = (TextView) findViewById(R.id.reject_floors);
        availableFloorText = (TextView) findViewById(R.id.txt_availablefloor);
        timeLimitText = (TextView) findViewById(R.id.txt_time_limit);
        indoorTagText = (TextView) findViewById(R.id.view_indoorTag);
        indoorRejectText = (TextView) findViewById(R.id.indoor_reject);
        lineView = findViewById(R.id.view_line);
        receiveButton = (TextView) findViewById(R.id.btn_receive_task);
        // Only appearance types 5 and 6 react to a click. Any other type leaves the button doing
        // nothing.
        receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskInfo.getAppearance_type() == 5
                        ) {
                    receiveTask();
                } else if (taskInfo.getAppearance_type() == 6
                        ) {
                    if (taskInfo.getIs_except_submit()) {
                        ToastUtil.show("商场已报错");
                    } else {
                        startCollectActivity();
                    }
                }
            }
        });
    }

    /**
     * Description: 接取任务
     */
    private void receiveTask() {
        // Locks the task on the server by its shinei id. The answer arrives in the NetHandler
        // callbacks below.
        taskModel.lockTask(taskInfo.getShinei_id(), new NetHandler<shineirspTaskLock>() {

            @Override
            public void onSuccess(shineirspTaskLock msg) {
                // A non-empty message in the response takes precedence and is only shown as a
                // toast. In that case no order id is read and the collect screen is not opened.
                if (msg.getRspMsg() != null && !TextUtils.isEmpty(msg.getRspMsg().getMsg())) {
                    ToastUtil.show(msg.getRspMsg().getMsg());
                } else {
                    // The order id is written into taskInfo before the screen opens.
                    // IndoorTaskCollectActivity reads it from the serialized taskInfo as mTaskId.
                    // A response with neither a message nor an order id does nothing.
                    if (!TextUtils.isEmpty(msg.getOrderid())) {
                        taskInfo.setShinei_orderid(msg.getOrderid());
                        startCollectActivity();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.show(error);
            }

            @Override
            public boolean isCancelled() {
                // Reports the request as cancelled whenever no network is available.
                return !NetworkUtil.isNetworkAvailable();
            }
        });
    }

    /**
     * Description: 跳转到室内采集页面
     */
    private void startCollectActivity() {
        // The intent's target is set with the application context, but the activity is started
        // with this view's context. The extra key "EXTRA_INDOORTASK_INFO" must match the key
        // IndoorTaskCollectActivity looks for.
        Intent intent = new Intent();
        intent.setClass(ContextHolder.getAppContext(), IndoorTaskCollectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_INDOORTASK_INFO", taskInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);

        // Hides the map's bottom card once the collect screen has been launched.
        RefreshPoiDataOnMap.getInstance().updateCard(View.GONE, null);
    }

    /**
     * Description: 设置数据
     *
     * @param poi
     */
    public void setData(poirsqTaskByLocation poi) {
        taskInfo = poi;
        positionText.setText(poi.getName());
        singlePriceText.setText(poi.shinei_price_string);
        // Type 5 offers to take the task. It lists the floors that can be shot, shows the duration
        // as the time limit, and makes the button blue and clickable. Types other than 5 or 6
        // update only the name, price and reject tags, so the other fields keep whatever an
        // earlier call set.
        if (poi.getAppearance_type() == 5) {
            availableFloorText.setText("可拍楼层：" + joinWithSpaces(poi.getShinei_floors()));
            availableFloorText.setTextColor(context.getResources().getColor(R.color.new_gray));

            earnText.setText(poi.shinei_amount_string);
            timeLimitText.setText(poi.getShinei_duration());
            receiveButton.setText("领取任务");
            receiveButton.setClickable(true);
            receiveButton.setBackgroundResource(R.drawable.btn_blue_selector);
        } else if (poi.getAppearance_type() == 6) {
            // When an exception has been submitted, the floor line turns into a red notice instead
            // of a progress count. The button stays clickable, but its background is left as it
            // was, and a click only shows the toast.
            if (poi.getIs_except_submit()) {
                availableFloorText.setText(context.getString(R.string.poi_indoor_exception_schedule));
                availableFloorText.setTextColor(context.getResources().getColor(R.color.new_red));

                receiveButton.setClickable(true);
            } else {
                // Progress counts collected POIs, structures and new POIs against the task's POI
                // count plus the same structures and new POIs. For example, 3 POIs, 1 structure
                // and 2 new POIs on a task of 10 POIs gives 6 of 13.
                IndoorTaskCollectionDTO collection = IndoorTaskDAL.findOrCreateCollection(poi.getShinei_orderid());
                int finishedCount = collection.mPOIIds.size() + collection.mStructureIds.size() + collection.mNewPOIIds.size();
                int totalCount = poi.getShinei_poi_count() + collection.mStructureIds.size() + collection.mNewPOIIds.size();
                availableFloorText.setText("采集进度：" + finishedCount + 
                        "/" + totalCount);
                availableFloorText.setTextColor(context.getResources().getColor(R.color.new_gray));

                // 判断是否已经提交
                if (TaskUploadRecordDAL.getProgress(taskInfo.getShinei_orderid()) > 0) {
                    // Reached when TaskUploadRecordDAL reports progress above 0 for this order.
                    // The button then stops taking clicks and turns gray.
                    receiveButton.setClickable(false);
                    receiveButton.setBackgroundResource(R.drawable.btn_gray_delete_selector);
                } else {
                    receiveButton.setClickable(true);
                    receiveButton.setBackgroundResource(R.drawable.btn_blue_selector);
                }
            }

            // Set for every type 6 card. Unlike type 5, the time limit here comes from valid_time.
            receiveButton.setText("去采集");
            earnText.setText(poi.shinei_amount_string);
            timeLimitText.setText(poi.getValid_time());
        }

        // A returned task swaps the indoor tag for the reject tag. The reject floor line reuses
        // the same shinei floor list shown as shootable floors. The else branch clears that line,
        // so a reused card does not keep an old value.
        if (poi.getIs_shinei_retreat()) {
            indoorTagText.setVisibility(View.GONE);
            indoorRejectText.setVisibility(View.VISIBLE);
            rejectFloorsText.setText("驳回楼层：" + joinWithSpaces(poi.getShinei_floors()));
        } else {
            indoorTagText.setVisibility(View.VISIBLE);
            indoorRejectText.setVisibility(View.GONE);
            rejectFloorsText.setText(null);
        }
    }
}
