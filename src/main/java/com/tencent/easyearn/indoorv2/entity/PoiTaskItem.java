/*
 * Represents one row of the POI task list: either a section title or a wrapped server POI order.
 * Building from an order copies its id, as text, and its type into inherited fields. getPicFolder
 * uses that id to find a locally stored collect record, and setUploadStatus refreshes the row's
 * upload button after each status change.
 */
package com.tencent.easyearn.indoorv2.entity;

import com.tencent.easyearn.indoorbase.entity.TaskItem;
import com.tencent.easyearn.indoorbase.entity.dto.PoiCollectInfoDTO;
import com.tencent.easyearn.indoorbase.entity.dto.PoiTaskDAL;
import com.tencent.easyearn.indoorv2.ui.order.orderlist.adapter.PoiTaskItemCreator;

import ralsaRix.poiOrder;

/**
 * POI任务列表Item
 */
public class PoiTaskItem extends TaskItem {

    // POI任务付款标记
    public static final int POITASKPAYSTATE_PAYED = 1;       //已付款
    public static final int POITASKPAYSTATE_UNPAYED = 0;     //未付款

    // POI任务申诉标记
    public static final int APPEAL_STASTE_UNDO_STATUS = 0;
    public static final int APPEAL_STASTE_ING_STATUS = 1;
    public static final int APPEAL_STASTE_DONE_STATUS = 2;
    public static final int APPEAL_STASTE_BACK_STATUS = 3;

    public static final int POITASKSTATE_CHECKING = 1;//审核中
    public static final int POITASKSTATE_ISCHECKING = 2; //审核中
    public static final int POITASKSTATE_PASS = 3;  //通过
    public static final int POITASKSTATE_FAIL = 4;  //未通过
    public static final int POITASKSTATE_MANUAL_APPEALING = 5;  //已提交人工申诉
    public static final int POITASKSTATE_WITHDRAW = 6;  //已撤回
    public static final int POITASKSTATE_PAYED = 7;//已付款
    /**
     * Null for title rows, so getOrder returns null for them.
     */
    private poiOrder order;

    public PoiTaskItem() {
    }

    /**
     * 构造标题栏使用
     *
     * @param viewType
     * @param title
     */
    public PoiTaskItem(int viewType, String title) {
        // Title rows carry only a view type and category text; no order or order id is set.
        mCategoryInfo = new CategoryInfo();
        mListItemType = viewType;
        mCategoryInfo.content = title;
    }

    public PoiTaskItem(poiOrder order) {
        // New order rows start unselected. The order id is stored as decimal text, so 98765
        // becomes "98765". The order must not be null.
        mSelectState = 0;
        this.order = order;
        mOrderId = order.getOrderid() + "";
        mTaskType = order.getOrderType();
    }

    public poiOrder getOrder() {
        return order;
    }

    @Override
    public String getPicFolder() {
        // Only type 0 tasks consult the local store; every other type goes straight to the
        // parent's folder.
        if (getTaskType() == 0) {
            PoiCollectInfoDTO poiCollectInfoDTO = PoiTaskDAL.searchCollectPoiById(mOrderId);
            if (poiCollectInfoDTO != null) {
                // The stored record's orderId becomes the folder name; when no record is found,
                // the parent's folder is used.
                return poiCollectInfoDTO.orderId + "";
            }
            return super.getPicFolder();
        }
        return super.getPicFolder();
    }

    @Override
    public void setUploadStatus(int uploadStatus) {
        // The status is stored first so that the button refresh below sees the new value.
        super.setUploadStatus(uploadStatus);
        // 更新按钮
        PoiTaskItemCreator.setTaskUploadBtn(this);
    }
}
