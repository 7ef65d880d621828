// Stand-in for the Tencent file-cloud upload SDK's ITask. Written from its callers: a task's id and the
// states it reports (ITask.TaskState, of which the callers test CANCEL).
package com.tencent.upload.task;

public interface ITask {
    enum TaskState {
        WAITING, SENDING, SUCCEED, FAILED, CANCEL
    }

    int getTaskId();
}
