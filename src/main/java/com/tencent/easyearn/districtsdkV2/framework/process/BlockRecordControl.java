/*
 * Owns the recording session of one block path. initial resolves the order, stores a new group,
 * and builds location, track, draw and video modules around one shared BlockTrackDataSource. While
 * the session is started, each location fix is added to the track and the lines are redrawn, and
 * module errors go out to every registered ControlCallBack. The flags mInited, mStarted and
 * mFinished make start, stop and finishTask ignore out-of-order calls. finishTask finishes the
 * modules on an io thread, then reports the completion code on the main thread.
 */
package com.tencent.easyearn.districtsdkV2.framework.process;

import android.app.Activity;
import android.util.Log;

import com.tencent.easyearn.common.util.UUIDUtil;
import com.tencent.easyearn.districtsdkV2.entity.BlockDetailItem;
import com.tencent.easyearn.districtsdkV2.framework.BlockTaskOperator;
import com.tencent.easyearn.districtsdkV2.framework.PathGenerator;
import com.tencent.easyearn.districtsdkV2.framework.process.module.BlockDrawModule;
import com.tencent.easyearn.districtsdkV2.framework.process.module.BlockTrackModule;
import com.tencent.easyearn.districtsdkV2.framework.process.module.BlockVideoModule;
import com.tencent.easyearn.districtsdkV2.framework.process.module.IBlockDrawModule;
import com.tencent.easyearn.districtsdkV2.framework.process.module.IBlockTrackModule;
import com.tencent.easyearn.districtsdkV2.framework.process.module.IBlockVideoModule;
import com.tencent.easyearn.districtsdkV2.persistence.data.GroupItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.PathItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.TrackItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.GroupItemRepository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.PathItemRepository;
import com.tencent.easyearn.districtsdkV2.ui.collect.CameraTextureView;
import com.tencent.easyearn.upload.tasks.RecordingGroupHolder;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.framework.ILocationModule;
import com.tencent.routebase.framework.IProcessModule;
import com.tencent.routebase.framework.LocationModule;
import com.tencent.routebase.speech.tts.TNTtsPlayer;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Drives one block patrol recording for BlockRecordActivity: every opening of the record screen
 * is a new work group on the chosen path. Location fixes go to the track module (stored in BlockDB
 * through BlockTrackDataSource) and redraw the recorded lines; the video module records segments
 * from the camera view while recording runs. Module errors (camera 0x8001, zoom hint 0x8004,
 * location 0x8005) reach the screen through ControlCallBack.fatalError.
 *
 * Order of use: initial (onCreate), start/stop (onStart/onStop), finishTask when the user ends
 * the collection, destroy (onDestroy).
 */
public class BlockRecordControl {
    private static final String TAG = "BlockRecordControl";

    public interface ControlCallBack {
        void fatalError(int errorCode, String errorMsg);
    }

    /**
     * A copy-on-write list lets a callback add or remove itself while fatalError is being
     * delivered, without a ConcurrentModificationException.
     */
    private final List<ControlCallBack> mCallbacks = new CopyOnWriteArrayList<>();

    private String mTaskId;
    private String mOrderId;
    private String mLineId;
    private String mGroupId;
    /**
     * Set only from the registered detail. When the order came from the stored path, it stays 0
     * and that 0 is what BlockTaskOperator receives.
     */
    private long mZid;

    private BlockTrackDataSource mTrackDataSource;
    private ILocationModule mLocationModule;
    private IBlockTrackModule mTrackModule;
    private IBlockVideoModule mVideoModule;
    private IBlockDrawModule mDrawModule;

    private boolean mInited = false;
    private boolean mStarted = false;
    private boolean mFinished = false;
    /**
     * Decides which prompt start speaks: the first start plays the walking prompt, and every later
     * resume plays the continue prompt.
     */
    private boolean mEverStarted = false;

