/*
 * Saves media into the phone's DCIM folder and registers it with the system media store. Both
 * entry points check storage permission, pick the target folder from DeviceUtils.getPhoneBand(),
 * then do the file work on Dispatchers.IO. One fetches a COS object, choosing the bucket by host
 * substring; the other copies a local file. On success each passes the folder and file name to
 * notifyDataChanged, which inserts a MediaStore row (differently from Android Q on) and then asks
 * MediaScannerConnection to scan the file.
 */
package com.tencent.easyearn.common.util

import android.content.Context
import android.content.ContentValues
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.util.DeviceUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object MediaDownloadObject {

    /**
     * 从cos下载文件到手机相册目录(DCIM)中，并通知媒体库建立索引
     * @param ctx mContext
     * @param cosPath 文件cos下载路径
     * @param host cos桶域名
     * @param progresser cos事件监听
     */
    @JvmStatic
    fun saveVideoToGallery(ctx: Context, cosPath: String, host: String, progresser: CosXmlProgressListener) {
        // Without permission the call only requests it and returns, so the caller must call again
        // once it is granted.
        if (!PermissionObject.hasStorPermissions()) {
            PermissionObject.applyStoragePermission(ctx)
            return
        }
        val band = DeviceUtils.getPhoneBand()
        // The last path segment; e.g. "a/b/c.mp4" gives "c.mp4", and a path with no slash is used
        // whole.
        val fileName = cosPath.substringAfterLast("/")
        // The band is compared ignoring case: xiaomi or OPPO gets the storage root plus
        // "/DCIM/Camera/", ending in a slash; all others get the public DCIM directory.
        val downloadDir = if (band.equals("xiaomi", true) || band.equals("OPPO", true)) {
            //小米或者OPPO手机
            val sdCardPath = Environment.getExternalStorageDirectory().path
            sdCardPath + "/DCIM/Camera/"
        } else {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
        }

        // GlobalScope means the job outlives any screen and keeps ctx until done; this method
        // returns before the download starts.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // Substrings are checked in this order, so the first match wins; a host
                    // matching none does nothing and shows no toast.
                    if (host.contains("ishare")) {
                        LogUtils.d("MediaObject", "save $cosPath")
                        // Only the first argument differs between the three branches.
                        val ret = CosV5Factory.loadCosFile2Local("ishare_download", downloadDir, cosPath, progresser)
                        if (ret) {
                            ToastUtil.toastStr("保存成功")
                            // Every "poi" becomes "jpg", e.g. "poi_1.poi" becomes "jpg_1.jpg";
                            // other names pass unchanged.
                            val scanFileName = fileName.replace("poi", "jpg")
                            notifyDataChanged(ctx, downloadDir, scanFileName)
                        } else {
                            LogUtils.e("MediaObject", "save $fileName failed")
                            ToastUtil.toastStr("保存失败")
                        }
                    } else if (host.contains("mapugc-user")) {
                        LogUtils.d("MediaObject", "save $cosPath")
                        val ret = CosV5Factory.loadCosFile2Local("user_download", downloadDir, cosPath, progresser)
                        if (ret) {
                            ToastUtil.toastStr("保存成功")
                            val scanFileName = fileName.replace("poi", "jpg")
                            notifyDataChanged(ctx, downloadDir, scanFileName)
                        } else {
                            LogUtils.e("MediaObject", "save $fileName failed")
                            ToastUtil.toastStr("保存失败")
                        }
                    } else if (host.contains("mapugc-poi")) {
                        LogUtils.d("MediaObject", "save $cosPath")
                        val ret = CosV5Factory.loadCosFile2Local("poi_download", downloadDir, cosPath, progresser)
                        if (ret) {
                            ToastUtil.toastStr("保存成功")
                            val scanFileName = fileName.replace("poi", "jpg")
                            notifyDataChanged(ctx, downloadDir, scanFileName)
                        } else {
                            LogUtils.e("MediaObject", "save $fileName failed")
                            ToastUtil.toastStr("保存失败")
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions here are only printed, with no failure toast, unlike a false
                    // return.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 保存本地文件至手机相册目录(DCIM)中
     * @param ctx mContext
     * @param url 文件本地地址
     */
    @JvmStatic
    fun saveLocalFileToGallery(ctx: Context, url: String) {
        // Same permission gate as saveVideoToGallery.
        if (!PermissionObject.hasStorPermissions()) {
            PermissionObject.applyStoragePermission(ctx)
            return
        }
        val scanFile = url.substringAfterLast("/")
        val band = DeviceUtils.getPhoneBand()
        val downloadDir = if (band.equals("xiaomi", true) || band.equals("OPPO", true)) {
            val sdCardPath = Environment.getExternalStorageDirectory().path
            sdCardPath + "/DCIM/Camera/"
        } else {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
        }
        // The Main scope is not kept, so this job cannot be cancelled here; the copy still runs
        // under IO.
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                try {
                    // The folder is passed as destination, and notifyDataChanged then looks for
                    // downloadDir/scanFile.
                    FileUtils.copyData(File(url), File(downloadDir), false)
                    notifyDataChanged(ctx, downloadDir, scanFile)
                    // The toast follows the notify step, so an exception in either gives 保存失败.
                    ToastUtil.toastStr("保存成功")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtil.toastStr("保存失败")
                }
            }
        }
    }


    /**
     * saveFileRootDir is the folder and originFilePath the name joined onto it; a missing folder
     * skips everything.
     */
    internal fun notifyDataChanged(ctx: Context, saveFileRootDir: String, originFilePath: String) {
        val saveFile = File(saveFileRootDir)
        if (!saveFile.exists()) return
        // The check is case-sensitive, so "clip.MP4" or "clip.3gp" are treated as images here.
        val isVideo = originFilePath.endsWith("mp4")
        // The xiaomi/OPPO folder ends in "/", giving "…/Camera//x.jpg", which File normalizes.
        val fullSaveFile = File("$saveFileRootDir/$originFilePath")

        // From Android Q on, the entry is inserted with a relative DCIM path and the saved
        // file's name as display name instead of an absolute DATA path, and the file's content is
        // copied into it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fullSaveFile.name)
            values.put(MediaStore.Images.Media.MIME_TYPE, if (isVideo) "video/mp4" else "image/JPEG")
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            val uri = ctx.contentResolver.insert(if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // A null Uri or stream copies nothing silently; a missing source file throws out to
            // the caller's catch.
            uri?.let { ctx.contentResolver.openOutputStream(it)?.use { out -> fullSaveFile.inputStream().use { input -> input.copyTo(out) } } }
        } else {
            try {
                // Before Q the row points at the absolute path; errors are printed so the scan
                // still runs.
                MediaDownloadObject.insertIntoMediaStore(ctx, isVideo, fullSaveFile)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // The scan runs on every version; exceptions are only logged.
        try {
            // The scan is given the saved file, and its completion result is ignored.
            MediaScannerConnection.scanFile(ctx, arrayOf(fullSaveFile.absolutePath), arrayOf("image/jpeg", "video/mp4")) { path, uri -> }
        } catch (e: Exception) {
            LogUtils.d("dev_trace", "MediaScannerConnection Exception--->$e")
        }

    }

    /**
     * Stamps TAKEN, MODIFIED and ADDED with one millisecond value, sets ORIENTATION 0 for images
     * only, and reads SIZE from disk (0 if absent).
     */
    private fun insertIntoMediaStore(context: Context, isVideo: Boolean, saveFile: File) {
        val resolver = context.contentResolver
        val currentTimeMillis = System.currentTimeMillis()
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.TITLE, saveFile.name)
            put(MediaStore.MediaColumns.DISPLAY_NAME, saveFile.name)
            put(MediaStore.MediaColumns.DATE_TAKEN, currentTimeMillis)
            put(MediaStore.MediaColumns.DATE_MODIFIED, currentTimeMillis)
            put(MediaStore.MediaColumns.DATE_ADDED, currentTimeMillis)
            if (!isVideo) {
                put(MediaStore.Images.ImageColumns.ORIENTATION, 0)
            }
            put(MediaStore.MediaColumns.DATA, saveFile.absolutePath)
            put(MediaStore.MediaColumns.SIZE, saveFile.length())
            put(MediaStore.MediaColumns.MIME_TYPE, if (isVideo) getVideoMimeType(saveFile.absolutePath) else "image/jpeg")
        }
        resolver.insert(if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    /**
     * Lower-cases the path and matches its ending: "A.3GP" gives video/3gp, "a.MPEG4" video/mp4,
     * and others like "a.mov" fall back to video/mp4.
     */
    private fun getVideoMimeType(path: String): String {
        val lowerPath = path.lowercase()
        if (lowerPath.endsWith("mp4") || lowerPath.endsWith("mpeg4")) {
            return "video/mp4"
        } else if (lowerPath.endsWith("3gp")) {
            return "video/3gp"
        }
        return "video/mp4"
    }
}
