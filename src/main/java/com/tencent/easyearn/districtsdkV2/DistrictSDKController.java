/*
 * Process-wide singleton that remembers the last state reported for each task and order pair and
 * passes each report on to registered listeners. changeTaskState stores the state and copies the
 * listener list under the instance lock, then calls the listeners outside it. It calls them
 * directly when already on the main thread, and through a main-looper Handler otherwise.
 * getTaskState reads the same map, so it sees a stored state even before the listeners run.
 */
package com.tencent.easyearn.districtsdkV2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry of the district module when it runs as an SDK inside a host app (Constants.BLOCK_ANT_SDK).
 * The district screens report task state changes here - 1 when collecting starts or resumes, 2 when
 * a record is finished - and the host listens for them. The last state of each task is kept so a
 * host that registers late can still ask for it.
 */
public class DistrictSDKController {

    /**
     * Task states the district screens report.
     */
    public static final int TASK_STATE_COLLECTING = 1;
    public static final int TASK_STATE_COLLECTED = 2;

    /**
     * Told of each state change on the main thread.
     */
    public interface OnTaskStateChangeListener {
        void onTaskStateChange(String taskId, String orderId, int state);
    }

    private final Map<String, Integer> mStates = new HashMap<>();
    private final List<OnTaskStateChangeListener> mListeners = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private DistrictSDKController() {
    }

    public static DistrictSDKController getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void addTaskStateChangeListener(OnTaskStateChangeListener listener) {
        // A null listener, or one already present by equals, is ignored, so each listener is told
        // of a change once.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeTaskStateChangeListener(OnTaskStateChangeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Records the new state of a task's order and tells the listeners. Callable from any thread;
     * the operator calls it from the network thread.
     */
    public void changeTaskState(final String taskId, final String orderId, final int state) {
        final List<OnTaskStateChangeListener> listeners;
        synchronized (this) {
            mStates.put(key(taskId, orderId), state);
            // The copy lets listeners add or remove listeners while being called; a listener
            // removed after this point still gets this change.
            listeners = new ArrayList<>(mListeners);
        }
        if (listeners.isEmpty()) {
            return;
        }
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                for (OnTaskStateChangeListener listener : listeners) {
                    listener.onTaskStateChange(taskId, orderId, state);
                }
            }
        };
        // From a background thread the call returns before the listeners run; from the main thread
        // they run before it returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            mMainHandler.post(notify);
        }
    }

    /**
     * The last state reported for this task's order, or 0 when none was.
     */
    public synchronized int getTaskState(String taskId, String orderId) {
        Integer state = mStates.get(key(taskId, orderId));
        return state == null ? 0 : state;
    }

    private static String key(String taskId, String orderId) {
        // For example, task t1 with order o9 gives the key t1:o9.
        return taskId + ":" + orderId;
    }

    private static final class Holder {
        private static final DistrictSDKController INSTANCE = new DistrictSDKController();
    }
}
