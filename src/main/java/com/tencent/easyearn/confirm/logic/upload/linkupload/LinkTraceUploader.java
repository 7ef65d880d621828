/*
 * Packages a collected track group and its reported errors into one JSON document, saves it as a
 * numbered local text file, uploads that file to cloud storage, and then sends the file's address
 * and the collection progress to the backend. upload() drives the chain: buildUploadObservable
 * yields the JSON, the doOnNext step writes the file and uploads it through OnePictureUploader,
 * and that uploader's success callback calls uploadGroupInfo. The group, package and record list
 * passed to the constructor are shared by every step; the record list feeds both the JSON and the
 * progress ratio. The completion listener gets onUploadFailure when the file upload fails or the
 * backend rejects the progress, and onUploadSuccess only after the backend accepts it.
 */
package com.tencent.easyearn.confirm.logic.upload.linkupload;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.dao.FileDao;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.confirm.logic.PkgManager;
import com.tencent.easyearn.confirm.logic.upload.OnePictureUploader;
import com.tencent.easyearn.confirm.logic.upload.onPictureUploadListener;
import com.tencent.easyearn.confirm.logic.upload.protocal.ErrorBean;
import com.tencent.easyearn.confirm.logic.upload.protocal.PictureBean;
import com.tencent.easyearn.confirm.logic.upload.protocal.UploadBean;
import com.tencent.easyearn.confirm.logic.upload.protocal.VideoBean;
import com.tencent.easyearn.confirm.logic.upload.protocal.VideoErrorBean;
import com.tencent.easyearn.confirm.model.GroupBasicItem;
import com.tencent.easyearn.confirm.network.ConfirmNetworkHelper;
import com.tencent.routebase.dao.dbdao.inteface.data.ErrorItem;
import com.tencent.routebase.dao.dbdao.inteface.data.PackageItem;
import com.tencent.routebase.dao.dbdao.inteface.data.RecordItem;
import com.tencent.routebase.dao.dbdao.inteface.data.VideoItem;
import com.tencent.routebase.dao.dbdao.inteface.manager.ErrorItemManager;
import com.tencent.routebase.dao.dbdao.inteface.manager.Master;
import com.tencent.routebase.dao.dbdao.inteface.manager.PackageInfoManager;
import com.tencent.routebase.dao.dbdao.inteface.manager.Progresser;
import com.tencent.routebase.dao.dbdao.inteface.manager.RecordItemManager;
import com.tencent.routebase.dao.dbdao.inteface.manager.VideoItemManager;
import com.tencent.routebase.linkmatch.MatchTempUtils;
import com.tencent.routebase.log.UploadLog;
import com.tencent.routebase.persistence.data.PictureItem;
import com.tencent.routebase.persistence.repo.PictureItemRepository;

