/*
 * Drives camera capture for one building set in the manual collect screen. start or startForEdit
 * must run first: they build the PictureProcessor, acquire the shared tracks controller and
 * prepare the BuildingCollectManager singleton as a new or loaded set. Each shot takes a track,
 * turns the bytes into a stored file, records its url on the track and adds a PictureItem to the
 * manager. It then reports the last url and count to the refresh listener. save replaces the
 * stored rows of the set, and stopTracking releases the controller.
 */
package com.tencent.easyearn.district.ui.manualcollect.buildingcollect;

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
 * Response for shoot phone for buildings.
 */

public class BuildingCollector extends BaseCollector
        implements CameraApi.OnFocusFinishedListener, CameraApi.OnPictureTakenListener{
    private String TAG = BuildingCollector.class.getSimpleName();

    /**
     * Set by start or startForEdit, so a picture may only be taken after one of them has run.
     */
    private PictureProcessor processor;
    /**
     * Supplies the picture cap and the point coordinates written into each PictureItem.
     */
    private CollectSetting setting;

    public BuildingCollector(ManualCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureFailed() {
        ToastUtil.show("拍照失败");
    }

    @Override
    public void setDescription2(String description){
        // Only the pictures already held get the text. The manager's own description field is left
        // alone, so a picture added later takes that field in addPicture instead.
        for (PictureItem pictureItem : BuildingCollectManager.getInstance().getPictures()) {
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
        // Pictures of this session go under a path built from district, area and the type as a
        // string; for example, type 2 is passed as "2".
        processor = new PictureProcessor(new PathGenerator().getPath(this.districtId, this.areaId, String.valueOf(this.pictureType)));
        tracksController = TracksControllerHolder.getInstance().get(this.districtId, this.areaId);
        // Both start methods acquire here, and stopTracking holds the matching release.
        tracksController.acquire();

        BuildingCollectManager.getInstance().startNewSet();
        BuildingCollectManager.getInstance().setMaxCount(setting.getMaxPicNum());
    }

    /**
     * Same setup as start, but fills the manager with the stored pictures of setId instead of a
     * new set. Loading runs off the main thread; until onNext arrives the manager still holds the
     * previous contents, and a load error shows a toast and closes the screen.
     */
    @Override
    public void startForEdit(String districtId, String areaId, int pictureType,
                             final String setId, CollectSetting setting, ManualCollectActivity.OnRefreshListener refreshListener) {
        this.districtId = districtId;
        this.areaId = areaId;
        this.pictureType = pictureType;
        this.setting = setting;
        this.refreshListener = refreshListener;
        processor = new PictureProcessor(new PathGenerator().getPath(this.districtId, this.areaId, String.valueOf(this.pictureType)));
        tracksController = TracksControllerHolder.getInstance().get(this.districtId, this.areaId);
        tracksController.acquire();

        // Only the cap is set here; the set id is replaced with setId by loadPictures.
        BuildingCollectManager.getInstance().setMaxCount(setting.getMaxPicNum());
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
                        BuildingCollectManager.getInstance().loadPictures(setId, pictureItems);
                        // Reports through the listener field assigned above; a loaded set of 3
                        // pictures reports the third picture's url and 3.
                        BuildingCollector.this.refreshListener.onPhotoUpdated(BuildingCollectManager.getInstance().getLastUrl(), BuildingCollectManager.getInstance().getCount());
                    }
                });
    }

    @Override
    public void onFocusFinished(boolean success) {
    }

    @Override
    public void onPictureTaken(final byte[] bytes) {

        // The check counts only pictures already added, so with a cap of 4 and 4 pictures the shot
        // is dropped before any track is taken.
        if (BuildingCollectManager.getInstance().isFull()) {
            ToastUtil.show("最多只能拍四张");
            return;
        }
        if (tracksController != null) {
            // A null controller or a null track turns the shot into a silent no-op.
            final TrackItem track = tracksController.takeItem();
            if (track != null) {
                // Registered before processing so cancel can find this track and delete whatever
                // file it ends up pointing to.
                addTrack(track);
                // processPicture yields the stored file's url; the Action1 given to a(...) records
                // it, and the subscriber refreshes the screen from the manager's state.
                processor.processPicture(bytes, track, true)
                        .a(new Action1<String>() {
                            @Override
                            public void call(String url) {
                                storeTrackUrl(url);

                            }

                            public void storeTrackUrl(String url) {
                                track.setUrl(url);
                                // The url is saved on the track, which is what deleteTracks later
                                // reads to remove the file.
                                tracksController.saveItem(track);
                                // Position, timestamp and index come from the track and the point
                                // coordinates from the setting; the empty description is replaced
                                // in addPicture.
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
                                BuildingCollectManager.getInstance().addPicture(item);
                            }
                        })
                        .b(Schedulers.d())
                        .a(AndroidSchedulers.mainThread())
                        .b(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // A processing error is only printed; the track stays registered
                                // for cancel and the screen is not refreshed.
                                throwable.printStackTrace();
                            }

                            @Override
                            public void onNext(String url) {
                                notifyPictureAdded(url);

                            }

                            private void notifyPictureAdded(String url) {
                                // Both callbacks get the manager's last url and count, not the url
                                // argument; after a third shot that is the third picture's url and
                                // 3.
                                refreshListener.onPhotoUpdated(BuildingCollectManager.getInstance().getLastUrl(), BuildingCollectManager.getInstance().getCount());
                                refreshListener.onCameraReset(BuildingCollectManager.getInstance().getLastUrl(), BuildingCollectManager.getInstance().getCount());

                            }
                        });
            }
        }
    }

    @Override
    public void notifyRefresh() {
        // Re-sends the current last url and count, which are "" and 0 for an empty set.
        refreshListener.onPhotoUpdated(BuildingCollectManager.getInstance().getLastUrl(), BuildingCollectManager.getInstance().getCount());
    }

    /**
     * IMPORTANT. STOP tracking.
     */
    @Override
    public void stopTracking() {
        // Needs start or startForEdit to have run, since tracksController is only set there.
        tracksController.release();
    }

    /**
     * Update to picture_item and point.
     * whether save track items or not depends on users whether input name.
     */
    @Override
    public void save() {
        // Single mode only asks the activity for a name and stores nothing here; any other mode
        // value, including an unset 0, takes the save path below.
        if (mode == MODE_SINGLE) {
            ((ManualCollectActivity)activity).showNameInput();
        }else {
            // Deleting the set's stored rows before saving makes a save replace the whole set, so
            // pictures removed while editing do not remain stored.
            PictureItemRepository.getInstance().deleteBySetId(BuildingCollectManager.getInstance().getSetId())
                    .b(new Func1<Boolean, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Boolean aBoolean) {
                            return PictureItemRepository.getInstance().savePictures(BuildingCollectManager.getInstance().getPictures());
                        }
                    }).b(Schedulers.d())
                    .a(AndroidSchedulers.mainThread())
                    .b(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ToastUtil.show("保存失败");
                        }

                        @Override
                        public void onNext(Boolean success) {
                            // The emitted Boolean is not inspected; any value leads to the success
                            // path.
                            onSaveSucceeded(success);
                        }

                        private void onSaveSucceeded(Boolean success) {
                            ToastUtil.show("保存成功");
                            final Intent collectBuildingIntent = new Intent(activity, CollectBuildingActivity.class);
                            // With both flags, an existing CollectBuildingActivity in the task is
                            // brought to the top and the activities above it are finished. It then
                            // receives the intent instead of a new instance being created.
                            collectBuildingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            collectBuildingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(collectBuildingIntent);
                        }
                    });
        }
    }
}
