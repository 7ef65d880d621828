/*
 * Runs one flatmap-photo session against the singleton FlatmapCollectManager. start or
 * startForEdit binds the district, area and picture type, builds a PictureProcessor for that
 * storage path, acquires the shared TracksController, and then opens a new set or reloads a stored
 * one. Each shot stores the raw bytes, saves the track with the returned url and appends a
 * PictureItem before the listener is refreshed. save rewrites the set, records a FlatmapItem
 * linking district, area and set id, and returns to CollectBuildingActivity with that id.
 * stopTracking releases the controller.
 */
package com.tencent.easyearn.district.ui.manualcollect.flatmapcollect;

import android.content.Intent;

import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.district.framework.PathGenerator;
import com.tencent.easyearn.district.framework.PictureProcessor;
import com.tencent.easyearn.district.framework.TracksController;
import com.tencent.easyearn.district.framework.TracksControllerHolder;
import com.tencent.easyearn.district.ui.collect.ManualCollectActivity;
import com.tencent.easyearn.district.ui.collectbuilding.CollectBuildingActivity;
import com.tencent.easyearn.district.ui.manualcollect.CollectSetting;
import com.tencent.easyearn.district.ui.manualcollect.base.BaseCollector;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.routebase.persistence.data.FlatmapItem;
import com.tencent.routebase.persistence.data.PictureItem;
import com.tencent.routebase.persistence.data.TrackItem;
import com.tencent.routebase.persistence.repo.FlatmapItemRepository;
import com.tencent.routebase.persistence.repo.PictureItemRepository;
import com.tencent.routebase.utils.OnCompleteSubscriber;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FlatmapCollector extends BaseCollector implements CameraApi.OnFocusFinishedListener,
CameraApi.OnPictureTakenListener{

    /**
     * Shared controller for the district and area. It stays null until start or startForEdit runs,
     * and onPictureTaken guards against that.
     */
    private TracksController tracksController3;
    /**
     * Built from the district, area and picture type path, and turns each shot's bytes into the
     * url kept on the track and the picture.
     */
    private PictureProcessor pictureProcessor;
    /**
     * Gives the limit passed to the manager and the point coordinates copied onto each picture.
     */
    private CollectSetting collectSetting;

    public FlatmapCollector(ManualCollectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFocusFinished(boolean b) {

    }

    @Override
    public void onPictureTaken(byte[] rawData) {
        // A full set rejects the shot with a toast before a track item is consumed.
        if (FlatmapCollectManager.getInstance().isFull()){
            ToastUtil.show("最多只能拍四张");
        }else {
            if (tracksController3 != null) {
                // If the controller yields no item, the shot is ignored silently.
                TrackItem track = tracksController3.takeItem();
                if (track != null){
                    addTrack(track);
                    //处理采集到的图片,先存储进文件，再将存储路径更新到picture对象
                    pictureProcessor.processPicture(rawData, track, true)
                            .a(new Action1<String>() {
                                @Override
                                public void call(String url) {
                                    // The track is saved with its url before the picture is built,
                                    // so both refer to the same stored file.
                                    track.setUrl(url);
                                    tracksController3.saveItem(track);
                                    // Track data (task, group, position, time, index, url) is
                                    // combined with the session's picture type and the setting's
                                    // point coordinates. The description is empty until
                                    // setDescription2 fills it.
                                    PictureItem picture = new PictureItem.Builder()
                                            .setTaskId(track.getmTaskId())
                                            .setGroupId(track.getmGroupId())
                                            .setType(pictureType)
                                            .setPicLat(track.getLat())
                                            .setPicLng(track.getLng())
                                            .setPointLat(collectSetting.getPicLat())
                                            .setPointLng(collectSetting.getPicLng())
                                            .setTimestamp(track.getTimestamp())
                                            .setIndex(track.getIndex())
                                            .setUrl(track.getUrl())
                                            .setDescription("")
                                            .build();
                                    FlatmapCollectManager.getInstance().addPicture(picture);
                                }
                            })
                            .b(Schedulers.d())
                            .a(AndroidSchedulers.a())
                            .b(new Subscriber<String>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Errors are only printed, and no toast reaches the user.
                                    e.printStackTrace();
                                }

                                @Override
                                public void onNext(String url) {
                                    // The manager is read again here, so the preview and count
                                    // include the picture just added.
                                    refreshListener.onPhotoUpdated(FlatmapCollectManager.getInstance().getLastUrl(), FlatmapCollectManager.getInstance().getCount());
                                    refreshListener.onCameraReset(FlatmapCollectManager.getInstance().getLastUrl(), FlatmapCollectManager.getInstance().getCount());
                                }
                            });
                }
            }
        }
    }

    @Override
    public void onShootFailed() {
        ToastUtil.show("拍照失败");
    }

    @Override
    public void notifyRefresh() {
        refreshListener.onPhotoUpdated(FlatmapCollectManager.getInstance().getLastUrl(), FlatmapCollectManager.getInstance().getCount());
    }

    @Override
    public void setDescription2(String message) {
        // Every picture in the current set gets the same message. It reaches storage only when
        // save inserts the list.
        List<PictureItem> pictures = FlatmapCollectManager.getInstance().getPictures();
        for (PictureItem picture : pictures){
            picture.setDescription(message);
        }
    }

    /**
     * Opens a new empty set limited to the setting's max picture number. It must precede shots,
     * stopTracking and save, which rely on the fields set here.
     */
    @Override
    public void start(String districtId, String areaId, int pictureType, CollectSetting collectSetting, ManualCollectActivity.OnRefreshListener refreshListener) {
        this.districtId = districtId;
        this.areaId = areaId;
        this.pictureType = pictureType;
        this.collectSetting = collectSetting;
        this.refreshListener = refreshListener;

        pictureProcessor = new PictureProcessor(new PathGenerator().getPath(this.districtId, this.areaId, String.valueOf(this.pictureType)));
        tracksController3 = TracksControllerHolder.getInstance().get(this.districtId, this.areaId);
        tracksController3.acquire();
        // A new time-based id and an emptied list mean nothing from an earlier session carries
        // over.
        FlatmapCollectManager.getInstance().startNewSet();
        FlatmapCollectManager.getInstance().setMaxCount(collectSetting.getMaxPicNum());
    }

    /**
     * Reopens a stored set. Its id and pictures arrive through restore once the repository emits,
     * since startNewSet is not called.
     */
    @Override
    public void startForEdit(String districtId, String areaId, int pictureType, final String pictureSetId, final CollectSetting collectSetting, ManualCollectActivity.OnRefreshListener refreshListener) {
        this.districtId = districtId;
        this.areaId = areaId;
        this.pictureType = pictureType;
        this.collectSetting = collectSetting;
        this.refreshListener = refreshListener;

        pictureProcessor = new PictureProcessor(new PathGenerator().getPath(this.districtId, this.areaId, String.valueOf(this.pictureType)));
        tracksController3 = TracksControllerHolder.getInstance().get(this.districtId, this.areaId);
        tracksController3.acquire();
        FlatmapCollectManager.getInstance().setMaxCount(collectSetting.getMaxPicNum());
        // Until the load returns, the manager keeps whatever set it held before. onNext swaps in
        // the stored pictures and refreshes the preview.
        PictureItemRepository.getInstance().getBySetId(pictureSetId)
                .b(Schedulers.d())
                .a(AndroidSchedulers.a())
                .b(new Subscriber<List<PictureItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.show("加载失败");
                        // When loading fails, a toast is shown and the activity closes.
                        activity.finish();
                    }

                    @Override
                    public void onNext(List<PictureItem> pictureItems) {
                        FlatmapCollectManager.getInstance().restore(pictureSetId, pictureItems);
                        FlatmapCollector.this.refreshListener.onPhotoUpdated(FlatmapCollectManager.getInstance().getLastUrl(),
                                FlatmapCollectManager.getInstance().getCount());
                    }
                });
    }

    @Override
    public void stopTracking() {
        // Gives back the controller acquired by start or startForEdit, so either of them must have
        // run first.
        tracksController3.release();
    }

    @Override
    public void save() {
        // Removes all stored rows for the set id first, then inserts the current list, so a
        // re-saved set has no duplicate rows. The delete's Boolean result is not looked at.
        PictureItemRepository.getInstance().deleteBySetId(FlatmapCollectManager.getInstance().getSetId())
                .b(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean deleted) {
                        return PictureItemRepository.getInstance().insertAll(FlatmapCollectManager.getInstance().getPictures());
                    }
                })
                .b(Schedulers.d())
                .a(AndroidSchedulers.a())
                .b(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed save only shows a toast, and the activity stays open.
                        ToastUtil.show("保存失败");
                    }

                    @Override
                    public void onNext(Boolean saved) {
                        ToastUtil.show("保存成功");

                        // Records a FlatmapItem whose task id is the district id, whose group id
                        // is the area id and whose picture set id is the current set. Only
                        // completion is observed, and navigation below does not wait for this
                        // insert.
                        FlatmapItemRepository.getInstance().insert(new FlatmapItem.Builder()
                                .setTaskId(districtId)
                                .setGroupId(areaId)
                                .setPicSetId(FlatmapCollectManager.getInstance().getSetId())
                                .build())
                                .b(Schedulers.d())
                                .a(AndroidSchedulers.a())
                                .b(new OnCompleteSubscriber<Boolean>() {
                                    @Override
                                    public void onCompleted() {
                                    }
                                });

                        // With CLEAR_TOP and SINGLE_TOP, an existing CollectBuildingActivity in
                        // the task is brought forward and gets this intent, and the activities
                        // above it are closed. The set id travels under "colum_pic_set_id".
                        Intent intent = new Intent(activity, CollectBuildingActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("colum_pic_set_id", FlatmapCollectManager.getInstance().getSetId());
                        activity.startActivity(intent);

                        activity.finish();
                    }
                });
    }
}
