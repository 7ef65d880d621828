/*
 * Bridges a file upload task's listener to RouteFClouldDataLayer.IUploadListener by re-posting
 * every event onto the owner's Handler. There the optional listener is called, and the owner's
 * uploading flag is cleared once the upload ends. On success a Dentry is built from the stored
 * path, attribute and template type, plus the returned URL. owner, and template for success, must
 * be set before events arrive; listener may be null.
 */
package com.tencent.easyearn.route.logic.upload;

import com.tencent.upload.task.Dentry;

class UploadTaskCallback implements com.tencent.upload.task.IUploadTaskListener
{
    /**
     * Copied onto the resulting Dentry; template supplies only its type.
     */
    String attribute;
    String dentryPath;
    Dentry template;
    RouteFClouldDataLayer.IUploadListener listener;
    RouteFClouldDataLayer owner;

    @Override
    public void onUploadFailed(final int retCode, final String msg)
    {
        owner.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (listener != null)
                {
                    listener.onFailed(retCode, msg);
                }
                // Cleared after the listener runs, so inside onFailed the owner still reads as
                // uploading.
                owner.uploading = false;
            }
        });
    }

    @Override
    public void onUploadProgress(final long current, final long total)
    {
        owner.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (listener != null)
                {
                    listener.onProgress(current, total);
                }
            }
        });
    }

    @Override
    public void onUploadStateChange(final com.tencent.upload.task.ITask.TaskState state)
    {
        owner.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (listener != null)
                {
                    listener.onStateChanged(state);
                }
                // Only CANCEL ends the upload here; other states just notify the listener.
                if (state == com.tencent.upload.task.ITask.TaskState.CANCEL)
                {
                    owner.uploading = false;
                }
            }
        });
    }

    @Override
    public void onUploadSucceed(com.tencent.upload.task.data.FileInfo fileInfo)
    {
        // Built on the callback's own thread before posting, so fileInfo is read there rather than
        // on the handler thread.
        final Dentry dentry = new Dentry().setPath(dentryPath).setType(template.type).setAttribute(attribute).setAccessUrl(fileInfo.url);
        owner.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (listener != null)
                {
                    listener.onSuccess(dentry);
                }
                owner.uploading = false;
            }
        });
    }
}
