/*
 * Turns location fixes into stored TrackItems and into the point lists the map draws. addLocation
 * builds a TrackItem on the caller's thread and posts it to a TrackHandler; after construction,
 * the cache and mLines change only inside that handler's messages. The constructor posts an init
 * message that reads the highest stored index and replays the order's stored items into mLines.
 * Because that message is queued first, the first LineUnit exists before any posted item is
 * inserted. Items are persisted in batches from mCache, flushAll writes whatever remains, and
 * getLines hands the live line list to the drawing side.
 */
package com.tencent.easyearn.bus.track;

import android.os.Message;
import android.util.Log;

import com.tencent.easyearn.bus.persistence.data.TrackItem;
import com.tencent.easyearn.bus.persistence.repo.TrackItemRepository;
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

public class BusTrackDataSource {
    /**
     * A line is split once it holds more than this many points, that is, on its 361st point.
     */
    private static final int MAX_POINTS_PER_LINE = 360;
    private static final int MSG_ADD = 0x1001;
    private static final int MSG_FLUSH = 0x1003;
    private static final int MSG_INIT = 0x1004;
    private String mTaskId;
    private long mOrderId;
    private int mGroupId;
    /**
     * Next index to assign; set from storage in the init message and incremented by addLocation.
     */
    private int mIndex = 0;
    private List<TrackItem> mCache;