    /**
     * Sets up the group and the modules. The order id and task id of the block come from the
     * detail registered in BlockTaskDataSourceHolder, or from the stored path when the holder has
     * none. The camera opens here; its preview starts the first video segment. Returns false when
     * the path's order cannot be found, and then nothing is recorded.
     */
    public boolean initial(String taskId, String pathId, Activity activity,
                           CameraTextureView cameraView, TencentMap tencentMap) {
        mTaskId = taskId;
        mLineId = pathId;

        BlockDetailItem block = BlockTaskDataSourceHolder.instance().get(taskId);
        PathItem path = pathId == null ? null : PathItemRepository.instance().queryByPathIDSync(pathId);
        // The registered detail takes precedence. The stored path's order is used only when the
        // holder has no item for the task.
        if (block != null) {
            mOrderId = String.valueOf(block.getOrderId());
            mZid = block.getZid();
        } else if (path != null) {
            mOrderId = path.getOrderId();
        }
        // A null pathId also fails, because the group, data source and video directory are all
        // keyed by it. When this returns false, mInited stays false, so start does nothing.
        if (mOrderId == null || pathId == null) {
            Log.w(TAG, "no order for task " + taskId + " path " + pathId);
            return false;
        }

        mGroupId = createGroup();
        RecordingGroupHolder.getInstance().setRecordingGroup(mGroupId);

        // One data source is shared on purpose: the track module writes to it, and the draw and
        // video modules and getCurrentTrackItem read from it.
        mTrackDataSource = new BlockTrackDataSource(mTaskId, mOrderId, mLineId, mGroupId);

        mLocationModule = new LocationModule();
        mLocationModule.initial();
        // The callback is registered now, but fixes arrive only after start calls startLocate.
        mLocationModule.addCallback(mLocationCallback);

        // Only the track and video modules get mErrorHandler, so only their errors reach the
        // ControlCallBacks.
        mTrackModule = new BlockTrackModule(mTrackDataSource, mErrorHandler);
        mTrackModule.initial();

        mDrawModule = new BlockDrawModule(tencentMap, mTrackDataSource);
        mDrawModule.initial();

        // The group directory is where the video files are written, and where the processor puts
        // the encrypted copies in the SDK build.
        String groupDir = new PathGenerator().taskLineGroupPath(mTaskId, mLineId, mGroupId);
        mVideoModule = new BlockVideoModule(mTaskId, mOrderId, mLineId, mGroupId, groupDir, activity,
                cameraView.getTextureView(), mTrackDataSource, mErrorHandler);
        mVideoModule.initial();

        // Lines recorded in earlier groups of this path are rebuilt by the data source; draw them.
        mDrawModule.update();
        mInited = true;
        return true;
    }

    /**
     * A new group for this screen session, stored before any track or video refers to it.
     */
    private String createGroup() {
        // A fresh id is created for each initial, so reopening the screen never reuses an earlier
        // group.
        String groupId = UUIDUtil.getUUID();
        GroupItem group = new GroupItem.Builder()
                .setTaskId(mTaskId)
                .setOrderId(mOrderId)
                .setLineId(mLineId)
                .setGroupIndexId(groupId)
                .setGroupType(GroupItem.GROUP_TYPE_ROAD_INNER)
                .build();
        // Inserted on the calling thread, before initial builds the data source and video
        // directory with this id.
        GroupItemRepository.instance().syncInsert(group);
        return groupId;
    }

    /**
     * Starts locating and keeps video segments going. Does nothing before initial or after
     * finishTask.
     */
    public void start() {
        // Blocks a start before initial, after destroy, during or after finishTask, and a repeated
        // start.
        if (!mInited || mFinished || mStarted) {
            return;
        }
        mStarted = true;
        mLocationModule.startLocate();
        mVideoModule.startRecord();
        TNTtsPlayer.getInstance().play(mEverStarted ? "继续采集" : "开始采集，请沿路线行走", false);
        mEverStarted = true;
    }

    /**
     * Pauses: locating and video stop, and the track is written out with a pause point so the
     * recorded line breaks here.
     */
    public void stop() {
        // Does nothing when not started. destroy and finishTask call it unconditionally for that
        // reason.
        if (!mStarted) {
            return;
        }
        // Clearing the flag first makes the location callback drop any fix that arrives during
        // shutdown, so nothing is added after the flush.
        mStarted = false;
        mLocationModule.stopLocate();
        mVideoModule.stopRecord();
        mTrackModule.flush();
    }

    public void destroy() {
        // Pauses first, so the track is flushed before the modules are torn down. Clearing the
        // callbacks means late module errors reach no screen.
        stop();
        mCallbacks.clear();
        if (mLocationModule != null) {
            mLocationModule.removeCallback(mLocationCallback);
            mLocationModule.destroy();
            // Each module is set to null after destroy, so a second destroy skips it and the
            // getters return null.
            mLocationModule = null;
        }
        if (mVideoModule != null) {
            mVideoModule.destroy();
            mVideoModule = null;
        }
        if (mDrawModule != null) {
            mDrawModule.destroy();
            mDrawModule = null;
        }
        if (mTrackModule != null) {
            mTrackModule.destroy();
            mTrackModule = null;
        }
        // After destroy, start stays a no-op until initial succeeds again.
        mInited = false;
    }

