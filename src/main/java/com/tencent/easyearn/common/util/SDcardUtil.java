/*
 * Chooses where the app stores files: external app-specific directories when external storage is
 * mounted, otherwise the internal files directory. checkWholeSize measures free space on the
 * volume picked the same way, and shows a dialog when it is below the 100 MB threshold. getDir
 * appends the user's open ID, giving each account its own subfolder.
 */
package com.tencent.easyearn.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.ui.NotificationDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SDcardUtil {

	/**
	 * isHead true makes sure there is a trailing slash; false removes exactly one. For example,
	 * "a/b" with true gives "a/b/", and "a/b//" with false gives "a/b/".
	 */
	public static String  format(String str,boolean isHead){
		StringBuilder sb = new StringBuilder(str);
		if(isHead){
			if(!str.endsWith("/")){
				sb.append("/");
			}
		}else{
			if(str.endsWith("/")){
				sb.deleteCharAt(str.length()-1);
			}
		}
		return sb.toString();
	}




	/**
	 * 检测是否存在SDcard
	 */
	public static boolean checkSdCardExists(){

		// Only MEDIA_MOUNTED counts; read-only media gives false.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			return true;
		}
		return false;
	}

	public static void saveSDcard(Bitmap bm,String savePath){
		try {
			FileOutputStream fos = new FileOutputStream(savePath);
			// PNG is lossless, so the encoder ignores the quality value 50. Errors are only
			// printed.
			bm.compress(Bitmap.CompressFormat.PNG, 50, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static final int MEMORY_HINT_SIZE = 100;

	//SDcard是否可用剩余量
	public static long getSDFreeSize(){
		File root = ContextHolder.getAppContext().getExternalFilesDir(null);
		StatFs sf = new StatFs(root.getPath());
		long blockSize = sf.getBlockSize();
		long availCount = sf.getAvailableBlocks();
		// Free bytes are available blocks times block size, divided twice by 1024 to give whole
		// megabytes. For example, 51200 blocks of 4096 bytes gives 200.
		return availCount * blockSize / 1024 / 1024;
	}

	//機身可用剩余量
	public static long readSystem(){
		// Measures the partition behind getRootDirectory, not the app's data directory.
		File root = Environment.getRootDirectory();
		StatFs sf = new StatFs(root.getPath());
		long blockSize = sf.getBlockSize();
		long availCount = sf.getAvailableBlocks();
		return  (availCount * blockSize) / 1024 / 1024;
	}

	/**
	 * Returns true when the chosen volume has fewer than MEMORY_HINT_SIZE megabytes free. In that
	 * case it also shows a dialog whose only button dismisses it, so call this on the UI thread.
	 */
	public static boolean checkWholeSize(Context context){
		boolean low = false;
		if(checkSdCardExists()){
			if(getSDFreeSize()<MEMORY_HINT_SIZE){
				low = true;
			}
		}else{
			if(readSystem()<MEMORY_HINT_SIZE){
				low = true;
			}
		}

		if(low){
			final NotificationDialog dialog = new NotificationDialog(context);
			dialog.setText("您的空间不足"+MEMORY_HINT_SIZE+"M，可能无法完成任务，快去释放一些空间吧","我知道了");
			dialog.setOnBtnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			} );
			dialog.show();
		}
		return low;
	}

	public static String getDir(Context context){
        String absPath;
		if(checkSdCardExists()){
			// Appends the user's open ID under DCIM or the internal files directory. The folder is
			// not created here.
			absPath = context.getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath()+"/"+ AccountInfo.getUserOpenId();

		}else {
			absPath = context.getFilesDir()+"/"+AccountInfo.getUserOpenId();
		}
		return absPath;

	}



	/** The app's storage root (external storage when present, else internal files). */
	public static String getSdcardPath(Context context) {
		return getRootDir(context);
	}

	public static final String APP_NAME = "easyearn";
    /**
     * Same choice of volume as getDir, but without the per-user subfolder.
     */
    public static String getRootDir(Context context){
        String absPath = "";
        if(checkSdCardExists()){
            absPath = context.getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath();

        }else {
            absPath = ""+context.getFilesDir();
        }
        return absPath;
    }

	public static String getFileDir(Context context) {
		// Neither this method nor getCacheDir creates the directory. getCacheDir's path ends with
		// a slash; this one does not.
		return checkSdCardExists() ? context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + APP_NAME
				: context.getFilesDir() + "/" + APP_NAME;
	}

	public static String getCacheDir(Context context) {
		return checkSdCardExists() ? context.getExternalFilesDir(null) + "/pkgCache/"
				: context.getFilesDir() + "/pkgCache/";
	}


}
