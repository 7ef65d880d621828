/*
 * Uploads one package to COS storage in a fixed chain of asynchronous steps. start() builds the
 * directory paths and requests a signature. The signature callback creates the account directory,
 * and mkdirListener then creates the package directory and calls startUpload. startUpload makes
 * sure pkg_info.zip is present remotely, reads the package's group names from the database and
 * uploads the groups one at a time. Each group runs through a new Uploader whose success comes
 * back through uploadListener to start the next group. The fields sign, groups, groupIndex and
 * uploader carry state between these callbacks, and the outer callback gets the final success or
 * failure.
 */
package com.tencent.easyearn.confirm.logic.upload;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.CreateDirRequest;
import com.tencent.cos.model.GetObjectMetadataRequest;
import com.tencent.cos.model.GetObjectMetadataResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.ICmdTaskListener;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.confirm.PkgCache.PkgCacheManager;
import com.tencent.easyearn.confirm.R;
import com.tencent.easyearn.confirm.logic.PkgSizeHolder;
import com.tencent.easyearn.confirm.logic.network.task.ConGetSignatureTask;
import com.tencent.easyearn.confirm.logic.network.task.OnNetworkCompleteListener;
import com.tencent.easyearn.confirm.logic.upload.linkupload.Uploader;
import com.tencent.easyearn.confirm.model.GroupBasicItem;
import com.tencent.easyearn.confirm.model.PkgBasicItem;
import com.tencent.routebase.dao.dbdao.inteface.manager.Master;
import com.tencent.routebase.log.UploadLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 顶级上传管理器
 */
public class TaskUploadManager {

    private final String tag = TaskUploadManager.class.getSimpleName();
    private Context context;

    private PkgBasicItem pkgItem;

    /**
     * COS paths filled by initPaths(): rootDir is the account folder and pkgDir the package folder
     * inside it.
     */
    private String rootDir;
    private String pkgDir;
    /**
     * Set from the signature response and attached to every directory, metadata and put request
     * built later.
     */
    private String sign;

    /**
     * Group names of the package, loaded in startUpload; groupIndex is the position of the group
     * now uploading.
     */
    private List<String> groups = new ArrayList<>();
    private int groupIndex = 0;
    /**
     * Uploader of the current group, kept so cancel() can pause it; null until the first group
     * starts.
     */
    private Uploader uploader;
    private OnTaskUploadListener callback;
    /**
     * Checked at the start of uploadGroup; volatile so a cancel() made on another thread is seen
     * there.
     */
    private volatile boolean cancelled;

    public TaskUploadManager(Context context, PkgBasicItem pkgItem, OnTaskUploadListener uploadListener) {
        this.context = context;
        this.pkgItem = pkgItem;
        this.callback = uploadListener;
    }


    /**
     * 上传指定group
     *
     * @param index 需要开始上传的位置
     */
    private void uploadGroup(final int index) {
        if (cancelled) {
            return;
        }
        // Past the last group: with groups [a, b], index 2 means both have finished, so the stored
        // package size is reset to 0 and success is reported once.
        if (index >= groups.size()) {
            //任务全部上传结束
            UploadLog.verbose(pkgItem.getPkgName(), "Upload", "所有Group均上传完成");
            ToastUtil.showDebug("所有Group均上传完成");
            PkgSizeHolder.getInstance().setSize(pkgItem.getPkgName(), 0);
            callback.onTaskSuccess(pkgItem.getPkgName());
            return;
        }

        UploadLog.verbose(pkgItem.getPkgName(), "Upload", "----------------开始上传Group index：" + index);
        ToastUtil.showDebug("开始上传Group：" + index);
        // Each group gets a fresh Uploader; uploadListener advances groupIndex only on its
        // success, so groups upload strictly one after another.
        GroupBasicItem item = new GroupBasicItem(pkgItem.getTaskId(), pkgItem.getPkgName(), groups.get(index));
        uploader = new Uploader(context, item, uploadListener);
        uploader.start2();
    }


