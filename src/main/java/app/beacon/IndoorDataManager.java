/*
 * Process-wide cache and download gate for indoor map data. getBoundaryGrid and getFloorGrid keep
 * the last loaded grid and reload from IndoorRoadData only when the building or grid name changes.
 * downloadIndoorData remembers, under a lock, the last building it started a download for, so
 * repeated requests for that building do nothing. When the download reports failure it forgets the
 * building so a later request can retry.
 */
package app.beacon;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class IndoorDataManager {
     private static final String TAG = IndoorDataManager.class.getSimpleName();
     /**
      * The last building a download was started for. Null means the next request, for any
      * building, starts a download.
      */
     private volatile String buildingId;
     private Lock lock = new ReentrantLock();
     private static volatile IndoorDataManager instance = null;
     private BoundaryGrid boundaryGrid = null;
     private FloorGrid floorGrid = null;
 
     private IndoorDataManager() { }
 
     /**
      * Double-checked locking: the volatile instance keeps other threads from seeing a half-built
      * object, and the second null check stops two threads from both creating one.
      */
     public static IndoorDataManager getInstance() {
         if (instance == null) {
             synchronized (IndoorDataManager.class) {
                 if (instance == null) {
                     instance = new IndoorDataManager();
                 }
             }
         }
         return instance;
     }
 
     public final BoundaryGrid getBoundaryGrid(File baseDir, String buildingId, String gridName) {
         // A failed load stores null, so the next call reads the file again. A null buildingId
         // argument never equals the cached id, so it always forces a reload.
         if (boundaryGrid == null || !boundaryGrid.buildingId.equals(buildingId) || !boundaryGrid.gridName.equals(gridName)) {
             Logger2.log(Log.INFO, TAG, "timetick! " + System.currentTimeMillis() + " init load indoor boundary grid", null);
             boundaryGrid = IndoorRoadData.loadBoundaryGrid(baseDir, buildingId, gridName);
             Logger2.log(Log.INFO, TAG, "timetick! " + System.currentTimeMillis() + " init load indoor boundary grid finished", null);
         }
         return boundaryGrid;
     }
 
     public final FloorGrid getFloorGrid(File baseDir, String buildingId) {
         // Same caching rule as the boundary grid, keyed only on building id.
         if (floorGrid == null || !floorGrid.buildingId.equals(buildingId)) {
             floorGrid = IndoorRoadData.loadFloorGrid(baseDir, buildingId) ;
         }
         return floorGrid;
     }
 
     public interface DownloadListener2 {
         /**
          * 下载结果回调
          *
          * @param code    返回码
          * @param message 下载结果信息
          */
         void onDownloadResult(int code, String message);
     }
 
     public final boolean downloadIndoorData(Context context, String buildingId, DownloadListener2 callback) {
         if (buildingId == null || buildingId.equals("")) return false;
         boolean isNewBuilding = false;
         lock.lock();
         try {
             // The check and the set happen under one lock, so two callers passing the same new id
             // cannot both start a download.
             if (this.buildingId == null || !this.buildingId.equals(buildingId)) {
                 this.buildingId = buildingId;
                 isNewBuilding = true;
             }
         } catch (Exception e) {
             Logger2.logError(TAG, "download err", e);
             isNewBuilding = true;
         } finally {
             lock.unlock();
         }
         // Same building as the last request: returns false and starts nothing.
         if (!isNewBuilding) {
             return false;
         }
         Logger2.log(Log.INFO, TAG, "new building id, download indoor road data", null);
         Logger2.record("UDL", "dl," + buildingId);
         return DownloadManager.getInstance().startDownload(context, buildingId, (int code, String message) -> {
             Logger2.log(Log.INFO, TAG, "download code = " + code + " message = " + message, null);
             // Codes 0 and 1 keep the remembered id. Any other code clears it, so the next call
             // for this building downloads again.
             if (code != 0 && code != 1) {
                 lock.lock();
                 IndoorDataManager.this.buildingId = null;
                 lock.unlock();
             }
 
             if (callback != null) {
                 callback.onDownloadResult(code, message);
                 Logger2.record("UDL", "dl,code=" + code);
             }
         });
     }
 }
