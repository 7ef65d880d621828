/*
 * Background worker that deletes files one at a time, taking their paths from a shared blocking
 * queue until it is stopped or interrupted.
 */
package com.tencent.easyearn.route.logic.upload;

import com.tencent.routebase.utils.RouteUtil;

import java.util.concurrent.BlockingQueue;

public class FileDeleteConsumer implements Runnable
{

    private final BlockingQueue<String> queue;
    private boolean isOpen = true;

    public FileDeleteConsumer(BlockingQueue q)
    {
        queue = q;
    }

    public void stop()
    {
        isOpen = false;
    }

    @Override
    public void run()
    {
        try
        {
            // take() blocks until a path arrives, so after stop() the loop ends only once one more
            // path has been taken and deleted.
            while (isOpen)
                RouteUtil.deleteFile(queue.take());
        } catch (InterruptedException ex)
        {
            ex.printStackTrace();
        }
    }
}
