/*
 * Turns server responses for the street task list into display items and forwards task requests to
 * TaskListService. Most public methods pass their arguments straight to the service with a
 * NetHandler callback. The rest read local database records keyed by order or packet id, such as
 * collected pictures, edited shops, upload progress, picture downloads and edit counts, and merge
 * them into StreetTaskItem objects. generateTaskItems drives that merge and puts packet items with
 * their header before normal orders with theirs. updateCategoryTaskItem later recounts those
 * groups and relabels or drops the headers.
 */
package com.tencent.easyearn.scanstreetv2.model.tasklist;

import android.content.Context;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.scanstreetv2.dal.dividetask.DivideGroupDAL;
import com.tencent.easyearn.scanstreetv2.dal.download.TaskDownloadRecordDAL;
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetTaskEditDAL;
import com.tencent.easyearn.scanstreetv2.entity.order.StreetTaskItem;
import com.tencent.easyearn.scanstreetv2.entity.streettask.DividePictureGroupDTO;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskEditDTO;
import com.tencent.easyearn.scanstreetv2.entity.streettask.TaskDownloadRecord;
import com.tencent.easyearn.scanstreetv2.service.TaskListService;
import com.tencent.easyearn.scanstreetv2.ui.tasklist.adapter.StreetTaskItemCreator;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskCollectionDTO;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL;
import com.tencent.easyearn.streetbasev2.controller.uploader.UploadRecordManager;
import com.tencent.easyearn.streetbasev2.controller.uploader.entity.UploadRecord;
import com.tencent.easyearn.streetbasev2.entity.TaskItem;
import com.tencent.easyearn.streetbasev2.utils.Task;

import ralsaRix.apartPacketDetailResp;
import ralsaRix.apartPacketFinishResp;
import ralsaRix.apartPacketInfo;
import ralsaRix.apartPacketPicsResp;
import ralsaRix.apartTaskEditedSubmitResp;
import ralsaRix.packetrspSubmitedOrderDetail;
import ralsaRix.roadOrder;
import ralsaRix.roadOrderDetail;
import ralsaRix.roadreqTaskUnLockListOrderidCitycode;
import ralsaRix.roadrspTaskUnLockList;
import ralsaRix.roadrspUserTaskNum;
import ralsaRix.roadrsqUserOrderList;
import ralsaRix.taskRemainedWarnResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 任务列表Model
 */

public class StreetTaskListModel
{
    private TaskListService mServiceWrapper;

    public StreetTaskListModel(Context context)
    {
        // Each model instance builds its own service from the context, and every network call in
        // this class goes through it.
        mServiceWrapper = new TaskListService(context);
    }

    /**
     * 获取任务列表
     *
     * @param taskType      任务类型
     * @param pageNo        获取第几页
     * @param pageSize      每页多少条
     * @param updateTime    更新时间
     * @param netHandler    带回调的Handler
     */
    public void getStreetTaskList(int taskType, int pageNo, int pageSize, int totalSize, String updateTime, NetHandler<roadrsqUserOrderList> netHandler)
    {
        // totalSize is not covered by the parameter list above and is forwarded unchanged with the
        // rest.
        mServiceWrapper.getStreetTaskList(taskType, pageNo, pageSize, totalSize, updateTime, netHandler);
    }

    public void getPackTaskDetail(String packetId, NetHandler<packetrspSubmitedOrderDetail> netHandler)
    {
        mServiceWrapper.getPackTaskDetail(packetId, netHandler);
    }

    /**
     * 解锁多个街景任务
     *
     * @param taskItems     待解锁的街景任务item
     * @param netHandler    带回调的Handler
     */
    public void unlockStreetTaskList(ArrayList<StreetTaskItem> taskItems, int unlockCount, NetHandler<roadrspTaskUnLockList> netHandler)
    {
        // Each request entry carries the order id, city code and type read from the item's normal
        // task entity.
        ArrayList<roadreqTaskUnLockListOrderidCitycode> taskIds = new ArrayList<>();
        for(StreetTaskItem item: taskItems)
        {
            // Items without a normal task entity have nothing to send and are left out, so the
            // request can list fewer entries than taskItems.
            if(item.getNormalTaskEntity() == null)
            {
                continue;
            }
            taskIds.add(new roadreqTaskUnLockListOrderidCitycode(item.getNormalTaskEntity().getOrderid(),
                    item.getNormalTaskEntity().getCitycode(),
                    item.getNormalTaskEntity().getType()));
        }

        // unlockCount is passed as given and is not derived from the size of taskIds.
        mServiceWrapper.unlockStreetTaskList(taskIds, unlockCount, netHandler);
    }

