/*
 * Runs a background loop that deletes each file whose path is put on a shared blocking queue,
 * waiting while the queue is empty.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload;

import com.tencent.routebase.utils.RouteUtil;

import java.util.concurrent.BlockingQueue;

public class FileDeleteConsumer implements Runnable
{
    private final BlockingQueue<String> queue;
    private String tag = FileDeleteConsumer.class.getSimpleName();
    private boolean running = true;

    public FileDeleteConsumer(BlockingQueue queue)
    {
        this.queue = queue;
    }

    public void run()
    {
        try
        {
            while (running) {
                RouteUtil.deleteFile(this.queue.take());
            }
        }
        catch (InterruptedException e)
        {
            // An interrupt while take waits ends the loop; the trace is printed and run returns.
            e.printStackTrace();
        }
    }
}