    private TrackItemRepository mRepo;
    private OrientationProvider mProvider;
    /**
     * Most recent item built by addLocation, returned by get() even before the worker has
     * processed it.
     */
    private TrackItem mNew;
    private List<LineUnit> mLines;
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
                default:
                    break;
            }
        }
    };

    public BusTrackDataSource(String mTaskId, long mOrderId, int mGroupId) {
        this.mTaskId = mTaskId;
        this.mOrderId = mOrderId;
        this.mGroupId = mGroupId;

        mRepo = TrackItemRepository.instance();
        mProvider = OrientationProvider.getInstace();
        mCache = new ArrayList<>();
        mLines = new ArrayList<>();
        mProvider.initSensor();
        initIndex();
    }


    public void addLocation(TencentLocation location) {
        if (null == location) return;
        TrackItem.Builder builder = new TrackItem.Builder()
                .setTaskId(mTaskId)
                .setOrderId(mOrderId)
                .setGroupId(mGroupId)
                .setLat(location.getLatitude())
                .setLng(location.getLongitude())
                .setAlt(location.getAltitude())
                .setSpeed(location.getSpeed())
                .setAccuracy(location.getAccuracy())
                .setDirection(location.getDirection())
                .setAngle(mProvider.getAzimuthAngle())
                .setIndex(mIndex++)
                .setGpsProvider(location.getProvider())
                .setGpsTime(location.getTime())
                .setTimestamp(System.currentTimeMillis())
                .setBearing(location.getBearing())
                .setGpsQuality(location.getGpsQuality())
                .setDeltaAngle(location.getDeltaAngle())
                .setDeltaSpeed(location.getDeltaSpeed())
                ;

        TencentMotion motion = location.getMotion();
        if (null != motion) {
            builder.setMotionTime(motion.getTime());
            builder.setMotionMainType(motion.getMainType());
            builder.setMotionMainConfidence(motion.getMainConfidence());
            builder.setMotionMainDesc(motion.getMainDesc());
            builder.setMotionSubType(motion.getSubType());
            builder.setMotionSubConfidence(motion.getSubConfidence());
            builder.setMotionSubDesc(motion.getSubDesc());
            StringBuilder sb = new StringBuilder();
            double[] confs = motion.getAllConfidences();
            if (null != confs) {
                for (double c: confs) {
                    // Each confidence is written with four decimals followed by ';', and the
                    // trailing ';' is cut below; for example 0.5 and 0.25 give "0.5000;0.2500".
                    sb.append(String.format("%.4f", c)).append(";");
                }
                builder.setMotionAlConfidence(sb.substring(0, sb.length() - 1));
            } else {
                builder.setMotionAlConfidence("");
            }
        }

        TrackItem ti = builder.build();
        mWorker.obtainMessage(MSG_ADD, ti).sendToTarget();
        mNew = ti;
    }

    public TrackItem get() {
        return mNew;
    }

    public List<LineUnit> getLines() {
        return mLines;
    }

    public void flushAll() {
        mWorker.obtainMessage(MSG_FLUSH).sendToTarget();
    }

    private void initIndex() {
        mWorker.obtainMessage(MSG_INIT).sendToTarget();
    }

    private void initIndexInternal() {
        // Continuing from the highest stored index plus one keeps new indexes above every stored
        // one for this order.
        mIndex = TrackItemRepository.instance().queryMaxIndexSync(mOrderId) + 1;
        // An empty first line is needed because insertItem always appends to the last line.
        mLines.add(new LineUnit(new CopyOnWriteArrayList<LatLng>(), 0));
        List<TrackItem> items = TrackItemRepository.instance().queryByOrderIdSync(mOrderId);
        if (items.size() > 0) {
            for(TrackItem it : items) {
                insertItem(it);
            }
        }
        Log.d("BusTrackService", "BusTrackDataSource initIndex --------> : " + mIndex);
    }

    // Once the current line exceeds the limit it is simplified and a new line is started at this point.
    private void insertItem(TrackItem item){
        mLines.get(mLines.size() - 1).latLngs.add(new LatLng(item.getLat(), item.getLng()));
        if (mLines.get(mLines.size() - 1).latLngs.size() > MAX_POINTS_PER_LINE) {
            // Only the closed line is simplified with Douglas.simplefy; the point added above is
            // repeated as the first point of the new line so the drawn pieces join.
            mLines.get(mLines.size() - 1).latLngs = Douglas.simplefy(mLines.get(mLines.size() - 1).latLngs);
            mLines.add(new LineUnit(new CopyOnWriteArrayList<LatLng>(), 0));
            mLines.get(mLines.size() - 1).latLngs.add(new LatLng(item.getLat(), item.getLng()));
        }
    }

    private void addInternal(TrackItem item) {
        Log.d("BusTrackService", "BusTrackDataSource addInternal ---------> index : +" + item.getIndex() + "lng: " + item.getLng() + "， lat: " + item.getLat());

        // An item with index 0 is inserted at once by subscribing to the repository's insert; all
        // others wait in the cache for a batch write.
        if (item.getIndex() == 0) {
            mRepo.insert(item).subscribe();
        } else {
            mCache.add(item);
            flushIfNeeded();
        }

        // Both paths still add the point to mLines, so it is drawn whether or not it has been
        // stored yet.
        insertItem(item);
    }

    private void flushAllInternal() {
        List<TrackItem> temp = new ArrayList<>();
        // The cache is copied before the write and cleared after it, so items leave memory only
        // once batchInsertSync has returned.
        temp.addAll(mCache);
        mRepo.batchInsertSync(temp);
        mCache.clear();
        Log.d("BusTrackService", "BusTrackDataSource flushAllInternal");

    }

    // Persists the oldest 10 cached items once 15 have accumulated.
    private void flushIfNeeded() {
        // Example: at 15 items, items 0 to 9 are written and the 5 newest stay; ten more adds
        // reach 15 again. Since this runs after every cached add, the cache holds at most 15 items
        // between calls.
        if (mCache.size() < 15) return;
        List<TrackItem> temp = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            temp.add(mCache.get(i));
        }
        mRepo.batchInsertSync(temp);
        // The sublist is copied into a new list so mCache does not stay a view of the old one.
        mCache = new ArrayList<>(mCache.subList(10, mCache.size()));
        Log.d("BusTrackService", "BusTrackDataSource flush");
    }


}