    /**
     * Ends the collection: recording stops, the modules finish, and the server is told the block
     * is collected (completeRegion). Emits the server's code on the main thread: 0 on success,
     * 90010 when the record cannot be finished yet, 1 when no code came back (also emitted without
     * asking the server when the video cannot be finished).
     */
    public Observable<Integer> finishTask() {
        stop();
        // Set at call time, before any asynchronous work, so a start from onStart during the
        // request is ignored.
        mFinished = true;
        final long orderId = parseOrderId(mOrderId);
        // The stream is cold: stop and the flag change happen now, but finishing the modules and
        // the server call happen only when it is subscribed.
        return Observable.just(true)
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        boolean ok = true;
                        if (mVideoModule != null) {
                            // Only the video result can stop the request. The track and location
                            // modules finish whatever that result is.
                            ok &= mVideoModule.finish();
                        }
                        if (mTrackModule != null) {
                            mTrackModule.finish();
                        }
                        if (mLocationModule != null) {
                            mLocationModule.finish();
                        }
                        return ok;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Boolean aBoolean) {
                        if (!aBoolean) {
                            // The server is not asked, and 1 is emitted just as for a missing
                            // code.
                            return Observable.just(1);
                        }
                        return new BlockTaskOperator(mZid, mTaskId, orderId).complete();
                    }
                })
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer code) {
                        // Any code other than 0, including null, clears mFinished so a later
                        // start() can resume.
                        if (code != null && code == 0) {
                            TNTtsPlayer.getInstance().play("采集已结束", false);
                        } else {
                            // The screen stays open on failure, so recording may go on.
                            mFinished = false;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * While the user marks a point or an error the video module may hold the camera (zoom, no
     * segment switch).
     */
    public void enableInteraction() {
        if (mVideoModule != null) {
            mVideoModule.enableInteraction();
        }
    }

    public void disableInteraction() {
        if (mVideoModule != null) {
            mVideoModule.disableInteraction();
        }
    }

    /**
     * The newest track point, or null before the first fix.
     */
    public TrackItem getCurrentTrackItem() {
        return mTrackDataSource == null ? null : mTrackDataSource.get();
    }

    /**
     * The path being recorded.
     */
    public String getLineId() {
        return mLineId;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getOrderId() {
        return mOrderId;
    }

    /**
     * File name of the segment being recorded, or null before the first one.
     */
    public String getCurrentVideo() {
        return mVideoModule == null ? null : mVideoModule.getCurrentVideo();
    }

    public void addCallBack(ControlCallBack callBack) {
        // A duplicate, judged by equals, is ignored, so one callback is never notified twice.
        if (callBack != null && !mCallbacks.contains(callBack)) {
            mCallbacks.add(callBack);
        }
    }

    public void removeCallBack(ControlCallBack callBack) {
        mCallbacks.remove(callBack);
    }

    /**
     * A missing or non-numeric id gives 0. For example, "12" gives 12, while "abc" or null gives
     * 0.
     */
    private static long parseOrderId(String orderId) {
        try {
            return Long.parseLong(orderId);
        } catch (Exception e) {
            return 0;
        }
    }

    private final ILocationModule.Callback mLocationCallback = new ILocationModule.Callback() {
        @Override
        public void onNewLocation(TencentLocation location) {
            // Drops fixes while paused or after destroy, because the module may still deliver a
            // fix already on its way.
            if (!mStarted || mTrackModule == null) {
                return;
            }
            mTrackModule.addTrack(location);
            if (mDrawModule != null) {
                mDrawModule.update();
            }
        }
    };

    private final IProcessModule.ErrorHandler mErrorHandler = new IProcessModule.ErrorHandler() {
        @Override
        public void onError(int errorCode, String msg) {
            Log.d(TAG, "module error " + errorCode + " | " + msg);
            // Runs on whatever thread the module reports from, without switching to the main
            // thread, so a callback that touches views must switch itself.
            for (ControlCallBack callBack : mCallbacks) {
                callBack.fatalError(errorCode, msg);
            }
        }
    };
}
