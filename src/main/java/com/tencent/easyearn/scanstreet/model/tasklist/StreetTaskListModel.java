/*
 * Combines server order lists (roadOrder) with local database records to build the StreetTaskItem
 * lists shown on the collection and submit pages. Local records come from several stores:
 * collected pictures, downloads, uploads and edit progress. buildTaskItems and
 * buildDivideTaskItems first gather order IDs, then load those records into maps keyed by task ID,
 * then derive each item's flags, counts and percentages from the maps. A group of list helpers
 * filters the item lists in place or copies them. These helpers check the category (0 marks a real
 * task row, other values mark divider or header rows), the overtime flag and the select status.
 * The remaining methods pass requests straight to one shared TaskListService, and submitEditedPics
 * first reads local pictures and then submits them as a chained second step.
 */
package com.tencent.easyearn.scanstreet.model.tasklist;

import android.content.Context;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.poi.common.utils.Task;
import com.tencent.easyearn.poi.dal.TaskDownloadRecordDAL;
import com.tencent.easyearn.poi.dal.TaskUploadRecordDAL;
import com.tencent.easyearn.poi.entity.TaskDownloadRecord;
import com.tencent.easyearn.poi.entity.TaskUploadRecord;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetTaskDAL;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetTaskEditDAL;
import com.tencent.easyearn.scanstreet.entity.order.StreetTaskItem;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectionDTO;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskEditDTO;
import com.tencent.easyearn.scanstreet.service.TaskListService;

