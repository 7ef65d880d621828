/*
 * Camera listener that turns each shot into a stored picture of the current batch. start stores
 * the ids and settings, then creates a PictureProcessor that writes under a directory built from
 * the two ids and the type. It also resets the shared RouteUpdateCollectManager and caps it at the
 * configured picture count. onPictureTaken tags the bytes with the activity's latest location
 * record and saves them on an IO thread, where it records the path through Master and appends a
 * PictureItem to the manager. It then reports the newest url and the count to the refresh listener
 * on the main thread. release either asks the user to shoot first or opens the activity's error
 * report view.
 */
package com.tencent.routebase.errorreport.routeupdate;

import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.routebase.dao.dbdao.inteface.data.RecordItem;
import com.tencent.routebase.dao.dbdao.inteface.manager.Master;
import com.tencent.routebase.errorreport.base.BaseCollector;
import com.tencent.routebase.errorreport.base.CollectSetting;
import com.tencent.routebase.errorreport.base.OnRefreshListener;
import com.tencent.routebase.errorreport.other.PictureProcessor;
import com.tencent.routebase.errorreport.ui.ManualCollectActivity;
import com.tencent.routebase.persistence.data.PictureItem;
import com.tencent.routebase.persistence.log.SDCardUtil;

import java.io.File;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RouteUpdateCollector extends BaseCollector implements
        CameraApi.OnFocusFinishedListener, CameraApi.OnPictureTakenListener {

    // ￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣
    // 成员域
    // ____________________________
    private String tag = RouteUpdateCollector.class.getSimpleName();

    private PictureProcessor pictureProcessor;
    /**
     * Set from the constructor and overwritten by the first argument of start; the inherited
     * taskId holds the second argument.
     */
    private String taskId2;
    private CollectSetting setting;

    /**
     * The activity supplies lastRecord for every shot and hosts the error report view.
     */
    private ManualCollectActivity activity;

    // 创建并返回图片保存目录
    public String createSavePath(String event_id, String s, String index) {
        // Path is dataDir/event_id/s/index; for example arguments "t1", "g1", "1" give
        // <dataDir>/t1/g1/1. mkdirs also creates any missing parent folders.
        File file = new File(SDCardUtil.getDataDir() + File.separator +
                event_id + File.separator + s + File.separator + index);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }


    // ****************************
    // 实例方法：构造
    // ￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣
    public RouteUpdateCollector(ManualCollectActivity activity,
                                String taskId) {
        this.activity = activity;
        this.taskId2 = taskId;
    }

    // ****************************
    // 实例方法：实现接口
    // ￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣
    @Override
    public void onPictureTakenError() {
        ToastUtil.show("拍照失败");
    }

    // ****************************
    // 实例方法：数据加载
    // ￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣
    @Override
    public void start(String taskId, String taskId1,
                      int type, CollectSetting setting, OnRefreshListener refreshListener) {
        // The activity passes its task id first and its group id second, so the save path becomes
        // task/group/type.
        this.taskId2 = taskId;
        this.taskId = taskId1;
        this.index = type;
        this.setting = setting;
        this.refreshListener = refreshListener;
        // String.valueOf turns the int type into the last path segment; for example type 1 gives
        // folder "1".
        pictureProcessor = new PictureProcessor(createSavePath(taskId2, taskId, String.valueOf(index)));
        // reset must run before setMaxCount so the cap applies to an empty batch with a new id.
        RouteUpdateCollectManager.getInstance().reset();
        RouteUpdateCollectManager.getInstance().setMaxCount(setting.getMaxPicNum());
    }

    @Override
    public void onFocusFinished(boolean success) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPictureTaken(final byte[] data) {
        // Only pictures whose save has already reached doOnNext are counted here.
        if (RouteUpdateCollectManager.getInstance().isFull()) {
            ToastUtil.show("最多只能拍四张");
        } else {
            final RecordItem record = activity.lastRecord;
            // lastRecord stays null until the activity's first location fix, and a shot taken
            // before that is dropped with no message.
            if (record != null) {
                pictureProcessor.saveAsync(data, record.tempDigitalTime,
                        record.lat, record.lng, true)
                        .doOnNext(new Action1<String>() {
                            @Override
                            public void call(String path) {
                                // subscribeOn(io) makes this block run on the IO thread. The
                                // database update and the list append therefore happen off the
                                // main thread, before onNext below.
                                Master.getInstance().updateImage(record.groupID, record.timeStamp, path);
                                PictureItem localPictureItem = new PictureItem.Builder()
                                        .setTaskId(taskId2)
                                        .setGroupId(record.groupID)
                                        .setType(index)
                                        .setPicLat(record.lat)
                                        .setPicLng(record.lng)
                                        .setTimestamp(record.tempDigitalTime)
                                        .setIndex(record.num)
                                        .setUrl(path)
                                        .setDescription("")
                                        .build();
                                // addPicture fills in the batch id and the anchor point, so those
                                // fields are left unset in the builder.
                                RouteUpdateCollectManager.getInstance().addPicture(localPictureItem);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(String s) {
                                // This runs after doOnNext has appended the item, so getLastUrl is
                                // the picture just saved.
                                refreshListener.onRefresh(RouteUpdateCollectManager.getInstance().getLastUrl(),
                                        RouteUpdateCollectManager.getInstance().getCount());
                            }
                        });
            }
        }
    }

    @Override
    public void stop() {
        // The activity calls this from onResume, so coming back from the review screen, where
        // pictures may have been deleted, refreshes the count and the preview.
        refreshListener.onRefresh(RouteUpdateCollectManager.getInstance().getLastUrl(),
                RouteUpdateCollectManager.getInstance().getCount());
    }

    @Override
    public void pause() {
    }

    @Override
    public void release() {
        // With at least one picture the manager's anchor point is non-null, which
        // showErrorReportView depends on.
        if (RouteUpdateCollectManager.getInstance().getCount() == 0) {
            ToastUtil.show("请先拍照");
        } else {
            activity.showErrorReportView();
        }
    }
}
