/*
 * Reads serialized block caches from files named by task code under the app cache directory, which
 * is resolved and created once when the singleton is first built. The Holder class delays that
 * construction until the first getInstance call.
 */
package com.tencent.easyearn.district.util.cache;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.SDcardUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.confirm.logic.file.ByteUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BlockCacheManager {
	private static final String logTag = BlockCacheManager.class
			.getSimpleName();

	private String cacheDir = "";

	private BlockCacheManager() {
		// -------------- 初始化缓存路径 --------------
		cacheDir = SDcardUtil.getCacheDir(ContextHolder.getAppContext());

		// -------------- 检查缓存目录是否存在 --------------
		File f = new File(cacheDir);
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	private static class Holder {
		static BlockCacheManager instance = new BlockCacheManager();
	}

	public static BlockCacheManager getInstance() {
		return Holder.instance;
	}

	/**
	 * The path is cacheDir and code concatenated with no separator added; a missing file, a read
	 * failure or null bytes all yield null, otherwise ByteUtil deserializes the bytes and the
	 * result is cast to BlockCache.
	 */
	public BlockCache loadCache(String code) {
		// ------------------ 检查任务缓存 ---------------------
		File taskCacheFile = new File(cacheDir + code);
		if (taskCacheFile.exists()) {

			byte[] bytes = null;
			try {
				bytes = Utils.readBytes(new FileInputStream(taskCacheFile));
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (bytes != null) {
				return (BlockCache) ByteUtil.toObject(bytes);
			}
		}

		return null;
	}
}
