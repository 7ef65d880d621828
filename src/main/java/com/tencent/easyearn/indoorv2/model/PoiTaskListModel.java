/*
 * Supports the POI task list: it forwards list, detail and delete requests to PoiTaskListService,
 * and builds list rows by merging server orders with locally stored collection data and upload
 * records. generateTaskItem loads the local collections, and for task type 3 the upload records,
 * once per page, keyed by the order id as a string. It then adjusts each order's counts and
 * expected price before a creator fills in the row. deleteOrdersLocalData clears on-device data
 * for deleted orders, and the two category methods insert header rows into an already built list.
 * Order ids are turned into strings with "" + id throughout, and that form must match the local
 * store keys.
 */
package com.tencent.easyearn.indoorv2.model;

import android.content.Context;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.indoorbase.controller.uploader.UploadRecordManager;
import com.tencent.easyearn.indoorbase.controller.uploader.entity.UploadRecord;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectionDTO;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.indoorbase.ui.tasklist.helper.TaskItemHandler;
import com.tencent.easyearn.indoorbase.utils.FileUtils;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.entity.PoiTaskItem;
import com.tencent.easyearn.indoorv2.service.PoiTaskListService;
import com.tencent.easyearn.indoorv2.ui.order.orderlist.adapter.PoiTaskItemCreator;
import com.tencent.easyearn.network.service.NetHandler;

import ralsaRix.poiOrder;
import ralsaRix.poirspOrderDeleteBatch;
import ralsaRix.poirsqOrderInfo;
import ralsaRix.poirsqTaskInfo;
import ralsaRix.poirsqUserOrderList;
import ralsaRix.ridePoiRsqOrderInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;

/**
 * Poi任务列表Model
 */
public class PoiTaskListModel {

    /**
     * Order-status codes. addUploadedCountCategoryItem gives header text only for ALL, WAIT_CHECK,
     * HAS_PASS and NOT_PASS.
     */
    public static final int TASK_STATUS_UPLOADED_ALL = 0;
    public static final int TASK_STATUS_UPLOADED_WAIT_CHECK = 2;
    public static final int TASK_STATUS_UPLOADED_HAS_PASS = 3;
    public static final int TASK_STATUS_UPLOADED_NOT_PASS = 4;
    public static final int TASK_STATUS_UPLOADED_NOT_APPEAL = 5;
    public static final int TASK_STATUS_UPLOADED_APPEALING = 6;
    public static final int TASK_STATUS_UPLOADED_APPEAL_PASS = 7;
    public static final int TASK_STATUS_UPLOADED_APPEAL_NOT_PASS = 8;
    public static final int TASK_STATUS_WAIT_COLLECT = 10;
    public static final int TASK_STATUS_WAIT_EDIT = 11;
    public static final int TASK_STATUS_WAIT_UPLOAD = 12;

    private PoiTaskListService mServiceWarpper;
    /**
     * Kept so updatePoiCollectInfo can load the expected-price format string.
     */
    private Context mContext;

    public PoiTaskListModel(Context context) {
        mContext = context;
        mServiceWarpper = new PoiTaskListService(context);
    }

    /**
     * POI任务列表
     *
     * @param orderStatus
     * @param startIndex
     * @param needCount
     * @param netHandler
     */
    public void getPoiTaskList(int orderStatus, int startIndex, int needCount, NetHandler<poirsqUserOrderList> netHandler) {
        mServiceWarpper.getPoiTaskList(orderStatus, startIndex, needCount, netHandler);
    }

    /**
     * 未完成POI任务详情信息
     *
     * @param orderId
     * @param netHandler
     */
    public void getWaitUploadTaskDetail(long orderId, NetHandler<poirsqOrderInfo> netHandler) {
        mServiceWarpper.getWaitUploadTaskDetail(orderId, netHandler);
    }

    /**
     * 已提交POI任务详情信息
     *
     * @param orderId
     * @param netHandler
     */
    public void getHasUploadTaskDetail(long orderId, NetHandler<ridePoiRsqOrderInfo> netHandler) {
        mServiceWarpper.getHasUploadTaskDetail(orderId, netHandler);
    }

    /**
     * 获得POIDetail
     *
     * @param orderId
     * @param moneyType
     * @param netHandler
     */
    public void getPoiDetail(String orderId, int moneyType, NetHandler<poirsqTaskInfo> netHandler) {
        mServiceWarpper.getPoiDetail(orderId, moneyType, netHandler);
    }

    public void deleteOrders(final ArrayList<PoiTaskItem> orderList, NetHandler<poirspOrderDeleteBatch> netHandler) {
        mServiceWarpper.deletePoiOrders(orderList, netHandler);
    }