    /**
     * 获取已上传的街景任务的详情
     *
     * @param orderId    街景任务Id
     * @param netHandler 带回调的Handler
     */
    public void getUploadedStreetTaskDetail(String orderId, NetHandler<roadOrderDetail> netHandler)
    {
        mServiceWrapper.getUploadedStreetTaskDetail(orderId, netHandler);
    }

    /**
     * 获取街景任务数量
     *
     * @param netHandler 带回调的Handler
     */
    public void getStreetTaskNumber(NetHandler<roadrspUserTaskNum> netHandler)
    {
        mServiceWrapper.getStreetTaskNumber(netHandler);
    }

    public void getDivideTaskPicInfo(String taskId, NetHandler<apartPacketPicsResp> netHandler)
    {
        mServiceWrapper.getDivideTaskPicInfo(taskId, netHandler);
    }

    public void getDivideGroupPicList(String groupId, NetHandler<apartPacketDetailResp> netHandler)
    {
        mServiceWrapper.getDivideGroupPicList(groupId, netHandler);
    }

    public void sendDivideEditStatus(String packetId, boolean editDone, NetHandler<apartPacketFinishResp> netHandler)
    {
        mServiceWrapper.sendDivideEditStatus(packetId, editDone, netHandler);
    }

    public void getNewWaitEditTaskStatus(NetHandler<taskRemainedWarnResp> netHandler)
    {
        mServiceWrapper.getNewWaitEditTaskStatus(netHandler);
    }

    public void submitDivideEditedInfo(final String packetId, final NetHandler<apartTaskEditedSubmitResp> netHandler)
    {
        // The raw list is shared by both runnables: the first fills it from the database and the
        // second hands it to the service.
        final ArrayList arrayList = new ArrayList<>();
        // The database query sits in the runnable given to back and the submission in the one
        // given to ui; nothing starts until run() is called at the end of the chain.
        Task.back(new Runnable()
        {
            @Override
            public void run()
            {
                // Every group stored locally for this packet is read, and an empty result submits
                // an empty list.
                List<DividePictureGroupDTO> dividePicGroups = DivideGroupDAL.searchByPacketId(packetId);
                for(DividePictureGroupDTO dto: dividePicGroups)
                {
                    // Only each group's entity is sent, not the DTO that wraps it.
                    arrayList.add(dto.getEntity());
                }
            }
        }).ui(new Runnable()
        {
            @Override
            public void run()
            {
                mServiceWrapper.submitDivideEditedInfo(packetId, arrayList, netHandler);
            }
        }).run();
    }

    /**
     * Collects order ids from the front of the list, skipping items that are not normal or not
     * valid; skipped items still use up positions.
     */
    public <T extends TaskItem> ArrayList<String> getTop15TaskIds(ArrayList<T> items)
    {
        ArrayList<String> taskIds = new ArrayList<>();
        for(int i = 0; i < items.size(); i++)
        {
            // The cast requires every element to be a StreetTaskItem; any other TaskItem subtype
            // throws ClassCastException here.
            StreetTaskItem item = (StreetTaskItem) items.get(i);
            if(!item.isNormal())
            {
                continue;
            }
            if(!item.isValid())
            {
                continue;
            }
            // Type 2 contributes its single order id and type 3 every id in its vertical road
            // order list; other types add nothing.
            if(item.getTaskType() == 2)
            {
                taskIds.add(item.getNormalTaskEntity().getOrderid());
            } else if(item.getTaskType() == 3)
            {
                taskIds.addAll(item.getNormalTaskEntity().getV_road_orderid());
            }
            // The check runs after index i has been handled and counts skipped items too, so
            // indices 0 to 15 are examined: with 20 valid type 2 items the result holds 16 ids.
            if(i > 14)
            {
                return taskIds;
            }
        }
        return taskIds;
    }

    /**
     * Builds the ids that local street task records are keyed by: type 0 orders give their own id,
     * type 1 orders give every id in their vertical road order list, and other types are skipped.
     */
    public ArrayList<String> getStreetTaskIds(ArrayList<roadOrder> normalTasks)
    {
        ArrayList<String> taskIds = new ArrayList<>();
        for(int i = 0; i < normalTasks.size(); i++)
        {
            roadOrder order = normalTasks.get(i);
            if(order.getType() == 0)
            {
                taskIds.add(order.getOrderid());
            } else if(order.getType() == 1)
            {
                taskIds.addAll(order.getV_road_orderid());
            }
        }
        return taskIds;
    }

