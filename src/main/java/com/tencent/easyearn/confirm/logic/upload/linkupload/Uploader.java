/*
 * Uploads one group's photos through a bounded queue that one producer thread fills and a pool of
 * consumer threads drains, then uploads the group's error videos and finally its trace. The
 * producer reads the group's records from the database, resumes from the stored uploaded index and
 * queues each record whose image file exists. Consumers take items, hold one semaphore permit per
 * upload in flight and report back through onPictureUploaded. A pending counter and the producer's
 * produced flag decide when the photo stage is over, and onAllUploaded then chains video, trace
 * and the final listener callback.
 */
package com.tencent.easyearn.confirm.logic.upload.linkupload;

import android.content.Context;
import android.widget.Toast;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.confirm.collect.datasource.pkg.olddata.ProgressManager;
import com.tencent.easyearn.confirm.logic.PkgSizeHolder;
import com.tencent.easyearn.confirm.logic.upload.COSFactory;
import com.tencent.easyearn.confirm.logic.upload.FileDeleteConsumer;
import com.tencent.easyearn.confirm.logic.upload.OnTaskUploadListener;
import com.tencent.easyearn.confirm.logic.upload.PictureBean;
import com.tencent.easyearn.confirm.logic.upload.VideoUploader;
import com.tencent.easyearn.confirm.logic.upload.onPictureUploadListener;
import com.tencent.easyearn.confirm.model.GroupBasicItem;
import com.tencent.routebase.dao.dbdao.inteface.data.PackageItem;
import com.tencent.routebase.dao.dbdao.inteface.data.RecordItem;
import com.tencent.routebase.dao.dbdao.inteface.manager.Master;
import com.tencent.routebase.dao.dbdao.inteface.manager.Progresser;
import com.tencent.routebase.dao.dbdao.inteface.manager.RecordItemManager;
import com.tencent.routebase.log.UploadLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 以生产者/消费者方式上传一个group的照片，随后上传视频和Trace
 */

public class Uploader {
    private OnTaskUploadListener listener;
    private Context context;
    private GroupBasicItem group;
    private String logTag = Uploader.class.getSimpleName();
    private FileDeleteConsumer fileDeleteConsumer;

    /**
     * Loaded once in the constructor; its weight feeds the progress calculation, and it is passed
     * to the trace upload.
     */
    private PackageItem packageItem;

    /**
     * Read when each Uploader's fields initialise, so it sizes the queue (8 * 4 = 32 slots), the
     * pool (9 threads: 8 consumers plus the producer) and the permits; changing it later does not
     * resize an existing instance.
     */
    public static int maxConcurrent = 8;

    BlockingQueue<UploadInfoItem> uploadQueue = new ArrayBlockingQueue<UploadInfoItem>(maxConcurrent * 4);
    List<UploadConsumer> consumers = new ArrayList<UploadConsumer>();
    UploadProducter producer;
    ExecutorService executor = Executors.newFixedThreadPool(maxConcurrent + 1);
    /**
     * Caps uploads in flight at maxConcurrent: a consumer takes a permit before starting an
     * upload, and it is given back on success in onPictureUploaded or on failure in onFailure.
     */
    final Semaphore uploadPermits = new Semaphore(maxConcurrent);
    /**
     * Items queued by the producer whose upload has not yet completed.
     */
    private final AtomicInteger pendingUploads = new AtomicInteger(0);
    // 可能潜在的原子变量更新问题。
    private boolean stopped = false, finished = false;

    /**
     * Replaced by the producer with the database rows; the index in each queued item points into
     * this list, and the list is later handed to the rate report and the trace upload.
     */
    private List<RecordItem> records = new ArrayList<RecordItem>();
    /**
     * Paths of uploaded images and their related files wait here for FileDeleteConsumer; put
     * blocks while 20 are waiting.
     */
    private BlockingQueue<String> deleteQueue = new ArrayBlockingQueue<String>(20);

    /**
     * Times the photo stage so the upload rate can be reported when it ends.
     */
    private Watcher watcher = new Watcher();

