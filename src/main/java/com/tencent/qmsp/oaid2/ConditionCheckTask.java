/*
 * Runs a supplied check on a worker thread until it passes or the retry limit runs out, and
 * returns the outcome as the task result. The callback hears only about success, and it is called
 * from the worker thread, since onPostExecute adds nothing.
 */
package com.tencent.qmsp.oaid2;

import android.os.AsyncTask;

public class ConditionCheckTask extends AsyncTask<Void, Void, Boolean> {

    public ConditionChecker checker;

    public ResultCallback callback;

    public ConditionCheckTask(ConditionChecker checker, ResultCallback callback) {
        this.checker = checker;
        this.callback = callback;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        if (null == checker) {
            return false;
        }

        // Polls the checker up to 30 times, 10 ms apart; an interrupted sleep resumes polling
        int cycle = 0;
        while (true) {
            boolean success;
            try {
                do {
                    success = checker.check();
                    if (success) {
                        break;
                    }
                    Thread.sleep(10);
                } while (++cycle < 30);
            } catch (InterruptedException e) {
                continue;
            }

            // If every attempt fails, there are 30 checks and 30 sleeps, about 300 ms, and false
            // is returned without the callback.
            if (success && callback != null) {
                callback.onResult(true);
            }

            return success;
        }
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
    }
}
