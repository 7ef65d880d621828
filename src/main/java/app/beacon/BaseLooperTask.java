/*
 * Base for components that run on a looper. startup attaches a TaskHandler to the given looper,
 * marks the task running and calls onStart, rolling the flag back if onStart fails. shutdown
 * clears the flag and calls onStop. Messages sent with postMessage and its aliases reach
 * handleMessage on the looper's thread. Exceptions from onStart, onStop and handleMessage are
 * logged rather than passed to the caller.
 */
package app.beacon;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Observable;

/**
 * A component that runs on a looper: startLooper/startup attaches a handler to the given looper
 * and calls onStart; release/shutdown calls onStop. Messages posted through the task arrive in
 * handleMessage on that looper. Tasks are also observable, so data providers can publish samples
 * to their observers.
 */
public abstract class BaseLooperTask extends Observable {
    protected final Object lock = new Object();

    private volatile Handler handler;
    private volatile boolean running = false;

    /**
     * Starts the task on looper; returns onStart's result. A task that is already running is left
     * as it is and reports 0.
     */
    public int startup(Looper looper) {
        synchronized (lock) {
            if (running) {
                return 0;
            }
            // A new handler replaces any earlier one. It is set before onStart runs, so onStart
            // can already post messages.
            handler = new TaskHandler(looper);
            running = true;
        }
        int result;
        try {
            result = onStart(looper);
        } catch (Throwable t) {
            Logger2.error(getName(), "startup error.", t);
            result = -1;
        }
        // A failed or throwing onStart clears running so a later startup can retry, but the
        // handler stays attached to the looper.
        if (result != 0) {
            synchronized (lock) {
                running = false;
            }
        }
        return result;
    }

    public int startLooper(Looper looper) {
        return startup(looper);
    }

    /**
     * Stops the task. Messages already queued (a final flush, a shutdown message) are still
     * delivered; the handler stays attached to its looper.
     */
    public void shutdown() {
        synchronized (lock) {
            if (!running) {
                return;
            }
            // The flag is cleared under the lock, but onStop runs after the lock is released.
            running = false;
        }
        try {
            onStop();
        } catch (Throwable t) {
            Logger2.error(getName(), "shutdown error.", t);
        }
    }

    /**
     * Stops the task; the delay is how long the caller still lets queued work run, which
     * shutdown already allows.
     */
    public void shutdown(long delayMs) {
        shutdown();
    }

    public void release() {
        shutdown();
    }

    public boolean isRunning() {
        return running;
    }

    public Handler getHandler() {
        return handler;
    }

    public Handler handler() {
        return handler;
    }

    /**
     * Queues an empty message for handleMessage after delayMs.
     */
    public boolean postMessage(int what, long delayMs) {
        Handler h = handler;
        // Negative delays are treated as 0. Before the first startup there is no handler and false
        // is returned.
        return h != null && h.sendEmptyMessageDelayed(what, Math.max(0L, delayMs));
    }

    public boolean sendMessage(int what, long delayMs) {
        return postMessage(what, delayMs);
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMs) {
        return postMessage(what, delayMs);
    }

    protected int onStart(Looper looper) {
        return 0;
    }

    protected void onStop() {
    }

    public void handleMessage(Message msg) throws Exception {
    }

    public String getName() {
        return getTag();
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    private final class TaskHandler extends Handler {
        TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                BaseLooperTask.this.handleMessage(msg);
            } catch (Throwable t) {
                Logger2.error(BaseLooperTask.this.getName(), "handle message " + msg.what + " error.", t);
            }
        }
    }
}
