/*
 * Gathers a task's recorded trace data, writes it as one JSON file, uploads that file and then
 * tells the backend where it went. upload() picks one of two loading chains: a whole-task load
 * into the db lists, or a per-group load that splits tracks, errors and obstacles into outer
 * (group type 4098) and inner (group type 4097) lists. Both chains end in fillPictureUrls, which
 * copies URLs onto pictures and then calls saveAndUploadTrace. After the trace file is stored,
 * uploadLogFile and uploadFile run in turn. State passes between the steps only through the
 * instance fields. Failures are reported to the listener through onUploadProgress, and success
 * through onUploadStart.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload.traceupload;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.dao.FileDao;
import com.tencent.easyearn.common.util.FileUtil;
import com.tencent.easyearn.common.logic.upload.OnTaskUploadListener;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.SDcardUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.district.framework.PathGenerator;
import com.tencent.easyearn.district.framework.TaskCleaner;
import com.tencent.easyearn.district.repository.BlockTaskNetwork;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.OnePictureUploader;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.PictureBean;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.onPictureUploadListener;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.protocal.UploadBean;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.routebase.bean.TaskBasicItem;
import com.tencent.routebase.persistence.data.ErrorItem;
import com.tencent.routebase.persistence.data.FlatmapItem;
import com.tencent.routebase.persistence.data.GroupItem;
import com.tencent.routebase.persistence.data.ObstacleItem;
import com.tencent.routebase.persistence.data.PictureItem;
import com.tencent.routebase.persistence.data.TrackItem;
import com.tencent.routebase.persistence.repo.ErrorItemRepository;
import com.tencent.routebase.persistence.repo.FlatmapItemRepository;
import com.tencent.routebase.persistence.repo.GroupItemRepository;
import com.tencent.routebase.persistence.repo.ObstacleItemRepository;
import com.tencent.routebase.persistence.repo.PictureItemRepository;
import com.tencent.routebase.persistence.repo.TrackItemRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TraceUploader {
    private String tag = TraceUploader.class.getSimpleName();

    /**
     * Outer and inner lists are replaced wholesale by loadTraceData with whatever the repositories
     * return, so the empty lists built in the constructor only survive when the database path is
     * used.
     */
    private List<TrackItem> outerTracks;
    private List<TrackItem> innerTracks;

    private List<ErrorItem> outerErrors;
    private List<ErrorItem> innerErrors;

    private List<ObstacleItem> outerObstacles;
    private List<ObstacleItem> innerObstacles;

    private List<PictureItem> pictures;
    /**
     * Set during loadTraceData when each group is found, and read by the later error and obstacle
     * queries in the same chain, so each group lookup must come before the queries that use its
     * id.
     */
    private long innerGroupId;
    private long outerGroupId;

    private TaskBasicItem task;
    private OnTaskUploadListener listener;

    /**
     * Used only when fromDatabase is true; loadUploadData clears them and then appends the
     * whole-task query results to them.
     */
    private List<TrackItem> dbTracks;
    private List<ErrorItem> dbErrors;
    /**
     * Filled on an io thread by loadUploadData, then read again on an io thread by fillPictureUrls
     * and later by buildUploadJson.
     */
    private volatile List<PictureItem> dbPictures;
    private List<ObstacleItem> dbObstacles;
    private List<FlatmapItem> dbFlatmaps;

    /**
     * Chooses the loading chain in upload(), and also which picture list fillPictureUrls walks and
     * which UploadBean constructor buildUploadJson uses.
     */
    private boolean fromDatabase;

    /**
     * Every list starts empty and non-null; nothing is loaded or sent until upload() is called.
     */
    public TraceUploader(TaskBasicItem task, OnTaskUploadListener listener, boolean fromDatabase) {
        outerTracks = new ArrayList<>();
        innerTracks = new ArrayList<>();
        outerErrors = new ArrayList<>();
        innerErrors = new ArrayList<>();
        pictures = new ArrayList<>();
        outerObstacles = new ArrayList<>();
        innerObstacles = new ArrayList<>();

        this.fromDatabase = fromDatabase;
        this.task = task;
        this.listener = listener;

        dbTracks = new ArrayList<>();
        dbErrors = new ArrayList<>();
        dbPictures = new ArrayList<>();
        dbObstacles = new ArrayList<>();
        dbFlatmaps = new ArrayList<>();
    }

    /**
     * Returns at once; all loading and uploading happens asynchronously, and the outcome reaches
     * the caller only through the listener.
     */
    public void upload() {
        if (fromDatabase) {
            loadUploadData();
        } else {
            loadTraceData();
        }
    }

    /**
     * The list parameters are used only in the non-database branch. The database branch reads the
     * db fields directly and has no outer/inner split, and the other constructor takes an extra
     * null argument. fastjson serializes the bean to the string that becomes the trace file.
     */
    private String buildUploadJson(String pictureUrlBase, List<TrackItem> outerTracks, List<TrackItem> innerTracks,
                                   List<ErrorItem> outerErrors, List<ErrorItem> innerErrors, List<PictureItem> pictures,
                                   List<ObstacleItem> outerObstacles, List<ObstacleItem> innerObstacles) {
        UploadBean uploadBean =
                fromDatabase
                        ? new UploadBean(task.getId(), pictureUrlBase, dbTracks, dbErrors, dbPictures,
                        dbObstacles, dbFlatmaps)
                        :
                        new UploadBean(task.getId(), null, pictureUrlBase, outerTracks, innerTracks, outerErrors,
                                innerErrors, pictures, outerObstacles, innerObstacles);

        return JSON.toJSONString(uploadBean);
    }

    /**
     * Last step of the chain: sends the uploaded trace path to the backend through finishUpload on
     * an io thread and handles the reply on the main thread.
     */
    private void uploadFile(String path, TaskBasicItem task) {

        UploadLog.d(UploadLog.BLOCK, task.getTaskId(), tag, "向后台传输文件：" + path);

        BlockTaskNetwork.getInstance()
                .finishUpload(task, path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error leaves the task's local data in place and reports
                        // through onUploadProgress, the same as a non-zero result.
                        UploadLog.d(UploadLog.BLOCK, task.getTaskId(), tag, "finishUpload onError: " + e);
                        ToastUtil.show("网络繁忙，请稍后再试");
                        listener.onUploadProgress(task.getId());
                    }

                    @Override
                    public void onNext(UniPacket packet) {
                        int ret = packet.get("", Integer.valueOf(1));
                        // Only a zero result starts the upload and clears the task locally. On any
                        // other result the local data is kept and the failure is reported as for a
                        // network error, so the task can be uploaded again.
                        if (ret != 0) {
                            ToastUtil.show("网络繁忙，请稍后再试");
                            listener.onUploadProgress(task.getId());
                        } else {
                            listener.onUploadStart(task.getId());
                            // The listener is told before the task's local data is cleared.
                            TaskCleaner.getInstance().clearTask(task.getTaskId());
                        }
                    }
                });
    }

    /**
     * This is the database path. It loads tracks, pictures, errors, obstacles and flatmaps for the
     * whole task, one after another, into the db lists. It does not split them by group.
     */
    private void loadUploadData() {
        // Clearing first keeps a repeated call on the same instance from appending duplicates to
        // the db lists.
        dbTracks.clear();
        dbErrors.clear();
        dbPictures.clear();
        dbObstacles.clear();
        dbFlatmaps.clear();

        // Each flatMap ignores its input and queries again by task id, so the five queries run one
        // after another. If the first query completes without emitting, the later queries never
        // run, but onCompleted still fires and the upload goes on with whatever the lists hold.
        TrackItemRepository.getInstance().getItemsByTask(task.getTaskId())
                .doOnNext(new Action1<List<TrackItem>>() {
                    @Override
                    public void call(List<TrackItem> items) {
                        dbTracks.addAll(items);
                    }
                })
                .flatMap(new Func1<List<TrackItem>, Observable<List<PictureItem>>>() {
                    @Override
                    public Observable<List<PictureItem>> call(List<TrackItem> trackItems) {
                        return PictureItemRepository.getInstance().queryByTaskId(task.getTaskId());
                    }
                })
                .doOnNext(new Action1<List<PictureItem>>() {
                    @Override
                    public void call(List<PictureItem> pictureItems) {
                        dbPictures.addAll(pictureItems);
                    }
                })
                .flatMap(new Func1<List<PictureItem>, Observable<List<ErrorItem>>>() {
                    @Override
                    public Observable<List<ErrorItem>> call(List<PictureItem> pictureItems) {
                        return ErrorItemRepository.getInstance().queryByTaskId(task.getTaskId());
                    }
                })
                .doOnNext(new Action1<List<ErrorItem>>() {
                    @Override
                    public void call(List<ErrorItem> errorItems) {
                        dbErrors.addAll(errorItems);
                    }
                })
                .flatMap(new Func1<List<ErrorItem>, Observable<List<ObstacleItem>>>() {
                    @Override
                    public Observable<List<ObstacleItem>> call(List<ErrorItem> errorItems) {
                        return ObstacleItemRepository.getInstance().queryByTaskId(task.getTaskId());
                    }
                })
                .doOnNext(new Action1<List<ObstacleItem>>() {
                    @Override
                    public void call(List<ObstacleItem> obstacleItems) {
                        dbObstacles.addAll(obstacleItems);
                    }
                })
                .flatMap(new Func1<List<ObstacleItem>, Observable<List<FlatmapItem>>>() {
                    @Override
                    public Observable<List<FlatmapItem>> call(List<ObstacleItem> obstacleItems) {
                        return FlatmapItemRepository.getInstance().queryByTaskId(task.getTaskId());
                    }
                })
                .doOnNext(new Action1<List<FlatmapItem>>() {
                    @Override
                    public void call(List<FlatmapItem> flatmapItems) {
                        dbFlatmaps.addAll(flatmapItems);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<FlatmapItem>>() {
                    @Override
                    public void onCompleted() {
                        UploadLog.d(UploadLog.BLOCK, task.getTaskId(), tag, "获取数据完成");
                        // Only completion moves on to the picture step; on error the chain stops
                        // here and the failure is reported.
                        fillPictureUrls();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UploadLog.d(UploadLog.BLOCK, task.getTaskId(), tag, "从DB中获取上传数据失败");
                        listener.onUploadProgress(task.getId());
                    }

                    @Override
                    public void onNext(List<FlatmapItem> flatmapItems) {
                        // Only logs the collected sizes; the upload itself is started from
                        // onCompleted.
                        UploadLog.d(UploadLog.BLOCK, task.getTaskId(), tag,
                                "trackSizeB: " + dbTracks.size() + " errorSizeB: " + dbErrors.size() + " picSizeB: " + dbPictures.size()
                                        + " flatmapSizeB: " + dbFlatmaps.size());
                    }
                });
    }

    /**
     * Uploads uploadlog.txt from the task's folder through LogUploader. Both callbacks go on to
     * uploadFile with the trace URL, so a failed log upload does not block the backend
     * notification. traceUrl is the path handed back by the trace file upload.
     */
    private void uploadLogFile(final String traceUrl, final TaskBasicItem task) {
        UploadLog.d(UploadLog.BLOCK, task.getTaskId(), tag, "开始上传日志");
        String fileName = PathGenerator.getPath(task.getTaskId()) + "/uploadlog.txt";
        PictureBean logBean = new PictureBean(1, fileName);
        onPictureUploadListener onPictureUploadListener = new onPictureUploadListener() {
            @Override
            public void onSuccess(int pictureType, String path) {
                UploadLog.d(UploadLog.BLOCK, task.getTaskId(), tag, "日志上传成功");
                uploadFile(traceUrl, task);
            }

            @Override
            public void onFail(int pictureType, String path) {

                UploadLog.d(UploadLog.BLOCK, task.getTaskId(), tag, "log日志上传失败");
                ToastUtil.show("上传日志文件失败");
                uploadFile(traceUrl, task);
            }
        };
        LogUploader logUploader = new LogUploader(ContextHolder.getAppContext(), logBean, onPictureUploadListener, task);
        logUploader.requestSign();
    }

    /**
     * Builds the per-group data in a fixed order: outer group and tracks, inner group and tracks,
     * inner then outer errors, inner then outer obstacles, and finally the pictures for the whole
     * task. Each map stores its result in a field and returns true only as a token for the next
     * flatMap, which ignores it. If a group query emits nothing, every later step is skipped, but
     * onCompleted still runs fillPictureUrls.
     */
    private void loadTraceData() {
        UploadLog.d(UploadLog.BLOCK, task.getTaskId(), tag, "所有照片文件都已经上传完，开始上传轨迹");

        // 4098: outer road group
        GroupItemRepository.getInstance()
                .queryByTaskAndType(task.getTaskId(), 4098)
                .flatMap(new Func1<GroupItem, Observable<List<TrackItem>>>() {
                    @Override
                    public Observable<List<TrackItem>> call(GroupItem groupItem) {
                        // Stored here because the outer error and obstacle queries further down
                        // the chain read this field rather than the group item.
                        outerGroupId = groupItem.getGroupId();
                        return TrackItemRepository.getInstance().getItemsByTaskAndGroup(task.getTaskId(),
                                String.valueOf(groupItem.getGroupId()));
                    }
                })
                .map(new Func1<List<TrackItem>, Boolean>() {
                    @Override
                    public Boolean call(List<TrackItem> trackItems) {
                        UploadLog.d(UploadLog.BLOCK, task.getTaskId(), tag,
                                "获取外部路信息：" + (trackItems == null ? 0 : trackItems.size()));
                        outerTracks = trackItems;
                        return true;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<GroupItem>>() {
                    @Override
                    public Observable<GroupItem> call(Boolean aBoolean) {
                        // 4097: inner road group
                        return GroupItemRepository.getInstance().queryByTaskAndType(task.getTaskId(),
                                4097);
                    }
                })
                .flatMap(new Func1<GroupItem, Observable<List<TrackItem>>>() {
                    @Override
                    public Observable<List<TrackItem>> call(GroupItem groupItem) {
                        // Set before the inner error query below, which reads innerGroupId from
                        // this field.
                        innerGroupId = groupItem.getGroupId();
                        return TrackItemRepository.getInstance().getItemsByTaskAndGroup(task.getTaskId(),
                                String.valueOf(groupItem.getGroupId()));
                    }
                })
                .map(new Func1<List<TrackItem>, Boolean>() {
                    @Override
                    public Boolean call(List<TrackItem> trackItems) {
                        UploadLog.d(UploadLog.BLOCK, task.getTaskId(), tag,
                                "获取内部路信息：" + (trackItems == null ? 0 : trackItems.size()));
                        innerTracks = trackItems;
                        return true;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<List<ErrorItem>>>() {
                    @Override
                    public Observable<List<ErrorItem>> call(Boolean aBoolean) {
                        // Relies on innerGroupId having been set earlier in this same sequential
                        // chain.
                        return ErrorItemRepository.getInstance().queryByTaskAndGroup(task.getTaskId(),
                                String.valueOf(innerGroupId));
                    }
                })
                .map(new Func1<List<ErrorItem>, Boolean>() {
                    @Override
                    public Boolean call(List<ErrorItem> errorItems) {
                        UploadLog.d(UploadLog.BLOCK, task.getTaskId(), tag,
                                "获取内部路错误信息：" + (errorItems == null ? 0 : errorItems.size()));
                        innerErrors = errorItems;
                        return true;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<List<ErrorItem>>>() {
                    @Override
                    public Observable<List<ErrorItem>> call(Boolean aBoolean) {
                        // Relies on outerGroupId, which was set by the first flatMap of this
                        // chain.
                        return ErrorItemRepository.getInstance().queryByTaskAndGroup(task.getTaskId(),
                                String.valueOf(outerGroupId));
                    }
                })
                .map(new Func1<List<ErrorItem>, Boolean>() {
                    @Override
                    public Boolean call(List<ErrorItem> errorItems) {
                        UploadLog.d(UploadLog.BLOCK, task.getTaskId(), tag,
                                "获取外部路错误信息：" + (errorItems == null ? 0 : errorItems.size()));
                        outerErrors = errorItems;
                        return true;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<List<ObstacleItem>>>() {
                    @Override
                    public Observable<List<ObstacleItem>> call(Boolean aBoolean) {
                        return ObstacleItemRepository.getInstance().queryByTaskAndGroup(task.getTaskId(),
                                String.valueOf(innerGroupId));
                    }
                })
                .map(new Func1<List<ObstacleItem>, Boolean>() {
                    @Override
                    public Boolean call(List<ObstacleItem> obstacleItems) {
                        innerObstacles = obstacleItems;
                        return true;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<List<ObstacleItem>>>() {
                    @Override
                    public Observable<List<ObstacleItem>> call(Boolean aBoolean) {
                        return ObstacleItemRepository.getInstance().queryByTaskAndGroup(task.getTaskId(),
                                String.valueOf(outerGroupId));
                    }
                })
                .map(new Func1<List<ObstacleItem>, Boolean>() {
                    @Override
                    public Boolean call(List<ObstacleItem> obstacleItems) {
                        outerObstacles = obstacleItems;
                        return true;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<List<PictureItem>>>() {
                    @Override
                    public Observable<List<PictureItem>> call(Boolean aBoolean) {
                        // Pictures are not split by group; every picture of the task goes into the
                        // one list.
                        return PictureItemRepository.getInstance().queryByTaskId(task.getTaskId());
                    }
                })
                .map(new Func1<List<PictureItem>, Boolean>() {
                    @Override
                    public Boolean call(List<PictureItem> pictureItemList) {
                        pictures = pictureItemList;
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        UploadLog.d(UploadLog.BLOCK, task.getTaskId(), tag, "获取数据完成");
                        fillPictureUrls();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UploadLog.d(UploadLog.BLOCK, task.getTaskId(), tag, "从DB中获取上传数据失败");
                        listener.onUploadProgress(task.getId());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Only logs the track sizes; the next stage is started from onCompleted.
                        UploadLog.d(UploadLog.BLOCK, task.getTaskId(), tag, "InnerSize: " + innerTracks.size()
                                + "   OutSize: " + outerTracks.size());
                    }
                });
    }

    /**
     * Called from fillPictureUrls' completion, so it runs on an io thread and the file write stays
     * off the main thread. For example, task id "T1" with a stored counter of 200 gives the file
     * name "T1300.txt", and the next call gives "T1301.txt". The picture URL base built from the
     * user id and task id goes into the JSON, and the file is overwritten rather than appended to.
     */
    private void saveAndUploadTrace() {
        String traceSaveFolder = SDcardUtil.getSdcardPath(ContextHolder.getAppContext());
        String fileNewName = task.getTaskId() + nextFileIndex() + ".txt";
        String picUrlBase = "http://uploads.example/road/upload/" + AccountInfo.getUserId() + "/"
                + task.getTaskId() + "/";
        String traceJson =
                buildUploadJson(picUrlBase, outerTracks, innerTracks, outerErrors, innerErrors, pictures,
                        outerObstacles, innerObstacles);
        FileUtil.writeStringToFile(new File(traceSaveFolder, fileNewName), traceJson, false);
        UploadLog.d(UploadLog.BLOCK, task.getTaskId(), tag, "文件保存地址:" + traceSaveFolder);
        final PictureBean bean =
                new PictureBean(1, traceSaveFolder + File.separator + fileNewName);
        // This local name hides the listener field, which is why the failure callback reaches the
        // task listener through TraceUploader.this.
        onPictureUploadListener listener = new onPictureUploadListener() {

            @Override
            public void onSuccess(int pictureType, String path) {
                LogUtils.debug(tag, "Trace文件上传地址：" + path);
                // The path of the uploaded trace file becomes traceUrl for the log upload and then
                // for the backend notification.
                uploadLogFile(path, task);
            }

            @Override
            public void onFail(int pictureType, final String url) {
                // If the trace file upload fails, the chain stops here and the failure is reported.
                // Neither the log upload nor the server notification happens.
                LogUtils.debug("Upload", "Group上传失败");
                TraceUploader.this.listener.onUploadProgress(task.getId());
            }
        };
        // Started with an empty argument array; the outcome arrives only through the callbacks
        // above.
        OnePictureUploader uploader =
                new OnePictureUploader(ContextHolder.getAppContext(), bean, listener, task, false);
        uploader.execute(new String[0]);
    }

    /**
     * For each picture, looks up the track item with the same group id and index and copies that
     * item's URL onto the picture. Pictures with no matching track keep their current URL. The
     * PictureItem objects are changed in place, so buildUploadJson sees the new URLs. There is no
     * observeOn, so the completion callback and saveAndUploadTrace run on the io thread.
     */
    private void fillPictureUrls() {
        Observable.from(fromDatabase ? dbPictures : pictures).doOnNext(new Action1<PictureItem>() {
            @Override
            public void call(PictureItem bean) {
                TrackItem item = TrackItemRepository.getInstance().findByGroupAndIndex(bean.getmGroupId(),
                        bean.getmIndex());
                if (item != null) {
                    bean.setUrl(item.getUrl());
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<PictureItem>() {
            @Override
            public void onCompleted() {
                saveAndUploadTrace();
            }

            // An error here only logs and does not go on to saveAndUploadTrace.
            @Override
            public void onError(Throwable e) {
                Log.d("", "onError");
            }

            @Override
            public void onNext(PictureItem bean) {
                Log.d("", "onNext");
            }
        });
    }

    /**
     * Reads the "FileRenameForUpload" counter (default 200), stores it plus one, and returns it
     * plus 100. The first call reads 200, stores 201 and returns 300; the next call returns 301.
     */
    private int nextFileIndex() {
        int no = PreferenceData.getInt(ContextHolder.getAppContext(), "FileRenameForUpload", 200);
        PreferenceData.putInt(ContextHolder.getAppContext(), "FileRenameForUpload", no + 1);
        return no + 100;
    }
}
