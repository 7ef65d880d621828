/*
 * Keeps an in-memory map from package id to TaskInfo, built from the package list and shared
 * through getInstance. The readable and writable lookups both return the same TaskInfo object.
 * refreshCache and refreshTask push freshly computed progress figures into it from
 * CProgressCaculator.
 */
package com.tencent.easyearn.newlyroute.logic.uploader.datasource;

import com.tencent.easyearn.newlyroute.model.MyPkgListItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CTaskDataSource implements ITaskDataSource{

    /**
     * Keyed by package id. init adds or replaces entries, and nothing in this class removes them
     * for good.
     */
    Map<String,TaskInfo> mTasks = new HashMap<>();

    private CTaskDataSource(){

    }
    public static CTaskDataSource getInstance(){
        return Holder.instance;
    }
    static class Holder{
        static CTaskDataSource instance = new CTaskDataSource();
    }

    @Override
    public void init(List<MyPkgListItem> jobs) {
        if(jobs == null){
            return;
        }
        for(MyPkgListItem job : jobs){
            if(mTasks.containsKey(job.getPkg_id())){
                if(job.getOrder_id() == mTasks.get(job.getPkg_id()).getOrderID()){
                    continue;
                }else{
                    mTasks.remove(job.getPkg_id());
                }
            }
            TaskInfo task = new TaskInfo();
            task.setPkg_id(job.getPkg_id());
            task.setOrder_id(job.getOrder_id());
            task.setPkg_name(job.getPkg_name());
            task.setPkg_len(job.getPkg_len());
            task.setPkg_deadtime(job.getDeadTime());
            task.setPkgType(job.getPkg_type());
            mTasks.put(job.getPkg_id(),task);
        }
    }

    @Override
    public boolean contain(String pkgId) {
        return mTasks.get(pkgId) != null;
    }

    @Override
    public IReadableTask getReadableTask(String pkgId) {
        return mTasks.get(pkgId);
    }

    @Override
    public IWritableTask getWritableTask(String pkgId) {
        return mTasks.get(pkgId);
    }

    /**
     * An unknown package id reads as not waiting.
     */
    public boolean isWaitingUpload(String pkgId){
        if(mTasks.get(pkgId) != null){
            return mTasks.get(pkgId).isWaitingUpload();
        }else{
            return false;
        }
    }
    /**
     * Does nothing for an unknown package id.
     */
    public void setWaitUpload(String pkgId,boolean isWait){
        if(mTasks.get(pkgId) != null){
            mTasks.get(pkgId).setWaitingUpload(isWait);
        }
    }

    /**
     * Recomputes all seven figures for every task eagerly. Six of the calls re-sync the order's
     * status first; getAddRecordLen does not. Group lengths and sizes still come from
     * CProgressCaculator's caches unless clearCache has emptied them.
     */
    public void refreshCache(){
        for(TaskInfo info : mTasks.values()){
            info.setRecordLen(CProgressCaculator.getInstance().getRecordLen(String.valueOf(info.getOrderID())));
            info.setUploadLen(CProgressCaculator.getInstance().getUploadedLen(String.valueOf(info.getOrderID())));
            info.setPkgSize(CProgressCaculator.getInstance().getPkgSize(String.valueOf(info.getOrderID())));
            info.setRecordSize(CProgressCaculator.getInstance().getRecordSize(String.valueOf(info.getOrderID())));
            info.setUploadSize(CProgressCaculator.getInstance().getUploadedSize(String.valueOf(info.getOrderID())));
            info.setAddRecordLen(CProgressCaculator.getInstance().getAddRecordLen(String.valueOf(info.getOrderID())));
            info.setAddUploadLen(CProgressCaculator.getInstance().getAddUploadedLen(String.valueOf(info.getOrderID())));
        }
    }

    /**
     * The package must already be in the map; otherwise info is null and the first setter throws
     * NullPointerException.
     */
    public void refreshTask(String pkgId){
        TaskInfo info = mTasks.get(pkgId);
        info.setRecordLen(CProgressCaculator.getInstance().getRecordLen(String.valueOf(info.getOrderID())));
        info.setUploadLen(CProgressCaculator.getInstance().getUploadedLen(String.valueOf(info.getOrderID())));
        info.setPkgSize(CProgressCaculator.getInstance().getPkgSize(String.valueOf(info.getOrderID())));
        info.setRecordSize(CProgressCaculator.getInstance().getRecordSize(String.valueOf(info.getOrderID())));
        info.setUploadSize(CProgressCaculator.getInstance().getUploadedSize(String.valueOf(info.getOrderID())));
        info.setAddRecordLen(CProgressCaculator.getInstance().getAddRecordLen(String.valueOf(info.getOrderID())));
        info.setAddUploadLen(CProgressCaculator.getInstance().getAddUploadedLen(String.valueOf(info.getOrderID())));
    }
}