    /**
     * The deletion thread is started here as a plain Thread outside the executor, so shutdownNow
     * in pause or onAllUploaded does not interrupt it.
     */
    public Uploader(Context context, GroupBasicItem item, OnTaskUploadListener listener) {
        this.context = context;
        this.group = item;
        this.listener = listener;
        packageItem = Master.getInstance().getPackageItem(group.getGroupId());
        fileDeleteConsumer = new FileDeleteConsumer(deleteQueue);
        new Thread(fileDeleteConsumer).start();
    }

    /**
     * Maps status codes to listener calls on the handler from COSFactory.getMainHandler(): 9 calls
     * onFinish with the group id, 8 calls onFail and 7 calls onUploading with the task id, and any
     * other code does nothing. With a null listener every notification is dropped.
     */
    private void notifyListener(final int code) {
        if(listener != null) {
            COSFactory.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    switch (code) {
                        // 上传完成
                        case 9:
                            UploadLog.enqueue(group.getTaskId(), logTag, "mListener.onClick：UPLOAD_FINISH");
                            listener.onFinish(String.valueOf(group.getGroupId()));
                            break;
                        // 上传失败
                        case 8:
                            UploadLog.enqueue(group.getTaskId(), logTag, "mListener.onClick：UPLOAD_FAIL");
                            listener.onFail(String.valueOf(group.getTaskId()));
                            break;
                        // 上传中
                        case 7:
                            listener.onUploading(String.valueOf(group.getTaskId()));
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Must run before isUploadFinished is called, since that method reads the producer created
     * here. The 8 consumers start waiting on the empty queue, and the producer takes the ninth
     * pool thread.
     */
    public void start() {
        // 创建上传消费者，每一个线程每一次都读取一个文件进行上传。
        stopped = false;
        // 每一次启动上传，都要去获取最新的group里边待上传的图片集

        producer = new UploadProducter();


        // 启动与maxConcurrent相同的线程数来执行UploadConsumer
        for(int i = 0; i < maxConcurrent; ++i) {
            UploadConsumer consumer = new UploadConsumer();
            executor.execute(consumer);
            consumers.add(consumer);
        }
        executor.execute(producer);

        UploadLog.enqueue(group.getTaskId(), logTag, "uploader 初始化完成");

    }

    /**
     * Synchronized and guarded by finished, so the video-then-trace chain starts only once even
     * when the producer and a consumer callback both see the finish condition; the rate report
     * runs on every call. shutdownNow interrupts consumers blocked in take(), and with stopped now
     * true they leave their loop.
     */
    private synchronized void onAllUploaded() {
        UploadLog.enqueue(group.getTaskId(), logTag, "----所有照片均上传完毕，开始上传Trace.");
        watcher.reportUploadRate(records);
        if (!finished) {
            finished = true;
            stopped = true;
            uploadErrorVideos();
            executor.shutdownNow();
        }
    }

    /**
     * Second stage: when VideoUploader reports onFinish the trace upload starts; a video failure
     * becomes code 8 and its progress events become code 7.
     */
    private void uploadErrorVideos() {
        // 所有图片上传完毕后上传视频
        UploadLog.enqueue(group.getTaskId(), logTag, "开始上传报错视频");
        OnTaskUploadListener videoListener = new OnTaskUploadListener() {
            @Override
            public void onFinish(String task) {
                uploadTrace();
            }

            @Override
            public void onFail(String task) {
                notifyListener(8);
            }

            @Override
            public void onUploading(String task) {
                notifyListener(7);
            }

            @Override
            public void onUpdate(String task) {
                notifyListener(7);
            }
        };
        VideoUploader videoUploader = new VideoUploader(group, videoListener);
        videoUploader.start();
    }

    /**
     * Last stage: for records uploaded in this run, the image field now holds the cloud URL
     * written by onPictureUploaded. Trace success sends code 9 and failure sends code 8.
     */
    private void uploadTrace() {
        // 视频上传完毕，开始上传Trace
        LinkTraceUploader.OnUploadCompleteListener completeListener = new LinkTraceUploader.OnUploadCompleteListener() {
            @Override
            public void onSuccess() {
                UploadLog.enqueue(group.getTaskId(), logTag, "Trace上传成功");
                // 更新state为finish
                notifyListener(9);
            }

            @Override
            public void onFailure() {
                UploadLog.enqueue(group.getTaskId(), logTag, "Trace上传失败");
                notifyListener(8);
            }
        };

        LinkTraceUploader traceUploader = new LinkTraceUploader(context, group, packageItem, records, completeListener);
        traceUploader.upload();
    }

    /**
     * Runs on the upload callback's thread and is synchronized with isUploadFinished and
     * onAllUploaded. It stores the URL in memory and in the database, raises the package progress
     * only when the new value is higher so that out-of-order completions never lower it, and saves
     * index as the uploaded position.
     */
    private synchronized void onPictureUploaded(int index, String url) {
        records.get(index).image = url;
        Master.getInstance().updateRecordImage(group.getGroupId(), records.get(index).timeStamp, records.get(index).image, 1);
        // 更新上传进度（包式）先更新进度并保存。
        double progress = ProgressManager.calculateProgress(group.getPackageId(), packageItem.weight, index, records.size());
        if(progress > Progresser.getInstance().getProgress(group.getPackageId())) {
            Progresser.getInstance().setProgress(group.getPackageId(), progress);
        }

        notifyListener(7);
        // 增加index为已上传的
        Master.getInstance().setUploadedIndex(group.getGroupId(), index);

        // The finish check runs after this upload is counted as complete and before its
        // permit is released.
        pendingUploads.decrementAndGet();
        if(isUploadFinished()) {
            UploadLog.enqueue(group.getTaskId(), logTag, "isUploadFinish == true, 调用finish");
            onAllUploaded();
        }

        uploadPermits.release();

    }

    /**
     * Finished means production is done and every queued item has completed its upload.
     */
    public synchronized boolean isUploadFinished() {
        // Example: with 3 items queued, produced true and two uploads done, pendingUploads is 1
        // and this returns false; the third success or duplicate brings it to 0.
        return producer.isProduced() && pendingUploads.get() == 0;
    }


    /**
     * Consumers blocked in take() are interrupted by shutdownNow(), so their threads exit.
     */
    public void pause() {
        // The uploaded index stored in the database is left as it is; a new producer reads it as
        // its starting point.
        UploadLog.enqueue(group.getTaskId(), logTag, "调用pause");
        stopped = true;
        executor.shutdownNow();
        notifyListener(8);
    }

    public class UploadProducter implements Runnable {
        /**
         * Written on the producer thread and read by isUploadFinished from consumer callback
         * threads.
         */
        private boolean produced = false;

        private void produceItems() {
            // 获取该group已上传到的位置
            int index = Master.getInstance().getUploadedIndex(group.getGroupId());
            watcher.setStartIndex(index);

            UploadLog.enqueue(group.getTaskId(), logTag, "groupID : " + group.getGroupId() + "开始上传Index为：" + index);
            // 获取数据库中的数据
            records = RecordItemManager.getInstance().getRecords(group.getGroupId());
            UploadLog.enqueue(group.getTaskId(), logTag, "获取Track size信息" + (records == null ? 0 : records.size()));
            // todo 从record中去掉所有的已经上传过的。

            // 将记录条数和起始位置写入group表
            if(records != null) {
                Master.getInstance().initUploadInfo(group.getGroupId(), records.size(), index);
            }

            // With no records the photo stage ends at once; records becomes an empty list, so the
            // rate report and the trace upload receive a non-null list.
            if (records == null || records.size() == 0) {
                UploadLog.enqueue(group.getTaskId(), logTag, "Track size为零");
                records = new ArrayList<RecordItem>();
                onAllUploaded();
            } else {
                // 生产数据，向上传消费者队列中添加数据
                UploadLog.enqueue(group.getTaskId(), logTag, "开始上传");
                // Stopping ends the loop early and leaves produced false, so a paused run never
                // reports finish from here.
                for(int i = index; i < records.size() && !stopped; ++i) {
                    // Records with an empty image path are skipped without a log; a path whose
                    // file is missing is logged and skipped.
                    if(!StringUtil.isEmpty(records.get(i).image) && new File(records.get(i).image).exists()) {
                        try {
                            // Counted before put, so a consumer that finishes this item quickly
                            // cannot bring the counter to zero, or below it, before the item is
                            // counted.
                            pendingUploads.incrementAndGet();
                            uploadQueue.put(new UploadInfoItem(i, records.get(i)));
                        } catch(InterruptedException e) {
                            pendingUploads.decrementAndGet();
                            UploadLog.enqueue(group.getTaskId(), logTag, "添加元素" + i + "到消费队列中时Exception，队列满" + records.get(i).image);
                            e.printStackTrace();
                        }
                    } else if(!StringUtil.isEmpty(records.get(i).image) && !new File(records.get(i).image).exists()) {
                        UploadLog.enqueue(group.getTaskId(), logTag, "存在照片路径，但是照片文件不存在" + records.get(i).image);
                    }
                }


                // Finish is checked here as well because every queued upload may already be done
                // while produced was still false, and then no consumer callback could trigger it.
                // Example: two photos uploaded before the loop ends leave pending at 0, and only
                // this check sees produced true; the same holds when no file existed and nothing
                // was queued.
                if(!stopped) {
                    produced = true;
                    if(isUploadFinished()) {
                        UploadLog.enqueue(group.getTaskId(), logTag, "isUploadFinish == true, 调用finish");
                        onAllUploaded();
                    }
                }

            }
        }

        public boolean isProduced() {
            return produced;
        }

        @Override
        public void run() {
            // Cleared on each run, so isUploadFinished stays false until this run has queued
            // everything.
            produced = false;
            produceItems();
        }
    }

    public class UploadConsumer implements Runnable {
        /**
         * Blocks until a permit is free, so at most maxConcurrent uploads are in flight, then
         * hands the picture to NewOnePictureUploader, whose listener reports the outcome.
         */
        private void uploadPicture(UploadInfoItem item) {
            try {
                uploadPermits.acquire();

                PictureBean bean = new PictureBean(item.index, item.recordItem.image);
                onPictureUploadListener pictureListener = new onPictureUploadListener() {
                    @Override
                    public void onSuccess(int index, String cloudUrl) {
                        // Once stopped, the result is ignored: nothing is deleted, stored or
                        // counted.
                        if(!stopped) {
                            // todo 返回码错误的暂时也可以删除，可能返回的是全路径。
                            if(cloudUrl.startsWith("/storage")) {
                                UploadLog.enqueue(group.getTaskId(), logTag, "腾讯云返回码错误：" + cloudUrl);
                            }

                            // 将照片添加到删除队列中进行删除操作
                            // 如果失败，控制台日志中给出提示
                            try {
                                PkgSizeHolder.getInstance().addUploadedSize(group.getTaskId(), item.recordItem.imageSize);
                                // Both the related file and the image itself go to the deletion
                                // thread; put waits while the delete queue is full.
                                deleteQueue.put(PictureBean.getRelatedFilePath(item.recordItem.image));
                                deleteQueue.put(item.recordItem.image);
                            } catch(InterruptedException e) {
                                // 如果抛出异常，则需要记录在日志tag中
                                UploadLog.enqueue(group.getTaskId(), logTag, "删除照片发生异常");
                                e.printStackTrace();
                            }

                            // This call also gives back the permit taken in uploadPicture.
                            onPictureUploaded(index, cloudUrl);
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorUrl) {
                        // todo 后续添加出错后处理逻辑。
                        UploadLog.enqueue(group.getTaskId(), logTag, "删除失败");
                        if(!stopped) {
                            uploadPermits.release();
                            // Code -4018 is treated as an already uploaded photo: it counts as
                            // done without storing a URL and may end the photo stage. Any other
                            // code stops the whole group through pause, which reports code 8.
                            if(code != -4018) {
                                Toast.makeText(context, "腾讯云上传照片失败", Toast.LENGTH_LONG).show();
                                pause();
                            } else {
                                UploadLog.enqueue(group.getTaskId(), logTag, "照片重复");
                                LogUtils.error("UploadError", "腾讯云返回错误码重复上传");
                                pendingUploads.decrementAndGet();
                                if(isUploadFinished()) {
                                    onAllUploaded();
                                }
                            }
                        }
                    }
                };

                NewOnePictureUploader uploader = new NewOnePictureUploader(context, bean, pictureListener, group);
                uploader.start();
            } catch(InterruptedException e) {
                e.printStackTrace();
                uploadPermits.release();
            }
        }

        @Override
        public void run() {
            // stopped is a plain field, so a consumer may not see the change promptly; one
            // blocked in take() re-checks it once interrupted.
            while(!stopped) {
                try {
                    uploadPicture(uploadQueue.take());
                } catch(InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
