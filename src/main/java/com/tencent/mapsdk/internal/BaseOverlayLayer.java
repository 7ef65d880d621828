/*
 * Keeps a layer's live overlays keyed by an integer index, and records each add, update and
 * removal made since the last flush in its own change set. addOverlay, updateOverlay and
 * removeOverlay change these sets, and each call that changes something marks the engine's
 * overlays dirty. flushPending later swaps the change sets into the staged buffers and passes them
 * to the subclass's applyAdds, applyUpdates and applyRemovals, in that order. Access to the sets
 * is synchronized on the layer, so a flush and a mutation never interleave.
 */
package com.tencent.mapsdk.internal;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.VectorOverlay;

/**
 * 代表一个地图覆盖物集合。所有新创建的覆盖物对象，均需要保存在图层对象中。
 */
public abstract class BaseOverlayLayer<T extends OverlayModelSource> {

    /**
     * Change sets: additions, updates and removals made since the last flush. flushPending swaps
     * their contents into the matching staged buffers.
     */
    protected SparseArray<OverlayItem<T>> addedOverlays;
    protected SparseArray<OverlayItem<T>> overlays;
    protected SparseArray<OverlayItem<T>> removedOverlays;
    /**
     * Staged buffers: the apply methods read them during flushPending, and they are emptied before
     * it returns.
     */
    protected SparseArray<OverlayItem<T>> stagedAdds;
    protected SparseArray<OverlayItem<T>> stagedRemovals;
    protected SparseArray<OverlayItem<T>> stagedUpdates;
    protected SparseArray<OverlayItem<T>> updatedOverlays;
    protected MapNativeHost engine;
    /**
     * Last index handed out. It only grows, so addOverlay does not reuse the index of a removed
     * overlay.
     */
    private int nextId = 0;

    public BaseOverlayLayer(MapNativeHost mapNativeHost) {
        this.engine = mapNativeHost;
        overlays = new SparseArray<>();
        stagedAdds = new SparseArray<>();
        addedOverlays = new SparseArray<>();
        stagedUpdates = new SparseArray<>();
        updatedOverlays = new SparseArray<>();
        stagedRemovals = new SparseArray<>();
        removedOverlays = new SparseArray<>();
    }

    public synchronized OverlayItem<T> getOverlay(int i) {
        return overlays.get(i);
    }

    public synchronized OverlayItem<T> addOverlay(T t) {
        OverlayItem<T> createOverlay = createOverlay(t);
        // 找到下一个未被占用的编号
        while (overlays.get(++nextId) != null) {
        }
        createOverlay.index = nextId;
        // getOverlay returns the item at once, but the engine only sees it after the next
        // flushPending.
        overlays.append(createOverlay.index, createOverlay);
        addedOverlays.append(createOverlay.index, createOverlay);
        engine.setOverlaysDirty(true);
        return createOverlay;
    }

    public final synchronized void updateOverlay(OverlayItem<T> overlayItem) {
        // Items not in the layer, never added or already removed, are ignored. Repeated updates
        // before a flush keep one entry per index, because append replaces an existing key.
        if (overlays.get(overlayItem.index) == null) {
            return;
        }
        updatedOverlays.append(overlayItem.index, overlayItem);
        engine.setOverlaysDirty(true);
    }

    public final synchronized void removeOverlay(OverlayItem<T> overlayItem) {
        // onRemove runs before the membership check, so the subclass hook sees every call,
        // including repeats for an item that is already gone.
        onRemove(overlayItem);
        if (overlays.get(overlayItem.index) == null) {
            return;
        }
        // An item added and removed in the same round was never applied, so it is dropped from the
        // add set instead of being queued for removal. Any pending update for it is discarded
        // either way.
        if (addedOverlays.get(overlayItem.index) == null) {
            removedOverlays.append(overlayItem.index, overlayItem);
        }
        overlays.remove(overlayItem.index);
        addedOverlays.remove(overlayItem.index);
        updatedOverlays.remove(overlayItem.index);
        engine.setOverlaysDirty(true);
    }

    /**
     * Empties the live set and the change sets but not the staged buffers, and does not mark the
     * engine dirty. Queued changes are discarded rather than applied.
     */
    private synchronized void clearAll() {
        removedOverlays.clear();
        addedOverlays.clear();
        updatedOverlays.clear();
        overlays.clear();
    }

    public final Context getContext() {
        MapNativeHost host = engine;
        if (host == null) {
            return null;
        }
        return host.getContext();
    }

    public final synchronized void clear() {
        clearAll();
    }

    public final synchronized void flushPending() {
        // beforeFlush runs before the swap, so a subclass hook still sees this round's change
        // sets.
        beforeFlush();
        // Swapping instead of copying moves this round's changes into the staged buffers and
        // reuses the old staged arrays as the new change sets. The clears below make sure those
        // start empty.
        SparseArray<OverlayItem<T>> sparseArray = stagedRemovals;
        stagedRemovals = removedOverlays;
        removedOverlays = sparseArray;
        sparseArray = stagedUpdates;
        stagedUpdates = updatedOverlays;
        updatedOverlays = sparseArray;
        sparseArray = stagedAdds;
        stagedAdds = addedOverlays;
        addedOverlays = sparseArray;
        addedOverlays.clear();
        updatedOverlays.clear();
        removedOverlays.clear();
        // Additions go first, then updates, then removals. The staged buffers are cleared only
        // after all three, so each apply method can still read the other staged sets.
        applyAdds();
        applyUpdates();
        applyRemovals();
        stagedRemovals.clear();
        stagedUpdates.clear();
        stagedAdds.clear();
        afterFlush();
    }

    /**
     * The base implementation always returns false.
     */
    public boolean isDirty() {
        return false;
    }

    protected abstract OverlayItem<T> createOverlay(T t);

    protected abstract void applyRemovals();

    protected abstract void applyUpdates();

    protected abstract void applyAdds();

    protected abstract void onRemove(OverlayItem overlayItem);

    protected void beforeFlush() {
    }

    protected void afterFlush() {
    }

    /**
     * The default hit test finds nothing and returns a pair of two nulls. Subclasses that support
     * picking override it.
     */
    public Pair<VectorOverlay, TencentMap.IClickedObject> hitTest(LatLng latLng, long j, String str, String str2) {
        return new Pair(null, null);
    }

    /**
     * Value holder for a clicked object. It returns the position, identifier and name given to its
     * constructor.
     */
    public static final class ClickInfo implements TencentMap.IClickedObject {

        String identifier;
        String name;
        LatLng position;

        public ClickInfo(LatLng latLng, String str, String str2) {
            this.position = latLng;
            this.identifier = str;
            this.name = str2;
        }

        @Override
        public final LatLng getPosition() {
            return this.position;
        }

        @Override
        public final String getIdentifier() {
            return this.identifier;
        }

        @Override
        public final String getName() {
            return this.name;
        }
    }
}
