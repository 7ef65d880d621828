/*
 * Renders a map bottom card for one location task and routes its single action button. setData
 * stores the task, fills the shared fields, then picks one status renderer from the task's
 * appearance_type, or the not-allowed renderer when the task is not allowed. The click listener
 * branches on the same appearance_type values to either receiveTask or startCollect. Every
 * renderer writes into the same text views, so a field that a renderer does not touch keeps
 * whatever an earlier setData call left in it.
 */
package com.tencent.easyearn.indoorv2.ui.indoor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.controller.runtime.RunningContext;
import com.tencent.easyearn.indoorbase.controller.uploader.UploadRecordManager;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectionDTO;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.controller.beacon.IndoorBury;
import com.tencent.easyearn.indoorv2.model.IndoorTaskModel;
import com.tencent.easyearn.indoorv2.model.PoiTaskListModel;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.indoorv2.ui.map.RefreshPoiDataOnMap;

import ralsaRix.poirsqTaskByLocation;

import java.util.ArrayList;

/**
 * 类描述：
 * 卡片view
 */
public class IndoorTaskInfoCardView extends RelativeLayout
{
    // 见poirsqTaskByLocation结构体描述
    private static final int INDOOR_STATUS_UNRECEIVED = 5;
    private static final int INDOOR_STATUS_RECEIVED = 6;
    private static final int SCENIC_STATUS_UNRECEIVED = 8;
    private static final int SCENIC_STATUS_RECEIVED = 9;
    private static final int BUILDING_STATUS_UNRECEIVED = 10;
    private static final int BUILDING_STATUS_RECEIVED = 11;

    /**
     * Kept because initUI needs the context to build PoiTaskListModel before any view exists.
     */
    private Context mContext;
    private IndoorTaskModel mModel;
    private PoiTaskListModel mListModel;

    private TextView mTxtPosition;//poi点title
    private TextView mTxtAvailableFloor;//poi点可领楼层
    private TextView mTxtRejectFloors;//poi点驳回楼层
    private TextView mTxtSinglePrice;//poi点单价
    private TextView mTxtEarn;//预计的收益
    private TextView mTxtTimeLimit;//poi点任务时间限制
    private TextView mTxtIndoorTag;//室内标签
    private TextView mTxtIndoorRejectTag;//驳回tag
    private TextView mNoCollectionOvertime;//该商场超时未采提示

    private TextView mReceiveTaskBtn;//领取/去采集按钮
    /**
     * Task currently on the card; it is set only by setData and read by the click listener and
     * every renderer, so setData must run before the button can be tapped without a
     * NullPointerException.
     */
    private poirsqTaskByLocation mData;
    private LinearLayout mInfo;

    /**
     * Each constructor stores the context before calling initUI, because initUI reads mContext.
     */
    public IndoorTaskInfoCardView(Context context)
    {
        super(context);
        mContext = context;
        initUI();
    }