    public HashMap<String, StreetTaskCollectionDTO> getStreetTaskCollection(ArrayList<roadOrder> orders)
    {
        // All ids are looked up in one DAL query, and each record is then indexed by its orderId;
        // a repeated orderId overwrites the earlier entry.
        ArrayList<String> taskIds = getStreetTaskIds(orders);
        HashMap<String, StreetTaskCollectionDTO> streetTaskCollectionHashMap = new HashMap<>();
        List<StreetTaskCollectionDTO> taskCollectionDTOs = StreetTaskDAL.search(taskIds);
        for(StreetTaskCollectionDTO taskCollection : taskCollectionDTOs)
        {
            streetTaskCollectionHashMap.put(taskCollection.orderId, taskCollection);
        }
        return streetTaskCollectionHashMap;
    }

    /**
     * Recounts valid, normal items after the list changes, writes the counts into the two category
     * headers and removes any header whose group has become empty.
     */
    public void updateCategoryTaskItem(ArrayList<StreetTaskItem> taskItems)
    {
        if(ListUtil.isEmpty(taskItems))
        {
            return;
        }
        int normalTaskCounts = 0;
        int dividedTaskCounts = 0;
        for(int j = 0; j < taskItems.size(); j++)
        {
            StreetTaskItem taskItem = taskItems.get(j);
            // Header and invalid entries are filtered out by these two checks before counting.
            if(!taskItem.isValid() || !taskItem.isNormal())
            {
                continue;
            }
            // Type 9 items count toward the packet group, and every other type toward the normal
            // group.
            if(taskItem.getTaskType() == 9)
            {
                ++dividedTaskCounts;
            } else
            {
                ++normalTaskCounts;
            }
        }

        // 从后往前遍历，以便删除没有任务的分类项
        for(int i = taskItems.size() - 1; i >= 0; i--)
        {
            StreetTaskItem taskItem = taskItems.get(i);
            // List item type 1 is the packet header built in generateAutoEditTaskItems and type 2
            // the normal header built in generateNormalTaskItems; for example, 3 type 9 items set
            // the text to 采编分离任务(3).
            if(taskItem.getListItemType() == 1)
            {
                if(dividedTaskCounts > 0)
                {
                    taskItem.getCategoryInfo().content =
                            "采编分离任务(" + dividedTaskCounts + ")";
                } else
                {
                    taskItems.remove(i);
                }
            } else if(taskItem.getListItemType() == 2)
            {
                if(normalTaskCounts > 0)
                {
                    taskItem.getCategoryInfo().content =
                            "非采编分离任务(" + normalTaskCounts + ")";
                } else
                {
                    taskItems.remove(i);
                }
            }
        }
    }

    /**
     * Only each order's own id is looked up, not the vertical road ids inside it, so callers must
     * read the map with entity.getOrderid().
     */
    public HashMap<String, UploadRecord> getTaskUploadRecords(ArrayList<roadOrder> orders)
    {
        ArrayList<String> taskIds = new ArrayList<>();
        for(roadOrder order: orders)
        {
            taskIds.add(order.getOrderid());
        }
        List<UploadRecord> records = UploadRecordManager.searchUploadRecords(taskIds);
        HashMap<String, UploadRecord> map = new HashMap<>();
        for(UploadRecord record: records)
        {
            map.put(record.orderId, record);
        }
        return map;
    }

    /**
     * Packet items and their header come first, then normal orders and theirs; a group whose
     * server list is empty adds nothing, not even a header.
     */
    public ArrayList<StreetTaskItem> generateTaskItems(roadrsqUserOrderList userOrderList, int taskType)
    {
        ArrayList<StreetTaskItem> items = new ArrayList<>();
        if(!ListUtil.isEmpty(userOrderList.getOrderinfos()))
        {
            items.addAll(generateAutoEditTaskItems(taskType, userOrderList.getApartOrderNum(), userOrderList.getOrderinfos()));
        }
        if(!ListUtil.isEmpty(userOrderList.getVorderlist()))
        {
            items.addAll(generateNormalTaskItems(taskType, userOrderList.getOrderNum(), userOrderList.getVorderlist()));
        }
        return items;
    }

