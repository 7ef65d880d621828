/*
 * Holds the recorded track for one task, order and group. New location records are buffered and
 * written to the record repository in batches, and their points are grouped into line units for
 * drawing. recordLocation builds a record on the caller's thread and queues it. Adding, updating,
 * flushing and the initial load all run inside the worker handler's handleMessage. The constructor
 * queues the load first; that load creates the first line unit, which every later point needs.
 */
package com.tencent.easyearn.route.ui.ex;

import android.os.Message;

import com.tencent.easyearn.maputils.merge.LineUnit;
import com.tencent.easyearn.maputils.util.Douglas;
import com.tencent.easyearn.route.data.NewlyRecordItemRepo;
import com.tencent.easyearn.route.data.db.NewlyRecordItem;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.framework.WorkerHandler;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewlyTrackDataSource {
    public interface LineListener {

    }

    private String taskId;
    private String orderId;
    private String groupId;

    private NewlyRecordItemRepo recordRepo;
    /**
     * Records added but not yet saved; updateRecord changes them here instead of in the database.
     */
    private List<NewlyRecordItem> pendingRecords;
    /**
     * Set as soon as a record is built, before the handler adds it, so the picture processor can
     * attach a photo to it right away.
     */
    private NewlyRecordItem lastRecord;

    /**
     * Ordered line segments for drawing. New points go into the last one, and a new one is opened
     * after each pause and each overflow.
     */
    private List<LineUnit> lineUnits;
    private List<LineListener> listeners;
    private int nextIndex = 0;

    public NewlyTrackDataSource(String taskId, String orderId, String groupId,
            boolean allowPreload) {
        this.taskId = taskId;
        this.orderId = orderId;
        this.groupId = groupId;

        this.recordRepo = NewlyRecordItemRepo.getInstance();
        this.pendingRecords = new ArrayList<>();
        this.lineUnits = new ArrayList<>();
        this.listeners = new ArrayList<>();

        requestLoad(allowPreload);
    }

    /**
     * Field initialisers run before the constructor body, so the handler already exists when the
     * constructor calls requestLoad. Message 4097 adds a record, 4098 updates one, 4099 saves all
     * pending records and 4100 loads with a history flag.
     */
    private WorkerHandler handler = new WorkerHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4097:
                    addRecord((NewlyRecordItem) msg.obj);
                    break;
                case 4098:
                    updateRecord((NewlyRecordItem) msg.obj);
                    break;
                case 4099:
                    flushPending();
                    break;
                case 4100:
                    loadRecords(((Boolean) msg.obj));
                    break;
            }
        }
    };

    private void requestLoad(boolean loadHistory) {
        handler.obtainMessage(4100, loadHistory).sendToTarget();
    }

    /**
     * Records match when taskId, groupId and index, joined as strings, are equal; orderId is not
     * part of the key. Example: task "7", group "g" and index 12 give "7g12".
     */
    private boolean isSameRecord(NewlyRecordItem lhs, NewlyRecordItem rhs) {
        if (lhs == rhs) {
            return true;
        } else if (lhs == null || rhs == null) {
            return false;
        } else {
            String pKey1 = lhs.getTaskId() + lhs.getGroupId() + lhs.getIndex();
            String pKey2 = rhs.getTaskId() + rhs.getGroupId() + rhs.getIndex();
            return pKey1.equals(pKey2);
        }
    }

    private void addRecord(NewlyRecordItem record) {
        pendingRecords.add(record);
        appendPoint(record);
        flushBatch();
    }

    /**
     * With history, nextIndex continues from the last returned record's index, and the stored
     * points are replayed into their own line units. The unit added at the end is always a fresh
     * empty one, so live points start a new line instead of joining the history. Without history,
     * that one unit is all there is.
     */
    private void loadRecords(boolean loadHistory) {
        if (loadHistory) {
            List<NewlyRecordItem> records = recordRepo.findByTaskOrderGroup(taskId, orderId,
                    groupId);
            if (records.size() > 0) {
                nextIndex = records.get(records.size() - 1).getIndex() + 1;
                lineUnits.add(new LineUnit(new CopyOnWriteArrayList<LatLng>(), 0));
                for (NewlyRecordItem record : records) {
                    appendPoint(record);
                }
            }
        }
        lineUnits.add(new LineUnit(new CopyOnWriteArrayList<LatLng>(), 0));
    }

    /**
     * Needs at least one line unit, which loadRecords provides. A paused record ends the current
     * line: the line is simplified with Douglas and a new empty line is opened, so the next point
     * is not joined across the pause.
     */
    private void appendPoint(NewlyRecordItem record) {
        lineUnits.get(lineUnits.size() - 1).latLngs.add(
                new LatLng(record.getLat(), record.getLng()));
        if (record.getPauseFlag() == 1) {
            lineUnits.get(lineUnits.size() - 1).latLngs =
                    Douglas.simplefy(lineUnits.get(lineUnits.size() - 1).latLngs);
            lineUnits.add(new LineUnit(new CopyOnWriteArrayList<LatLng>(), 0));
        }
        // When a line passes 360 points, on its 361st, it is simplified and a new line starts with
        // the same point, so the two lines meet. After a pause the new line is empty, so this
        // check cannot fire for the same record.
        if (lineUnits.get(lineUnits.size() - 1).latLngs.size() > 360) {
            lineUnits.get(lineUnits.size() - 1).latLngs =
                    Douglas.simplefy(lineUnits.get(lineUnits.size() - 1).latLngs);
            lineUnits.add(new LineUnit(new CopyOnWriteArrayList<LatLng>(), 0));
            lineUnits.get(lineUnits.size() - 1).latLngs.add(
                    new LatLng(record.getLat(), record.getLng()));
        }
    }

    /**
     * A record that is still pending is replaced in the buffer, so its batch save writes the new
     * values. Any other record is updated directly in the repository.
     */
    private void updateRecord(NewlyRecordItem record) {
        for (int i = 0; i < pendingRecords.size(); i++) {
            if (isSameRecord(pendingRecords.get(i), record)) {
                pendingRecords.set(i, record);
                return;
            }
        }
        recordRepo.updateItem(record);
    }

    private void flushPending() {
        List<NewlyRecordItem> toSaveList = new ArrayList<>();
        // The copy keeps the list given to saveBatch apart from the buffer that is cleared next.
        toSaveList.addAll(pendingRecords);
        recordRepo.saveBatch(toSaveList);
        pendingRecords.clear();
    }

    /**
     * Example: when the 15th record arrives, records 0 to 9 are saved and the 5 newest stay
     * pending, so at most 14 wait between batch saves; flushPending writes the rest.
     */
    private void flushBatch() {
        int maxPending = 15;
        if (pendingRecords.size() >= maxPending) {
            int batchSize = 10;
            List<NewlyRecordItem> toSaveList = new ArrayList<>();
            for (int i = 0; i < batchSize; i++) {
                toSaveList.add(pendingRecords.get(i));
            }
            recordRepo.saveBatch(toSaveList);
            // The remaining records are copied into a new list, so no views of the old list pile up.
            pendingRecords = new ArrayList<>(pendingRecords.subList(batchSize, pendingRecords.size()));
        }
    }

    public NewlyRecordItem getLastRecord() {
        return lastRecord;
    }

    /**
     * Sent as a message after the add message for the same record, so the update finds that record
     * either pending or already saved.
     */
    public void postRecord(NewlyRecordItem record) {
        handler.obtainMessage(4098, record).sendToTarget();
    }

    /**
     * Null locations are ignored. Each record takes nextIndex, which is incremented on the
     * caller's thread. The file fields start empty and are filled in later through postRecord. A
     * pause flag of 1 ends the current drawn line.
     */
    public void recordLocation(TencentLocation location, boolean pause) {
        if (location != null) {
            NewlyRecordItem record = new NewlyRecordItem.Builder()
                    .setTaskId(taskId)
                    .setOrderId(orderId)
                    .setGroupId(groupId)
                    .setLat(location.getLatitude())
                    .setLng(location.getLongitude())
                    .setAlt(location.getAltitude())
                    .setSpeed(location.getSpeed())
                    .setAccuracy(location.getAccuracy())
                    .setDirection(location.getDirection())
                    .setIndex(nextIndex++)
                    .setGPSFlag(0)
                    .setGPSProvider(location.getProvider())
                    .setGPSTime(location.getTime())
                    .setSystemTime(System.currentTimeMillis())
                    .setLocalUrl("")
                    .setCloudUrl("")
                    .setFileLenth(0L)
                    .setPauseFlag(pause ? 1 : 0)
                    .setUploadFlag(0)
                    .build();
            handler.obtainMessage(4097, record).sendToTarget();
            lastRecord = record;
        }
    }

    /**
     * Returns the live list that the handler keeps changing, not a copy.
     */
    public List<LineUnit> getLineUnits() {
        return lineUnits;
    }

    public void requestFlush() {
        handler.obtainMessage(4099).sendToTarget();
    }

    public int getNextIndex() {
        return nextIndex;
    }
}
