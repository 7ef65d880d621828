/*
 * Tracks the upload state of tasks by order id so that list screens and the upload loop share one
 * view of the progress. Tasks enter the map with state 7, and getNextUploadItem picks the next
 * state-7 task from a given list. The uploadFinish methods and uploadPause update only orders that
 * are already tracked, and tasks that reach state 9 are also kept in uploadedItem for
 * getSubmittedTasks. The counts and the completion check are all derived from the state map.
 */
package com.tencent.easyearn.ui.fragment.mytask;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.event.home.model.Order;
import com.tencent.easyearn.module.model.TaskListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadStateManager {
    private Logger logger = LoggerFactory.getLogger("UploadStateManager");
    //上传任务 key：orderId value:taskLocalState
    private Map<Long, Integer> taskUploadStates = new HashMap<>();
    /**
     * Orders that reached state 9; the value is null when the order was finished by id alone.
     */
    private Map<Long,TaskListItem> uploadedItem = new HashMap<>();


    public void addUpload(List<TaskListItem> items) {
        if (!ListUtil.isEmpty(items)) {
            for (TaskListItem item : items) {
                addOrUpdateUpload(item);
            }
        }
    }

    public void addOrUpdateUpload(TaskListItem item) {
        // Marks the item and the map alike, resetting a finished or failed order back to 7 so it
        // is picked up again.
        item.taskLocalState= 7;
        taskUploadStates.put(item.getOrderId(), 7);
    }

    public void uploadFinish(TaskListItem item, boolean isSuccess) {
        // The local state is set even when the order is not tracked; only tracked orders change
        // the map.
        item.taskLocalState=isSuccess?9:8;
        if (taskUploadStates.containsKey(item.getOrderId())) {
            taskUploadStates.put(item.getOrderId(),item.taskLocalState);

            if(item.taskLocalState==9) {
                uploadedItem.put(item.getOrderId(),item);
            }
        }
    }
    public void uploadFinish(TaskListItem item, int localState) {
        item.taskLocalState=localState;
        if (taskUploadStates.containsKey(item.getOrderId())) {
            taskUploadStates.put(item.getOrderId(),localState);
            if(localState==9) {
                uploadedItem.put(item.getOrderId(),item);
            }
        }
    }
    public void uploadFinish(long orderId,int localState) {
        if (taskUploadStates.containsKey(orderId)) {
            taskUploadStates.put(orderId,localState);
            if(localState==9) {
                // No item is at hand here, so a null value is stored; getSubmittedTasks turns that
                // into main type -1.
                uploadedItem.put(orderId,null);
            }
        }
    }


    public void uploadPause(TaskListItem item) {
        // The item shows state 6, but the map records 8, so a paused order is counted by
        // getFailedCount and handled as 8 by parseUploadingState.
        item.taskLocalState=6;
        if (taskUploadStates.containsKey(item.getOrderId())) {
            taskUploadStates.put(item.getOrderId(), 8);
        }
    }

    public TaskListItem getNextUploadItem(List<TaskListItem> uploadTasks) {
        if(!ListUtil.isEmpty(uploadTasks)) {
            for(TaskListItem item:uploadTasks) {
                // Returns the first match in list order, not map order; an empty or null list
                // gives null.
                if (taskUploadStates.containsKey(item.getOrderId()) && taskUploadStates.get(item.getOrderId()) == 7) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Reapplies tracked states to freshly loaded list items; tracked entries with state 9 are left
     * untouched.
     */
    public void parseUploadingState(List<TaskListItem> items) {
        if(!ListUtil.isEmpty(items)) {
            for(TaskListItem item:items) {
                if(taskUploadStates.containsKey(item.getOrderId())) {
                    int state = taskUploadStates.get(item.getOrderId());
                    if(state==7) {
                        item.isSelect=true;
                        item.taskLocalState = 7;
                    } else if(state==8) {
                        item.isSelect=false;
                        // Example: map {10:7, 11:8} and item 11 with main type 1; entry 11 is
                        // removed from both maps, so getTotalCount drops from 2 to 1 and
                        // getFailedCount from 1 to 0.
                        if(item.getMainType()==4
                                || item.getMainType()==1) {
                            taskUploadStates.remove(item.getOrderId());
                            uploadedItem.remove(item.getOrderId());
                        } else {
                            item.taskLocalState = 8;
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: states {1:9, 2:8, 3:7} give complete 1, failed 1, total 3, and isAllUploadComplete
     * false.
     */
    public int getCompleteCount() {
        int count=0;
        for(Integer state:taskUploadStates.values()) {
            if(state==9) {
                count=count+1;
            }
        }
        return count;
    }
    public int getFailedCount() {
        int count=0;
        for(Integer state:taskUploadStates.values()) {
            if(state==8) {
                count=count+1;
            }
        }
        return count;
    }
    public int getTotalCount() {
        return taskUploadStates.size();
    }

    public boolean isAllUploadComplete() {
        // An empty map has no state-7 entry, so it reports complete.
        for(Integer state:taskUploadStates.values()) {
            if(state==7) {
                return false;
            }
        }
        return true;
    }
    public void clear() {
        taskUploadStates.clear();
        uploadedItem.clear();
    }
    /**
     * Builds one Order per state-9 order: main type 2 for car tasks, 1 for other tasks, -1 for a
     * null item. The order of the result follows HashMap iteration and is unspecified.
     */
    public List<Order> getSubmittedTasks() {
        List<Order> result = new ArrayList<>();
        for(Map.Entry entry:uploadedItem.entrySet()) {
            int mainType=-1;
            if(entry.getValue()==null) {
                mainType=-1;
            } else if(((TaskListItem)entry.getValue()).isCarTask()) {
                mainType=2;
            } else {
                mainType=1;
            }
            logger.debug("orderInfo:"+entry.getKey()+";"+mainType);
            Order order = new Order((long)entry.getKey(),mainType);
            result.add(order);
        }
        return result;
    }
}
