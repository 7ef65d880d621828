/*
 * Connects a TracksProvider's location callbacks to a TrackItemMemoryCache: each non-null location
 * becomes a TrackItem tagged with the task id and first group id and is added to the cache.
 * acquire and release keep a reference count. The provider starts on an acquire that lifts the
 * count above zero and stops, with a cache flush, once the count falls to zero or below. stop
 * detaches the callback, unregisters location updates and flushes every buffered point.
 */
package com.tencent.easyearn.district.framework;

import com.tencent.easyearn.district.framework.location.TracksProvider;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.persistence.data.TrackItem;

public class TracksController {

    private String taskId;

    private String groupId;

    private TracksProvider provider;

    private TrackItemMemoryCache cache;

    /**
     * Can go negative if release is called more often than acquire; acquire then starts tracking
     * only once the count is above zero again.
     */
    private int refCount = 0;

    private TracksProvider.Callback locationCallback = new TracksProvider.Callback() {
        @Override
        public void onLocationUpdate(TencentLocation location, boolean manualPause) {
            if (location != null) {
                TrackItem trackItem = new TrackItem.Builder()
                        .setLat(location.getLatitude())
                        .setLng(location.getLongitude())
                        .setAlt(location.getAltitude())
                        .setAccuracy(location.getAccuracy())
                        .setDirection(location.getDirection())
                        .setSpeed(location.getSpeed())
                        .setFlag(0)
                        .setPauseFlag(manualPause ? 1 : 0)
                        .setTaskId(TracksController.this.taskId)
                        .setGroupId(TracksController.this.groupId)
                        .build();
                // Points that arrive before the cache has loaded its last index are dropped by
                // addItem.
                cache.addItem(trackItem);
            }
        }
    };

    public TracksController(String taskId, String... groupIds) {
        this.taskId = taskId;
        // Only the first group id tags points and is passed as the cache's task id; every id goes
        // to the provider, and an empty array throws ArrayIndexOutOfBoundsException.
        this.groupId = groupIds[0];
        provider = new TracksProvider(taskId, groupIds);
        cache = new TrackItemMemoryCache(groupIds[0]);
        provider.addCallback(locationCallback);
    }

    public void stop() {
        provider.removeCallback(locationCallback);
        provider.unregisterLocation();
        cache.evictNext();
    }

    /**
     * Returns a point obtained from takeItem, so its index no longer holds back cache flushes.
     */
    public void saveItem(TrackItem item) {
        cache.updateItem(item);
    }

    public void acquire() {
        refCount ++;
        if (refCount > 0 && !provider.isTracking()) provider.start();
    }

    public void release() {
        refCount --;
        if (refCount <= 0 && provider.isTracking()) {
            provider.stop();
            cache.evictNext();
        }
    }

    public int getLastIndex() {
        return cache.getLastIndex();
    }

    public TrackItem takeItem() {
        return cache.takeItem();
    }

    public TracksProvider getProvider() {
        return provider;
    }

}
