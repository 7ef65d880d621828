/*
 * Loads a station and its transfer paths for the order id in the activity's intent, hands them to
 * the activity, and tracks transfer collection state. onCreate must run first, because every other
 * method reads the station and paths it loads. Path changes in clearTransferData are saved at
 * once, but station state changes stay in memory until updateStation.
 */
package com.tencent.easyearn.subway.controller;

import android.content.Intent;

import com.tencent.easyearn.subway.persistence.data.StationItem;
import com.tencent.easyearn.subway.persistence.data.TransferPathItem;
import com.tencent.easyearn.subway.persistence.repo.StationItemRepository;
import com.tencent.easyearn.subway.persistence.repo.TransferPathItemRepository;
import com.tencent.easyearn.subway.ui.SubwayTransferCollectActivity;

import java.util.List;

/**
 * 地铁换乘采集
 */
public class SubwayTransferCollectController {

    private SubwayTransferCollectActivity activity;
    private long orderId;
    private List<TransferPathItem> paths;
    private StationItem stationItem;

    public SubwayTransferCollectController(SubwayTransferCollectActivity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        initIntent();
        activity.initTitle(stationItem);
        activity.updateTransferView(paths, stationItem);
    }

    private void initIntent() {
        Intent intent = activity.getIntent();
        // When the extra is missing the order id is 0, and both queries run with 0.
        orderId = intent.getLongExtra("orderId", 0);
        stationItem = StationItemRepository.instance().queryByOrderId(orderId);
        paths = TransferPathItemRepository.instance().queryByOrderId(orderId);
    }

    public void updateStation() {
        StationItemRepository.instance().update(stationItem);
    }

    /**
     * Counts the paths whose collect state equals the given state, for example how many are still
     * at 0 after a reset.
     */
    public int getStateCount(int state) {
        int re = 0;
        for (TransferPathItem item : paths) {
            if (item.getCollectState() == state)
                re++;
        }
        return re;
    }

    /**
     * Resets every path's collect state to 0 and saves each one; the station's local transfer
     * state of 1 is only saved when updateStation is called.
     */
    public void clearTransferData() {
        for (TransferPathItem item : paths) {
            item.setCollectState(0);
            TransferPathItemRepository.instance().update(item);
        }
        stationItem.setLocalTransferState(1);
    }

    public int getCurrentTransferType() {
        return stationItem.getLocalTransferState();
    }

    /**
     * Changes only the in-memory station; updateStation persists it.
     */
    public void setCurrentTransferType(int current) {
        stationItem.setLocalTransferState(current);
    }

    public int getPathSize() {
        return paths.size();
    }

}
