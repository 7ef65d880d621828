/*
 * Holds the track points of one group id and persists them through RecordItemRepo. addTrackItem
 * numbers each location from an AtomicInteger starting at 0, builds a RecordItemWrapper, tells
 * callbacks, then queues the point to mWorkerHandler. The handler buffers points in mTracks keyed
 * by num and writes a batch once ten are held, or all of them when flush is called. Match and item
 * updates are queued the same way; they change the buffered copy when the point is still in
 * memory, otherwise the stored row. Lookups check the buffer first and then the repository.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.tracks;

import android.os.Message;
import android.util.SparseArray;

import com.tencent.easyearn.newlyroute.match.processors.impl.status.PointStatus;
import com.tencent.easyearn.newlyroute.persistence.db.GreenDB;
import com.tencent.easyearn.newlyroute.persistence.entity.ManualPreferEvent;
import com.tencent.easyearn.newlyroute.persistence.entity.RecordItem;
import com.tencent.easyearn.newlyroute.persistence.repo.RecordItemRepo;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentMotion;
import com.tencent.routebase.framework.TrackHandler;
import com.tencent.routebase.orientation.OrientationProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TracksDataSource implements IObservableTracksDataSource {

    private final static Logger logger = LoggerFactory.getLogger(TracksDataSource.class);

    /**
     * Message codes dispatched by mWorkerHandler, one per queued operation.
     */
    private static final int MSG_SAVE_ALL = 0x1002;
    private static final int MSG_ADD_AND_SAVE = 0x1003;
    private static final int MSG_UPDATE_MATCH_INFO = 0x1004;
    private static final int MSG_UPDATE_ITEM_INFO = 0x1005;
    private static final int MSG_SAVE_MANUAL_PREFER_EVENT = 0x1006;

    /**
     * Buffer size that triggers flushInterval, and the most points that one interval flush writes.
     */
    private static final int WRITE_TO_DISK_INTERVAL_COUNT = 10;

    /**
     * Last assigned point number; incremented before use, so the first point gets 1.
     */
    private AtomicInteger mIndex;

    private String mGroupId;

    /**
     * Newest point built by addTrackItem, returned by get() and cleared by flushAll.
     */
    private RecordItemWrapper mToGet = null;
    /**
     * Points not yet inserted, keyed by num; SparseArray keeps keys sorted, so valueAt(0) is the
     * oldest buffered point.
     */
    private SparseArray<RecordItemWrapper> mTracks;

    /**
     * Called in registration order; a callback added twice is called twice, and remove drops one
     * occurrence.
     */
    private List<Callback> mCallbacks;

    /**
     * Null before the first addTrackItem and again after a flushAll has run.
     */
    public RecordItem get() {
        return mToGet;
    }

    public TracksDataSource(final String groupId) {
        this.mGroupId = groupId;
        mTracks = new SparseArray<>();
        mCallbacks = new ArrayList<>();
        init();
    }

    @Override
    public ITrackPoint addTrackItem(TencentLocation lastLoc, boolean takePhoto, int flag) {
        // incrementAndGet makes numbering unique even if several threads add at once: with mIndex
        // at 4 this point gets num 5.
        final int index = mIndex.incrementAndGet();
        RecordItemWrapper.Builder builder = new RecordItemWrapper.Builder();
        // flag is always 0 here; the caller's flag argument is stored as type, manual is fixed at
        // 1, timeStamp and tempDigitalTime both come from the current clock, and gpsTime comes
        // from the fix time.
        builder.setGroupID(mGroupId)
                .setLat(lastLoc.getLatitude())
                .setLng(lastLoc.getLongitude())
                .setNum(index)
                .setTimeStamp(String.valueOf(System.currentTimeMillis()))
                .setAccuracy(lastLoc.getAccuracy())
                .setAngle(lastLoc.getBearing())
                .setSpeed(lastLoc.getSpeed())
                .setFlag(0)
                .setTempDigitalTime(System.currentTimeMillis())
                .setManual(1)
                .setProvider(lastLoc.getProvider())
                .setGpsTime(String.valueOf(lastLoc.getTime()))
                .setFaceAngle(OrientationProvider.getInstace().getAzimuthAngle())
                .setTakePhoto(takePhoto)
                .setType(flag)
                .setAltitude(lastLoc.getAltitude())
                .setDirection(lastLoc.getDirection())
                .setGpsQuality(lastLoc.getGpsQuality())
                .setDeltaAngle(lastLoc.getDeltaAngle())
                .setDeltaSpeed(lastLoc.getDeltaSpeed());
        TencentMotion motion = lastLoc.getMotion();
        // Without motion data the motion fields keep the builder defaults of 0 and "".
        if (motion != null) {
            builder.setMotionTime(motion.getTime());
            builder.setMotionMainType(motion.getMainType());
            builder.setMotionMainConfidence(motion.getMainConfidence());
            builder.setMotionMainDesc(motion.getMainDesc());
            builder.setMotionSubType(motion.getSubType());
            builder.setMotionSubConfidence(motion.getSubConfidence());
            builder.setMotionSubDesc(motion.getSubDesc());
            // Confidences {0.5, 0.25} become "0.5000;0.2500;" and the substring drops the final
            // separator, giving "0.5000;0.2500".
            StringBuilder sb = new StringBuilder();
            double[] allConfidences = motion.getAllConfidences();
            if (allConfidences != null && allConfidences.length > 0) {
                for (double confidence : allConfidences) {
                    sb.append(String.format("%.4f", confidence)).append(";");
                }
                String alConfidence = sb.substring(0, sb.length() - 1);
                builder.setMotionAlConfidence(alConfidence);
            } else {
                builder.setMotionAlConfidence("");
            }
        }
        mToGet = builder.build();

        // Callbacks run on the caller's thread before the point is queued, so they see it before
        // it reaches the buffer.
        for (Callback callback : mCallbacks) {
            callback.onRecordItemPreAdd(mToGet, takePhoto, lastLoc.getProvider().equals("manual_prediction"));
        }

        // Buffering happens when the handler processes this message; the returned point is the
        // same object that gets buffered.
        mWorkerHandler.obtainMessage(MSG_ADD_AND_SAVE, mToGet).sendToTarget();
        return mToGet;
    }

    /**
     * append fits here because nums only grow, so each new key is larger than every key already
     * buffered.
     */
    private void addTrackItemInternal(RecordItemWrapper toAdd) {
        mTracks.append(toAdd.getIndex(), toAdd);

        // With ten points buffered a batch is written; from the handler's side this is the only
        // automatic write.
        if (mTracks.size() >= WRITE_TO_DISK_INTERVAL_COUNT) {
            flushInterval();
        }
    }

    /**
     * Manual prefer events bypass the buffer and are inserted straight through the GreenDB DAO.
     */
    private void saveManualPreferEventInternal(ManualPreferEvent event) {
        GreenDB.getInstance().getManualPreferEventDao().insert(event);
    }

    @Override
    public ITrackPoint queryTrackPointById(String id) {
        // Parses the "group::num" id that RecordItemWrapper.getId builds.
        String[] splits = id.split("::");
        // An id with no "::" or one from another group returns null without touching storage.
        if (splits.length < 2 || !splits[0].equals(mGroupId)) {
            return null;
        }

        // "g1::5" yields index 5; a non-numeric second part makes Integer.parseInt throw
        // NumberFormatException.
        int index = Integer.parseInt(splits[1]);
        if (null != mTracks.get(index, null)) {
            // Buffered points are returned as the live object, so later in-memory match updates
            // show through it.
            return mTracks.get(index);
        }

        // A flushed point is read back from the repository and wrapped in a new copy.
        RecordItem item = RecordItemRepo.instance().queryItem(mGroupId, index);
        if (null == item) {
            return null;
        }
        return changeToWrapper(item);
    }

    @Override
    public void updateTrackItem(IMatchPoint lastPointMatchesData) {
        // The match update is applied later by updateMatchInfoInternal when the handler processes
        // it.
        mWorkerHandler.obtainMessage(MSG_UPDATE_MATCH_INFO, lastPointMatchesData).sendToTarget();
    }

    @Override
    public void saveManualPreferEvent(ManualPreferEvent event) {
        // The group id is stamped on the caller's side, before the event is queued.
        event.setGroupID(mGroupId);
        mWorkerHandler.obtainMessage(MSG_SAVE_MANUAL_PREFER_EVENT, event).sendToTarget();
    }

    /**
     * Copies one match result onto the point with the same index, whether that point is buffered
     * or stored.
     */
    private void updateMatchInfoInternal(IMatchPoint lastPointMatchesData) {
        final int index = lastPointMatchesData.getTrackPoint().getIndex();
        // Not in the buffer means already flushed or never added: the stored row is read, patched
        // and written back, and a missing row is ignored.
        if (null == mTracks.get(index, null)) {
            RecordItem item = RecordItemRepo.instance().queryItem(mGroupId, index);
            if (null == item) {
                return;
            }

            item.matchLat = lastPointMatchesData.getLatitude();
            item.matchLng = lastPointMatchesData.getLongitude();
            item.matchLinkId = lastPointMatchesData.getLinkId();
            item.offsetIdx = lastPointMatchesData.getOffset();
            item.weightValue = lastPointMatchesData.getWeightValue();
            item.prjDist = lastPointMatchesData.getPrjDist();
            // type becomes 1 only for PointStatus.IN_NEW; every other status gives 0.
            item.type = lastPointMatchesData.getStatus() == PointStatus.IN_NEW ? 1 : 0;
            RecordItemRepo.instance().updateItem(item);

            return;
        }
        // A buffered point is changed in place and reaches storage with its next flush.
        RecordItemWrapper item = mTracks.get(index);
        if (item.getIndex() != lastPointMatchesData.getTrackPoint().getIndex()) {
            return;
        }
        item.matchLat = lastPointMatchesData.getLatitude();
        item.matchLng = lastPointMatchesData.getLongitude();
        item.matchLinkId = lastPointMatchesData.getLinkId();
        item.offsetIdx = lastPointMatchesData.getOffset();
        item.weightValue = lastPointMatchesData.getWeightValue();
        item.prjDist = lastPointMatchesData.getPrjDist();
        item.type = lastPointMatchesData.getStatus() == PointStatus.IN_NEW ? 1 : 0;
    }

    @Override
    public void update(RecordItem item) {
        // Applied later by updateItemInfo when the handler processes the message.
        mWorkerHandler.obtainMessage(MSG_UPDATE_ITEM_INFO, item).sendToTarget();
    }

    /**
     * Looks the point up by item.num.
     */
    private void updateItemInfo(RecordItem item) {
        int index = item.num;
        // Points already flushed are updated directly in the repository.
        if (null == mTracks.get(index, null)) {
            RecordItemRepo.instance().updateItem(item);
            return;
        }

        // The buffered entry is replaced by a copy of item; changeToWrapper resets flag to 0 and
        // leaves takePhoto false.
        RecordItemWrapper wrapper = changeToWrapper(item);
        mTracks.put(index, wrapper);
    }

    public void flush() {
        // Writes everything buffered once the handler reaches this message, after any messages
        // queued before it.
        mWorkerHandler.obtainMessage(MSG_SAVE_ALL).sendToTarget();
    }

    @Override
    public int getIndex() {
        // Returns the last assigned num, 0 before any point is added.
        return mIndex.get();
    }

    /**
     * Inserts every buffered point, then drops mToGet so get() returns null until the next add.
     */
    private void flushAll() {
        logger.debug("flush all and track size is " + mTracks.size());
        for (int i = 0, size = mTracks.size(); i < size; i++) {
            RecordItemRepo.instance().insert(mTracks.valueAt(i));
        }
        for (int i = 0, size = mTracks.size(); i < size; i++) {
            mTracks.removeAt(i);
        }
        mToGet = null;
    }

    private void flushInterval() {
        logger.debug("flush interval and track size is " + mTracks.size());
        // Takes the smaller of the buffer size and ten: 12 buffered gives 10, and 10 buffered
        // gives 10.
        int num = mTracks.size() >= WRITE_TO_DISK_INTERVAL_COUNT ? WRITE_TO_DISK_INTERVAL_COUNT : mTracks.size();
        // Inserts the lowest-numbered entries first, because SparseArray keeps keys in ascending
        // order.
        for (int i = 0; i < num; i++) {
            RecordItemRepo.instance().insert(mTracks.valueAt(i));
        }
        for (int i = 0; i < num; i++) {
            mTracks.removeAt(i);
        }
    }

    private void init() {
        // Starts numbering at 0, so the first added point gets num 1.
        mIndex = new AtomicInteger(0);
    }


    /**
     * Every buffer and repository operation in this class is routed through this handler, except
     * the lookups in queryTrackPointById; message codes it does not know are ignored.
     */
    private TrackHandler mWorkerHandler = new TrackHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SAVE_ALL:
                    flushAll();
                    break;
                case MSG_ADD_AND_SAVE:
                    addTrackItemInternal((RecordItemWrapper) msg.obj);
                    break;
                case MSG_UPDATE_MATCH_INFO:
                    updateMatchInfoInternal((IMatchPoint) msg.obj);
                    break;
                case MSG_UPDATE_ITEM_INFO:
                    updateItemInfo((RecordItem) msg.obj);
                    break;
                case MSG_SAVE_MANUAL_PREFER_EVENT:
                    saveManualPreferEventInternal((ManualPreferEvent) msg.obj);
                    break;
            }
        }
    };

    /**
     * Builds a new wrapper from a stored RecordItem, copying each field except flag, which is
     * forced to 0, and takePhoto, which is left false.
     */
    private RecordItemWrapper changeToWrapper(RecordItem item) {
        return new RecordItemWrapper.Builder()
                .setGroupID(item.groupID)
                .setLat(item.lat)
                .setLng(item.lng)
                .setNum(item.num)
                .setFlag(0)
                .setTimeStamp(item.timeStamp)
                .setImage(item.image)
                .setMatchLat(item.matchLat)
                .setMatchLng(item.matchLng)
                .setMatchLinkId(item.matchLinkId)
                .setAccuracy(item.accuracy)
                .setAngle(item.angle)
                .setSpeed(item.speed)
                .setWeightValue(item.weightValue)
                .setOffsetIdx(item.offsetIdx)
                .setPrjDist(item.prjDist)
                .setType(item.type)
                .setTempDigitalTime(item.tempDigitalTime)
                .setUploaded(item.uploaded)
                .setImageSize(item.imageSize)
                .setManual(item.manual)
                .setProvider(item.provider)
                .setGpsTime(item.gpsTime)
                .setFaceAngle(item.faceAngle)
                .setAltitude(item.getAltitude())
                .setDirection(item.getDirection())
                .setGpsQuality(item.getGpsQuality())
                .setDeltaAngle(item.getDeltaAngle())
                .setDeltaSpeed(item.getDeltaSpeed())
                .setMotionTime(item.getMotionTime())
                .setMotionMainType(item.getMotionMainType())
                .setMotionMainConfidence(item.getMotionMainConfidence())
                .setMotionMainDesc(item.getMotionMainDesc())
                .setMotionSubType(item.getMotionSubType())
                .setMotionSubConfidence(item.getMotionSubConfidence())
                .setMotionSubDesc(item.getMotionSubDesc())
                .setMotionAlConfidence(item.getMotionAlConfidence())
                .build();
    }

    @Override
    public void addCallback(Callback callback) {
        // No duplicate check is made; the list accepts the same callback more than once.
        mCallbacks.add(callback);
    }

    @Override
    public void removeCallback(Callback callback) {
        // Removes only the first matching registration.
        mCallbacks.remove(callback);
    }
}
