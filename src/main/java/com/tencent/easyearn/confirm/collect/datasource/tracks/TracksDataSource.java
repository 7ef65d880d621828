/*
 * Buffers newly recorded track points in memory and writes them to RecordItemRepo in batches.
 * addLocation builds a numbered wrapper on the caller's thread, notifies callbacks, and queues it;
 * every buffer change (append, match update, record update, flush) then runs inside the handler's
 * handleMessage, one message at a time in the order sent. Points still buffered are edited in
 * place, while points already written are loaded from or written straight to the repository. Once
 * 15 points are buffered the oldest 10 are saved, and flush saves the rest and clears the
 * last-item reference.
 */
package com.tencent.easyearn.confirm.collect.datasource.tracks;

import android.os.Message;
import android.util.SparseArray;

import com.tencent.easyearn.confirm.collect.process.msg.PointStatus;
import com.tencent.easyearn.confirm.persistence.entity.RecordItem;
import com.tencent.easyearn.confirm.persistence.repo.RecordItemRepo;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.framework.WorkerHandler;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TracksDataSource implements IObservableTracksDataSource {
    private static final Logger LOGGER = LoggerFactory.getLogger(TracksDataSource.class);
    /**
     * Message codes for the handler; each one maps to a single private buffer operation in
     * handleMessage.
     */
    private static final int MSG_FLASH = 0x1002;
    private static final int MSG_ADD_WRAPPER = 0x1003;
    private static final int MSG_UPDATE_MATCH_ITEM = 0x1004;
    private static final int MSG_UPDATE_RECORD_ITEM = 0x1005;

    private String groupId;
    /**
     * Pending points keyed by num; num grows with each addLocation, so key order matches recording
     * order.
     */
    private SparseArray<RecordItemWrapper> wrappers;
    private List<Callback> callbacks;
    /**
     * Most recent point, set on the caller's thread by addLocation and cleared by flushAll;
     * getLastItem returns it.
     */
    private RecordItemWrapper lastWrapper = null;
    /**
     * Count of addLocation calls, which also serves as the num of the newest point.
     */
    private int pointCount;

    /**
     * Dispatches queued work; each payload arrives in msg.obj and is cast back to the type the
     * matching public method sent.
     */
    private WorkerHandler handler = new WorkerHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case MSG_FLASH:
                    flushAll();
                    break;
                case MSG_ADD_WRAPPER:
                    appendWrapper((RecordItemWrapper)msg.obj);
                    break;
                case MSG_UPDATE_MATCH_ITEM:
                    applyMatchPoint((IMatchPoint)msg.obj);
                    break;
                case MSG_UPDATE_RECORD_ITEM:
                    updateRecordItem((RecordItem)msg.obj);
            }
        }
    };

    /**
     * Runs on the handler. Example: when the 15th point is appended, flushPartial saves the 10
     * oldest and 5 stay buffered.
     */
    private void appendWrapper(RecordItemWrapper wrapper) {
        wrappers.append(wrapper.getIndex(), wrapper);
        if (wrappers.size() >= 15) {
            flushPartial();
        }
    }

    /**
     * Copies the match result onto the point with the same index. A buffered wrapper is changed in
     * memory and saved later with the rest of the buffer; otherwise the stored row is looked up by
     * group and num and updated, and if neither exists the result is dropped. type becomes 1 only
     * for status IN_NEW and 0 for any other status.
     */
    private void applyMatchPoint(IMatchPoint mp) {
        int index = mp.getTrackPoint().getIndex();
        if (wrappers.get(index, null) != null) {
            RecordItemWrapper wrapper = wrappers.get(index);
            if (wrapper.getIndex() == mp.getTrackPoint().getIndex()) {
                wrapper.matchLat = mp.getMatchLat();
                wrapper.matchLng = mp.getMatchLng();
                wrapper.matchLinkId = mp.getMatchLinkId();
                wrapper.offsetIdx = mp.getOffsetIdx();
                wrapper.weightValue = mp.getWeightValue();
                wrapper.prjDist = mp.getPrjDist();
                wrapper.type = mp.getStatus() == PointStatus.IN_NEW ? 1 : 0;
            }
        } else {
            RecordItem item = RecordItemRepo.getInstance().findByGroupIdAndNum(groupId, index);
            if (item != null) {
                item.matchLat = mp.getMatchLat();
                item.matchLng = mp.getMatchLng();
                item.matchLinkId = mp.getMatchLinkId();
                item.offsetIdx = mp.getOffsetIdx();
                item.weightValue = mp.getWeightValue();
                item.prjDist = mp.getPrjDist();
                item.type = mp.getStatus() == PointStatus.IN_NEW ? 1 : 0;
                RecordItemRepo.getInstance().updateRecord(item);
            }
        }
    }

    /**
     * Replaces a buffered point with a wrapper rebuilt from item, or updates the stored row
     * directly once the point has been flushed. toWrapper sets flag to 0 and does not carry
     * takePhoto, so the replacement has takePhoto false.
     */
    private void updateRecordItem(RecordItem item) {
        int index = item.num;
        if (wrappers.get(index, null) != null) {
            RecordItemWrapper wrapper = toWrapper(item);
            wrappers.put(index, wrapper);
        } else {
            RecordItemRepo.getInstance().updateRecord(item);
        }
    }

    /**
     * Field-by-field copy of a RecordItem into a new wrapper through the Builder.
     */
    private RecordItemWrapper toWrapper(RecordItem item) {
        return new RecordItemWrapper.Builder()
                .withGroupId(item.groupID)
                .withLat(item.lat)
                .withLng(item.lng)
                .withNum(item.num)
                .withFlag(0)
                .withTimeStamp(item.timeStamp)
                .withImage(item.image)
                .withMatchLat(item.matchLat)
                .withMatchLng(item.matchLng)
                .withMatchLinkId(item.matchLinkId)
                .withAccuracy(item.accuracy)
                .withAngle(item.angle)
                .withSpeed(item.speed)
                .withWeightValue(item.weightValue)
                .withOffsetIdx(item.offsetIdx)
                .withPrjDist(item.prjDist)
                .withType(item.type)
                .withTempDigitalTime(item.tempDigitalTime)
                .withUploaded(item.uploaded)
                .withImageSize(item.imageSize)
                .withManual(item.manual)
                .withProvider(item.provider)
                .build();
    }

    /**
     * Saves every buffered point, drops them from the buffer, and clears lastWrapper so
     * getLastItem returns null until the next addLocation.
     */
    private void flushAll() {
        LOGGER.debug("flush all and track size is " + wrappers.size());
        int count = wrappers.size();
        for (int i = 0; i < count; ++i) {
            RecordItemRepo.getInstance().save(wrappers.valueAt(i));
        }
        for (int i = 0; i < count; ++i) {
            wrappers.removeAt(i);
        }
        lastWrapper = null;
    }

    /**
     * Saves at most the 10 lowest-numbered (oldest) points and removes them, so the newer points
     * stay editable in memory; called from appendWrapper with 15 or more buffered, it always saves
     * 10.
     */
    private void flushPartial() {
        LOGGER.debug("flush interval and track size is " + wrappers.size());
        int count;
        if (wrappers.size() < 10) {
            count = wrappers.size();
        } else {
            count = 10;
        }
        for (int i = 0; i < count; ++i) {
            RecordItemRepo.getInstance().save(wrappers.valueAt(i));
        }
        for (int i = 0; i < count; ++i) {
            wrappers.removeAt(i);
        }
    }

    /**
     * Starts with an empty buffer, no callbacks and a zero point count; groupId tags every new
     * point and every repository lookup.
     */
    public TracksDataSource(String groupId) {
        this.groupId = groupId;
        wrappers = new SparseArray<RecordItemWrapper>();
        callbacks = new ArrayList<Callback>();
        resetCount();
    }

    private void resetCount() {
        pointCount = 0;
    }

    @Override
    public ITrackPoint addLocation(TencentLocation tl, boolean pic) {
        // Incremented before use, so the first point gets num 1 and getCount equals the number of
        // points added.
        pointCount++;
        RecordItemWrapper wrapper = new RecordItemWrapper.Builder()
                .withGroupId(groupId)
                .withLat(tl.getLatitude())
                .withLng(tl.getLongitude())
                .withNum(pointCount)
                .withTimeStamp(String.valueOf(System.currentTimeMillis()))
                .withAccuracy(tl.getAccuracy())
                .withAngle(tl.getBearing())
                .withSpeed(tl.getSpeed())
                .withFlag(0)
                .withTempDigitalTime(System.currentTimeMillis())
                .withManual(1)
                .withProvider(tl.getProvider())
                .withTakePhoto(pic)
                .build();
        // Set here rather than on the handler, so getLastItem sees the point before its buffer
        // message is handled.
        lastWrapper = wrapper;
        // Callbacks run synchronously on the caller's thread before the point is queued; manual is
        // true when the location provider is "manual_prediction".
        for (Callback cb : callbacks) {
            cb.onItemChanged(wrapper, pic, tl.getProvider().equals("manual_prediction"));
        }
        // The returned wrapper is the same object that gets buffered; later match results find it
        // by its index.
        handler.obtainMessage(MSG_ADD_WRAPPER, wrapper).sendToTarget();
        return wrapper;
    }

    @Override
    public RecordItem getLastItem() {
        return lastWrapper;
    }

    @Override
    public void updateMatchPoint(IMatchPoint mp) {
        // Queued behind any earlier add message, so a match for a point just added finds it in the
        // buffer or the repository.
        handler.obtainMessage(MSG_UPDATE_MATCH_ITEM, mp).sendToTarget();
    }

    @Override
    public void addCallback(Callback cb) {
        callbacks.add(cb);
    }

    @Override
    public void saveRecordItem(RecordItem item) {
        // Queued like the other buffer changes, so an image result replaces the buffered copy if
        // present and otherwise updates the stored row.
        handler.obtainMessage(MSG_UPDATE_RECORD_ITEM, item).sendToTarget();
    }

    @Override
    public void flush() {
        // Asynchronous: returns before points are saved, and messages already queued are handled
        // first.
        handler.obtainMessage(MSG_FLASH).sendToTarget();
    }

    @Override
    public int getCount() {
        // Read directly without the handler; it counts every point added, including those already
        // flushed.
        return pointCount;
    }
}
