/*
 * Uploads a task's photos using one producer and threadCount consumers on a fixed pool of
 * threadCount + 1 threads. The producer starts at the index implied by the saved upload progress
 * and queues every track whose path is set and whose file exists; it marks every other track done.
 * Each consumer holds a permit while a NewOnePictureUploader runs. Each success sets that track's
 * bit, stores progress as the done prefix, queues local paths on deleteQueue and saves the new
 * url. Completion fires once and dispatches state 9 through COSFactory's handler so the listener
 * can upload the trace.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload.linkupload;

import android.content.Context;
import android.widget.Toast;

import com.tencent.easyearn.common.logic.upload.OnTaskUploadListener;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.BlockUploadProgressHolder;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.COSFactory;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.FileDeleteConsumer;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.PictureBean;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.onPictureUploadListener;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.routebase.bean.TaskBasicItem;
import com.tencent.routebase.dao.dbdao.inteface.manager.Progresser;
import com.tencent.routebase.persistence.data.TrackItem;
import com.tencent.routebase.persistence.repo.TrackItemRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import rx.schedulers.Schedulers;

/**
 * 用一个生产者和多个消费者线程上传任务的照片，
 * 全部上传完毕后通知开始上传Trace。
 */
public class BlockUploader {


    private FileDeleteConsumer deleteConsumer;

    private String tag = BlockUploader.class.getSimpleName();
    private List<TrackItem> tracks;
    private OnTaskUploadListener uploadListener;
    private Context context;



    private TaskBasicItem taskItem;

    /**
     * Sets the consumer count, the permits and the queue capacity: 8 gives 9 pool threads and room
     * for 32 queued items; instances read it only while their fields initialise.
     */
    public static int threadCount = 8;

    BlockingQueue<UploadInfoItem> itemQueue = new ArrayBlockingQueue<UploadInfoItem>(threadCount * 4);
    List<UploadConsumer> consumers = new ArrayList<UploadConsumer>();
    ExecutorService executor = Executors.newFixedThreadPool(threadCount + 1);
    UploadProducter producer;

    /**
     * stopped ends the producer and consumer loops; finished lets onAllUploaded dispatch state 9
     * only once.
     */
    private boolean stopped = false;
    private boolean finished = false;
    /**
     * Bit i set means track i needs no more uploading; progress uses the first clear bit, so it
     * only advances over a gap-free prefix.
     */
    private final BitSet doneIndexes = new BitSet();
    /**
     * Photos queued but not yet reported; it drops on each success and on error -4018.
     */
    private final AtomicInteger pendingCount = new AtomicInteger();

    /**
     * Caps photos in flight at threadCount; taken before each upload and given back on success, on
     * failure or on interrupt.
     */
    final Semaphore permits = new Semaphore(threadCount);

    private BlockingQueue<String> deleteQueue = new ArrayBlockingQueue<String>(20);

    public BlockUploader(Context context, TaskBasicItem taskItem, List<TrackItem> tracks, OnTaskUploadListener uploadListener) {
        this.context = context;
        this.taskItem = taskItem;
        this.uploadListener = uploadListener;
        this.tracks = tracks;

        deleteConsumer = new FileDeleteConsumer(deleteQueue);
        new Thread(deleteConsumer).start();

    }

    //计算上传进度
    private double computeProgress(int progress, int itemCount) {
        // Fraction done, capped at 1; an empty list gives 0 instead of dividing by zero, e.g. 5 of
        // 20 gives 0.25.
        if (itemCount == 0) {
            return 0;
        }
        double percent = (double) progress / itemCount;
        if (percent < 1) {
            return percent;
        }
        return 1;
    }

    //将上传状态通知给监听器
    private void dispatchState(final int state) {
        if (uploadListener != null) {
            COSFactory.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case 9:
                            uploadListener.onUploadStart(taskItem.getId());             //开始上传Trace
                            break;
                        case 7:
                            uploadListener.onUploadProgress(taskItem.getId());          //单张照片上传完毕
                            break;
                        case 8:
                            uploadListener.onUploadFailure(taskItem.getId());           //上传失败
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private synchronized void markDone(int from, int to) {
        doneIndexes.set(from, to);
    }

    //一张照片上传完成的回调
    private synchronized void onPictureUploaded(final int index, String filePath) {
        // Progress counts the leading run of done tracks, not all of them: with 10 tracks and bits
        // 0–3 and 5 set, nextClearBit(0) is 4, so progress is 0.4.
        pendingCount.decrementAndGet();
        doneIndexes.set(index);
        double progress = computeProgress(doneIndexes.nextClearBit(0), tracks.size());
        // Written only when it rises and while BlockUploadProgressHolder still lists this task;
        // the producer reads this value to pick its start index next time.
        if (progress > Progresser.getInstance().getUploadProgress(taskItem.getTaskId())) {                //如果DB中的进度小于当前的progress，则更新DB
            if(BlockUploadProgressHolder.getInstance().containsManager(taskItem.getId())) {
                Progresser.getInstance().setUploadProgress(taskItem.getTaskId(), progress);
            }
        }
        dispatchState(7);
        tracks.get(index).setUrl(filePath);
        UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "向数据库中更新数据");
        TrackItemRepository.getInstance().updateItem(tracks.get(index)).subscribeOn(Schedulers.io()).subscribe();
        if (checkAllUploaded()) {
            onAllUploaded();
        }
        // Released after the completion check, which counts pending photos rather than permits.
        permits.release();
    }

    //开始上传
    public void start2() {
        // The producer and the threadCount consumers each occupy a pool thread until the uploader
        // stops, which is why the pool holds threadCount + 1 threads.
        stopped = false;
        producer = new UploadProducter();
        executor.execute(producer);
        for (int i = 0; i < threadCount; i++) {
            UploadConsumer consumer = new UploadConsumer();
            executor.execute(consumer);
            consumers.add(consumer);
        }
    }

    //检查是否上传完毕
    public synchronized boolean checkAllUploaded() {
        // True only after the producer queued every item, the queue is empty and every queued
        // photo has been reported.
        boolean result = producer.isDone() && itemQueue.isEmpty()
                && (pendingCount.get() == 0);
        UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "尝试检查任务是否上传完成" + result);
        return result;
    }

