/*
 * Skeleton of a producer/consumer uploader. UploadProducter copies each record with an existing
 * image file into a bounded queue, and consumers on a fixed pool take records and acquire, then
 * release, a permit from a semaphore sized to threadCount. The constructor starts the consumers;
 * the caller has to create and run the producer.
 */
package com.tencent.easyearn.confirm.logic.upload.linkupload;

import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.routebase.dao.dbdao.inteface.data.RecordItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class Uploaderbackup {
    /**
     * threadCount is static, so it is set before this instance field runs despite appearing later,
     * which gives a capacity of 4 * 5 = 20.
     */
    BlockingQueue<RecordItem> recordQueue = new ArrayBlockingQueue<RecordItem>(4 * threadCount);
    List<UploadConsumer> consumers = new ArrayList<UploadConsumer>();
    public static int threadCount = 5;
    ExecutorService executor = Executors.newFixedThreadPool(threadCount);
    final Semaphore uploadPermits = new Semaphore(threadCount);

    public Uploaderbackup() {
        // With this extra one, threadCount + 1 = 6 consumers go to a pool of 5 threads, so one
        // waits in the executor's own queue until a thread frees up.
        executor.execute(new UploadConsumer());
        for(int i = 0; i < threadCount; ++i) {
            UploadConsumer consumer = new UploadConsumer();
            executor.execute(consumer);
            consumers.add(consumer);
        }
    }

    public class UploadProducter implements Runnable {
        Uploaderbackup owner = Uploaderbackup.this;
        private List<RecordItem> records;
        /**
         * Holds the position last scanned.
         */
        private int index;

        public UploadProducter(List<RecordItem> records) {
            this.records = records;
        }

        @Override
        public void run() {
            for(int i = 0; i < records.size(); ++i) {
                index = i;
                if(!StringUtil.isEmpty(records.get(i).image) && new File(records.get(i).image).exists()) {
                    // add, unlike put, does not wait: once all 20 slots are taken it throws
                    // IllegalStateException out of run.
                    owner.recordQueue.add(records.get(i));
                }
            }
        }
    }

    public class UploadConsumer implements Runnable {

        private void releasePermit() {
            uploadPermits.release();
        }

        /**
         * No upload happens yet: the permit is taken and returned straight away.
         */
        private void uploadRecord(RecordItem item) {
            try {
                uploadPermits.acquire();

            } catch(InterruptedException e) {
                e.printStackTrace();
            }

            releasePermit();
        }

        @Override
        public void run() {
            // Loops for the life of the pool; an interrupt is logged and the consumer keeps
            // taking.
            while(true) {
                try {
                    uploadRecord(recordQueue.take());

                } catch(InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
