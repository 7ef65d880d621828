/*
 * Drives camera capture for one building gate set in the manual collect screen. start or
 * startForEdit must come first: they build the PictureProcessor, acquire the shared tracks
 * controller and prepare the BuildingGateCollectManager singleton as a new or loaded set. Each
 * shot takes a track, stores the image, records its url and adds a PictureItem that the manager
 * stamps with set and related ids, then refreshes the screen. The first picture of a set also
 * opens the name input. save always replaces the set's stored rows and returns to
 * CollectBuildingActivity, whatever the mode.
 */
package com.tencent.easyearn.district.ui.manualcollect.buildinggatecollect;

import android.content.Intent;

import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.district.framework.PathGenerator;
import com.tencent.easyearn.district.framework.PictureProcessor;
import com.tencent.easyearn.district.framework.TracksControllerHolder;
import com.tencent.easyearn.district.ui.collect.ManualCollectActivity;
import com.tencent.easyearn.district.ui.collectbuilding.CollectBuildingActivity;
import com.tencent.easyearn.district.ui.manualcollect.CollectSetting;
import com.tencent.easyearn.district.ui.manualcollect.base.BaseCollector;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.routebase.persistence.data.PictureItem;
import com.tencent.routebase.persistence.data.TrackItem;
import com.tencent.routebase.persistence.repo.PictureItemRepository;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One-to-one class of {@link ManualCollectActivity}.
 * Response for shoot phone for building gates.
 */

