/*
 * Turns location fixes into TrackItem records and keeps both a database copy and in-memory
 * polylines of the track. Public calls only build items or post messages to mWorker, and its
 * handleMessage does all cache handling, repository writes and mLines changes. The constructor
 * posts an init message ahead of any add; it rebuilds lines from groups already stored under the
 * line id. Lines are split at pause points and at 600 points and simplified with Douglas. Records
 * are written in batches of ten, and flushAll writes whatever is still cached.
 */
package com.tencent.easyearn.districtsdkV2.framework.process;

import android.os.Message;

import com.tencent.easyearn.districtsdkV2.persistence.data.GroupItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.TrackItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.GroupItemRepository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.TrackItemRepository;
import com.tencent.easyearn.maputils.merge.LineUnit;
import com.tencent.easyearn.maputils.util.Douglas;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentMotion;
import com.tencent.routebase.framework.TrackHandler;
import com.tencent.routebase.orientation.OrientationProvider;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class BlockTrackDataSource {
    /**
     * When a line holds more than this many points, it is simplified and closed, and a new line
     * starts from the same point.
     */
    private static final int MAX_POINTS_PER_LINE = 600;
    private static final int MSG_ADD = 0x1001;
    private static final int MSG_FLUSH = 0x1003;
    private static final int MSG_INIT = 0x1004;

    private String mTaskId;
    private String mOrderId;
    private String mLineId;
    private String mGroupId;
    private TrackItemRepository mRepo;
    private OrientationProvider mProvider;
    /**
     * Polylines for drawing; the last entry is the one that receives new points, and each entry's
     * latLngs is a CopyOnWriteArrayList.
     */
    private List<LineUnit> mLines;
    /**存储一段时间内的位置信息，用于批量存入数据库**/
    private List<TrackItem> mCache;
    /**
     * Index for the next item; it starts at 0 for each instance and is read and incremented only
     * in addLocation.
     */
    private int mIndex = 0;
    /**
     * Most recent item built by addLocation, set right after posting, so get() returns it before
     * the worker has stored it.
     */
    private TrackItem mNew;

    public BlockTrackDataSource(String taskId, String orderId, String lineId, String groupId) {
        mTaskId = taskId;
        mOrderId = orderId;
        mLineId = lineId;
        mGroupId = groupId;
        mRepo = TrackItemRepository.instance();
        mProvider = OrientationProvider.getInstace();
        mCache = new ArrayList<>();
        mLines = new ArrayList<>();
        mProvider.initSensor();
        initIndex();
    }

    /**
     * Builds a TrackItem from the fix, the identifiers and the current azimuth, then posts it to
     * mWorker for storage and line building. A null location is ignored and uses up no index.
     */
    public void addLocation(TencentLocation location, boolean pause) {
        if (location == null) {
            return;
        }

        TrackItem.Builder itemBuilder = new TrackItem.Builder().setTaskId(mTaskId).setOrderId(mOrderId)
                .setLineId(mLineId).setGroupId(mGroupId).setLat(location.getLatitude()).setLng(location.getLongitude())
                .setAlt(location.getAltitude()).setSpeed(location.getSpeed()).setAccuracy(location.getAccuracy())
                .setDirection(location.getDirection()).setAngle(mProvider.getAzimuthAngle()).setIndex(mIndex++)
                .setGPSProvider(location.getProvider()).setGPSTime(location.getTime())
                .setTimestamp(System.currentTimeMillis()).setPauseFlag(pause ? 1 : 0).setUploadFlag(0)
                .setBearing(location.getBearing()).setGpsQuality(location.getGpsQuality())
                .setDeltaAngle(location.getDeltaAngle()).setDeltaSpeed(location.getDeltaSpeed());
        TencentMotion motion = location.getMotion();
        if (motion != null) {
            itemBuilder.setMotionTime(motion.getTime());
            itemBuilder.setMotionMainType(motion.getMainType());
            itemBuilder.setMotionMainConfidence(motion.getMainConfidence());
            itemBuilder.setMotionMainDesc(motion.getMainDesc());
            itemBuilder.setMotionSubType(motion.getSubType());
            itemBuilder.setMotionSubConfidence(motion.getSubConfidence());
            itemBuilder.setMotionSubDesc(motion.getSubDesc());

            // Joins each confidence as four decimals followed by a semicolon, then drops the last
            // semicolon: {0.5, 0.25} gives "0.5000;0.2500".
            StringBuilder confidenceStr = new StringBuilder();
            double[] confidenceArray = motion.getAllConfidences();
            if(confidenceArray != null){
                for(double confidence:confidenceArray){
                    confidenceStr.append(String.format("%.4f", confidence));
                    confidenceStr.append(";");
                }
                itemBuilder.setMotionAlConfidence(confidenceStr.substring(0, confidenceStr.length()-1));
            }else {
                itemBuilder.setMotionAlConfidence("");
            }

        }

        TrackItem item = itemBuilder.build();

        // Posted rather than stored here, so cache and repository access happen in the worker's
        // handleMessage.
        mWorker.obtainMessage(MSG_ADD, item).sendToTarget();
        mNew = item;
    }

    public TrackItem get() {
        return mNew;
    }

    /**
     * Returns the live list, not a copy; the worker keeps appending lines and points to it.
     */
    public List<LineUnit> getLines() {
        return mLines;
    }

    /**
     * Queues a write of every item still cached when the worker handles the message.
     */
    public void flushAll() {
        mWorker.obtainMessage(MSG_FLUSH).sendToTarget();
    }

    /**
     * mWorker is a field initializer, so it already exists when the constructor calls this.
     */
    private void initIndex(){
        mWorker.obtainMessage(MSG_INIT).sendToTarget();
    }

    /**
     * Replays stored items into mLines: each group under mLineId gets a fresh line, and its items
     * are added with the same pause splitting as live points. The queries are synchronous, so this
     * blocks the worker until done.
     */
    private void initIndexInternal(){
        Observable.from(GroupItemRepository.instance().queryByPathIdSync(mLineId))
                .map(new Func1<GroupItem, List<TrackItem>>() {
                    @Override
                    public List<TrackItem> call(GroupItem groupItem) {
                        return TrackItemRepository.instance().queryByGroupIdSync(groupItem.getGroupIndexId());
                    }
                })
                .subscribe(new Subscriber<List<TrackItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<TrackItem> trackItems) {
                        // Each stored group starts its own line, even if the previous one is
                        // empty.
                        mLines.add(new LineUnit(new CopyOnWriteArrayList<LatLng>(), 0));
                        for (TrackItem item : trackItems) {
                            insertItemForInit(item);
                        }
                    }
                });

        // No scheduler is used, so this runs after the replay finishes and makes live points start
        // a separate line.
        mLines.add(new LineUnit(new CopyOnWriteArrayList<LatLng>(), 0));
    }

    /**
     * The item with index 0, the first from this instance, is inserted alone and goes neither into
     * the cache nor into mLines. Each later item is cached, drawn, and may trigger a batch write.
     */
    private void addInternal(TrackItem item) {
        if (item.getIndex() == 0) {
            mRepo.insert(item).subscribe();
        } else {
            mCache.add(item);
            insertItem(item);
            flushIfNeeded();
        }
    }

    /**
     * Same as insertItem but without the 600-point cap, so a replayed group is split only at pause
     * points.
     */
    private void insertItemForInit(TrackItem item) {
        mLines.get(mLines.size() - 1).latLngs.add(new LatLng(item.getLat(), item.getLng()));

        if (item.getPauseFlag() == 1) {
            mLines.get(mLines.size() - 1).latLngs = Douglas.simplefy(mLines.get(mLines.size() - 1).latLngs);
            mLines.add(new LineUnit(new CopyOnWriteArrayList<LatLng>(), 0));
        }
    }

    /**
     * Adds the point to the current line. A paused point ends that line: it is simplified and an
     * empty line is opened. Otherwise the 601st point makes the line be simplified, and a new one
     * starts with that same point, so adjacent lines touch.
     */
    private void insertItem(TrackItem item) {
        mLines.get(mLines.size() - 1).latLngs.add(new LatLng(item.getLat(), item.getLng()));

        if (item.getPauseFlag() == 1) {
            mLines.get(mLines.size() - 1).latLngs = Douglas.simplefy(mLines.get(mLines.size() - 1).latLngs);
            mLines.add(new LineUnit(new CopyOnWriteArrayList<LatLng>(), 0));
        }

        if (mLines.get(mLines.size() - 1).latLngs.size() > MAX_POINTS_PER_LINE) {
            mLines.get(mLines.size() - 1).latLngs = Douglas.simplefy(mLines.get(mLines.size() - 1).latLngs);
            mLines.add(new LineUnit(new CopyOnWriteArrayList<LatLng>(), 0));
            mLines.get(mLines.size() - 1).latLngs.add(new LatLng(item.getLat(), item.getLng()));
        }
    }

    /**
     * Writes a copy of all cached items synchronously, then empties the cache; an empty cache
     * gives an empty write.
     */
    private void flushAllInternal() {
        List<TrackItem> list = new ArrayList<TrackItem>();
        list.addAll(mCache);
        mRepo.batchInsertSync(list);
        mCache.clear();
    }

    /**
     * Runs after each add: at 15 cached items the oldest 10 are written and 5 stay, so the cache
     * holds at most 14 items between adds.
     */
    private void flushIfNeeded() {
        if (mCache.size() >= 15) {
            List<TrackItem> save = new ArrayList<TrackItem>();
            for (int i = 0; i < 10; i++) {
                save.add(mCache.get(i));
            }
            mRepo.batchInsertSync(save);
            // Drop the written items from the backing list itself; later adds go to the same list.
            mCache.subList(0, 10).clear();
        }
    }

    /**
     * Dispatches posted messages by type; unknown types are ignored.
     */
    private TrackHandler mWorker = new TrackHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADD:
                    addInternal((TrackItem) msg.obj);
                    break;
                case MSG_FLUSH:
                    flushAllInternal();
                    break;
                case MSG_INIT:
                    initIndexInternal();
                    break;

            }
        }
    };
}
