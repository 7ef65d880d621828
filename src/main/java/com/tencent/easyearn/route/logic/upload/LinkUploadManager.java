/*
 * Uploads a recorded route track. It builds the track for a task key, then uploads each point's
 * photo one at a time through OnePictureUploader from a saved resume index, and finally reports
 * the whole track to the server. start3 runs collectTrack and then uploadFrom; each photo callback
 * records the returned URL, marks its index in a sliding window and recurses into uploadFrom for
 * the next point. A complete window triggers finishUpload, while an empty track or a non-duplicate
 * photo failure goes to failUpload. Decrypted temp copies are queued for a FileDeleteConsumer
 * thread started in the constructor.
 */
package com.tencent.easyearn.route.logic.upload;

import android.content.Context;
import android.widget.Toast;

import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.logic.network.task.OnNetworkCompleteListener;
import com.tencent.easyearn.route.logic.network.task.TaskUploadFailTask;
import com.tencent.easyearn.route.logic.network.task.TaskUploadSuccessTask;
import com.tencent.easyearn.route.model.RouteTask;
import com.tencent.easyearn.route.model.TaskBasicItem;
import com.tencent.easyearn.confirm.ui.record.ErrorReportBean;
import com.tencent.easyearn.route.ui.record.FileManager;
import com.tencent.routebase.dao.dbdao.inteface.data.ErrorItem;
import com.tencent.routebase.dao.dbdao.inteface.manager.Master;
import com.tencent.easyearn.common.logic.dao.dbbase.DAOFactoryImpl;
import com.tencent.routebase.dao.dbdao.logic.table.erroritem.ErrorItemDAO;
import com.tencent.routebase.log.UploadLog;
import com.tencent.routebase.utils.RouteUtil;

import iShare.report_error;
import iShare.track;
import iShare.track_point;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import rx.functions.Action1;

public class LinkUploadManager
{

    private String                         tag            = LinkUploadManager.class.getSimpleName();
    private Context                        context;
    private FileManager                    fileManager;
    /**
     * Bounded at 20 paths; put() in the success callback blocks the calling thread while the queue
     * is full.
     */
    private BlockingQueue<String>          pictureQueue   = new ArrayBlockingQueue<>(20);
    private track                          track;
    private TaskBasicItem                  taskItem;
    private String                         filePath;
    private OnTaskUploadListener           listener       = null;
    /**
     * Created in start3 and dereferenced by updateWindow, so uploads must be started through
     * start3.
     */
    private UploadSlideWindow              slideWindow;
    private FileDeleteConsumer             deleteConsumer;
    private String                         taskKey;

    public LinkUploadManager(Context context,TaskBasicItem taskItem,String P2Path,
                             String filePath, String taskKey, OnTaskUploadListener listener)
    {
        this.context = context;
        this.taskItem = taskItem;
        this.filePath = filePath;
        this.listener = listener;
        this.taskKey = taskKey;
        this.fileManager = new FileManager(context, String.valueOf(taskItem.getTaskId()), P2Path, filePath);
        deleteConsumer = new FileDeleteConsumer(pictureQueue);
        // The delete thread is only told to stop after the success request is answered with a code
        // other than -1.
        new Thread(deleteConsumer).start();
    }

