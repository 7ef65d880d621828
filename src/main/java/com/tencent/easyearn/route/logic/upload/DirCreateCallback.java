/*
 * Adapts a directory-creation task's callbacks to an IMkDirListener. Each outcome is re-posted
 * onto the owning data layer's Handler and tagged with the directory name. dirName, listener and
 * owner must all be set before the task reports back, since both paths dereference them.
 */
package com.tencent.easyearn.route.logic.upload;

import com.tencent.upload.task.impl.DirCreateTask;

class DirCreateCallback implements com.tencent.upload.task.impl.DirCreateTask.IListener
{
    String dirName;
    RouteFClouldDataLayer.IMkDirListener listener;
    RouteFClouldDataLayer owner;

    @Override
    public void onFailure(final int retCode, final String msg)
    {
        owner.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onFailed(dirName, retCode, msg);
            }
        });
    }

    @Override
    public void onSuccess(Object result)
    {
        // The cast expects the task to deliver a CmdTaskRsp; any other type throws
        // ClassCastException here.
        handleSuccess((DirCreateTask.CmdTaskRsp) result);
    }

    public void handleSuccess(final com.tencent.upload.task.impl.DirCreateTask.CmdTaskRsp rsp)
    {
        owner.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onSuccess(dirName, rsp.accessUrl);
            }
        });
    }
}
