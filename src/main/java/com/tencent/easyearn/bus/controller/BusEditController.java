/*
 * Edits one station that was already collected. The station comes from the Intent's "station_info"
 * extra, and its route is found by the station's order id. deleteStation adjusts the route counts
 * and removes the station row and its pictures; saveStation marks the station as collected. Both
 * save the route and finish the activity. onBackOp leaves at once when isContentChange is false
 * and otherwise asks the user first.
 */
package com.tencent.easyearn.bus.controller;

import android.content.Intent;
import android.view.View;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.persistence.data.StationItem;
import com.tencent.easyearn.bus.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.bus.persistence.repo.RouteItemRepository;
import com.tencent.easyearn.bus.persistence.repo.StationItemRepository;
import com.tencent.easyearn.bus.ui.BusCollectActivity;
import com.tencent.easyearn.bus.ui.view.BusCollectView;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.log.UploadLog;

/**
 * 公交定点编辑
 */
public class BusEditController extends BusBaseController {
    public static final String TAG = "BusEditController";


    public BusEditController(BusCollectActivity activity, BusCollectView view) {
        super(activity, view);
    }

    @Override
    protected void resolveIntent() {
        // Reads the StationItem from the "station_info" extra and removes the extra from the
        // Intent.
        Intent intent = mActivity.getIntent();

        if(intent.hasExtra("station_info")) {
            mStationItem = (StationItem) intent.getSerializableExtra("station_info");
            intent.removeExtra("station_info");
        }
    }

    @Override
    protected int loadTaskData() {
        // Returns 203 when no station was passed or no route is stored for its order, and 200
        // otherwise.
        if (mStationItem == null) {
            return 203;
        }

        UploadLog.d(mStationItem.getOrderId(), TAG, "edit loadTaskData Current Station----->" + mStationItem.getStationInfo());

        mRouteItem = RouteItemRepository.instance().queryByOrderId(mStationItem.getOrderId());
        if (mRouteItem != null) {
            return 200;
        }
        return 203;
    }

    @Override
    protected void deleteStation() {
        // 更新设置 ， 删除当前定点信息
        if (mStationItem.getStationType() == 1) {
            mRouteItem.setStationCountUser(1000);
            mRouteItem.setRoutePrice( "");
            mRouteItem.setServiceTime( "");
        } else {
            mRouteItem.setStationCountUser(mRouteItem.getStationCountUser() - 1);
        }
        mRouteItem.setCollectedCount(mRouteItem.getCollectedCount() - 1);
        RouteItemRepository.instance().update(mRouteItem);
        UploadLog.d(mRouteItem.getOrderId(), TAG, "edit  deleteByStation----->"
            + mStationItem.getStationInfo());
        StationItemRepository.instance().deleteByStationId(mStationItem.getStationId());
        PictureItemRepository.instance().deleteByOrderIdIndex(mRouteItem.getOrderId(), mStationItem.getStationId());
        mActivity.finish();
    }

    @Override
    protected void saveStation() {
        // 保存当前定点并退出
        UploadLog.d(mRouteItem.getOrderId(), TAG, "edit  saveStation ----->"
            + mStationItem.getStationInfo());

        // State 2 marks the station as collected, matching what the collect controller stores.
        mStationItem.setCollectState(2);
        StationItemRepository.instance().update(mStationItem);
        RouteItemRepository.instance().update(mRouteItem);
        mActivity.finish();
    }

    @Override
    public void onBackOp() {
        if (!isContentChange) {
            mActivity.finish();
            return;
        }

        String s;
        // A station whose collectState is below 1 gets a notice with a single button that only
        // closes it. Otherwise the second button saves the station as state 2, saves the route and
        // finishes.
        if (mStationItem.getCollectState() < 1) {
            s = mActivity.getString(R.string.bus_collect_exit_edit_notice_uncomplete);
        } else {
            s = mActivity.getString(R.string.bus_collect_exit_edit_notice);
        }
        mDialog = new CommonDialog(mActivity, s);
        if (mStationItem.getCollectState() < 1) {
            mDialog.setBtnString("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            });
        } else {
            mDialog.setBtnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                        mDialog = null;
                        UploadLog.d(mRouteItem.getOrderId(), TAG, "edit onBackOp saveStation ----->"
                            + mStationItem.getStationInfo());
                        mStationItem.setCollectState(2);
                        StationItemRepository.instance().update(mStationItem);
                        RouteItemRepository.instance().update(mRouteItem);
                        mActivity.finish();
                    }
                });
        }
        mDialog.show();
    }

    @Override
    public boolean isEditMode() {
        // Reports edit mode, unlike BusCollectController, which returns false.
        return true;
    }
}