    private ArrayList<StreetTaskItem> generateNormalTaskItems(int taskType, int normalTaskCount, ArrayList<roadOrder> normalTasks)
    {
        ArrayList<StreetTaskItem> itemEntities = new ArrayList<>();
        // Collection data is fetched for every order, but upload records only when taskType is 3;
        // otherwise the map stays empty and the upload step below never matches.
        HashMap<String, StreetTaskCollectionDTO> streetTaskCollectionHashMap = getStreetTaskCollection(normalTasks);
        HashMap<String, UploadRecord> uploadRecordHashMap = new HashMap<>();
        if(taskType == 3)
        {
            uploadRecordHashMap = getTaskUploadRecords(normalTasks);
        }

        boolean needAddNormalCategoryItem = true;
        for(int i = 0; i < normalTasks.size(); i++)
        {
            roadOrder entity = normalTasks.get(i);
            StreetTaskItem item = new StreetTaskItem(entity, 0);
            // An overtime order gets only its display info: no counts, no upload progress, and it
            // does not count toward showing the header.
            if(entity.getIsovertime() != 0)
            {
                StreetTaskItemCreator.createNormalTaskItemInfo(taskType, item);
                itemEntities.add(item);
                continue;
            } else
            {
                if(item.getTaskType() == 2)
                {
                    // Type 2 items take their counts from the record under their own order id, and
                    // a count stays unset when there is no record or its list is empty.
                    StreetTaskCollectionDTO existInfo = streetTaskCollectionHashMap.get(entity.getOrderid());
                    if(existInfo != null && !ListUtil.isEmpty(existInfo.picIds))
                    {
                        item.setCollectPoiCount(existInfo.picIds.size());
                    }
                    if(existInfo != null && !ListUtil.isEmpty(existInfo.editedShopIds))
                    {
                        item.setEditPoiCount(existInfo.editedShopIds.size());
                    }
                } else if(item.getTaskType() == 3)
                {
                    int collectPoiCount = 0;
                    int editedPoiCount = 0;
                    // Type 3 items sum over their vertical road ids: ids with 4 and 3 pictures
                    // give a collect count of 7, and ids with no local record add 0.
                    ArrayList<String> verticalTaskIds = entity.getV_road_orderid();
                    for(String verticalTaskId: verticalTaskIds)
                    {
                        if(streetTaskCollectionHashMap.containsKey(verticalTaskId))
                        {
                            StreetTaskCollectionDTO task = streetTaskCollectionHashMap.get(verticalTaskId);
                            if(ListUtil.isNotEmpty(task.picIds))
                            {
                                collectPoiCount += task.picIds.size();
                            }
                            if(ListUtil.isNotEmpty(task.editedShopIds))
                            {
                                editedPoiCount += task.editedShopIds.size();
                            }
                        }
                    }

                    item.setCollectPoiCount(collectPoiCount);
                    item.setEditPoiCount(editedPoiCount);
                }

                if(taskType == 3)
                {
                    if(uploadRecordHashMap.containsKey(entity.getOrderid()))
                    {
                        UploadRecord record = uploadRecordHashMap.get(entity.getOrderid());
                        // A stored upload record marks the item with upload status 3 and carries
                        // over the record's progress.
                        item.setUploadStatus(3);
                        item.setUploadPercent(record.getProgress());
                    }
                }

                StreetTaskItemCreator.createNormalTaskItemInfo(taskType, item);
                itemEntities.add(item);
                needAddNormalCategoryItem = false;
            }
        }

        // The header goes in only for taskType 2 and only if at least one order was not overtime;
        // its number is the server's order count, not the number of items built here.
        if(!needAddNormalCategoryItem && taskType == 2)
        {
            itemEntities.add(0, new StreetTaskItem(2
                    , "非采编分离任务(" + normalTaskCount + ")"));
        }

        return itemEntities;
    }