    /**
     * Serves both directory requests: the first reply is for rootDir, the second for pkgDir, and
     * retried tells them apart. Code -178 (directory exists) is handled like success, so the first
     * reply of either kind creates pkgDir and the second starts startUpload; any other failure
     * ends the package with onTaskFailure.
     */
    private ICmdTaskListener mkdirListener = new ICmdTaskListener() {
        // False until the root directory reply arrives; start() does not reset it.
        private boolean retried = false;

        @Override
        public void onFailed(COSRequest cosRequest, COSResult cosResult) {
            UploadLog.verbose(pkgItem.getPkgName(), tag, "mkdir onFail" + cosResult.code + "DIR_EXIST==-178");
            // -178: 目录已存在
            if (cosResult.code == -178) {
                if (!retried) {
                    retried = true;
                    createDir2(pkgDir);
                    return;
                } else {
                    UploadLog.verbose(pkgItem.getPkgName(), tag, "创建文件目录成功.");
                    startUpload();
                }
            } else {
                UploadLog.verbose(pkgItem.getPkgName(), tag, "创建文件夹失败，流程终止");
                Toast.makeText(context, R.string.TOS_FAIL, Toast.LENGTH_SHORT).show();
                callback.onTaskFailure(pkgItem.getPkgName());
            }
        }

        @Override
        public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
            UploadLog.verbose(pkgItem.getPkgName(), tag, "mkdir onSuccess");
            if (!retried) {
                retried = true;
                createDir2(pkgDir);
                return;
            } else {
                startUpload();
                UploadLog.verbose(pkgItem.getPkgName(), tag, "create/check task file dictionary end.");
            }
        }

    };

    /**
     * 在COS上创建目录
     */
    private void createDir2(String cosPath) {
        UploadLog.verbose(pkgItem.getPkgName(), tag, "createDir:" + cosPath);
        callback.onTaskCancel(pkgItem.getPkgName());
        CreateDirRequest request = new CreateDirRequest();
        // Needs sign, so it must run after the signature arrives; the reply goes to mkdirListener.
        request.setBucket(COSFactory.bucket);
        request.setCosPath(cosPath);
        request.setSign(sign);
        request.setListener(mkdirListener);
        UploadLog.verbose(pkgItem.getPkgName(), tag, "开始创建文件夹开始");
        COSFactory.getClient().createDir(request);
    }

    /**
     * 初始化COSPath
     */
    private void initPaths() {
        // For account 42 and package p1 the paths are /road/upload/42 and /road/upload/42/p1.
        rootDir = "/road/upload/" + AccountInfo.getAccountId();
        pkgDir = "/road/upload/" + AccountInfo.getAccountId() + "/" + pkgItem.getPkgName();
    }


    /**
     * 获取签名
     */
    private void getSignature() {
        OnNetworkCompleteListener listener = new OnNetworkCompleteListener() {
            @Override
            public void onComplete(int errorCode, String retData) {
                // Only -1 counts as failure; any other code takes retData as the signature and
                // starts directory creation with the root folder.
                if (errorCode == -1) {
                    UploadLog.verbose(pkgItem.getPkgName(), tag, "获取签名失败");
                    callback.onTaskFailure(pkgItem.getPkgName());
                } else {
                    sign = retData;
                    UploadLog.verbose(pkgItem.getPkgName(), tag, "获取签名成功");
                    createDir2(rootDir);
                }
            }
        };
        new ConGetSignatureTask(context, listener, pkgItem).execute();
    }


    /**
     * 获取Group并启动上传流程
     */
    private void startUpload() {
        UploadLog.verbose(pkgItem.getPkgName(), tag, "uploadBegin，检索group，开始上传");

        // The info step emits one result code, and onNext goes on to the groups whatever that code
        // is, so a failed info upload does not stop the group uploads; onError only prints the
        // trace.
        createInfoUpload().subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Integer retCode) {
                // Group names are looked up by the task id as a string; a null or empty result
                // ends the package as a success and removes its manager from UploadProgressHolder.
                groups = Master.getInstance().getGroupNames(String.valueOf(pkgItem.getTaskId()));
                if (groups == null || groups.size() == 0) {
                    ToastUtil.show("当前无数据可上传~");
                    UploadLog.verbose(pkgItem.getPkgName(), tag, "未上传groupsize为0，已经全部上传");
                    UploadProgressHolder.getInstance().removeManager(pkgItem.getPkgName());
                    callback.onTaskSuccess(pkgItem.getPkgName());
                    return;
                }
                UploadLog.verbose(pkgItem.getPkgName(), tag, "group size = " + groups.size() + ", group名称：" + groups.toString());
                // Each run of startUpload begins again from the first group.
                groupIndex = 0;
                uploadGroup(groupIndex);
            }
        });
    }

    /**
     * 检查pkg_info.zip是否已在云端，不存在(-197)时压缩并上传
     */
    private Observable<Integer> createInfoUpload() {
        final String infoPath = pkgDir + "/pkg_info.zip";

        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                Log.d(tag, "上传任务信息：" + infoPath);
                GetObjectMetadataRequest request = new GetObjectMetadataRequest();
                request.setBucket(COSFactory.bucket);
                request.setCosPath(infoPath);
                request.setSign(sign);

                // Both success and failure emit the result code and complete, so the flatMap below
                // always gets exactly one value to decide on.
                request.setListener(new ICmdTaskListener() {
                    @Override
                    public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
                        GetObjectMetadataResult result = (GetObjectMetadataResult) cosResult;
                        StringBuilder sb = new StringBuilder();
                        sb.append("code=" + result.code + "; msg=" + result.msg + "n")
                                .append("ctime =" + result.ctime + "; mtime=" + result.mtime + "n")
                                .append("biz_attr=" + (result.biz_attr == null ? "" : result.biz_attr))
                                .append("sha=" + result.sha);
                        Log.w(tag, sb.toString());
                        subscriber.onNext(cosResult.code);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailed(COSRequest cosRequest, COSResult cosResult) {
                        Log.e(tag, cosResult.code + " : " + cosResult.msg);
                        subscriber.onNext(cosResult.code);
                        subscriber.onCompleted();
                    }
                });
                COSFactory.getClient().getObjectMetadata(request);
            }
        }).flatMap(new Func1<Integer, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(final Integer integer) {
                // -197 means the object was not found: only then is the archive built and
                // uploaded; any other code, success included, is passed on unchanged.
                return integer == -197 ? Observable.create(createUploadInfoObservable(infoPath)) : Observable.just(integer);
            }
        });
    }

    /**
     * 创建信息上传的实际实现
     */
    private Observable.OnSubscribe<Integer> createUploadInfoObservable(final String infoPath) {

        return new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                // The cached info file is zipped beside itself as <path>.zip, with one entry named
                // after the package, and that archive is what gets put to infoPath.
                String infoFilePath = PkgCacheManager.getInstance().getCachePath(pkgItem.getPkgName());

                File f = new File(infoFilePath + ".zip");

                try {
                    // A leftover archive from an earlier run is deleted so the new one starts
                    // empty.
                    if (f.exists()) {
                        f.delete();
                    }
                    ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(f));
                    ZipEntry entry = new ZipEntry(pkgItem.getPkgName());
                    zos.putNextEntry(entry);
                    zos.setMethod(ZipOutputStream.DEFLATED);
                    zos.setLevel(Deflater.BEST_COMPRESSION);

                    File tempFile = new File(infoFilePath);
                    FileInputStream fologe = new FileInputStream(tempFile);

                    int cnt = 0;
                    byte[] buffer = new byte[1024];
                    while ((cnt = fologe.read(buffer)) > 0) {
                        zos.write(buffer, 0, cnt);
                    }
                    zos.closeEntry();
                    zos.close();
                    fologe.close();
                    // Percent is compressed*100/original; e.g. 1000 -> 250 bytes logs "25%". An
                    // empty source file logs 0%.
                    Log.e(tag, "压缩比例：" + tempFile.length() + "->" + f.length() + ", " + (tempFile.length() == 0 ? 0 : f.length() * 100 / tempFile.length()) + "%");
                } catch (IOException e) {
                    // An IO error is only printed; the put below still runs with whatever file f
                    // holds at that point.
                    e.printStackTrace();
                }

                PutObjectRequest request = new PutObjectRequest();
                request.setBucket(COSFactory.bucket);
                request.setCosPath(infoPath);
                request.setSrcPath(f.getAbsolutePath());
                request.setSign(sign);

                // Each final callback (cancel, success, failure) deletes the local archive and
                // emits the code, so the chain moves on to the groups in every case.
                request.setListener(new IUploadTaskListener() {
                    @Override
                    public void onCancel(COSRequest cosRequest, COSResult cosResult) {
                        f.delete();
                        subscriber.onNext(cosResult.code);
                        subscriber.onCompleted();

                    }

                    @Override
                    public void onProgress(COSRequest cosRequest, long l, long l1) {
                        // Percent of bytes sent; 512 of 2048 logs 25%.
                        Log.w(tag, "进度：  " + (int)((float)l / (float)l1 * 100) + "%");
                    }

                    @Override
                    public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
                        PutObjectResult result = (PutObjectResult) cosResult;
                        if (result != null) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(" 上传结果： ret=" + result.code + "; msg =" + result.msg + "n")
                                    .append(" access_url= " + (result.access_url == null ? "null" : result.access_url + "n"))
                                    .append(" resource_path= " + (result.resource_path == null ? "null" : result.resource_path + "n"))
                                    .append(" url= " + (result.url == null ? "null" : result.url));
                            Log.w(tag, sb.toString());
                        }
                        f.delete();
                        subscriber.onNext(cosResult.code);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailed(COSRequest cosRequest, COSResult cosResult) {
                        Log.w(tag, "上传出错： ret =" + cosResult.code + "; msg =" + cosResult.msg);
                        f.delete();
                        subscriber.onNext(cosResult.code);
                        subscriber.onCompleted();
                    }
                });
                COSFactory.getClient().putObject(request);
            }
        };
    }

    /**
     * 启动上传
     */
    public void start() {
        UploadLog.verbose(pkgItem.getPkgName(), tag, "************************************************");
        UploadLog.verbose(pkgItem.getPkgName(), tag, "新建一个TaskUploadManger：" + pkgItem.toString());
        // Reset so a manager cancelled earlier can run again; paths must be set before the
        // signature callback reads rootDir.
        cancelled = false;
        initPaths();
        getSignature();
    }

    /**
     * Group上传回调，一个Group成功后继续上传下一个
     */
    private OnTaskUploadListener uploadListener = new OnTaskUploadListener() {
        @Override
        public void onTaskSuccess(String taskId) {
            // A group finished, so move to the next index; uploadGroup reports package success
            // once the index passes the last group.
            groupIndex++;
            uploadGroup(groupIndex);
        }

        @Override
        public void onTaskFailure(String taskId) {
            // Group failure, cancel and progress are forwarded unchanged to the outer callback;
            // after a failure no next group is started.
            callback.onTaskFailure(taskId);
        }

        @Override
        public void onTaskCancel(String taskId) {
            callback.onTaskCancel(taskId);
        }

        @Override
        public void onTaskProgress(String taskId) {
            callback.onTaskProgress(taskId);
        }
    };

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void cancel() {
        // Groups not yet started are skipped by the flag check in uploadGroup; the running group's
        // Uploader is paused.
        cancelled = true;
        if (uploader != null) {
            uploader.pause();
        }
    }

    public String getSign() {
        return sign;
    }
}