import ralsaRix.packetrspSubmitedOrderDetail;
import ralsaRix.roadMachineEditSubmitResp;
import ralsaRix.roadOrder;
import ralsaRix.roadOrderDetail;
import ralsaRix.roadOrderDetailPic;
import ralsaRix.roadPicsNeedDownListResp;
import ralsaRix.roadPicsNeedEditListResp;
import ralsaRix.roadTaskNeedEditDetailResp;
import ralsaRix.roadreqTaskUnLockListOrderidCitycode;
import ralsaRix.roadrspTaskUnLockList;
import ralsaRix.roadrspUserTaskNum;
import ralsaRix.roadrsqUserOrderList;
import ralsaRix.taskRemainedWarnResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StreetTaskListModel {

    /**
     * The single service instance, created in the constructor, is used by every network method of
     * this model.
     */
    private TaskListService taskListService;

    public StreetTaskListModel(Context context) {
        this.taskListService = new TaskListService(context);
    }

    /**
     * 订单是否已采集（组合订单任一子任务已采集即可）
     * 
     * @param order 订单
     * @param taskTasksMap 订单任务采集记录
     * @return true:已采集
     */
    private boolean isOrderCollected(roadOrder order,
            HashMap<String, StreetTaskCollectionDTO> taskTasksMap) {
        // Type 0 is a single order checked under its own ID. Type 1 is a combined order whose
        // sub-order IDs are checked one by one, so one collected sub-task is enough. Any other
        // type counts as not collected.
        if (order.getType() == 0) {
            return isTaskCollected(order.getOrderid(), taskTasksMap);
        } else if (order.getType() == 1) {
            for (String subTaskId : order.getV_road_orderid()) {
                if (isTaskCollected(subTaskId, taskTasksMap)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 任务是否已有采集照片或错误照片
     * 
     * @param taskId 任务ID
     * @param taskTasksMap 任务采集记录
     * @return true:已采集
     */
    private boolean isTaskCollected(String taskId,
            HashMap<String, StreetTaskCollectionDTO> taskTasksMap) {
        // A task counts as collected when it has a local record with at least one picture ID or at
        // least one error picture. The containsKey check short-circuits, so get is only called for
        // present keys.
        return taskTasksMap.containsKey(taskId)
                && (ListUtil.isNotEmpty(taskTasksMap.get(taskId).picIds)
                || ListUtil.isNotEmpty(taskTasksMap.get(taskId).errorPictures));
    }

    /**
     * 采集任务 - 按编辑模式筛选照片
     *
     * @param taskType 编辑模式，99 表示不过滤
     * @param list 任务照片列表
     * @return 筛选结果
     */

    public ArrayList<StreetTaskCollectPicDTO> filterPicsByEditMode(int taskType,
            ArrayList<StreetTaskCollectPicDTO> list) {
        // Returns a new list and leaves the input as it is. With taskType 99 every picture passes.
        // Otherwise only pictures whose editMode equals taskType are kept, e.g. 101 keeps the
        // locally shot pictures that classifyPictures marks 101.
        ArrayList<StreetTaskCollectPicDTO> taskPics = new ArrayList<>();
        for (StreetTaskCollectPicDTO shopPic : list) {
            if (taskType == 99) {
                // 说明taskType不用过滤
                taskPics.add(shopPic);
            } else {
                if (taskType == shopPic.editMode) {
                    taskPics.add(shopPic);
                }
            }
        }
        return taskPics;
    }

    /**
     * 采集任务 - 收集ORDERID
     * 
     * @param originList 订单列表
     * 
     */
    private ArrayList<String> collectOrderIds(ArrayList<roadOrder> originList) {
        // Flattens orders into task IDs: type 0 adds its own ID, type 1 adds all its sub-order IDs
        // but not the combined ID, and other types add nothing. These are the keys that
        // isOrderCollected later looks up.
        ArrayList<String> orderIds = new ArrayList<>();
        for (int index = 0; index < originList.size(); index++) {
            roadOrder order = originList.get(index);
            if (order.getType() == 0) {
                orderIds.add(order.getOrderid());
            } else if (order.getType() == 1) {
                orderIds.addAll(order.getV_road_orderid());
            }
        }
        return orderIds;
    }

    /**
     * 采集任务 - 收集下载任务存储情况
     * 
     * @param orderIds 订单ID
     * 
     */
    private HashMap<String, TaskDownloadRecord> mapDownloadRecords(
            ArrayList<String> orderIds) {
        // Indexes download records by taskId; if two records share a taskId, the later one in the
        // result replaces the earlier.
        HashMap<String, TaskDownloadRecord> recordMap = new HashMap<>();
        List<TaskDownloadRecord> records = TaskDownloadRecordDAL
                .findByTaskIds(orderIds);
        for (TaskDownloadRecord record : records) {
            recordMap.put(record.taskId, record);
        }
        return recordMap;
    }

    /**
     * 采集任务 - 收集编辑任务情况
     *
     * @param orderIds 订单ID
     *
     */
    private HashMap<String, StreetTaskEditDTO> mapEditTasks(
            ArrayList<String> orderIds) {
        // Indexes edit records by taskId in the same way, so a later duplicate overrides an
        // earlier one.
        HashMap<String, StreetTaskEditDTO> taskMap = new HashMap<>();
        List<StreetTaskEditDTO> records = StreetTaskEditDAL
                .listTaskEditsByTaskIds(orderIds);
        for (StreetTaskEditDTO record : records) {
            taskMap.put(record.taskId, record);
        }
        return taskMap;
    }

    /**
     * 采集任务 - 生成订单列表
     *
     * @param originList 服务器返回原始任务列表
     * @param isSubmitPage 是否是提交页面
     */
    public ArrayList<StreetTaskItem> buildTaskItems(
            ArrayList<roadOrder> originList, boolean isSubmitPage) {
        // Collection records are keyed by sub-order ID for combined orders, matching the lookups
        // that isOrderCollected makes.
        HashMap<String, StreetTaskCollectionDTO> taskTasksMap = loadCollectionMap(
                collectOrderIds(originList));

        ArrayList<StreetTaskItem> taskItems = new ArrayList<>();
        // Upload records are only queried on the submit page. Elsewhere the empty map turns the
        // upload-progress branch into a no-op.
        HashMap<String, TaskUploadRecord> records = new HashMap<>();
        if (isSubmitPage) {
            records = mapUploadRecords(originList);
        }
        for (int index = 0; index < originList.size(); index++) {
            roadOrder order = originList.get(index);
            boolean isCollected = isOrderCollected(
                    order, taskTasksMap);
            if (isSubmitPage) {
                // 提交页面 - 展示已采集待提交任务
                if (isCollected) {
                    StreetTaskItem taskItem = new StreetTaskItem(order, 0);

                    // 编辑状态刷新
                    if (taskItem.getTaskType() == 2) {
                        StreetTaskCollectionDTO collectTask = taskTasksMap
                                .get(order.getOrderid());
                        // Count and finish flag are only set when edited shops exist, so an empty
                        // list leaves the item's values as the constructor set them.
                        if (!ListUtil.isEmpty(collectTask.editedShopIds)) {
                            taskItem.setEditPoiCount(collectTask.editedShopIds.size());
                            taskItem.setEditFinish(collectTask.editedShopIds.size() > 0);
                        }
                    } else if (taskItem.getTaskType() == 3) {
                        int poiAmount = 0;
                        for (String orderId : order.getV_road_orderid()) {
                            if (taskTasksMap.containsKey(orderId)) {
                                StreetTaskCollectionDTO collectTask = taskTasksMap.get(orderId);
                                if (ListUtil.isNotEmpty(collectTask.editedShopIds)) {
                                    poiAmount += collectTask.editedShopIds.size();
                                }
                            }
                        }
                        // For type 3, completion comes from the server's isCanSubmit value being 3
                        // or more, not from local counts. For example, sub-orders with 2 and 5
                        // edited shops give an edit count of 7.
                        taskItem.setEditFinish(order.getIsCanSubmit() >= 3);
                        taskItem.setEditPoiCount(poiAmount);
                    }
                    // An upload record marks the item with upload status 3 and an integer
                    // percentage. Multiplying before dividing keeps precision: 37 of 50 pictures
                    // gives 3700 / 50 = 74.
                    if (records.containsKey(order.getOrderid())) {
                        TaskUploadRecord record = records.get(order.getOrderid());
                        taskItem.setUploadStatus(3);
                        taskItem.setUploadPercent(
                                record.uploadedPicCount * 100 / record.totalPicCount);
                    }
                    taskItem.setNoNeedEdit(order.getNoNeedEdit());
                    taskItems.add(taskItem);
                }
            } else {
                // 采集页面 - 展示未采集任务
                if (!isCollected) {
                    StreetTaskItem taskItem = new StreetTaskItem(order, 0);
                    taskItems.add(taskItem);
                }
            }
        }
        return taskItems;
    }

    /**
     * 采集任务 - 加载任务采集情况
     *
     * @param orderIds 订单ID
     */
    public HashMap<String, StreetTaskCollectionDTO> loadCollectionMap(ArrayList<String> orderIds) {
        // Keys are the records' orderId. A later record with the same ID replaces an earlier one.
        HashMap<String, StreetTaskCollectionDTO> taskTasksMap = new HashMap<>();
        List<StreetTaskCollectionDTO> tasks = StreetTaskDAL.listTasksByOrderIds(orderIds);
        for (StreetTaskCollectionDTO task : tasks) {
            taskTasksMap.put(task.orderId, task);
        }
        return taskTasksMap;
    }

    public List<StreetTaskItem> filterNotUploaded(List<StreetTaskItem> taskItems) {
        // An item is kept only when its upload status is 0 and editing is not finished. Items with
        // status 3, as set by buildTaskItems, are dropped.
        List<StreetTaskItem> notUploaded = new ArrayList<>();
        for (StreetTaskItem taskItem : taskItems) {
            if (taskItem.getUploadStatus() == 0 &&
                    !taskItem.isEditFinish()) {
                notUploaded.add(taskItem);
            }
        }
        return notUploaded;
    }

    public void loadUserOrderList(int pageNo, int pageSize, int fileStatus,
            int feedBackBatchId, String cityCode,
            NetHandler<roadrsqUserOrderList> netHandler) {
        // Paging and filter values are forwarded unchanged, and the reply is delivered only
        // through netHandler.
        this.taskListService
                .getUserOrderList(pageNo, pageSize, fileStatus, feedBackBatchId,
                        cityCode, netHandler);
    }

    /**
     * 加载待编辑图片信息
     */
    public void loadPicsNeedEdit(int feedBackBatchId, int status,
            NetHandler<roadPicsNeedEditListResp> netHandler) {
        this.taskListService.getNeedEditPicList(feedBackBatchId, status, netHandler);
    }

    public void loadUserTaskNum(NetHandler<roadrspUserTaskNum> netHandler) {
        this.taskListService.getUserTaskNum(netHandler);
    }

    /**
     * 任务图片下载 - 加载需要下载的图片
     * 
     * @param orderId 订单ID
     * @param isShow 是否显示
     */
    public void loadPicsNeedDown(String orderId,
            int isShow, NetHandler<roadPicsNeedDownListResp> netHandler) {
        this.taskListService
                .getNeedDownPicList(orderId, isShow, netHandler);
    }

    public void loadSubmittedOrderDetail(String orderId,
            NetHandler<packetrspSubmitedOrderDetail> netHandler) {
        this.taskListService.getSubmitedOrderDetail(orderId, netHandler);
    }

    public void classifyPictures(String orderId,
            ArrayList<roadOrderDetailPic> pictures,
            ArrayList<StreetTaskCollectPicDTO> frontPics,
            ArrayList<StreetTaskCollectPicDTO> backPics) {
        // Both output lists are cleared first, so they hold only this call's result. When pictures
        // is empty, both stay empty.
        frontPics.clear();
        backPics.clear();
        if (!ListUtil.isEmpty(pictures)) {
            List<StreetTaskCollectPicDTO> shotPics = StreetPictureDAL.listShotPicsByOrderId(orderId);
            // Local shot pictures are indexed by id, so each server picture can be matched through
            // its caibian_idx.
            HashMap map = new HashMap<>();
            for (StreetTaskCollectPicDTO shotPic : shotPics) {
                map.put(shotPic.id, shotPic);
            }
            for (roadOrderDetailPic orderDetailPic : pictures) {
                // 根据本地是否已有拍摄记录分别处理
                StreetTaskCollectPicDTO shotPic = (StreetTaskCollectPicDTO) map.get(orderDetailPic.getCaibian_idx());
                // A server picture with no local shot record becomes a new entry sorted by OCR
                // type. Type 3 goes to backPics with isfront -1 and mode 100. Type 1 goes to
                // frontPics with isfront 1 and mode 100. Type 2 goes to frontPics with isfront 0
                // and mode 102. Any other type lands in neither list.
                if (shotPic == null) {
                    StreetTaskCollectPicDTO newPic = new StreetTaskCollectPicDTO(orderDetailPic
                            .getCaibian_idx(),
                            orderId,
                            orderDetailPic);
                    if (orderDetailPic.getOcr_type() == 3) {
                        newPic.isfront = -1;
                        newPic.editMode = 100;
                        backPics.add(newPic);
                    } else if (orderDetailPic.getOcr_type() == 1) {
                        newPic.isfront = 1;
                        newPic.editMode = 100;
                        frontPics.add(newPic);
                    } else if (orderDetailPic.getOcr_type() == 2) {
                        newPic.isfront = 0;
                        newPic.editMode = 102;
                        frontPics.add(newPic);
                    }
                } else {
                    // A locally shot picture always goes to frontPics, whatever its OCR type. It
                    // gets mode 102 when isfront is 0 and 101 otherwise, and the local object
                    // itself is changed and added.
                    if (shotPic.isfront == 0) {
                        shotPic.editMode = 102;
                    } else {
                        shotPic.editMode = 101;
                    }
                    frontPics.add(shotPic);
                }
            }
        }
    }

    /**
     * 任务编辑 - 加载待编辑详情
     */
    public void loadTaskEditDetail(String orderId, boolean isShow,
            NetHandler<roadTaskNeedEditDetailResp> netHandler) {
        this.taskListService.getNeedEditDetail(orderId, isShow, netHandler);
    }

    /**
     * 采集任务 - 获取任务解锁状态
     */
    public void unlockTasks(ArrayList<StreetTaskItem> originTaskList,
            NetHandler<roadrspTaskUnLockList> netHandler) {
        // Builds one request entry per item from its order's ID, city code and type, keeping the
        // list order.
        ArrayList<roadreqTaskUnLockListOrderidCitycode> infos = new ArrayList<>();
        for (StreetTaskItem originTask : originTaskList) {
            infos.add(new roadreqTaskUnLockListOrderidCitycode(originTask
                    .getOrder().getOrderid(), originTask.getOrder().getCitycode(),
                    originTask.getOrder().getType()));
        }
        this.taskListService.getTaskUnLockList(infos, netHandler);
    }

    public void loadRemainedWarn(NetHandler<taskRemainedWarnResp> netHandler) {
        this.taskListService.getRemainedWarn(netHandler);
    }

    public void submitEditedPics(final String orderId, final int feedBackBatchId,
            final NetHandler<roadMachineEditSubmitResp> netHandler) {
        // photos is shared by the two steps: the first fills it with each local picture's entity,
        // and the chained second step hands it to submitMachineEdit. It is final so both Runnables
        // can capture it.
        final ArrayList photos = new ArrayList<>();
        // 先读取订单的本地照片，再发起提交请求
        Task
                .createTask(new Runnable() {
                    @Override
                    public void run() {
                        List<StreetTaskCollectPicDTO> pics = StreetPictureDAL
                                .listPicsByOrderId(orderId);
                        for (StreetTaskCollectPicDTO pic : pics) {
                            photos.add(pic.getEntity());
                        }
                    }
                })
                .thenOnBackground(new Runnable() {
                    @Override
                    public void run() {
                        taskListService
                                .submitMachineEdit(orderId, feedBackBatchId,
                                        photos, netHandler);
                    }
                }).start();
    }

    public void loadOrderDetail(String orderId, NetHandler<roadOrderDetail> netHandler) {
        taskListService.getRoadOrderDetail(orderId, netHandler);
    }

    public boolean hasValidTask(ArrayList<StreetTaskItem> taskItems) {
        // Stops at the first task row (category 0) that is not overtime. An empty list, or one
        // holding only divider rows, gives false.
        boolean hasValidTask = false;
        for (int index = 0; index < taskItems.size(); index++) {
            StreetTaskItem taskItem = taskItems.get(index);
            if (taskItem.getCategory() == 0 &&
                    taskItem.getOrder().getIsovertime() == 0) {
                hasValidTask = true;
                break;
            }
        }
        return hasValidTask;
    }

    public ArrayList<StreetTaskItem> filterOvertimeTasks(ArrayList<StreetTaskItem> taskItems) {
        // Copies task rows whose isovertime is nonzero, in list order, and leaves the input
        // unchanged.
        ArrayList<StreetTaskItem> overtimeTasks = new ArrayList<>();
        for (int index = 0; index < taskItems.size(); index++) {
            StreetTaskItem taskItem = taskItems.get(index);
            if (taskItem.getCategory() == 0 &&
                    taskItem.getOrder().getIsovertime() != 0) {
                overtimeTasks.add(taskItems.get(index));
            }
        }
        return overtimeTasks;
    }

    public ArrayList<StreetTaskItem> selectedValidTasks(ArrayList<StreetTaskItem> taskItems) {
        ArrayList<StreetTaskItem> selectedTasks = new ArrayList<>();
        for (int index = 0; index < taskItems.size(); index++) {
            // An item counts only when it is selected (status 1) and is also a task row that is
            // not overtime.
            if (taskItems.get(index).getSelectStatus() == 1 &&
                    taskItems.get(index).getCategory() == 0 &&
                    taskItems.get(index).getOrder().getIsovertime() == 0) {
                selectedTasks.add(taskItems.get(index));
            }
        }
        return selectedTasks;
    }

    public boolean isAllValidSelectable(ArrayList<StreetTaskItem> taskItems) {
        // The result is true only when at least one valid task exists and none has select status
        // -1. Two valid tasks with statuses 0 and 1 give true. Adding one with -1, or having no
        // valid tasks, gives false.
        int validCount = 0;
        boolean unSelectable = false;
        for (int index = 0; index < taskItems.size(); index++) {
            StreetTaskItem taskItem = taskItems.get(index);
            if (taskItem.getCategory() == 0 && taskItem.getOrder()
                    .getIsovertime() == 0) {
                validCount++;
                if (taskItem.getSelectStatus() == -1) {
                    unSelectable = true;
                }
            }
        }
        return !(unSelectable || validCount <= 0);
    }

    public void removeOvertimeTasks(ArrayList<StreetTaskItem> taskItems) {
        // The loop runs backwards, so removing by index does not shift items still to be visited.
        // Overtime task rows and every non-task row are removed, leaving only valid task rows.
        for (int index = taskItems.size() - 1; index >= 0; index--) {
            StreetTaskItem taskItem = taskItems.get(index);
            if (taskItem.getCategory() == 0 && taskItem.getOrder()
                    .getIsovertime() != 0) {
                taskItems.remove(index);
            } else if (taskItem.getCategory() != 0) {
                taskItems.remove(index);
            }
        }
    }

    public void removeSelectedTasks(ArrayList<StreetTaskItem> taskItems) {
        // Only selected task rows are removed; unselected rows and divider or header rows stay.
        for (int index = taskItems.size() - 1; index >= 0; index--) {
            StreetTaskItem taskItem = taskItems.get(index);
            if (taskItem.getCategory() == 0 && taskItem
                    .getSelectStatus() == 1) {
                taskItems.remove(index);
            }
        }
    }

    public HashMap<String, TaskUploadRecord> mapUploadRecords(ArrayList<roadOrder> originList) {
        // Unlike collectOrderIds, combined orders add only their own ID here, which is the key
        // buildTaskItems uses to look up upload records.
        ArrayList<String> orderIds = new ArrayList<>();
        for (roadOrder order : originList) {
            orderIds.add(order.getOrderid());
        }
        HashMap<String, TaskUploadRecord> taskRecords = new HashMap<>();
        List<TaskUploadRecord> records = TaskUploadRecordDAL.findByTaskIds(orderIds);
        for (TaskUploadRecord record : records) {
            taskRecords.put(record.taskId, record);
        }
        return taskRecords;
    }

    public ArrayList<String> collectItemOrderIds(ArrayList<StreetTaskItem> taskItems) {
        // Returns each item's order ID in list order, without filtering by category or status.
        ArrayList<String> finishedOrderIds = new ArrayList<>();
        for (StreetTaskItem taskItem : taskItems) {
            finishedOrderIds.add(taskItem.getOrder().getOrderid());
        }
        return finishedOrderIds;
    }

    /**
     * 插入过期任务标志位
     *
     * @param taskItems 任务列表
     */
    public void insertOvertimeDivider(ArrayList<StreetTaskItem> taskItems) {
        if (taskItems == null || taskItems.size() == 0) {
            return;
        }
        int validNum = 0;
        int dividerPos = -1;
        // The backward walk lets non-task rows be removed by index during the scan. dividerPos
        // ends at the smallest index seen holding an overtime order.
        for (int index = taskItems.size() - 1; index >= 0; index--) {
            if (taskItems.get(index).getOrder().isovertime != 0) {
                dividerPos = index;
            } else {
                validNum++;
            }
            if (taskItems.get(index).getCategory() != 0) {
                // 确保只有任务数据
                taskItems.remove(index);
            }
        }
        // A blank category-3 item is inserted there as the overtime divider; if no overtime order
        // was seen, nothing is inserted. For example, valid, valid, overtime gives dividerPos 2,
        // so the divider sits between them.
        if (dividerPos >= 0) {
            StreetTaskItem taskItem = new StreetTaskItem(new roadOrder(), 0);
            taskItem.setCategory(3);
            taskItems.add(dividerPos, taskItem);
        }
    }

    /**
     * 任务提交 - 在列表头部插入标题项
     *
     * @param taskItems 任务列表
     */
    public void insertHeaderDivider(ArrayList<StreetTaskItem> taskItems) {
        if (taskItems == null || taskItems.size() == 0) {
            return;
        }
        // The category-4 header is added only when the first item is a task row, so a second call
        // on an already headed list adds nothing.
        if (taskItems.get(0).getCategory() == 0) {
            StreetTaskItem taskItem = new StreetTaskItem(new roadOrder(), 0);
            taskItem.setCategory(4);
            taskItems.add(0, taskItem);
        }
    }

    /**
     * 采集任务 - 更新拆分任务状态
     */
    public ArrayList<StreetTaskItem> buildDivideTaskItems(
            ArrayList<roadOrder> originList) {
        ArrayList<StreetTaskItem> taskItems = new ArrayList<>();

        // Only each order's own ID is collected, so download and edit records are matched per
        // order.
        ArrayList<String> orderIds = new ArrayList<>();
        for (roadOrder order : originList) {
            orderIds.add(order.getOrderid());
        }
        HashMap<String, TaskDownloadRecord> downTasksMap = mapDownloadRecords(orderIds);
        HashMap<String, StreetTaskEditDTO> editTasksMap = mapEditTasks(orderIds);

        for (roadOrder order : originList) {
            // Each order yields one item, added before its status is set, so output order matches
            // originList.
            StreetTaskItem task = new StreetTaskItem(order, 0);
            taskItems.add(task);
            // Caibian status 0 gives status 10, with the total taken from the server's picture
            // count and no local records consulted.
            if (order.getCaibian_status() == 0) {
                task.setDivideTaskStatus(10);
                task.setTotalPoiCount(order.getPic_counts());
                continue;
            }

            // With no download record, the status is 11 and the download percent is 0.
            if (!downTasksMap.containsKey(order.getOrderid())) {
                // 拆分任务尚未下载
                task.setDivideTaskStatus(11);
                task.setTotalPoiCount(order.getPic_counts());
                task.setDownloadPercent(0);
                continue;
            }

            TaskDownloadRecord download = downTasksMap.get(order.getOrderid());
            // A partial download gives status 13 with an integer percent: 30 of 120 pictures gives
            // 3000 / 120 = 25.
            if (download.downloadedPicCount != download.totalPicCount) {
                // 拆分下载中
                task.setDivideTaskStatus(13);
                task.setDownloadPercent(download.downloadedPicCount * 100 / download.totalPicCount);
                continue;
            }

            // 拆分任务已完成下载
            StreetTaskEditDTO edit = editTasksMap.get(order.getOrderid());
            task.setEditPoiCount(edit.editCount);
            task.setTotalPoiCount(edit.totalCount);
            if (edit.editCount < edit.totalCount) {
                task.setDivideTaskStatus(14);
            } else {
                // 拆分任务已编辑
                task.setDivideTaskStatus(15);
            }
        }
        return taskItems;
    }

}
