/*
 * Deletes files whose paths arrive on a blocking queue, one at a time on the thread that runs it.
 * take blocks while the queue is empty, and an interrupt during that wait ends the loop after
 * printing the stack trace.
 */
package com.tencent.easyearn.confirm.logic.upload;

import com.tencent.routebase.utils.RouteUtil;

import java.util.concurrent.BlockingQueue;

public class FileDeleteConsumer implements Runnable {
    private final BlockingQueue<String> queue;
    private String tag = FileDeleteConsumer.class.getSimpleName();
    private boolean running = true;

    public FileDeleteConsumer(BlockingQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        try {
            while (running) {
                // take the next path from the queue and delete it
                RouteUtil.deleteFile(queue.take());
            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
}