public class BuildingGateCollector extends BaseCollector
        implements CameraApi.OnFocusFinishedListener, CameraApi.OnPictureTakenListener{
    private String TAG = BuildingGateCollector.class.getSimpleName();

    /**
     * Set by start or startForEdit, so a shot needs one of them to have run.
     */
    private PictureProcessor processor;
    /**
     * Supplies the picture cap and the point coordinates for each PictureItem.
     */
    private CollectSetting setting;

    public BuildingGateCollector(ManualCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureFailed() {
        ToastUtil.show("拍照失败");
    }

    @Override
    public void setDescription2(String description) {
        //it is used to edit buildingGates info.
        for (PictureItem pictureItem : BuildingGateCollectManager.getInstance().getPictures()) {
            pictureItem.setDescription(description);
        }
    }

    @Override
    public void start(String districtId, String areaId, int pictureType,
                      CollectSetting setting, ManualCollectActivity.OnRefreshListener refreshListener) {
        this.districtId = districtId;
        this.areaId = areaId;
        this.pictureType = pictureType;
        this.setting = setting;
        this.refreshListener = refreshListener;
        // The path comes from district, area and type as a string; for example, type 5 becomes
        // "5".
        processor = new PictureProcessor(new PathGenerator().getPath(this.districtId, this.areaId, String.valueOf(this.pictureType)));
        tracksController = TracksControllerHolder.getInstance().get(this.districtId, this.areaId);
        // Paired with the release in stopTracking.
        tracksController.acquire();

        // New set id and empty list come before the cap; a relatedId from an earlier set stays in
        // the manager.
        BuildingGateCollectManager.getInstance().startNewSet();
        BuildingGateCollectManager.getInstance().setMaxCount(setting.getMaxPicNum());
    }

    /**
     * Loads the stored pictures of setId off the main thread. The manager holds the old contents
     * until onNext, and a load error shows a toast and closes the screen.
     */
    @Override
    public void startForEdit(String districtId, String areaId, int pictureType, final String setId,
                             CollectSetting setting, ManualCollectActivity.OnRefreshListener refreshListener) {
        this.districtId = districtId;
        this.areaId = areaId;
        this.pictureType = pictureType;
        this.setting = setting;
        this.refreshListener = refreshListener;
        processor = new PictureProcessor(new PathGenerator().getPath(this.districtId, this.areaId, String.valueOf(this.pictureType)));
        tracksController = TracksControllerHolder.getInstance().get(this.districtId, this.areaId);
        tracksController.acquire();

        // Only the cap is set now; the set id and list come from loadPictures.
        BuildingGateCollectManager.getInstance().setMaxCount(setting.getMaxPicNum());
        PictureItemRepository.getInstance().getPicturesBySetId(setId)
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
                        BuildingGateCollectManager.getInstance().loadPictures(setId, pictureItems);
                        // Reports the loaded set's last url and count, which are "" and 0 when the
                        // stored set is empty.
                        BuildingGateCollector.this.refreshListener.onPhotoUpdated(BuildingGateCollectManager.getInstance().getLastUrl(), BuildingGateCollectManager.getInstance().getCount());
                    }
                });
    }

    @Override
    public void onFocusFinished(boolean success) {
    }

    @Override
    public void onPictureTaken(final byte[] bytes) {

        // Counts added pictures only; with a cap of 4 and 4 held, the shot is dropped before a
        // track is taken.
        if (BuildingGateCollectManager.getInstance().isFull()) {
            ToastUtil.show("最多只能拍四张");
            return;
        }
        // A missing controller or a null track ends the shot without a message.
        if (tracksController != null) {
            final TrackItem track = tracksController.takeItem();
            if (track != null) {
                // Registered first so cancel can delete the file this track will point to.
                addTrack(track);
                processor.processPicture(bytes, track, true)
                        .a(new Action1<String>() {
                            @Override
                            public void call(String url) {
                                storeTrackUrl(url);

                            }

                            public void storeTrackUrl(String url) {
                                // The url goes onto the track and is persisted, which is what
                                // cancel reads to delete the file.
                                track.setUrl(url);
                                tracksController.saveItem(track);
                                // Position, timestamp and index come from the track and point
                                // coordinates from the setting; the description stays empty.
                                PictureItem item = new PictureItem.Builder()
                                        .setTaskId(track.getmTaskId())
                                        .setGroupId(track.getmGroupId())
                                        .setType(pictureType)
                                        .setPicLat(track.getLat())
                                        .setPicLng(track.getLng())
                                        .setPointLat(setting.getPicLat())
                                        .setPointLng(setting.getPicLng())
                                        .setTimestamp(track.getTimestamp())
                                        .setIndex(track.getIndex())
                                        .setUrl(track.getUrl())
                                        .setDescription("")
                                        .build();
                                // addPicture sets the current set id and related id on the item.
                                BuildingGateCollectManager.getInstance().addPicture(item);
                            }
                        })
                        .b(Schedulers.d())
                        .a(AndroidSchedulers.mainThread())
                        .b(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                                //first time to take a picture. show dialog.
                                if (BuildingGateCollectManager.getInstance().getCount() == 1) {
                                    ((ManualCollectActivity) activity).showNameInput();
                                }

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // Errors are only printed; the track stays registered for cancel.
                                throwable.printStackTrace();
                            }

                            @Override
                            public void onNext(String url) {
                                notifyPictureAdded(url);

                            }

                            private void notifyPictureAdded(String url) {
                                // Both callbacks take the manager's last url and count rather than
                                // the url argument.
                                refreshListener.onPhotoUpdated(BuildingGateCollectManager.getInstance().getLastUrl(), BuildingGateCollectManager.getInstance().getCount());
                                refreshListener.onCameraReset(BuildingGateCollectManager.getInstance().getLastUrl(), BuildingGateCollectManager.getInstance().getCount());

                            }
                        });
            }
        }
    }

    @Override
    public void notifyRefresh() {
        // Re-sends the current last url and count, "" and 0 for an empty set.
        refreshListener.onPhotoUpdated(BuildingGateCollectManager.getInstance().getLastUrl(), BuildingGateCollectManager.getInstance().getCount());
    }

    public void setRelatedId(String relatedId) {
        // Takes effect only for pictures added afterwards; the ones already held keep their
        // related id.
        BuildingGateCollectManager.getInstance().setRelatedId(relatedId);
    }

    /**
     * IMPORTANT. STOP tracking.
     */
    @Override
    public void stopTracking() {
        // Needs start or startForEdit first, since they set tracksController.
        tracksController.release();
    }

    /**
     * Update to picture_item and point.
     */
    @Override
    public void save() {
        // There is no mode check here: every save deletes the set's stored rows and then saves the
        // manager's list, so the stored set matches that list.
        PictureItemRepository.getInstance().deleteBySetId(BuildingGateCollectManager.getInstance().getSetId())
                .b(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return PictureItemRepository.getInstance().savePictures(BuildingGateCollectManager.getInstance().getPictures());
                    }
                }).b(Schedulers.d())
                .a(AndroidSchedulers.mainThread())
                .b(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure only shows a toast and the screen stays.
                        ToastUtil.show("保存失败");
                    }

                    @Override
                    public void onNext(Boolean success) {
                        // The Boolean is not inspected; any emitted value counts as success.
                        onSaveSucceeded(success);
                    }

                    private void onSaveSucceeded(Boolean success) {
                        ToastUtil.show("拍摄成功");
                        final Intent collectBuildingIntent = new Intent(activity, CollectBuildingActivity.class);
                        // CLEAR_TOP with SINGLE_TOP reuses an existing CollectBuildingActivity in
                        // the task and finishes the activities above it, rather than creating a
                        // new instance.
                        collectBuildingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        collectBuildingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(collectBuildingIntent);
                    }
                });
    }
}
