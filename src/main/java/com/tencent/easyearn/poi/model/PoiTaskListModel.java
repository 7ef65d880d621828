/*
 * Turns server order lists into the rows shown on the task list screens, merging locally stored
 * indoor collection records into each order, and offers filters that split those rows by overtime
 * flag, selection status and category. Network calls are passed unchanged to a PoiTaskListService
 * built in the constructor, and results come back through the given NetHandler. Rows with category
 * 0 wrap real orders. Rows with category 3 or 4 are header rows built around an empty poiOrder.
 * The insert and remove methods add or strip headers in place, so a caller can rebuild them after
 * changing the list.
 */
package com.tencent.easyearn.poi.model;

import android.content.Context;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.common.utils.FileUtils;
import com.tencent.easyearn.poi.dal.IndoorTaskDAL;
import com.tencent.easyearn.poi.dal.TaskUploadPicDAL;
import com.tencent.easyearn.poi.dal.TaskUploadRecordDAL;
import com.tencent.easyearn.poi.entity.PoiTaskItem;
import com.tencent.easyearn.poi.entity.UploadPoiPictureDTO;
import com.tencent.easyearn.poi.entity.indoor.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.poi.entity.indoor.IndoorTaskCollectionDTO;
import com.tencent.easyearn.poi.service.PoiTaskListService;

import ralsaRix.poiOrder;
import ralsaRix.poiPicture;
import ralsaRix.poirspOrderDeleteBatch;
import ralsaRix.poirsqOrderInfo;
import ralsaRix.poirsqTaskInfo;
import ralsaRix.poirsqUserOrderList;
import ralsaRix.shineiPoiTask;
import ralsaRix.shineirspUserLockOrderList;

import java.util.ArrayList;

import com.tencent.easyearn.common.logic.ContextHolder;
public class PoiTaskListModel {
    private PoiTaskListService service;

    public PoiTaskListModel(Context context) {
        service = new PoiTaskListService(context);
    }

    /**
     * Builds one row per order and decides whether each indoor order belongs on the selection list
     * (isSelectList true) or on the main list, so the two calls divide those orders between them.
     * Type 0 orders go on both lists. The poiOrder objects passed in are modified by
     * matchCollection as a side effect.
     */
    public ArrayList<PoiTaskItem> buildTaskItems(boolean isSelectList, ArrayList<poiOrder> poiOrders) {
        // 读取本地所有商圈的采集记录
        ArrayList<String> mallOrderIds = new ArrayList<>();
        for (poiOrder order : poiOrders) {
            mallOrderIds.add(order.getOrderid() + "");
        }
        // Loads the records for all orders in one lookup rather than one per order;
        // matchCollection then searches this list by order id.
        ArrayList<IndoorTaskCollectionDTO> collections = IndoorTaskDAL.findCollections(mallOrderIds);

        // 生成列表
        ArrayList<PoiTaskItem> poiTaskItems = new ArrayList<>();
        for (final poiOrder order : poiOrders) {
            PoiTaskItem item = new PoiTaskItem(order);

            if (order.getOrderType() == 0) {
                poiTaskItems.add(item);
            } else {
                // 遍历数据库是否有采集完成的商圈
                IndoorTaskCollectionDTO ic = matchCollection(isSelectList, order, collections);
                if (isSelectList) {
                    // 选单列表
                    if (ic == null) { // 未被采集过 --- 则看是否分配POI
                        if (order.getShinei_collect_poi_count() > 0) {
                            poiTaskItems.add(item);
                        }
                    } else { // 完成采集 --- 看清单
                        // Example: a record with 2 POI ids, 1 new POI id and no structure ids sets
                        // the count to 3, so the order is kept here and left off the main list.
                        if (order.getShinei_collect_poi_count() > 0 || ic.mMarketRenameId.size() > 0 || ic.mMarketTotalUnableId.size() > 0 || ic.mMarketFloorUnableId.size() > 0) { // (修改店铺||修改整个商圈)
                            poiTaskItems.add(item);
                        }
                    }
                } else {
                    // 主界面列表
                    //  未被采集  --- 分配POI数为0则显示
                    if (ic == null) {
                        if (order.getShinei_collect_poi_count() == 0) {
                            poiTaskItems.add(item);
                        }
                    } else { // 完成采集 ---  清单全为0则显示
                        // With a non-null record this is the exact negation of the selection-list
                        // condition, because every count is a size and so never negative; such an
                        // order therefore appears in exactly one of the two lists.
                        if (order.getShinei_collect_poi_count() == 0 && ic.mMarketRenameId.size() == 0 && ic.mMarketTotalUnableId.size() == 0 && ic.mMarketFloorUnableId.size() == 0) { // (修改店铺||修改整个商圈)
                            poiTaskItems.add(item);
                        }
                    }
                }
            }
        }
        return poiTaskItems;
    }

