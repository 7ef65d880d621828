/*
 * Holds the app-wide map from a task's taskNo to the TaskUploadManager uploading it, so other code
 * can find, stop or drop a running upload by that key. The single instance comes from the nested
 * Holder class.
 */
package com.tencent.easyearn.route.logic.upload;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 上传进程控制器，利用map存储每一个任务的上传管理器
 */
public class UploadProgressHolder {

  public static UploadProgressHolder getInstance() {
    return Holder.instance;
  }

  public HashMap<String, TaskUploadManager> managers =  new HashMap<String, TaskUploadManager>();

  public void addManager(String id, TaskUploadManager manager){
    managers.put(id,manager);

  }

  public boolean containsManager(String id){
    return managers.containsKey(id);
  }

  public void removeManager(String id){
    if(containsManager(id))
    managers.remove(id);
  }

  public boolean isEmpty(){
    return managers.isEmpty();
  }

  public void clear(){
    managers.clear();
  }

  /**
   * Returns early when the id is not registered; otherwise it stops the manager before removing
   * its entry.
   */
  public void stopAndRemove(String id) {
    Set<Map.Entry<String, TaskUploadManager>> entries =  managers.entrySet();
    if (entries == null || entries.size()<=0 || !containsManager(id)){
      return;
    }
    TaskUploadManager manager = managers.get(id);
    manager.stop();
    managers.remove(id);
  }

  /**
   * Gives the same result as managers.get(id) for a non-null id, found by scanning the entries.
   */
  public TaskUploadManager getManager(String id) {
    Set<Map.Entry<String, TaskUploadManager>> entries =  managers.entrySet();
    if (entries == null || entries.size()<=0){
      return null;
    }
    for (Map.Entry<String, TaskUploadManager> entry :
        entries) {
      if (entry.getKey().equals(id)){
        return entry.getValue();
      }
    }
    return null;
  }

  /**
   * Stops each manager first and then empties the map, so no stopped manager stays registered.
   */
  public void stopAll() {
    Set<Map.Entry<String, TaskUploadManager>> entries =  managers.entrySet();
    if (entries == null || entries.size()<=0){
      return;
    }
    for (Map.Entry<String, TaskUploadManager> entry :
        entries) {
      TaskUploadManager manager = entry.getValue();
      manager.stop();
    }
    managers.clear();
  }


  static class Holder {
    static UploadProgressHolder instance = new UploadProgressHolder();
  }

}