    //上传失败回调
    public void abort() {
        // shutdown lets running tasks go on; removing the task from BlockUploadProgressHolder also
        // stops later progress writes in onPictureUploaded.
        UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "腾讯云上传照片失败");
        stopped = true;
        executor.shutdown();
        dispatchState(8);
        BlockUploadProgressHolder.getInstance().removeManager(taskItem.getId());
    }

    //上传完毕回调
    public synchronized void onAllUploaded() {
        UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "----所有照片均上传完毕，开始上传Trace.");
        if (!finished) {
            finished = true;
            stopped = true;
            executor.shutdown();
            dispatchState(9);
        }
    }





    //线程池中的consumer，处理消费队列中的带上传项
    public class UploadConsumer implements Runnable {
        private void uploadItem(UploadInfoItem item) {
            UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "消费者获取到元素，开始上传");
            try {
                permits.acquire();
                onPictureUploadListener mUploadFileListener = new onPictureUploadListener() {
                    @Override
                    public void onSuccess(int index, String fileURL) {
                        UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "onPictureUploadListener onSuccess:" + index + fileURL);
                        // Read before onPictureUploaded replaces the track's url with fileURL, so
                        // this is still the local file path.
                        String uploadFilepath = tracks.get(index).getUrl();

                        try {
                            UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "删除照片");
                            deleteQueue.put(PictureBean.toDecryptedPath(uploadFilepath));
                            deleteQueue.put(uploadFilepath);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        onPictureUploaded(index, fileURL);
                    }
                    @Override
                    public void onFail(int errId, String msg) {
                        UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "onPictureUploadListener onFail:" + errId +" " + msg);

                        permits.release();
                        // Error -4018 counts the photo as finished for completion but leaves its
                        // bit clear, so stored progress stops before it; any other code aborts the
                        // whole upload.
                        if (errId != -4018) {
                            UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "腾讯云上传照片失败");
                            Toast.makeText(context, "腾讯云上传照片失败", Toast.LENGTH_LONG).show();
                            abort();
                        } else {
                            pendingCount.decrementAndGet();
                            if (checkAllUploaded()) {
                                onAllUploaded();
                            }
                        }
                    }
                };
                UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "构造PictureBean：" + item.type + "url:" + item.track.getUrl());
                PictureBean bean = new PictureBean(item.type, item.track.getUrl());
                NewOnePictureUploader mPictureUploader = new NewOnePictureUploader(context, bean, mUploadFileListener, taskItem, true);
                mPictureUploader.start();
            } catch (InterruptedException e) {
                e.printStackTrace();
                permits.release();
            }
        }
        @Override
        public void run() {
            while (!stopped) {
                try {
                    uploadItem(itemQueue.take());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }
            }
        }
    }
    //生产者。生产待上传项
    public class UploadProducter implements Runnable {
        /**
         * Set only after every track from the start index has been queued or marked done without a
         * stop; checkAllUploaded needs it, so completion can't be declared mid-scan.
         */
        private boolean done = false;

        private void produce() {
            UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "LinkUploadManager Fun(start) start");
            // An empty list dispatches failure through abort, which also sets stopped, so the loop
            // queues nothing and done stays false.
            if (tracks == null || tracks.size() == 0) {
                UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "待上传的track信息为空，流程结束");
                abort();
            }
            BlockDataChecker checker = new BlockDataChecker(tracks);
            checker.validate();

            // Resumes from saved progress: with 50 tracks and progress 0.4 the start index is 20,
            // and bits 0–19 are marked done.
            int startIndex = (int) (tracks.size() * Progresser.getInstance().getUploadProgress(taskItem.getTaskId()));
            UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "上传初始Index为：" + startIndex);
            markDone(0, startIndex);
            for (int index = startIndex; index < tracks.size() && !stopped; ++index) {
                if ((!StringUtil.isEmpty(tracks.get(index).getUrl())) && new File(tracks.get(index).getUrl()).exists()) {
                    try {
                        itemQueue.put(new UploadInfoItem(index, tracks.get(index)));
                        // The count rises after put returns, so a fast consumer can briefly take
                        // it below the number queued; done is still false then, so
                        // checkAllUploaded cannot pass early.
                        pendingCount.incrementAndGet();
                        UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "添加元素" + index + "到消费队列中");
                    } catch (InterruptedException e) {
                        UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "添加元素" + index + "到消费队列中时Exception，队列满");
                        e.printStackTrace();
                    }
                } else {
                    markDone(index, index + 1);
                }
            }
            // If nothing was queued, or every photo finished before the scan ended, no consumer
            // callback will check completion again, so the producer checks here.
            if (stopped == false) {
                this.done = true;
                if (checkAllUploaded()) {
                    onAllUploaded();
                }
            }
        }

        public boolean isDone() {
            return done;
        }

        @Override
        public void run() {
            done = false;
            produce();
        }
    }

}