    /**
     * 匹配本地是否有采集记录
     */
    private IndoorTaskCollectionDTO matchCollection(boolean isSelectList, poiOrder mall, ArrayList<IndoorTaskCollectionDTO> collections) {
        for (IndoorTaskCollectionDTO ic : collections) {
            if (ic.taskId.equals(mall.getOrderid() + "")) {
                // 将数据存入order
                mall.setShinei_poi_count(mall.getShinei_poi_count() + ic.mStructureIds.size() + ic.mNewPOIIds.size());
                mall.setShinei_collect_poi_count(ic.mPOIIds.size() + ic.mNewPOIIds.size() + ic.mStructureIds.size());
                if (isSelectList) {
                    mall.setShinei_amount_string(String.format(ContextHolder.getAppContext().getString(R.string.poi_indoor_expect_price), formatTotalAmount(ic)));
                }
                return ic;
            }
        }
        return null;
    }

    /**
     * Sums the Double values of all six id maps and formats the total with two decimals; for
     * example, values 1.5 and 2.25 give "3.75". String.format uses the default locale, so the
     * decimal separator follows the device setting.
     */
    private String formatTotalAmount(IndoorTaskCollectionDTO ic) {
        double amount = 0;
        for (Double s : ic.mPOIIds.values()) {
            amount += s;
        }
        for (Double s : ic.mStructureIds.values()) {
            amount += s;
        }
        for (Double s : ic.mNewPOIIds.values()) {
            amount += s;
        }
        for (Double s : ic.mMarketFloorUnableId.values()) {
            amount += s;
        }
        for (Double s : ic.mMarketTotalUnableId.values()) {
            amount += s;
        }
        for (Double s : ic.mMarketRenameId.values()) {
            amount += s;
        }
        return String.format("%.2f", amount);
    }

    /**
     * Reads the stored collect infos for the order and deletes the face, guide and shop-number
     * picture files of each one. It needs those rows to still exist.
     */
    private void deleteTaskPictures(String orderId) {
        // 删除poi图片文件
        ArrayList<IndoorTaskCollectInfoDTO> items = new ArrayList<>(IndoorTaskDAL.findCollectInfosByTaskId(orderId));
        for (IndoorTaskCollectInfoDTO dto : items) {
            shineiPoiTask item = dto.getEntity();
            deletePictureFiles(item.getFace_pics());
            deletePictureFiles(item.getGuide_pics());
            deletePictureFiles(item.getShop_no_pics());
        }
    }

    private void deletePictureFiles(ArrayList<poiPicture> pictures) {
        // Null or empty picture lists are skipped.
        if (!ListUtil.isEmpty(pictures)) {
            for (poiPicture picture : pictures) {
                FileUtils.deleteFileAndDecrypted(picture.getUrl());
            }
        }
    }

    public void fetchUserOrderList(int i, NetHandler<poirsqUserOrderList> handler) {
        service.queryUserOrderList(i, handler);
    }

    public void fetchOrderInfo(long orderId, NetHandler<poirsqOrderInfo> netHandler) {
        service.queryOrderInfo(orderId, netHandler);
    }

    /**
     * Returns true as soon as one order row (category 0) is not overtime. Header rows are ignored,
     * and an empty list gives false.
     */
    public boolean hasNonOvertimeOrder(ArrayList<PoiTaskItem> items) {
        for (int i = 0; i < items.size(); i++) {
            PoiTaskItem item = items.get(i);
            if (item.getCategory() == 0 && item.getOrder().getIsovertime() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list holding only the overtime order rows and leaves the input list unchanged.
     */
    public ArrayList<PoiTaskItem> filterOvertimeOrders(ArrayList<PoiTaskItem> items) {
        ArrayList<PoiTaskItem> tmpItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            PoiTaskItem item = items.get(i);
            if (item.getCategory() == 0 && item.getOrder().getIsovertime() != 0) {
                tmpItems.add(items.get(i));
            }
        }
        return tmpItems;
    }

    /**
     * Copies the order rows that are selected (status 1) and not overtime into a new list, keeping
     * their order.
     */
    public ArrayList<PoiTaskItem> filterSelectedOrders(ArrayList<PoiTaskItem> items) {
        ArrayList<PoiTaskItem> tmpItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSelectStatus() == 1 && items.get(i).getCategory() == 0
                    && items.get(i).getOrder().getIsovertime() == 0) {
                tmpItems.add(items.get(i));
            }
        }
        return tmpItems;
    }

    public void fetchLockedOrders(NetHandler<shineirspUserLockOrderList> netHandler) {
        service.queryUserLockOrderList(netHandler);
    }

    public void fetchTaskInfo(final String orderId, int shineiPoiCount, NetHandler<poirsqTaskInfo> netHandler) {
        service.queryTaskInfo(orderId, shineiPoiCount, netHandler);
    }

    public void deleteOrders(ArrayList<PoiTaskItem> orders, NetHandler<poirspOrderDeleteBatch> netHandler) {
        service.deleteOrders(orders, netHandler);
    }

