/*
 * Decides whether a task can be uploaded by listing that task's folder under the storage root.
 */
package com.tencent.easyearn.common;

import android.content.Context;

import com.tencent.easyearn.common.util.Utils;

import java.io.File;

/**
 * Storage check of the oldest road upload list. Written for the build from its caller
 * (route.activity.personalcenter.mytask.TaskWaitUploadFragment): a task may be uploaded when its
 * recording folder, the one the record screens write under the storage root
 * (common.util.Utils.getRootDir, then the task number), holds files.
 */
public class StorageUtil {

	public static boolean hasTaskFiles(String taskNum, Context context) {
		// An empty number would make the path the storage root itself.
		if (taskNum == null || taskNum.length() == 0) {
			return false;
		}
		File dir = new File(Utils.getRootDir(context) + "/" + taskNum);
		// File.list returns null for a missing path or a non-directory, so those cases and an
		// empty folder all give false; any entry counts.
		String[] files = dir.list();
		return files != null && files.length > 0;
	}
}
