/*
 * Tracks which overlay wrappers exist in the native map engine, keyed by the id the engine
 * assigned, and keeps their bitmaps in the shared bitmap cache. commitOverlay puts a wrapper into
 * pendingOverlays. For a known id it first posts an update if one is needed; for an unknown one it
 * first adds the overlay synchronously. flush then removes from the engine each loaded id that was
 * not committed this round, evicts expired bitmaps, and makes the committed set the new loaded
 * set. Calling removeUnused and then swapCaches performs the same steps as flush.
 */
package com.tencent.mapsdk.internal;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class OverlayTextureCache {

    /**
     * Bitmap cache keys that an update replaced. They are evicted at the next flush.
     */
    public HashSet<String> expiredUrls;
    public HashMap<Integer, MapOverlayWrapper> loadedOverlays;
    public HashMap<Integer, MapOverlayWrapper> pendingOverlays;
    public MapContext mapContext;
    public MapNativeHost engine;

    OverlayTextureCache(MapContext mapContext, MapNativeHost engine) {
        this.mapContext = mapContext;
        this.engine = engine;
        loadedOverlays = new HashMap<>();
        pendingOverlays = new HashMap<>();
        expiredUrls = new HashSet<>();
    }

    /**
     * 递交
     */
    private void commitOverlay(MapOverlayWrapper mapOverlayWrapper) {
        // A positive id already in the loaded set means the engine holds this overlay, so only the
        // changed state is sent.
        if (mapOverlayWrapper.id > 0 && loadedOverlays.containsKey(mapOverlayWrapper.id)) {
            if (mapOverlayWrapper.needsUpdate) {
                MapNativeHost mapNativeHost = engine;
                // The update task is posted only while a native handle exists. The bitmap cache
                // and the flags below are refreshed either way.
                if (0L != mapNativeHost.nativeHandle) {
                    mapNativeHost.post(new MarkerUpdateTask(mapNativeHost, mapOverlayWrapper));
                }
                if (mapOverlayWrapper.bitmapChanged) {
                    if (!mapOverlayWrapper.keepOldBitmap) {
                        // The old key is queued for eviction unless keepOldBitmap asks to keep it.
                        expiredUrls.add(mapOverlayWrapper.oldBitmapKey);
                    }
                    ResourceHub.bitmapCache.putBitmap(mapOverlayWrapper.bitmapKey, mapOverlayWrapper.getBitmap());
                    mapOverlayWrapper.setBitmapChanged(false);
                }
            }
            mapOverlayWrapper.needsUpdate = false;
            pendingOverlays.put(mapOverlayWrapper.id, mapOverlayWrapper);
            return;
        }
        // An unknown or non-positive id leads to a new add. The int result becomes the id, and
        // only a positive id counts as added, so a failed add stays out of pendingOverlays.
        int intValue = engine.runSync(new MarkerAddTask(engine, mapOverlayWrapper), 0).intValue();
        mapOverlayWrapper.id = intValue;
        if (intValue > 0) {
            ResourceHub.bitmapCache.putBitmap(mapOverlayWrapper.bitmapKey, mapOverlayWrapper.getBitmap());
            mapOverlayWrapper.setBitmapChanged(false);
            mapOverlayWrapper.needsUpdate = false;
            pendingOverlays.put(mapOverlayWrapper.id, mapOverlayWrapper);
        }
        return;
    }

    /**
     * 移除本轮未再提交的覆盖物，并释放过期的位图
     */
    private void removeUnused() {
        int size;
        int[] iArr;
        List<Integer> removeOverlayIds = new ArrayList<>();
        for (Map.Entry<Integer, MapOverlayWrapper> entry : loadedOverlays.entrySet()) {
            Integer id = entry.getKey();
            entry.getValue();
            if (!pendingOverlays.containsKey(id)) {
                removeOverlayIds.add(Integer.valueOf(id.intValue()));
            }
        }
        for (String str : expiredUrls) {
            ResourceHub.bitmapCache.removeBitmap(str);
        }
        expiredUrls.clear();
        size = removeOverlayIds.size();
        if (size <= 0) {
            return;
        }
        iArr = new int[size];
        for (int i2 = 0; i2 < size; i2++) {
            iArr[i2] = removeOverlayIds.get(i2);
        }
        engine.removeMarkers(iArr, size);
    }

    /**
     * 交换
     */
    private void swapCaches() {
        loadedOverlays.clear();
        loadedOverlays.putAll(pendingOverlays);
        pendingOverlays.clear();
    }

    private static Bitmap loadBitmap(String str) {
        return ResourceHub.bitmapCache.getBitmap(str);
    }

    private MapContext getMapContext() {
        return mapContext;
    }

    /**
     * Reads the scale of the renderer's viewport through the map view, so mapContext must be set.
     */
    private float getScale() {
        return mapContext.getMapView().renderer.viewport.scale;
    }

    public final void flush() {
        List<Integer> removeOverlayIds = new ArrayList<>();
        // Any id loaded last round but not committed this round is collected for removal. For
        // example, loaded {1,2,3} with pending {1,3} removes 2.
        for (Map.Entry<Integer, MapOverlayWrapper> entry : loadedOverlays.entrySet()) {
            Integer id = entry.getKey();
            entry.getValue();
            if (!pendingOverlays.containsKey(id)) {
                removeOverlayIds.add(Integer.valueOf(id.intValue()));
            }
        }
        for (String str : expiredUrls) {
            ResourceHub.bitmapCache.removeBitmap(str);
        }
        expiredUrls.clear();
        int size = removeOverlayIds.size();
        if (size > 0) {
            int[] iArr = new int[size];
            for (int i2 = 0; i2 < size; i2++) {
                iArr[i2] = removeOverlayIds.get(i2);
            }
            // All removals go to the engine in one call, as the id array plus its length.
            engine.removeMarkers(iArr, size);
        }
        // The committed set becomes the loaded set for the next round, and pending starts empty
        // again.
        loadedOverlays.clear();
        loadedOverlays.putAll(pendingOverlays);
        pendingOverlays.clear();
    }
}