    /**
     * For order type 1, picture files are deleted first, because deleteCollectPoiPicture reads
     * their urls from the collected POI records that are removed next. Then the collection and the
     * upload record go. Type 0 orders are handed to PoiTaskModel.deletePoiInfoAsync, and other
     * order types are left untouched.
     */
    public void deleteOrdersLocalData(final ArrayList<PoiTaskItem> orderList) {
        //删除orders关联的本地任务数据
        for (PoiTaskItem item : orderList) {
            if (item.getOrder().getOrderType() == 1) {
                deleteCollectPoiPicture("" + item.getOrder().getOrderid());
                IndoorTaskDAL.deleteCollectPois("" + item.getOrder().getOrderid());
                IndoorTaskDAL.deleteCollection("" + item.getOrder().getOrderid());
                UploadRecordManager.deleteUploadRecord("" + item.getOrder().getOrderid());
            } else if (item.getOrder().getOrderType() == 0) {
                PoiTaskModel.deletePoiInfoAsync(item.getOrderId());
            }
        }
    }

    /**
     * Walks every collected POI of the order and deletes each picture file by its url. POIs whose
     * picture list is empty are skipped.
     */
    private void deleteCollectPoiPicture(String orderId){
        List<IndoorTaskCollectInfoDTO> collects = IndoorTaskDAL.searchCollectPois(orderId);
        for(IndoorTaskCollectInfoDTO it : collects){
            if(ListUtil.isEmpty(it.pics)){
                continue;
            }

            for(PoiPictureDTO pic : it.pics){
                FileUtils.deletePoiFile(pic.url);
            }
        }
    }

    /**
     * Rows come out in the same order as the input orders. Type 0 orders get a normal row. For
     * other orders, task types 1 to 3 first merge in local counts, and task type 3 also marks an
     * upload that is still recorded on the device. The order object is changed in place before the
     * creator reads it.
     */
    public ArrayList<PoiTaskItem> generateTaskItem(Context context, final int taskType, ArrayList<poiOrder> list) {
        ArrayList<PoiTaskItem> taskItemArray = new ArrayList<>();
        HashMap<String, IndoorTaskCollectionDTO> localCollections = getTaskCollection(list);
        HashMap<String, UploadRecord> localUploadRecords = new HashMap<>();
        // For other task types the map stays empty. The upload check below also requires taskType
        // 3, so those rows never get upload status.
        if(taskType == 3)
            localUploadRecords = getTaskUploadRecords(list);

        for(final poiOrder orderResult : list){
            PoiTaskItem item = new PoiTaskItem(orderResult);
            if(orderResult.getOrderType() == 0){
                PoiTaskItemCreator.createNormalPoiTaskItemInfo(taskType, item);
                taskItemArray.add(item);
            } else {
                if (taskType == 1
                        || taskType == 2
                        || taskType == 3) {
                    updatePoiCollectInfo(orderResult, localCollections);
                }

                // A matching upload record sets upload status 3 and copies its stored progress
                // into the row.
                if(taskType == 3 && localUploadRecords.containsKey(""+orderResult.getOrderid())){
                    UploadRecord ur = localUploadRecords.get(""+orderResult.getOrderid());
                    item.setUploadStatus(3);
                    item.setUploadPercent(ur.getProgress());
                }

                PoiTaskItemCreator.createIndoorTaskItemInfo(context, taskType, item);
                taskItemArray.add(item);
            }
        }
        return taskItemArray;
    }

    /**
     * 获取任务采集数据
     */
    private HashMap<String, IndoorTaskCollectionDTO> getTaskCollection(ArrayList<poiOrder> orders) {
        ArrayList<String> orderIds = new ArrayList<>();
        for (poiOrder order : orders) {
            orderIds.add(""+order.getOrderid());
        }

        ArrayList<IndoorTaskCollectionDTO> collections = IndoorTaskDAL.searchCollections(orderIds);
        HashMap<String, IndoorTaskCollectionDTO> localCollections = new HashMap<>();
        for (IndoorTaskCollectionDTO collection : collections) {
            localCollections.put(collection.orderId, collection);
        }

        return localCollections;
    }

    /**
     * 更新此次任务项本地采集情况
     */
    private void updatePoiCollectInfo(poiOrder orderResult, HashMap<String, IndoorTaskCollectionDTO> localCollections) {
        IndoorTaskCollectionDTO collection = localCollections.get(""+orderResult.getOrderid());
        if (collection == null) {
            return;
        }

        orderResult.setShinei_poi_count(orderResult.getShinei_poi_count() + collection.getDiffPoiCount());
        if (orderResult.getOrderType() == 5) {
            orderResult.setShinei_collect_poi_count(collection.mStructureIds.size());
        } else if (orderResult.getOrderType() == 1) {
            orderResult.setShinei_collect_poi_count(collection.mPOIIds.size() + collection.mNewPOIIds.size() + collection.mStructureIds.size());
        }
        orderResult.setShinei_edited_poi_count(orderResult.getShinei_poi_count() - collection.mUnEditPOIIds.size());
        // The expected price is calcSinglePoiPrice's two-decimal string inserted into the format
        // resource.
        orderResult.setShinei_amount_string(String.format(mContext.getString(R.string.indoor_poi_indoor_expect_price), calcSinglePoiPrice(collection)));
    }

