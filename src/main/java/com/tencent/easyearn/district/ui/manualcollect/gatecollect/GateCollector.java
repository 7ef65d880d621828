/*
 * Runs gate photo collection for ManualCollectActivity, handling camera callbacks and keeping the
 * GateCollectManager singleton and the screen's refresh listener in step. start or startForEdit
 * must run first, because they create the picture processor, acquire the tracks controller for the
 * district and area, and prepare the manager. stopTracking releases that controller. Each shot
 * takes one track item, is processed into a file path, is saved with the track and is added to the
 * manager as a PictureItem before the listener is refreshed. save moves on to DoorTypeActivity
 * once at least one picture exists.
 */
package com.tencent.easyearn.district.ui.manualcollect.gatecollect;

import android.content.Intent;

import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.district.framework.PathGenerator;
import com.tencent.easyearn.district.framework.PictureProcessor;
import com.tencent.easyearn.district.framework.TracksController;
import com.tencent.easyearn.district.framework.TracksControllerHolder;
import com.tencent.easyearn.district.ui.collect.ManualCollectActivity;
import com.tencent.easyearn.district.ui.manualcollect.CollectSetting;
import com.tencent.easyearn.district.ui.manualcollect.DoorTypeActivity;
import com.tencent.easyearn.district.ui.manualcollect.ManualConstants;
import com.tencent.easyearn.district.ui.manualcollect.base.BaseCollector;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.routebase.persistence.data.PictureItem;
import com.tencent.routebase.persistence.data.TrackItem;
import com.tencent.routebase.persistence.repo.PictureItemRepository;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GateCollector extends BaseCollector
        implements CameraApi.OnFocusFinishedListener, CameraApi.OnPictureTakenListener {
    private String tag = GateCollector.class.getSimpleName();
    private TracksController tracksController;
    private PictureProcessor processor;

    /**
     * Assigned only in startForEdit; while it is null, save sends MODE_NEW.
     */
    private CollectSetting setting;

    /**
     * The activity is used to finish the screen when loading fails and as the context for starting
     * the next screen.
     */
    public GateCollector(ManualCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureFailed() {
        ToastUtil.show("拍照失败");
    }

    @Override
    public void setDescription2(String distance) {

    }

    @Override
    public void start(String districtId, String areaId, int type,
                      CollectSetting setting,
                      ManualCollectActivity.OnRefreshListener listener) {
        this.districtId = districtId;
        this.areaId = areaId;
        this.pictureType = type;
        this.refreshListener = listener;
        PathGenerator pathGenerator = new PathGenerator();
        // A new batch stores pictures under a path built from district and area only, while edits
        // also add the picture type.
        processor = new PictureProcessor(pathGenerator.getPath(this.districtId, this.areaId));

        // The controller may be missing for this district and area. In that case acquire is
        // skipped and onPictureTaken ignores every shot.
        tracksController = TracksControllerHolder.getInstance().get(districtId, this.areaId);
        if (tracksController != null) {
            tracksController.acquire();
        }
        // The manager is reset before the limit is set, so a fresh batch gets a new time-based id
        // and an empty list; the setting itself is not kept.
        GateCollectManager.getInstance().reset();
        GateCollectManager.getInstance().setMaxCount(setting.getMaxPicNum());
    }

    /**
     * Editing loads the pictures saved under batchId off the main thread, then installs them as
     * the current batch on the main thread. On failure a toast is shown and the screen closes,
     * so the batch the manager held before is not edited or saved.
     */
    @Override
    public void startForEdit(String districtId, String areaId, int pictureType,
                             final String batchId, final CollectSetting setting,
                             ManualCollectActivity.OnRefreshListener listener) {
        this.districtId = districtId;
        this.areaId = areaId;
        this.pictureType = pictureType;
        this.setting = setting;
        this.refreshListener = listener;

        PathGenerator pathGenerator = new PathGenerator();
        processor = new PictureProcessor(pathGenerator.getPath(districtId, areaId,
                String.valueOf(this.pictureType)));

        tracksController = TracksControllerHolder.getInstance().get(districtId, this.areaId);
        if (tracksController != null) {
            tracksController.acquire();
        }

        // Unlike start, this does not reset the manager; the loaded list replaces its pictures in
        // onNext.
        GateCollectManager.getInstance().setMaxCount(setting.getMaxPicNum());
        PictureItemRepository.getInstance().queryBySetId(batchId)
                .b(Schedulers.d())
                .a(AndroidSchedulers.mainThread())
                .b(new Subscriber<List<PictureItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.show("加载失败");
                        activity.finish();
                    }

                    @Override
                    public void onNext(List<PictureItem> pictureItems) {
                        // Installs the loaded list under the given id. If no anchor is set, the
                        // next added shot takes its anchor from the first loaded picture.
                        GateCollectManager.getInstance().setBatch(batchId, pictureItems);
                        refreshListener.onPhotoUpdated(
                                GateCollectManager.getInstance().getLastUrl(),
                                GateCollectManager.getInstance().getCount());
                    }
                });
    }

    @Override
    public void onFocusFinished(boolean success) {

    }

    @Override
    public void onPictureTaken(byte[] data) {
        // The checks run in order. A full batch shows a toast naming the maximum (5 if the limit
        // is 5). A missing controller or a null track item drops the shot without any message.
        if (GateCollectManager.getInstance().isFull()) {
            ToastUtil.show("最多只能拍" +
                    GateCollectManager.getInstance().getMaxCount() + "张");
            return;
        }
        if (tracksController == null) {
            return;
        }

        // One track item is taken per shot. Its task, group, position, timestamp and index are
        // copied into the picture item.
        final TrackItem track = tracksController.takeItem();
        if (track == null) {
            return;
        }

        addTrack(track);
        processor.processPicture(data, track, true).a(new Action1<String>() {
            @Override
            public void call(String path) {
                // The processed path becomes the track's URL before the track is saved, so the
                // saved track and the picture item share that path.
                track.setUrl(path);
                tracksController.saveItem(track);
                PictureItem pictureItem = new PictureItem.Builder()
                        .setTaskId(track.getmTaskId())
                        .setGroupId(track.getmGroupId())
                        .setType(pictureType)
                        .setPicLat(track.getLat())
                        .setPicLng(track.getLng())
                        .setTimestamp(track.getTimestamp())
                        .setIndex(track.getIndex())
                        .setUrl(track.getUrl())
                        .setDescription("")
                        .build();
                // addPicture stamps the batch id and anchor point; the sub type is not set here.
                GateCollectManager.getInstance().addPicture(pictureItem);
            }
        }).b(Schedulers.d())
                .a(AndroidSchedulers.mainThread())
                .b(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed: no toast is shown and the listener is not
                        // refreshed for this shot.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(String s) {
                        // Both callbacks receive the newest picture's URL and the count after the
                        // addition.
                        refreshListener.onPhotoUpdated(
                                GateCollectManager.getInstance().getLastUrl(),
                                GateCollectManager.getInstance().getCount());
                        refreshListener.onCameraReset(
                                GateCollectManager.getInstance().getLastUrl(),
                                GateCollectManager.getInstance().getCount());
                    }
                });
    }

    @Override
    public void notifyRefresh() {
        // Reports the manager's current last URL and count without changing anything.
        refreshListener.onPhotoUpdated(GateCollectManager.getInstance().getLastUrl(),
                GateCollectManager.getInstance().getCount());
    }

    @Override
    public void stopTracking() {
        // Pairs with the acquire in start and startForEdit, and is skipped when no controller was
        // found.
        if (this.tracksController != null) {
            this.tracksController.release();
        }
    }

    @Override
    public void save() {
        if (GateCollectManager.getInstance().getCount() == 0) {
            ToastUtil.show("请至少拍摄一张照片");
            return;
        }
        Intent intent = new Intent();
        // The mode is MODE_EDIT only when a setting asks to load old pictures; a null setting or
        // one without old pictures gives MODE_NEW. The intent carries only this mode.
        intent.putExtra(ManualConstants.EXTRA_MODE,
                setting == null ? ManualConstants.MODE_NEW :
                        setting.isLoadOldPics() ? ManualConstants.MODE_EDIT : ManualConstants.MODE_NEW);
        intent.setClass(activity, DoorTypeActivity.class);
        activity.startActivity(intent);
    }
}
