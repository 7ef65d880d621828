/*
 * Takes a video's frame nearest the start as a Bitmap, and returns null when the file can't be
 * read.
 */
package com.tencent.routebase.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.tencent.easyearn.common.logic.ContextHolder;

public class MovieUtils {
    /**
     * Built once at class load from the app's external files directory.
     */
    public static String TEST_VIDEO_PATH = ContextHolder.getAppContext().getExternalFilesDir(null).getAbsolutePath() + "/test.mp4";

	public static Bitmap getVideoThumbnail(String filePath) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		Bitmap bitmap = null;
		try {
			retriever.setDataSource(filePath);
			bitmap = retriever.getFrameAtTime(0);
		} catch(IllegalArgumentException e) {
			e.printStackTrace();
		} catch (RuntimeException ex){
			ex.printStackTrace();
		} finally {
			try {
				// Runs in finally so the retriever is released on success and on failure.
				retriever.release();
			} catch (RuntimeException | java.io.IOException ex) {
				ex.printStackTrace();
			}
		}
		return bitmap;
	}
}
