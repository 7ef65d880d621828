/*
 * Holds the single map from task id to the TaskUploadManager currently running that task. A key
 * being present serves as the running flag: BlockUploadPool adds and removes entries as tasks
 * start and finish, and OnePictureUploader stops before each picture once its task's key is gone.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BlockUploadProgressHolder
{
    public HashMap<Long, TaskUploadManager> uploadManagers = new HashMap();

    public static BlockUploadProgressHolder getInstance() {
        return Holder.instance;
    }

    /**
     * Replaces any manager already stored under the same id.
     */
    public void addManager(Long taskId, TaskUploadManager manager) {
        this.uploadManagers.put(taskId, manager);
    }

    public boolean containsManager(Long taskId) {
        return this.uploadManagers.containsKey(taskId);
    }

    public void removeManager(Long taskId) {
        if(containsManager(taskId))
            uploadManagers.remove(taskId);
    }

    public boolean isEmpty() {
        return uploadManagers.isEmpty();
    }

    public void clear(){
        uploadManagers.clear();
    }

    /**
     * Cancels the upload before removing it, unlike removeManager, which only forgets the entry.
     */
    public void cancelManager(Long taskId) {
        if(containsManager(taskId)) {
            this.uploadManagers.get(taskId).cancelUpload();
            uploadManagers.remove(taskId);
        }
    }

    public TaskUploadManager getManager(Long taskId){
        return containsManager(taskId) ? uploadManagers.get(taskId) : null;
    }

    /**
     * Every manager is cancelled first, then the map is emptied in one step.
     */
    public void cancelAll(){
        Set<Map.Entry<Long,TaskUploadManager>> entrys = uploadManagers.entrySet();
        if(entrys != null && entrys.size() > 0){
            for (Map.Entry<Long, TaskUploadManager> entry : entrys)
                entry.getValue().cancelUpload();
            uploadManagers.clear();
        }
    }

    /**
     * Ids are joined with no separator in HashMap order, so ids 12 and 3 may print as "123" or
     * "312".
     */
    public String toString(){
        String result = new String();
        Set<Map.Entry<Long,TaskUploadManager>> entrys = uploadManagers.entrySet();
        if(entrys != null && entrys.size() > 0){
            Iterator<Map.Entry<Long,TaskUploadManager>> iterator = entrys.iterator();
            while(iterator.hasNext()){
                result += iterator.next().getKey();
            }
        }
        return result;
    }

    static class Holder {
        static BlockUploadProgressHolder instance = new BlockUploadProgressHolder();
    }
}