    public void deleteOrder(long orders, NetHandler<poirspOrderDeleteBatch> netHandler) {
        service.deleteOrder(orders, netHandler);
    }

    public void fetchAllUserOrders(NetHandler<poirsqUserOrderList> netHandler) {
        service.queryShineiOrderList(netHandler);
    }

    /**
     * Allows submitting only if there is at least one non-overtime order row and none of them has
     * select status -1. An empty list, or one holding only overtime orders and headers, gives
     * false. Example: live orders with statuses 1, 0, 1 give true; one -1 among them gives false.
     */
    public boolean canSubmitSelection(ArrayList<PoiTaskItem> items) {
        int failedCount = 0;
        int totalCount = 0;
        for (int i = 0; i < items.size(); i++) {
            PoiTaskItem item = items.get(i);
            if (item.getCategory() == 0 && item.getOrder().getIsovertime() == 0) {
                totalCount++;
                if (item.getSelectStatus() == -1) {
                    failedCount++;
                }
            }
        }
        return totalCount > 0 && failedCount == 0;
    }

    public void removeOvertimeOrders(ArrayList<PoiTaskItem> items) {
        // Walks backwards so that removing index i does not shift rows still to be visited.
        // Afterwards only non-overtime order rows remain, because headers are removed too.
        for (int i = items.size() - 1; i >= 0; i--) {
            PoiTaskItem item = items.get(i);
            if (item.getCategory() == 0 && item.getOrder().getIsovertime() != 0) {
                items.remove(i); // 超时
            } else if (item.getCategory() != 0) {
                items.remove(i);
            }
        }
    }

    public void removeSelectedOrders(ArrayList<PoiTaskItem> items) {
        // Uses the same backward removal to drop selected order rows, leaving headers and
        // unselected orders in place.
        for (int i = items.size() - 1; i >= 0; i--) {
            PoiTaskItem item = items.get(i);
            if (item.getCategory() == 0 && item.getSelectStatus() == 1) {
                items.remove(i);
            }
        }
    }

    /**
     * Wipes local data only for type 1 orders: first the picture files, then the collect infos,
     * the collection record, the upload records and the upload picture rows, all keyed by the
     * order id as text.
     */
    public void clearIndoorTaskData(ArrayList<PoiTaskItem> items) {
        for (final PoiTaskItem item : items) {
            if (item.getOrder().getOrderType() == 1) {
                // This must run before deleteCollectInfoByTaskId, because the picture paths are
                // read from the collect infos that call deletes.
                deleteTaskPictures(item.getOrder().getOrderid() + "");
                IndoorTaskDAL.deleteCollectInfoByTaskId(item.getOrder().getOrderid() + ""); // 删除模型数据
                IndoorTaskDAL.deleteCollection(item.getOrder().getOrderid() + "");
                TaskUploadRecordDAL.deleteByTaskId(item.getOrder().getOrderid() + "");
                TaskUploadPicDAL.deleteByTaskId(item.getOrder().getOrderid() + "", UploadPoiPictureDTO.class);

            }
        }
    }

    /**
     * 插入 超时订单 标题
     */
    public void insertOvertimeHeader(ArrayList<PoiTaskItem> items) {
        // Null or empty lists are left untouched.
        if (items == null || items.size() == 0) {
            return;
        }

        int overtimeIndex = -1; //是否有超时的 订单
        // Iterating backwards leaves overtimeIndex at the lowest overtime index. It is recorded
        // before any header at that slot is removed, and is shifted down when headers earlier in
        // the list are removed. This treats the header's empty order as non-overtime.
        for (int i = items.size() - 1; i >= 0; i--) {
            // 除超时header 以外的项, 如是 标题会删除
            if (items.get(i).getOrder().isovertime != 0) {
                overtimeIndex = i;
            }
            if (items.get(i).getCategory() != 0) {
                items.remove(i);
                if (overtimeIndex > i) {
                    overtimeIndex--;
                }
            }
        }

        // The header goes directly above the first overtime order, and no header is added when
        // there is no overtime order. Example: [H4, A, B(overtime)] loses H4, the index shifts
        // from 2 to 1, and the result is [A, H3, B].
        if (overtimeIndex >= 0) {
            PoiTaskItem item = new PoiTaskItem(new poiOrder());
            item.setCategory(3);
            items.add(overtimeIndex, item);
        }
    }

    /**
     * 插入 已选 标题
     */
    public void insertSelectionHeader(ArrayList<PoiTaskItem> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        // A header is added only when the first row is an order, so a second call after the header
        // is in place adds nothing.
        if (items.get(0).getCategory() == 0) // 第一个是订单，则为选中，加标题
        {
            PoiTaskItem item = new PoiTaskItem(new poiOrder());
            item.setCategory(4);
            items.add(0, item);
        }
    }
}
