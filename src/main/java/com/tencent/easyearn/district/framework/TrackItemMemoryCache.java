/*
 * Buffers the newest track points of one task in memory, keyed by a running index, and flushes
 * older points to the track repository in batches. Construction starts an asynchronous read of the
 * last stored index on an io thread. Until that finishes, adds are dropped, takeItem returns null
 * and getLastIndex returns 0. takeItem hands out the newest point and marks its index pending
 * until updateItem brings it back. Eviction writes only points below the oldest pending index, or
 * below the newest index when none is pending, and adding an eleventh point triggers it.
 */
package com.tencent.easyearn.district.framework;

import android.util.Log;
import android.util.SparseArray;

import com.tencent.routebase.persistence.data.TrackItem;
import com.tencent.routebase.persistence.repo.TrackItemRepository;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrackItemMemoryCache {

    private TrackItemRepository repository;

    private String taskId = "";

    // index of the most recently added item; -1 until read from the repository
    private int lastIndex = -1;

    private SparseArray<TrackItem> items = new SparseArray<>();

    /**
     * Queue of indexes handed out by takeItem and not yet returned through updateItem; the same
     * index can appear twice if the newest point is taken twice.
     */
    private LinkedList<Integer> pendingIndexes = new LinkedList<>();

    /**
     * Set on the main thread when the last-index query completes or fails; add, take, update and
     * evict do nothing before then.
     */
    private boolean loaded = false;

    public TrackItemMemoryCache(String taskId) {
        this.taskId = taskId;
        loadItems();
    }

    private void loadItems() {
        repository = TrackItemRepository.getInstance();
        final long start = System.currentTimeMillis();
        repository
                .getLastIndex(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        loaded = true;
                        Log.d("A", "TrackItemMemory " + (System.currentTimeMillis() - start));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After a failed lookup, numbering restarts so the first added point gets
                        // index 1.
                        lastIndex = 0;
                        loaded = true;
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // If the query completes without a value, lastIndex stays -1 and the first
                        // added point gets index 0.
                        lastIndex = integer;
                    }
                });
    }

    public TrackItem takeItem() {
        // The newest point may already have been evicted, in which case null is returned but the
        // index is still queued.
        if (loaded && lastIndex != -1) {
            pendingIndexes.addLast(lastIndex);
            return items.get(lastIndex);
        }
        return null;
    }

    public void addItem(TrackItem item) {
        if (loaded) {
            lastIndex ++;
            item.setIndex(lastIndex);
            items.append(lastIndex, item);
            // Example: with indexes 1 to 11 in memory and nothing pending, evictOldest writes 1 to
            // 10 and keeps 11.
            if (items.size() > 10) evictOldest();
        }
    }

    public int getLastIndex() {
        return !loaded ? 0 : lastIndex;
    }

    public void updateItem(TrackItem item) {
        if (loaded) {
            int index = item.getIndex();
            // put replaces the point at that index, or adds it again if it was evicted, so the
            // updated fields reach the repository on a later flush; only the first matching
            // pending entry is removed.
            items.put(index, item);
            for (int i = 0; i < pendingIndexes.size(); i ++) {
                int idx = pendingIndexes.get(i);
                if (idx == index) {
                    pendingIndexes.remove(i);
                    return;
                }
            }
        }
    }

    public synchronized void evictNext() {
        if (loaded) {
            // A bound of lastIndex + 1 lies above every key, so all buffered points are written
            // out.
            evictBefore(lastIndex + 1);
        }
    }

    public synchronized void evictOldest() {
        if (loaded) {
            // A pending taken point holds back its own index and every newer one from being
            // written.
            int firstIndex = pendingIndexes.size() == 0 ? lastIndex : pendingIndexes.getFirst();
            evictBefore(firstIndex);
        }
    }

    // writes the items with keys below index to the repository and drops them from memory
    private void evictBefore(int index) {
        if (items.size() < 1) return;
        List<TrackItem> toInserts = new ArrayList<TrackItem>();
        int currentIndex = 0;
        for (int i = 0; i < items.size(); i ++) {
            int nextIndex = items.keyAt(i);
            // SparseArray keeps its keys sorted, so the loop stops at the first key at or above
            // the bound, leaving currentIndex at the position of the last key collected.
            if (nextIndex >= index) {
                break;
            }
            toInserts.add(items.valueAt(i));
            currentIndex = i;
        }
        if (toInserts.size() > 0) {
            // When insertAll returns false the points stay in memory, so a later eviction tries
            // them again.
            boolean success = repository.insertAll(toInserts);
            if (success) {
                for (int i = 0; i < currentIndex + 1; i ++) {
                    items.removeAt(i);
                }
            }
        }
    }

}