    public IndoorTaskInfoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initUI();
    }

    public IndoorTaskInfoCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initUI();
    }

    /**
     * Inflates the card layout into this view, caches the child views, and installs the button
     * listener that acts on whatever task mData holds at click time.
     */
    private void initUI() {
        mModel = IndoorTaskModel.instance();
        mListModel = new PoiTaskListModel(mContext);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.indoor_poi_map_bottom_card_layout, this);

        mTxtPosition = (TextView) findViewById(R.id.txt_position);
        mTxtEarn = (TextView) findViewById(R.id.txt_earn);
        mTxtSinglePrice = (TextView) findViewById(R.id.txt_singleprice);
        mTxtRejectFloors = (TextView) findViewById(R.id.reject_floors);
        mTxtAvailableFloor = (TextView) findViewById(R.id.txt_availablefloor);
        mTxtTimeLimit = (TextView) findViewById(R.id.txt_time_limit);
        mTxtIndoorTag = (TextView) findViewById(R.id.view_indoorTag);
        mTxtIndoorRejectTag = (TextView)findViewById(R.id.indoor_reject);
        mNoCollectionOvertime = (TextView)findViewById(R.id.no_collection_overtime);

        mReceiveTaskBtn = (TextView) findViewById(R.id.btn_receive_task);
        mReceiveTaskBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A task that is not allowed and has error code 101 opens the activity named by
                // this class string and stops there; the appearance_type dispatch below is never
                // reached.
                if (!mData.getIsAllowed() && mData.getErrorCode() == 101) {
                    Intent intent = new Intent();
                    intent.setClassName(getContext(), "com.tencent.easyearn.personalcenter.ui.PoiVipUserInfoActivity");
                    getContext().startActivity(intent);
                    return;
                }
                // Any unreceived type goes to receiveTask, whichever of the three kinds it is.
                if (mData.getAppearance_type() == INDOOR_STATUS_UNRECEIVED
                        || mData.getAppearance_type() == SCENIC_STATUS_UNRECEIVED
                        || mData.getAppearance_type() == BUILDING_STATUS_UNRECEIVED) {//领取任务

                    receiveTask();
                }  else if (mData.getAppearance_type() == INDOOR_STATUS_RECEIVED) {//室内已领取任务

                    // An indoor task with an exception submitted only shows a toast;
                    // setIndoorReceiveStatus keeps the button clickable in that state so that this
                    // message can appear.
                    if (mData.getIs_except_submit()) {
                        ToastUtil.toastStr("商场已报错");
                    } else {//去采集

                        BeaconReporter.report(IndoorBury.IndoorTask.TO_COLLECT_FROM_INDOOR_BOTTOMCARD_SHOW);
                        startCollect();
                    }

                } else if (mData.getAppearance_type() == SCENIC_STATUS_RECEIVED
                        || mData.getAppearance_type() == BUILDING_STATUS_RECEIVED) {//景区，写字楼已领取任务
                    startCollect();
                }
            }
        });

        mInfo = (LinearLayout)findViewById(R.id.layout_info);
    }

    /**
     * Fields shared by all states are reset on every call. The gray colours and mInfo visibility
     * undo the red text from setNotAllowStatus and the hidden mInfo from the building renderers
     * when the card is reused for another task.
     */
    public void setData(poirsqTaskByLocation data) {
        mData = data;
        mTxtPosition.setText(mData.getName());
        mTxtSinglePrice.setText(mData.shinei_price_string);
        mTxtSinglePrice.setTextColor(mContext.getResources().getColor(R.color.new_gray));
        mTxtAvailableFloor.setTextColor(mContext.getResources().getColor(R.color.new_gray));
        mInfo.setVisibility(View.VISIBLE);

        // The reject tag and the rejected floor list are driven only by the retreat flag and apply
        // to every status, including the not-allowed one, because this runs before the early
        // return.
        if (data.getIs_shinei_retreat()) {
            mTxtIndoorRejectTag.setVisibility(VISIBLE);
            mTxtRejectFloors.setText("驳回楼层：" + getAvailableFloor(data.getShinei_floors()));
        } else {
            mTxtIndoorRejectTag.setVisibility(GONE);
            mTxtRejectFloors.setText(null);
        }

        // A task that is not allowed skips the type-specific renderers entirely, so the earnings,
        // time limit and overtime fields are not refreshed for it.
        if (!data.getIsAllowed()) {

            setNotAllowStatus();
            return;
        }

        if (data.getAppearance_type() == INDOOR_STATUS_UNRECEIVED) {//室内未领取任务状态

            setIndoorNoReceiveStatus();
        } else  if (data.getAppearance_type() == INDOOR_STATUS_RECEIVED) {//室内已领取任务状态

            setIndoorReceiveStatus();
        } else  if (data.getAppearance_type() == SCENIC_STATUS_UNRECEIVED) {//景区未领取任务状态

            setScenicNoReceiveStatus();
        } else  if (data.getAppearance_type() == SCENIC_STATUS_RECEIVED) {//景区已领取任务状态

            setScenicReceiveStatus();
        } else  if(data.getAppearance_type() == BUILDING_STATUS_UNRECEIVED) {//写字楼未领取任务状态

            setBuildingNoReceiveStatus();
        } else if (data.getAppearance_type() == BUILDING_STATUS_RECEIVED) {//写字楼已领取任务状态

            setBuildingReceiveStatus();
        }
    }

    /**
     * Unreceived building card: mInfo is hidden, the earnings and duration come straight from the
     * task strings, and the button is set up to claim the task.
     */
    private void setBuildingNoReceiveStatus() {

        mTxtIndoorTag.setText("写字楼");
        mInfo.setVisibility(GONE);
        mTxtEarn.setText(mData.getShinei_amount_string());
        mTxtTimeLimit.setText(mData.getShinei_duration());

        mReceiveTaskBtn.setText("领取任务");
        mReceiveTaskBtn.setClickable(true);
        mReceiveTaskBtn.setBackgroundResource(R.drawable.btn_blue_selector);
        mNoCollectionOvertime.setVisibility(GONE);
    }

    /**
     * Received building card: progress is counted in floors. mTxtSinglePrice shows the number of
     * structure ids already collected for this order, and the expected earnings are computed by
     * PoiTaskListModel from that collection record, then formatted into a string resource.
     */
    private void setBuildingReceiveStatus() {

        mTxtIndoorTag.setText("写字楼");
        mInfo.setVisibility(GONE);
        mTxtTimeLimit.setText(mData.getValid_time());

        //采集成功楼层数/总楼层数
        IndoorTaskCollectionDTO indoorTaskCollectionDTO = IndoorTaskDAL.searchCollection(mData.getShinei_orderid());
        int collectFloorCount = indoorTaskCollectionDTO.mStructureIds.size();
        mTxtSinglePrice.setText("已拍楼层:" + collectFloorCount);//采集成功楼层数
        mTxtEarn.setText(String.format(mContext.getString(R.string.indoor_poi_indoor_expect_price), mListModel.calcSinglePoiPrice(indoorTaskCollectionDTO)));

        // While any upload progress exists for this order, the button is grayed and made
        // unclickable, which blocks a new collection from starting during the upload.
        if (UploadRecordManager.getUploadPercent(mData.getShinei_orderid()) > 0) {

            mReceiveTaskBtn.setClickable(false);
            mReceiveTaskBtn.setBackgroundResource(R.drawable.btn_gray_delete_selector);
        } else {

            mReceiveTaskBtn.setClickable(true);
            mReceiveTaskBtn.setBackgroundResource(R.drawable.btn_blue_selector);
        }

        mReceiveTaskBtn.setText("去采集");
        mNoCollectionOvertime.setVisibility(mData.getErrorCode() == 201 ? VISIBLE : GONE);
    }

    /**
     * Clears the floor line; scenic tasks have no floor list to show.
     */
    private void setScenicNoReceiveStatus() {

        mTxtIndoorTag.setText("景区");
        mTxtAvailableFloor.setText(null);
        mTxtEarn.setText(mData.shinei_amount_string);
        mTxtTimeLimit.setText(mData.getShinei_duration());

        mReceiveTaskBtn.setText("领取任务");
        mReceiveTaskBtn.setClickable(true);
        mReceiveTaskBtn.setBackgroundResource(R.drawable.btn_blue_selector);
        mNoCollectionOvertime.setVisibility(GONE);
    }

    private void setScenicReceiveStatus() {

        mTxtIndoorTag.setText("景区");
        mTxtEarn.setText(mData.shinei_amount_string);
        mTxtTimeLimit.setText(mData.getValid_time());

        // Progress adds structures and new POIs to both sides, so they count as both required and
        // done. For example, 3 POIs, 2 structures, 1 new POI and a task POI count of 10 give
        // "采集进度:6/13".
        IndoorTaskCollectionDTO indoorTaskCollectionDTO = IndoorTaskDAL.searchCollection(mData.getShinei_orderid());
        int collectPoiCount = indoorTaskCollectionDTO.mPOIIds.size() + indoorTaskCollectionDTO.mStructureIds.size()
                + indoorTaskCollectionDTO.mNewPOIIds.size();
        int taskPoiCount = mData.getShinei_poi_count() + indoorTaskCollectionDTO.mStructureIds.size() + indoorTaskCollectionDTO.mNewPOIIds.size();
        mTxtAvailableFloor.setText("采集进度:" + collectPoiCount + "/" + taskPoiCount);
        mTxtAvailableFloor.setTextColor(mContext.getResources().getColor(R.color.new_gray));


        if (UploadRecordManager.getUploadPercent(mData.getShinei_orderid()) > 0) {

            mReceiveTaskBtn.setClickable(false);
            mReceiveTaskBtn.setBackgroundResource(R.drawable.btn_gray_delete_selector);
        } else {

            mReceiveTaskBtn.setClickable(true);
            mReceiveTaskBtn.setBackgroundResource(R.drawable.btn_blue_selector);
        }

        mReceiveTaskBtn.setText("去采集");
        mNoCollectionOvertime.setVisibility(mData.getErrorCode() == 201 ? VISIBLE : GONE);
    }

    /**
     * The tag is rewritten only for indoor and scenic codes, so a building task keeps its previous
     * tag text. Both content lines are shown in red, and the time limit is blanked.
     */
    private void setNotAllowStatus() {
        if (mData.getAppearance_type() == INDOOR_STATUS_UNRECEIVED
                || mData.getAppearance_type() == INDOOR_STATUS_RECEIVED){
            mTxtIndoorTag.setText("室内");
        } else  if (mData.getAppearance_type() == SCENIC_STATUS_UNRECEIVED
                || mData.getAppearance_type() == SCENIC_STATUS_RECEIVED){
            mTxtIndoorTag.setText("景区");
        }

        mTxtSinglePrice.setText(mData.getContent_first());
        mTxtAvailableFloor.setText(mData.getContent_second());
        mTxtTimeLimit.setText("");

        mTxtSinglePrice.setTextColor(mContext.getResources().getColor(R.color.new_red));
        mTxtAvailableFloor.setTextColor(mContext.getResources().getColor(R.color.new_red));

        // Code 101 makes the button clickable to reach the activity opened in the click handler,
        // and code 102 disables it. Any other code leaves the button text, background and
        // clickability as an earlier state left them.
        if (mData.getErrorCode() == 101) {
            mReceiveTaskBtn.setText("去查看");
            mReceiveTaskBtn.setBackgroundResource(R.drawable.btn_blue_selector);
            mReceiveTaskBtn.setClickable(true);
        } else if (mData.getErrorCode() == 102) {
            mReceiveTaskBtn.setText("领取任务");
            mReceiveTaskBtn.setBackgroundResource(R.drawable.btn_gray_delete_selector);
            mReceiveTaskBtn.setClickable(false);
        }
    }

    /**
     * Unreceived indoor card: it lists the claimable floors joined by getAvailableFloor, and
     * resets the colour because a not-allowed render may have turned it red.
     */
    private void setIndoorNoReceiveStatus() {

        mTxtIndoorTag.setText("室内");
        mTxtAvailableFloor.setText("可拍楼层：" + getAvailableFloor(mData.getShinei_floors()));
        mTxtAvailableFloor.setTextColor(mContext.getResources().getColor(R.color.new_gray));
        mTxtEarn.setText(mData.shinei_amount_string);
        mTxtTimeLimit.setText(mData.getShinei_duration());

        mReceiveTaskBtn.setText("领取任务");
        mReceiveTaskBtn.setClickable(true);
        mReceiveTaskBtn.setBackgroundResource(R.drawable.btn_blue_selector);
        mNoCollectionOvertime.setVisibility(GONE);
    }

    /**
     * Received indoor card. When an exception was submitted, the progress line is replaced by a
     * red notice and the upload check is skipped, so the button background keeps its previous
     * drawable. Otherwise progress uses the same formula as the scenic card.
     */
    private void setIndoorReceiveStatus() {

        mTxtIndoorTag.setText("室内");
        if (mData.getIs_except_submit()) {
            mTxtAvailableFloor.setText(mContext.getString(R.string.poi_indoor_exception_schedule));
            mTxtAvailableFloor.setTextColor(mContext.getResources().getColor(R.color.new_red));
            mReceiveTaskBtn.setClickable(true);
        } else {
            IndoorTaskCollectionDTO indoorTaskCollectionDTO = IndoorTaskDAL.searchCollection(mData.getShinei_orderid());
            int collectPoiCount = indoorTaskCollectionDTO.mPOIIds.size() + indoorTaskCollectionDTO.mStructureIds.size()
                    + indoorTaskCollectionDTO.mNewPOIIds.size();
            int taskPoiCount = mData.getShinei_poi_count() + indoorTaskCollectionDTO.mStructureIds.size() + indoorTaskCollectionDTO.mNewPOIIds.size();
            mTxtAvailableFloor.setText("采集进度:" + collectPoiCount + "/" + taskPoiCount);
            mTxtAvailableFloor.setTextColor(mContext.getResources().getColor(R.color.new_gray));


            if (UploadRecordManager.getUploadPercent(mData.getShinei_orderid()) > 0) {

                mReceiveTaskBtn.setClickable(false);
                mReceiveTaskBtn.setBackgroundResource(R.drawable.btn_gray_delete_selector);
            } else {

                mReceiveTaskBtn.setClickable(true);
                mReceiveTaskBtn.setBackgroundResource(R.drawable.btn_blue_selector);
            }
        }

        mReceiveTaskBtn.setText("去采集");
        mTxtEarn.setText(mData.shinei_amount_string);
        mTxtTimeLimit.setText(mData.getValid_time());

        // Only this renderer fills the overtime notice's text, taken from content_third. The
        // building and scenic renderers just toggle its visibility on code 201 and show whatever
        // text it already holds.
        if (mData.getErrorCode() == 201) {

            mNoCollectionOvertime.setVisibility(VISIBLE);
            mNoCollectionOvertime.setText(mData.getContent_third());
        } else {
            mNoCollectionOvertime.setVisibility(GONE);
        }
    }

    /**
     * Joins the floors with a space after each one, trailing space included: ["1","2"] gives "1 2
     * ", and an empty list gives "".
     */
    private String getAvailableFloor(final ArrayList<String> availableFloors)
    {
        StringBuilder floor = new StringBuilder();
        for (String flr:availableFloors)
        {
            floor.append(flr);
            floor.append(" ");
        }
        return floor.toString();
    }

    /**
     * Only the environment check through RunningContext runs; nothing else happens here whether it
     * passes or fails.
     */
    private void receiveTask() {
        if (!RunningContext.checkEnvironment(mContext)) {
            return;
        }
    }

    private void startCollect() {
        // When permissions are missing, the request is started and the method returns, so the user
        // has to tap again after granting them.
        if (!PermissionObject.hasMainPagePermissions()) {

            PermissionObject.applyMainPermission(mContext);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, IndoorTaskCollectActivity.class);
        Bundle bundle = new Bundle();
        // The whole task is passed to the collection activity under this key, so the receiving
        // side must read the same key.
        bundle.putSerializable("EXTRA_INDOORTASK_INFO", mData);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
        // Hides the bottom card after launching collection by passing GONE and null to the map's
        // shared RefreshPoiDataOnMap instance.
        RefreshPoiDataOnMap.getInstance().showOrHideBottomCard(View.GONE, null);
    }
}
