// Stand-in for the older Tencent COS client's ICmdTaskListener (folder creation, metadata). Written from
// its callers: onSuccess / onFailed with the request and its result.
package com.tencent.cos.task.listener;

public interface ICmdTaskListener extends ITaskListener {
}