import iShare.rspInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LinkTraceUploader {

    private String tag = LinkTraceUploader.class.getSimpleName();

    private GroupBasicItem groupItem;

    private PackageItem packageItem;

    /**
     * Records of the group; the whole list is serialized into every upload JSON and its size is
     * the record count used in the progress ratio.
     */
    private List<RecordItem> recordItems = new ArrayList<>();

    private Context context;

    /**
     * Outcome callback; called from the file-upload failure handler in upload() and from the
     * backend reply handler in uploadGroupInfo.
     */
    private OnUploadCompleteListener listener;

    public LinkTraceUploader(Context context, GroupBasicItem groupItem, PackageItem packageItem, List<RecordItem> recordItems,
                             OnUploadCompleteListener listener) {
        this.context = context;
        this.groupItem = groupItem;
        this.packageItem = packageItem;
        this.recordItems = recordItems;
        this.listener = listener;
    }

    /**
     * Converts a stored picture-type error into its upload bean, replacing each picture's URL with
     * the image of the track record that has the same group id and timestamp.
     */
    private ErrorBean buildErrorBean(ErrorItem errorItem) {
        ErrorBean errorbean = null;

        try {
            List<PictureItem> pictures = PictureItemRepository.getInstance().getByErrorId(errorItem.errorId);
            List<PictureBean> beanpictures = new ArrayList<>();

            for (PictureItem pictureItem : pictures) {
                // When several records share the timestamp the first one's image is used; when
                // none match, the picture keeps the URL it already had.
                List<RecordItem> items = RecordItemManager.getInstance().getByTimestamp(pictureItem.getmGroupId(), pictureItem.getmTimestamp());
                if (items != null && items.size() >= 1) {
                    pictureItem.setUrl(items.get(0).image);
                } else {
                    LogUtils.log(tag, "替换报错信息时，报错信息在Track中无法查询到");
                }

                beanpictures.add(new PictureBean(
                        pictureItem.getmPicLat(), pictureItem.getmPicLng(), pictureItem.getUrl()));
            }

            ArrayList<String> relate = new ArrayList<>();

            // Related links are stored comma-separated and empty pieces are dropped, so "a,,b"
            // becomes [a, b].
            if (!StringUtil.isEmpty(errorItem.relateLinks)) {
                String[] links = errorItem.relateLinks.split(",");
                for (String link : links) {
                    if (!StringUtil.isEmpty(link)) {
                        relate.add(link);
                    }
                }
            }

            errorbean = new ErrorBean(errorItem.msg, errorItem.errorType, errorItem.startIndex, errorItem.endIndex, beanpictures, relate);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorbean;
    }

    /**
     * 将上传地址和进度发送到后台
     */
    private void uploadGroupInfo(String url, final GroupBasicItem groupItem) {
        // Builds the request bundle; "PROGRSS" carries the cloud address of the uploaded track
        // file.
        Bundle data = new Bundle();
        data.putString("pkg_id", groupItem.getPkgId());
        data.putLong("order_id", groupItem.getOrderId());
        data.putString("PROGRSS", url);
        data.putString("group_id", groupItem.getGroupId());
        // The reported rate is this group's own share plus the weight already stored for the
        // group, e.g. 0.1 + 0.2 gives UPLOAD_RATE 0.3, and LEN is 0.3 times the package length.
        double curRatio = MatchTempUtils.calcRatio(groupItem.getOrderId(), packageItem.weight, 0, recordItems.size());
        PackageItem task = Master.getInstance().getPackageItem(groupItem.getGroupId());
        double ratio = task == null ? 0 : task.weight;
        data.putDouble("UPLOAD_RATE", curRatio + ratio);
        data.putDouble("LEN", (curRatio + ratio) * PkgManager.getLength(groupItem.getPkgId()));

        UploadLog.logWithLevel(2, groupItem.getPkgId(), tag, "***** 向后台发送group信息 *****", new Object[0]);
        UploadLog.logWithLevel(2, groupItem.getPkgId(), tag, "腾讯云地址：" + url, new Object[0]);
        UploadLog.logWithLevel(2, groupItem.getPkgId(), tag, "GroupID：" + groupItem.getGroupId(), new Object[0]);
        UploadLog.logWithLevel(2, groupItem.getPkgId(), tag, "当前进度：" + (curRatio + ratio), new Object[0]);
        UploadLog.logWithLevel(2, groupItem.getPkgId(), tag, "当前采集长度：" + (PkgManager.getLength(groupItem.getPkgId()) * (curRatio + ratio)), new Object[0]);

        UploadLog.logWithLevel(2, groupItem.getPkgId(), tag, "******** 当前数据库详情 *******", new Object[0]);

        // Dumps every package item of the order to the upload log as a snapshot for diagnosis; it
        // does not affect the request.
        List<PackageItem> items = Master.getInstance().getPackageItems(String.valueOf(groupItem.getOrderId()));
        for (PackageItem item : items) {
            UploadLog.logWithLevel(2, groupItem.getPkgId(), tag, item.toString(), new Object[0]);
        }

        UploadLog.logWithLevel(2, groupItem.getPkgId(), tag, "******** 当前数据库详情 *******", new Object[0]);

        // The network call runs on the IO scheduler and the reply is handled on the main thread,
        // so the toasts and listener calls below run on the UI thread.
        Observable.just(data)
                .map(new Func1<Bundle, UniPacket>() {
                    @Override
                    public UniPacket call(Bundle bundle) {
                        return ConfirmNetworkHelper.getInstance().uploadProgress(bundle);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UniPacket>() {
                    @Override
                    public void call(UniPacket uniPacket) {
                        rspInfo rspInfo = (rspInfo) uniPacket.get("respond");
                        // The error code is read under the empty key with a default of 1, so a
                        // packet without that entry counts as a failure.
                        int errCode = (int) uniPacket.get("", Integer.valueOf(1));

                        if (errCode != 0) {
                            UploadLog.log(groupItem.getPkgId(), "network", "pkgUploadBegin packet errCode:"
                                    + String.valueOf((Object) uniPacket.get("")));

                            // Only negative codes show the server's own message; every non-zero
                            // code then reports failure and shows the generic network toast.
                            if (errCode < 0) {
                                if (rspInfo != null) {
                                    ToastUtil.show(rspInfo.getMsg());
                                }
                            } else {
                                UploadLog.log(groupItem.getPkgId(), "network", "pkgUploadBegin packet errCode:"
                                        + String.valueOf((Object) uniPacket.get("")));
                            }

                            listener.onUploadFailure();
                            UploadLog.log(groupItem.getPkgId(), tag, "上传Progress失败-Server拒绝");
                            ToastUtil.show("当前无网络，请稍后重试");
                        } else {
                            UploadLog.log(groupItem.getPkgId(), tag, "Progress发送到服务器");
                            // Marks the group uploaded before adding progress, so it is not
                            // treated as pending again.
                            Master.getInstance().setGroupUploaded(groupItem.getGroupId());
                            // 加进度
                            double ratio = MatchTempUtils.calcRatio(groupItem.getOrderId(), packageItem.weight, 0, recordItems.size());
                            Progresser.getInstance().addProgress(groupItem.getOrderId(), ratio);

                            listener.onUploadSuccess();
                            UploadLog.log(groupItem.getPkgId(), tag, "task upload success");
                        }
                    }
                });
    }

    /**
     * Entry point: builds the JSON, writes it to disk, uploads the file, and on success reports to
     * the backend; the outcome reaches the listener asynchronously.
     */
    public void upload() {
        // Each call takes a new value from a persisted counter, so a repeated upload of the same
        // group writes a new file instead of overwriting the old one.
        int fileRenameIndex = nextFileRenameIndex();
        // The index is appended straight to the group id, e.g. group "g1" with index 3 gives
        // <root>/<pkgId>/g13.txt.
        final String localpath = FileDao.getRootPath() + "/" + groupItem.getPkgId() + "/" + groupItem.getGroupId() + fileRenameIndex + ".txt";

        // Base cloud directory for this user and package; it is written into the JSON, not used as
        // the file's upload target.
        String cloudPath = "http://upload-bucket.example/road/upload/" + AccountInfo.getUserId() + "/" + groupItem.getPkgId() + "/";

        // When the group has no errors the observable has no schedulers, so this step runs on the
        // calling thread; otherwise it runs on the main thread after the JSON is built on IO.
        buildUploadObservable(cloudPath)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String json) {
                        // json保存并上传
                        FileDao.writeFile(localpath, json);
                        UploadLog.log(groupItem.getPkgId(), tag, "文件保存地址:" + localpath);

                        // The track file is sent as a single item with index 1 through the picture
                        // uploader.
                        com.tencent.easyearn.confirm.logic.upload.PictureBean bean =
                                new com.tencent.easyearn.confirm.logic.upload.PictureBean(1, localpath);
                        // This local listener hides the field of the same name, which is why the
                        // failure branch reaches the outer one through LinkTraceUploader.this.
                        onPictureUploadListener listener = new onPictureUploadListener() {
                            @Override
                            public void onSuccess(int index, String result) {
                                UploadLog.log(groupItem.getPkgId(), tag, "Group上传地址：" + result);
                                uploadGroupInfo(result, groupItem);
                            }

                            @Override
                            public void onFailure(int index, String errormsg) {
                                UploadLog.log(groupItem.getPkgId(), tag, "Group上传失败");
                                ToastUtil.show("上传轨迹文件失败");
                                LinkTraceUploader.this.listener.onUploadFailure();
                            }
                        };
                        OnePictureUploader groupUplodaer = new OnePictureUploader(context, bean, listener, groupItem, false);
                        groupUplodaer.execute(new String[0]);
                    }
                }).subscribe();
    }

    /**
     * 组装向腾讯云上传的JSON串
     */
    private Observable<String> buildUploadObservable(String cloudPath) {

        // Missing package data gives a photo time-over value of 0.
        PackageItem task = PackageInfoManager.getInstance().getPackageByGroupId(groupItem.getGroupId());
        int timeTakeOver = task == null ? 0 : task.photoTimeOver;
        final int timeOver = timeTakeOver;

        // Both lists are captured by the mapping function below and grow across its calls, so
        // later JSON strings include every earlier error.
        final List<VideoErrorBean> videoErrors = new ArrayList<>();
        final List<ErrorBean> errorbeans = new ArrayList<>();
        List<ErrorItem> errors = ErrorItemManager.getInstance().getByGroupId(groupItem.getGroupId());
        // With no errors a single JSON is emitted at once, with an empty picture-error list and no
        // video-error list.
        if (errors == null || errors.size() == 0) {
            String sign = Master.getInstance().getUploadSign(groupItem.getGroupId());

            UploadBean uploadBean = new UploadBean(
                    timeOver, errorbeans, null, cloudPath, recordItems, sign);
            return Observable.just(JSON.toJSONString(uploadBean));
        }

        // 每处理一条报错都生成一次包含目前全部报错的JSON
        return Observable.from(errors).map(new Func1<ErrorItem, String>() {
            @Override
            public String call(ErrorItem db) {
                // A report direction of 0 marks a picture error; any other value builds a video
                // error with its recorded clips.
                if (db.reportDirection == 0) {
                    ErrorBean errorbean = buildErrorBean(db);
                    if (errorbean != null) {
                        errorbeans.add(errorbean);
                    }
                } else {
                    VideoErrorBean videoError = new VideoErrorBean();
                    videoError.msg = db.msg;
                    videoError.start_index = db.startIndex;
                    videoError.end_index = db.endIndex;

                    ArrayList<String> relate = new ArrayList<>();
                    if (!StringUtil.isEmpty(db.relateLinks)) {
                        String[] links = db.relateLinks.split(",");
                        for (String link : links) {
                            if (!StringUtil.isEmpty(link)) {
                                relate.add(link);
                            }
                        }
                    }

                    // A video error carries only the first non-empty related link.
                    if (relate.size() > 0) {
                        videoError.relate_link = relate.get(0);
                    }

                    videoError.lng = db.lng;
                    videoError.lat = db.lat;
                    videoError.report_direction = db.reportDirection;

                    List<VideoBean> videoBeans = new ArrayList<>();
                    // Every clip stored for this error becomes one VideoBean, copying its URL,
                    // angle, timing and start and end coordinates.
                    List<VideoItem> items = VideoItemManager.getInstance().getByErrorId(db.errorId);
                    for (VideoItem item : items) {
                        VideoBean bean = new VideoBean();
                        bean.video_url = item.videoUrl;
                        bean.deta_angle = item.detaAngle;
                        bean.start_time = item.startTime;
                        bean.end_time = item.endTime;
                        bean.duration = item.duration;
                        bean.video_start_latitude = item.videoStartLatitude;
                        bean.video_start_longitude = item.videoStartLongitude;
                        bean.video_end_latitude = item.videoEndLatitude;
                        bean.video_end_longitude = item.videoEndLongitude;
                        videoBeans.add(bean);
                    }

                    videoError.video = videoBeans;

                    videoErrors.add(videoError);
                }


                // The signature is fetched again for each emitted string, so the final JSON uses
                // the value current when the last error is processed.
                String sign = Master.getInstance().getUploadSign(groupItem.getGroupId());

                UploadBean uploadBean = new UploadBean(
                        timeOver, errorbeans, videoErrors, cloudPath, recordItems, sign);
                // lastOrDefault below keeps only the last non-empty string, which holds every
                // error; if nothing qualifies an empty string is emitted.
                return JSON.toJSONString(uploadBean);
            }
        }).lastOrDefault(new String(), new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                if (!StringUtil.isEmpty(s)) {
                    return true;
                }
                return false;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    
    /**
     * Returns the stored counter and saves the next value, so successive calls return 0, 1, 2 and
     * so on, even across app restarts.
     */
    private int nextFileRenameIndex() {
        int index = PreferenceData.getInt(ContextHolder.getContext(),
                "FileRenameForUpload", 0);
        PreferenceData.putInt(ContextHolder.getContext(), "FileRenameForUpload", index + 1);

        return index;
    }

    /**
     * Completion callback for the whole group upload.
     */
    public interface OnUploadCompleteListener {
        void onUploadSuccess();

        void onUploadFailure();
    }
}
