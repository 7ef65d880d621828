/*
 * Process-wide map from task ID (block ID or path ID) to BTaskInfo. init and initOrUpdate keep an
 * existing entry when its order ID matches. Otherwise they replace it with a fresh object, which
 * drops its cached sizes and waiting flag. Readable and writable lookups return the same stored
 * object. refreshCache recomputes progress for every entry on the IO scheduler and writes the
 * figures back on the main thread.
 */
package com.tencent.easyearn.districtsdkV2.logic.upload.datasource;

import com.tencent.easyearn.districtsdkV2.entity.MyBlockListItem;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BTaskDataSource implements ITaskDataSource{
    Map<String,BTaskInfo> mTasks = new HashMap<>();

    private BTaskDataSource(){

    }
    static class Holder{
        static BTaskDataSource instance=new BTaskDataSource();
    }

    public static BTaskDataSource getInstance(){
        return Holder.instance;
    }

    /**
     * A null list is ignored. Entries whose IDs are absent from the list are left in place, not
     * removed.
     */
    public void init(List<MyBlockListItem> list){
        if(list==null){
            return ;
        }
        for(MyBlockListItem item:list){

            if(mTasks.containsKey(item.getBlockId())){
                // The stored order string is compared with String.valueOf(item.orderId). A match
                // keeps the entry as it is. A mismatch removes it and builds a new one, so for a
                // repeated block ID the last differing order wins.
                if(mTasks.get(item.getBlockId()).getOrderID().equals(String.valueOf(item.orderId))){//相同
                    continue;//不进行初始化
                }else{//id重复，但是order不一致
                    mTasks.remove(item.getBlockId());
                }
            }


            BTaskInfo taskInfo = new BTaskInfo();
            taskInfo.setTask_id(item.getBlockId());
            taskInfo.setOrder_id(String.valueOf(item.getOrderId()));
            taskInfo.setTask_name(item.getBlockName());
            taskInfo.setTask_deadtime(item.getDeadTime());
            // With no photo option, the empty default list from BTaskInfo is kept.
            if(item.getPhoto_option()!=null){
                taskInfo.setCanPhotoList(item.getPhoto_option().photo_list);
            }
            mTasks.put(taskInfo.getTaskID(),taskInfo);

        }
    }

    /**
     * Builds a minimal entry with an empty name and deadline and a null photo list, so
     * getCanPhotoList returns null for it.
     */
    public void initOrUpdate(String pathId,String orderId){
        if(mTasks.containsKey(pathId)){
            if(mTasks.get(pathId).getOrderID().equals(orderId)){//相同
                return;
            }else{
                mTasks.remove(pathId);
            }
        }

        BTaskInfo taskInfo = new BTaskInfo();
        taskInfo.setTask_id(pathId);
        // A null orderId is stored as the text "null", and because the equals check above then
        // fails, such an entry is rebuilt on every call.
        taskInfo.setOrder_id(String.valueOf(orderId));
        taskInfo.setTask_name("");
        taskInfo.setTask_deadtime("");
        taskInfo.setCanPhotoList(null);
        mTasks.put(pathId,taskInfo);
    }
    @Override
    public boolean contain(String pthID) {
        return  mTasks.get(pthID)!=null? true :false;
    }

    @Override
    public IReadableTask getReadableTask(String pthID) {
        return mTasks.get(pthID);
    }

    /**
     * Both an unknown ID (the lookup yields null) and a non-numeric order ID fall through to 0.
     */
    public Long getOrderNum(String pthID){
        Long orderNum;
        try {
            orderNum = Long.parseLong(mTasks.get(pthID).getOrderID());
        }catch (Exception e){
            orderNum =0L;
        }
        return orderNum;
    }

    /**
     * An unknown ID reads as not waiting, and setWaitUpload ignores it.
     */
    public boolean isWaitingUpload(String pthID) {
        return mTasks.get(pthID) != null ? mTasks.get(pthID).isWaitingUpload() : false;
    }

    public void setWaitUpload(String pthID, boolean isWaitingUpload) {
        if (mTasks.get(pthID) != null) {
            mTasks.get(pthID).setWaitingUpload(isWaitingUpload);
        }
    }

    @Override
    public IWritableTask getWritableTask(String pthID) {
        return mTasks.get(pthID);
    }



    /**
     * Returns the map's live values view, so later additions and removals show through it.
     */
    public Collection<BTaskInfo> getTasks(){
        return mTasks.values();
    }

    public void refreshCache(){
        //更新上传进度
        for(final BTaskInfo item:mTasks.values()){
            // The subscriber captures this object, so a result lands on it even if the map has
            // since replaced the entry. Errors are dropped silently.
            BProgressCaculator.getInstance().asynGetUploadSize(item.getOrderID())
                    .subscribeOn(Schedulers.io())//计算在 IO 中
                    .observeOn(AndroidSchedulers.mainThread())//在主线程中回调
                    .subscribe(new Subscriber<BProgressCaculator.TaskSize>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BProgressCaculator.TaskSize taskSize) {
                            item.setUploadSize(taskSize.uploadSize);
                            item.setTaskSize(taskSize.totalSize);
                        }
                    });
        }
    }

}