    // 从index开始依次上传轨迹点的照片，每次只上传一张，上传完成后再继续下一张
    private void uploadFrom(int index)
    {
        var logTag = tag;
        UploadLog.printFormatted(1, String.valueOf(taskItem.getId()), logTag, "开始上传图片：" + index);
        // Past the end means every photo is done; the loop below then runs zero times, so
        // finishUpload is the only action taken.
        if (index >= track.getPoints().size())
        {
            logTag = tag;
            UploadLog.printFormatted(1, String.valueOf(taskItem.getId()), logTag,  "由于index大于整体size，所有图片上传成功");
            finishUpload();
        }

        // Points with no image path, or with a missing file, are marked through updateWindow and
        // skipped. The first point whose file exists starts an async upload and breaks, so one
        // upload is in flight at a time and the next one is started from its callback.
        for(int i = index; i < track.getPoints().size(); i++)
        {
            String imgPath = track.getPoints().get(i).image;
            if(!StringUtil.isEmpty(imgPath) && new File(imgPath).exists())
            {
                final int fixedIndex = i;
                onPictureUploadListener listener = new onPictureUploadListener()
                {

                    @Override
                    public void onUploadSuccess(int index, String access_url)
                    {
                        try
                        {
                            // The decrypted temp copy written by OnePictureUploader is what gets
                            // queued for deletion, not the stored original.
                            pictureQueue.put(PictureBean.toDecryptedPath(imgPath));
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        // index is the callback's own parameter, the PictureBean index, which
                        // equals fixedIndex and shadows the method argument.
                        track.points.get(index).setImage(access_url);
                        // Persists the cloud URL for this point, keyed by the task key and the
                        // point's timestamp.
                        Master.getInstance().updateImage(taskKey, track.points.get(index).time_stamp, access_url);
                        // updateWindow may itself call finishUpload when this was the last index
                        // outstanding.
                        updateWindow(index);
                        // 当前上传成功图片不是最后一个
                        if (index != track.points.size() - 1)
                        {
                            // Continues the chain; after the last point nothing is started here,
                            // and completion comes through the window.
                            uploadFrom(index + 1);
                        }
                    }

                    @Override
                    public void onUploadFail(int code, String msg)
                    {
                        // 照片重复
                        if (code == -4018)
                        {
                            // OnePictureUploader reports both -4018 and -117 as -4018. The index
                            // is marked and the chain moves on, but the point's image keeps its
                            // local path.
                            var logTg = tag;
                            UploadLog.printFormatted(1, String.valueOf(taskItem.getId()), logTg,
                                                     "onFail：照片重复");
                            updateWindow(fixedIndex);
                            if (fixedIndex != track.points.size() - 1)
                            {
                                logTg = tag;
                                UploadLog.printFormatted(1, String.valueOf(taskItem.getId()), logTg,
                                                         "开始上传下一个照片：" + (index+1));
                                uploadFrom(fixedIndex + 1);
                            }
                        }
                        else
                        {
                            // Any other code shows a toast and fails the whole task; no further
                            // photos are tried.
                            Toast.makeText(context, "腾讯云上传照片失败", Toast.LENGTH_LONG).show();
                            var logTag = tag;
                            UploadLog.printFormatted(1, String.valueOf(taskItem.getId()), logTag, "腾讯云上传失败");
                            failUpload();
                        }
                    }
                };

                PictureBean pic = new PictureBean(i, imgPath);
                OnePictureUploader oneUpload = new OnePictureUploader(context, pic, listener, taskItem);
                oneUpload.execute();
                break;
            }
            // 图片文件不存在，标记后直接过掉
            else if(!StringUtil.isEmpty(imgPath) && !new File(imgPath).exists())
            {
                logTag = tag;
                UploadLog.printFormatted(1, String.valueOf(taskItem.getId()), logTag,  "照片文件不存在" + imgPath);
                track.getPoints().get(i).setImage(imgPath + "not_exist");
            }
            // A false return ends the walk without finishing or failing the task.
            if(!updateWindow(i))
                break;
        }
    }

    // 标记index已上传并保存进度，上传已被取消时返回false
    private boolean updateWindow(int index)
    {
        // The holder entry keyed by task number decides whether work continues; finishUpload
        // removes it on success, and failUpload removes it when the server answers with a code
        // other than -1.
        if(!UploadProgressHolder.getInstance().containsManager(taskItem.getTaskNo()))
        {
            return false;
        }
        // Sends state 6 for every marked index, so onStart fires once per photo.
        notifyState(6);
        slideWindow.markUploaded(index);
        // Saves the window's start rather than index; start3 reads this value back as the resume
        // point.
        RouteTask.saveUploadIndex(taskItem.getTaskNo(), slideWindow.getWindowStart());
        if(slideWindow.isComplete())
        {
            finishUpload();
        }
        return true;
    }

    /**
     * Maps codes 6, 7 and 8 to the listener's start, failure and success callbacks; other codes
     * and a null listener are ignored.
     */
    private void notifyState(int state)
    {
        if (listener != null)
        {
            switch(state)
            {
                case 6: // 开始
                    listener.onStart(taskItem.getId());
                    break;
                case 7: // 失败
                    listener.onFailure(taskItem.getId());
                    break;
                case 8: // 成功
                    listener.onSuccess(taskItem.getId());
                    break;
            }
        }
    }

    private boolean collectTrack()
    {
        var logTag = tag;
        UploadLog.printFormatted(1, String.valueOf(taskItem.getId()), logTag, "收集需要上传的轨迹");
        // Observable.just evaluates buildTrack at once, and subscribe with no scheduler runs call
        // synchronously, so track is set before the return below reads it.
        rx.Observable.just(Master.getInstance().buildTrack(taskKey)).subscribe(new Action1<track>()
        {
            @Override
            public void call(track t)
            {
                track = t;
                // On an empty track the failure is reported and the callback returns early.
                if (track == null || track.points.size() == 0)
                {
                    Toast.makeText(context, R.string.record_data_empty, Toast.LENGTH_SHORT).show();

                    RouteTask.saveUploadRecord(taskItem.getTaskNo(), "");
                    failUpload();
                    var logTag = tag;
                    UploadLog.printFormatted(1, String.valueOf(taskItem.getId()), logTag, "轨迹为空");
                    return;
                }
                var logTag = tag;
                UploadLog.printFormatted(1, String.valueOf(taskItem.getId()), logTag, "轨迹非空，size="+track.points.size());
                RouteTask.saveTrackSize(taskItem.getTaskNo(), track.points.size());
            }
        });
        // An empty track has already gone through failUpload inside call; returning false keeps
        // start3 from uploading.
        return track != null && track.points.size() > 0;
    }

    private void finishUpload()
    {
        var logTag = tag;
        UploadLog.printFormatted(1, String.valueOf(taskItem.getId()), logTag, "uploadSuccess");
        // A -1 answer only reports failure, leaving the manager registered and the delete thread
        // running. Any other code finishes the task, deletes the file at filePath and unregisters
        // the manager.
        OnNetworkCompleteListener networkListener1 = new OnNetworkCompleteListener()
        {

            @Override
            public void onResultText(final int code, String msg)
            {
                if (code == -1)
                {
                    notifyState(7);
                }
                else
                {
                    RouteTask.finishTask(taskItem);
                    RouteUtil.deleteFile(filePath);
                    notifyState(8);
                    UploadProgressHolder.getInstance().removeManager(taskItem.getTaskNo());
                    deleteConsumer.stop();
                    ToastUtil.show("上传成功");
                }
            }
        };
        var logTg = tag;
        UploadLog.printFormatted(1, String.valueOf(taskItem.getId()), logTg, "开始构造上传obj");
        // Error records stored under the same task key are sent along, each wrapped with -1 as its
        // first argument.
        List<ErrorItem> errorList = DAOFactoryImpl.getInstance().getDAO(ErrorItemDAO.class).getInfoByGroupId(taskKey);
        ArrayList<ErrorReportBean> errs = new ArrayList<>();
        for (ErrorItem e:errorList)
        {
            report_error report = new report_error(e.errorMsg, e.startIndex, e.endIndex);
            errs.add(new ErrorReportBean(-1, report));
        }
        logTg = tag;
        UploadLog.printFormatted(1, String.valueOf(taskItem.getId()), logTg, "Track信息个数："+track.points.size());
        // Logs one line per point with its final image value: a cloud URL, a local path, or the
        // not_exist marker.
        for (int i = 0; i < track.points.size(); i++)
        {
            UploadLog.printFormatted(1, String.valueOf(taskItem.getId()), logTg, i+":   "+track.points.get(i).image);
        }
        TaskUploadSuccessTask task1 = new TaskUploadSuccessTask(context,
                                                                networkListener1,
                                                                taskItem,
                                                                track,
                                                                errs);
        task1.send();
    }

    /**
     * Reads the saved resume index, sizes the window to the track and starts the photo chain
     * there; an empty track does nothing beyond the failure already sent.
     */
    public void start3()
    {
        var logTag = tag;
        UploadLog.printFormatted(1, String.valueOf(taskItem.getId()), logTag, "LinkUpload开始");
        if (collectTrack())
        {
            int localStartIndex = RouteTask.getUploadIndex(taskItem.getTaskNo());
            slideWindow = UploadSlideWindow.create(track.points.size(), localStartIndex);
            uploadFrom(localStartIndex);
        }
    }

    // 失败了，但是有可能响应为-1；需要重传；
    public void failUpload()
    {
        // The listener learns of the failure at once, before the server answers.
        notifyState(7);
        OnNetworkCompleteListener networkListener2 = new OnNetworkCompleteListener()
        {
            @Override
            public void onResultText(int code, String msg)
            {
                // -1 resends the same fail request with this same listener, so it keeps retrying
                // until some other code comes back.
                if (code == -1)
                {
                    TaskUploadFailTask task = new TaskUploadFailTask(context, this, taskItem);
                    task.send();
                }
                else
                {
                    // A second onFailure follows the one sent at the top.
                    notifyState(7);
                    // 返回失败，自动取消
                    UploadProgressHolder.getInstance().removeManager(taskItem.getTaskNo());
                }
            }
        };

        TaskUploadFailTask task2 = new TaskUploadFailTask(context, networkListener2, taskItem);
        task2.send();
    }
}
