/*
 * Builds and creates the directory <storage root>/<taskId>/<groupId> under the app's storage root
 * and returns its absolute path.
 */
package com.tencent.routebase.storage.path;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.SDcardUtil;
import com.tencent.routebase.storage.FileOperator;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PathGenerator {
	private Logger logger = LoggerFactory.getLogger(FileOperator.class);

	public String taskGroupPath(String taskId, String groupId) {
		File file = new File(SDcardUtil.getDir(ContextHolder.getAppContext())
				+ File.separator + taskId + File.separator + groupId
				+ File.separator);

		boolean ret = true;
		if (!file.exists()) {
			ret = file.mkdirs();
		}
		// An existing path counts as success. Only a failed mkdirs returns null, and callers
		// receive that null as the directory.
		if (ret) {
			return file.getAbsolutePath();
		} else {
			logger.debug("createFilePath", "cant create filePath: " + "task"
					+ taskId + ", group" + groupId);
			return null;
		}
	}
}