    /**
     * 获取任务上传内容情况
     */
    public HashMap<String, UploadRecord> getTaskUploadRecords(ArrayList<poiOrder> orders) {
        ArrayList<String> orderIds = new ArrayList<>();
        for (poiOrder order : orders) {
            orderIds.add(""+order.getOrderid());
        }

        ArrayList<UploadRecord> uploadRecords = UploadRecordManager.searchUploadRecords(orderIds);
        HashMap<String, UploadRecord> uploadRecordHashMap = new HashMap<>();
        for (UploadRecord uploadRecord : uploadRecords) {
            uploadRecordHashMap.put(uploadRecord.orderId, uploadRecord);
        }

        return uploadRecordHashMap;
    }

    /**
     * Adds up the values from all six id-to-price maps and formats the sum to two decimals. For
     * example, 1.5 + 2.25 + 0.5 gives "4.25". Empty maps give "0.00".
     */
    public String calcSinglePoiPrice(IndoorTaskCollectionDTO collection) {
        double price = 0;
        for (Double val : collection.mPOIIds.values())
            price += val.doubleValue();
        for (Double val : collection.mStructureIds.values())
            price += val.doubleValue();
        for (Double val : collection.mNewPOIIds.values())
            price += val.doubleValue();
        for (Double val : collection.mMarketFloorUnableId.values())
            price += val.doubleValue();
        for (Double val : collection.mMarketTotalUnableId.values())
            price += val.doubleValue();
        for (Double val : collection.mMarketRenameId.values())
            price += val.doubleValue();
        return String.format("%.2f", price);
    }

    /**
     * 移除列表中的分类标题项，并在过期任务前插入清空过期任务的标题
     */
    public void addExpireCategoryItem(ArrayList<PoiTaskItem> taskItems) {
        // Walks backwards so that removing a row does not shift the rows still to be visited. Each
        // non-zero listItemType row (an old header) is dropped, and the lowest index of an expired
        // row is kept. Example: [A, H, B(expired), C(expired)]. C sets the index to 3, B sets it
        // to 2, and removing H at index 1 shifts it down to 1. The list becomes [A, B, C], and the
        // header goes in at index 1.
        if (taskItems == null || taskItems.size() == 0) {
            return;
        }

        int lastExpiredIndex = -1;

        for (int i = taskItems.size() - 1; i >= 0; --i) {
            if (taskItems.get(i).getListItemType() != 0) {
                taskItems.remove(i);
                if (lastExpiredIndex > i) {
                    --lastExpiredIndex;
                }
                continue;
            }

            if (taskItems.get(i).getOrder().isovertime != 0) {
                lastExpiredIndex = i;
            }
        }

        if (lastExpiredIndex >= 0) {
            // The expired count in the title is taken before the header is added, because Java
            // evaluates arguments before add runs.
            taskItems.add(lastExpiredIndex, new PoiTaskItem(4,
                    "清空已过期任务" + "(" + TaskItemHandler.getExpireItems(taskItems).size() + ")"));
        }
    }

    /**
     * Puts a type 3 header at the top whose text is the status label plus the count. For example,
     * HAS_PASS with 12 gives "已通过任务(12)". Other status values leave statusStr null, and string
     * concatenation renders that as "null(12)".
     */
    public void addUploadedCountCategoryItem(int count, int orderStatus, ArrayList<PoiTaskItem> taskItems) {
        if (ListUtil.isEmpty(taskItems)) {
            return;
        }

        String statusStr = null;
        switch (orderStatus) {
            case TASK_STATUS_UPLOADED_ALL: {
                statusStr = "已提交任务";
                break;
            }
            case TASK_STATUS_UPLOADED_HAS_PASS: {
                statusStr = "已通过任务";
                break;
            }
            case TASK_STATUS_UPLOADED_NOT_PASS: {
                statusStr = "未通过任务";
                break;
            }
            case TASK_STATUS_UPLOADED_WAIT_CHECK: {
                statusStr = "审核中任务";
                break;
            }
        }

        PoiTaskItem uploadedItem = new PoiTaskItem(3,
                statusStr + "(" + count + ")");
        // An existing type 3 header at the top is replaced, not stacked, so repeated calls keep a
        // single header. Empty or missing lists return early above.
        if (taskItems.get(0).getListItemType() == 3) {
            taskItems.set(0, uploadedItem);
        } else {
            taskItems.add(0, uploadedItem);
        }
    }
}