    private ArrayList<StreetTaskItem> generateAutoEditTaskItems(final int taskType,
                                                                final int autoEditTaskCount,
                                                                final ArrayList<apartPacketInfo> info)
    {
        ArrayList<StreetTaskItem> taskItems = new ArrayList<>();
        if(ListUtil.isEmpty(info))
        {
            return taskItems;
        }

        ArrayList<String> packetIds = new ArrayList<>();
        for(apartPacketInfo infoItem : info)
        {
            packetIds.add(infoItem.getPacket_id());
        }

        // Both lookups are keyed by packet id, which the download and edit records store in their
        // taskId field.
        HashMap<String, TaskDownloadRecord> autoEditTaskRecord = getDividePicDownloadRecords(packetIds);
        HashMap<String, StreetTaskEditDTO> autoEditTaskEditInfo = getDivideTaskEditDTO(packetIds);
        for(apartPacketInfo apartPacketInfo : info)
        {
            StreetTaskItem autoEditTaskItem = new StreetTaskItem(apartPacketInfo, 0);
            autoEditTaskItem.setTaskState(taskType);
            taskItems.add(autoEditTaskItem);

            StreetTaskEditDTO streetTaskEditDTO = autoEditTaskEditInfo.get(apartPacketInfo.getPacket_id());
            TaskDownloadRecord downloadRecord = autoEditTaskRecord.get(apartPacketInfo.getPacket_id());
            // Status comes from local state: no download record gives 11; a partial download gives
            // 13 with an integer percentage, so 30 of 120 pictures shows 25; a full download gives
            // 14 while editCount is below totalCount and 15 once it reaches it.
            if(streetTaskEditDTO != null)
            {
                if(downloadRecord == null)
                {
                    autoEditTaskItem.setDivideTaskStatus(11);
                    StreetTaskItemCreator.createAutoEditTaskItemInfo(autoEditTaskItem);
                } else if(downloadRecord.downloadedPicCount != downloadRecord.totalPicCount)
                {
                    autoEditTaskItem.setDivideTaskStatus(13);
                    autoEditTaskItem.setDownloadPercent(downloadRecord.downloadedPicCount * 100 / downloadRecord.totalPicCount);
                    StreetTaskItemCreator.createAutoEditTaskItemInfo(autoEditTaskItem);
                } else
                {
                    autoEditTaskItem.setEditPoiCount(streetTaskEditDTO.editCount);
                    autoEditTaskItem.setTotalPoiCount(streetTaskEditDTO.totalCount);
                    if(streetTaskEditDTO.editCount < streetTaskEditDTO.totalCount)
                    {
                        autoEditTaskItem.setDivideTaskStatus(14);
                    } else
                    {
                        autoEditTaskItem.setDivideTaskStatus(15);
                    }
                    StreetTaskItemCreator.createAutoEditTaskItemInfo(autoEditTaskItem);
                }
            } else
            {
                // Without an edit record, a fully downloaded packet matches neither branch, so it
                // keeps its constructor defaults and gets no divide status or display info here.
                if(downloadRecord == null)
                {
                    autoEditTaskItem.setDivideTaskStatus(11);
                    StreetTaskItemCreator.createAutoEditTaskItemInfo(autoEditTaskItem);
                } else if(downloadRecord.downloadedPicCount != downloadRecord.totalPicCount)
                {
                    autoEditTaskItem.setDivideTaskStatus(13);
                    autoEditTaskItem.setDownloadPercent(downloadRecord.downloadedPicCount * 100 / downloadRecord.totalPicCount);
                    StreetTaskItemCreator.createAutoEditTaskItemInfo(autoEditTaskItem);
                }
            }
        }
        // Because empty input returned early, the header is added for every non-empty packet list
        // when taskType is 2, showing the server's count autoEditTaskCount.
        if(taskType == 2)
        {
            taskItems.add(0, new StreetTaskItem(1
                    , "采编分离任务(" + autoEditTaskCount + ")"));
        }
        return taskItems;
    }

    private HashMap<String, TaskDownloadRecord> getDividePicDownloadRecords(ArrayList<String> packetIds)
    {
        HashMap<String, TaskDownloadRecord> map = new HashMap<>();
        List<TaskDownloadRecord> downloadRecords = TaskDownloadRecordDAL.searchDownloadRecords(packetIds);
        for(TaskDownloadRecord record : downloadRecords)
        {
            // A later record with the same taskId replaces the earlier one in the map.
            map.put(record.taskId, record);
        }
        return map;
    }

    private HashMap<String, StreetTaskEditDTO> getDivideTaskEditDTO(ArrayList<String> packetIds)
    {
        HashMap<String, StreetTaskEditDTO> map = new HashMap<>();
        List<StreetTaskEditDTO> taskEditDTOs = StreetTaskEditDAL.searchEditRecords(packetIds);
        for(StreetTaskEditDTO taskEditDTO : taskEditDTOs)
        {
            // Edit records are indexed the same way, so a repeated taskId keeps only the last
            // record.
            map.put(taskEditDTO.taskId, taskEditDTO);
        }
        return map;
    }
}
