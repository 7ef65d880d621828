// Stand-in for the Tencent file-cloud upload SDK's DirCreateTask, as far as its callers use it: the
// listener type DirCreateTask.IListener (onSuccess with a DirCreateTask.CmdTaskRsp, onFailure with a code
// and message) and CmdTaskRsp's accessUrl. No code in the tree creates such a task.
package com.tencent.upload.task.impl;

public class DirCreateTask {
    public interface IListener {
        void onFailure(int retCode, String msg);

        void onSuccess(Object result);
    }

    public static class CmdTaskRsp {
        public String accessUrl;
    }
}
