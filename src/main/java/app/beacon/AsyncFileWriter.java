/*
 * Drains a queue of strings into a buffered file writer on whichever thread runs it. Once the
 * running flag is clear and the queue is empty, it flushes and closes the file. The queue and the
 * volatile flag are the only state it shares with other threads.
 */
package app.beacon;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** 利用队列异步存储日志到本地 */
public final class AsyncFileWriter implements Runnable {
    private final BlockingQueue<String> queue = new LinkedBlockingQueue<>();
    private final Writer writer;
    volatile boolean running = false;

    public AsyncFileWriter(File f) throws IOException {
        writer = new BufferedWriter(new FileWriter(f));
    }

    @Override
    public final void run() {
        // Draining goes on after running turns false, so messages still queued are written before
        // the file is closed.
        while (running || queue.size() != 0) {
            try {
                // 跳过空日志
                String msg = queue.poll(100,TimeUnit.MICROSECONDS );
                // A timed-out poll returns null; null and empty messages are skipped without
                // writing.
                if(msg == null || msg.length() == 0) {
                    continue;
                }

                // A failed write is printed and that message is dropped; the loop carries on with
                // the next one.
                try {
                    writer.write(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        try {
            writer.flush();
            writer.close();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
