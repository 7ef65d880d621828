/*
 * Loads stored tasks of type 3 from TaskItemRepository on the io scheduler and parses each task's
 * deadline string into epoch milliseconds next to the current time. The map emits true, delivered
 * on the Android main thread. subscribe() takes no callbacks, so nothing consumes that value.
 */
package com.tencent.easyearn.ui.main;

import com.tencent.routebase.persistence.data.TaskItem;
import com.tencent.routebase.persistence.repo.TaskItemRepository;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ExpireTaskCleanner {

    /**
     * Expects "yyyy-MM-dd HH:mm:ss" in the default time zone; null, empty or unparsable input
     * gives -1. For example, a value holding only the date part throws ParseException, and -1 is
     * returned.
     */
    private long parseDeadLine(String dlstr) {
        if (dlstr == null || dlstr.equals("")) {
            return -1;
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long dl = -1;
            try {
                dl = format.parse(dlstr).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return dl;
        }
    }

    public void cleanExpiredTasks() {
        // Nothing runs until the final subscribe(); the query and the map then execute on the io
        // scheduler.
        TaskItemRepository.getInstance().queryByType(3)
                .map(new Func1<List<TaskItem>, Boolean>() {
                    @Override
                    public Boolean call(List<TaskItem> taskItems) {
                        for (TaskItem taskItem : taskItems) {
                            String deadline = taskItem.getDeadLine();
                            // The deadline is compared with nothing yet; no task is removed here.
                            long dl_millis = parseDeadLine(deadline);
                            long cur_millis = System.currentTimeMillis();

                        }
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }
}
