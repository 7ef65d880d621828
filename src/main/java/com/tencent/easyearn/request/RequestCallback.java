/*
 * Implemented by the caller; ActivityLevelLoader invokes it once per request, on success and on
 * failure.
 */
package com.tencent.easyearn.request;

import android.os.Bundle;

/**
 * Answer of a request of the oldest road my-task lists: the result's values in a bundle (the task list under
 * "task_list"), or null when the request failed. Written for the build from its caller (TaskAcceptFragment).
 */
public interface RequestCallback {
	void callback(Bundle result);
}
