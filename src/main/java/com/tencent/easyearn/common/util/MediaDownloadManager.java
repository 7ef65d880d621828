/*
 * Saves remote or local images and videos into the device gallery. showSaveDialog offers one "save
 * to album" item and routes by URL. Shanghai or Beijing COS URLs go to MediaDownloadObject, other
 * http URLs go to saveToGallery, and anything else is treated as a local file. saveToGallery
 * downloads on a background thread into a DCIM path and then registers the file through
 * saveBitmap. saveBitmapToGallery writes a Bitmap as JPEG into the same kind of path. The single
 * instance's isDownloading flag makes both save methods refuse a new request while it is set.
 */
package com.tencent.easyearn.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.logic.cos.CosV5Factory;
import com.tencent.easyearn.common.param.SelectItem;
import com.tencent.easyearn.common.ui.CommonSelectDialog;
import com.tencent.easyearn.util.DeviceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于处理媒体文件的下载
 */
public class MediaDownloadManager {
    private static final String TAG = "DownloadService";
    /**
     * 10 * 1024 = 10,240-byte copy buffer, used for both the download and the MediaStore copy.
     */
    private static final int BUFFER_SIZE = 10 * 1024;

    /**
     * Set and cleared by the download thread on each of its exit paths, and read by both save
     * methods on the caller's thread.
     */
    private boolean isDownloading = false;

    /**
     * Holder idiom: sInstance is created when getInstance first touches this class, and JVM class
     * initialisation makes that happen once.
     */
    private static class InnerHodler {
        private static final MediaDownloadManager sInstance = new MediaDownloadManager();
    }

    private MediaDownloadManager() {
    }

    public static MediaDownloadManager getInstance() {
        return InnerHodler.sInstance;
    }

    /**
     * The dialog has one item, so only position 0 acts. url must be non-null for the contains
     * call. isVideo matters only for the plain http branch.
     */
    public void showSaveDialog(final Context context, String url, final boolean isVideo) {
        try {
            List<SelectItem> cameraPopList = new ArrayList<>();
            cameraPopList.add(new SelectItem(R.drawable.ic_copy, "保存至相册"));
            CommonSelectDialog mCommonSelectDialog = new CommonSelectDialog(context, cameraPopList);
            mCommonSelectDialog.setOnItemSelectListener(new CommonSelectDialog.OnItemSelectListener() {
                @Override
                public void onItemSelect(int position) {
                    if (position == 0) {
                        // A substring test, so both http and https count as remote; everything
                        // else is passed on as a local path.
                        if (url.contains("http")) {
                            // indexOf > 0 needs the region text after position 0, which holds for
                            // any URL beginning with a scheme.
                            if (url.indexOf("cos.ap-shanghai") > 0 || url.indexOf("cos.ap-beijing") > 0) {
                                String cosPath = CosV5Factory.getRemoteCosPath(url);
                                // Everything from the last "?q-sign-algorithm" is cut off the
                                // path, while the full signed url is still passed alongside it.
                                if (cosPath.indexOf("?q-sign-algorithm") > 0) {
                                    cosPath = cosPath.substring(0, cosPath.lastIndexOf("?q-sign-algorithm"));
                                }
                                MediaDownloadObject.saveVideoToGallery(context, cosPath, url,
                                        new CosXmlProgressListener() {
                                            @Override
                                            public void onProgress(long process, final long max) {
                                                LogUtils.d("ShowVideoActivity", "download size is: process " + process + ", max is: " + max);
                                                // Completion is detected when progress equals the
                                                // total.
                                                if (process == max) {
                                                    ToastUtil.toastStr("下载成功");
                                                }
                                            }
                                        });
                            } else {
                                saveToGallery(context, url, isVideo);
                            }
                        } else {
                            MediaDownloadObject.saveLocalFileToGallery(context, url);
                        }

                    }
                }
            });
            mCommonSelectDialog.show();
        } catch (Exception e) {
            LogUtils.e(TAG, "download pic file error:" + e.getMessage());
        }
    }

    /**
     * The busy and permission checks run on the caller's thread before any thread starts. Without
     * permission, the request is made and this call ends, so the caller has to try again.
     */
    public void saveToGallery(final Context context, final String url, final boolean isVideo) {
        if (isDownloading) {
            ToastUtil.toastStr("正在下载请稍后重试");
            return;
        }
        if (!PermissionObject.hasStorPermissions()) {
            PermissionObject.applyStoragePermission(context);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                FileOutputStream fos = null;
                InputStream in = null;
                File outFile = null;
                isDownloading = true;
                try {
                    // The url must contain "?sign"; otherwise lastIndexOf returns -1, substring
                    // throws, and the catch reports failure. Example: ".../dir/clip.abc?sign=x"
                    // gives urlPath ".../dir/clip.abc", name "clip", and file "clip.mp4" when
                    // isVideo. The extension comes from isVideo, not from the URL.
                    String urlPath = url.substring(0, url.lastIndexOf("?sign"));
                    String videoFileName = urlPath.substring(urlPath.lastIndexOf("/") + 1, urlPath.lastIndexOf("."));

                    String fileName = videoFileName + (isVideo ? ".mp4" : ".jpg");

                    String phoneBand = DeviceUtils.getPhoneBand();
                    String meidaFile;
                    // Both branches end in DCIM. These brands get DCIM/Camera under the storage
                    // root, and others get the public DCIM folder itself.
                    if (phoneBand.equalsIgnoreCase("xiaomi") || phoneBand.equalsIgnoreCase("xiaomi") ||
                            phoneBand.equalsIgnoreCase("OPPO")) {
                        meidaFile = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
                    } else {
                        meidaFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/" + fileName;
                    }
                    LogUtils.d("focuslk", phoneBand + "， meidaFile--->" + meidaFile);
                    File file = new File(meidaFile);
                    // An existing file with that name counts as already saved: nothing is
                    // downloaded and nothing is inserted into the MediaStore.
                    if (file.exists()) {
                        Constants.mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toastStr("已保存到手机相册");
                            }
                        });
                        isDownloading = false;
                        return;
                    }
                    if (!file.getParentFile().exists()) {
                        // mkdir creates only the last folder level.
                        file.getParentFile().mkdir();//创建文件夹
                    }
                    //创建一个提供网络访问链接类HttpURLConnection对象，不能new；
                    urlConnection = (HttpURLConnection)
                            new URL(url).openConnection();//打开网络连接，
                    urlConnection.setRequestMethod("GET");//设置请求方法，默认：GET
                    urlConnection.setDoOutput(false);//不使用输出流
                    urlConnection.setConnectTimeout(60 * 1000);//设置链接超时时间（毫秒）
                    urlConnection.setReadTimeout(60 * 1000);//读取数据超时时间（毫秒）

                    urlConnection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
                    urlConnection.setRequestProperty("Charset", "UTF-8");
                    urlConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");
                    urlConnection.connect();//连接
                    in = urlConnection.getInputStream();//获取输入流对象//
                    fos = new FileOutputStream(file);//获取输出流对象
                    outFile = file;

                    byte[] buf = new byte[BUFFER_SIZE];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        fos.write(buf, 0, n);
                    }
                    // A result of 1024 bytes or less is treated as a failed download and deleted;
                    // anything larger is registered and reported as saved.
                    if (file.length() > 1024) {
                        saveBitmap(context, file, meidaFile, isVideo);
                        Constants.mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toastStr("已保存到手机相册");
                            }
                        });
                    } else {
                        file.delete();
                        ToastUtil.toastStr("保存失败,请重试");

                    }

                    isDownloading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "download pic file error:" + e.toString());
                    if (outFile != null) {
                        outFile.delete();
                    }
                    ToastUtil.toastStr("保存失败,请重试");
                    isDownloading = false;
                } finally {
                    // Streams are closed in finally whether the copy finished or failed.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }

                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }


        }).start();
    }

    /**
     * Runs on the caller's thread. The file name is the current millis, so 1234567890123 gives
     * 1234567890123.jpg.
     */
    public void saveBitmapToGallery(final Context context, Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            if (isDownloading) {
                ToastUtil.toastStr("正在下载请稍后重试");
                return;
            }

            if (!PermissionObject.hasStorPermissions()) {
                PermissionObject.applyStoragePermission(context);
                return;
            }

            String name = System.currentTimeMillis() + ".jpg";
            String meidaFile;
            String phoneBand = DeviceUtils.getPhoneBand();
            if (phoneBand.equalsIgnoreCase("xiaomi") || phoneBand.equalsIgnoreCase("xiaomi") ||
                    phoneBand.equalsIgnoreCase("OPPO")) {
                meidaFile = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + name;
            } else {
                meidaFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/" + name;
            }
            File file = new File(meidaFile);

            // A file with the same name counts as already saved.
            if (file.exists()) {
                Constants.mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toastStr("已保存到手机相册");
                    }
                });
                isDownloading = false;
                return;
            }
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdir();//创建文件夹
            }
            fos = new FileOutputStream(file);
            // JPEG quality 90. If compress returns false, the stream is left for the finally
            // block, and saveBitmap still runs on what was written.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                fos.flush();
                fos.close();
            }
            // Passes the bare name rather than a full path. Below Q it becomes the title given to
            // insertImage.
            saveBitmap(context, file, name, false);
            ToastUtil.toastStr("已保存到手机相册");

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastStr("保存失败,请重试");
            LogUtils.d("focuslk", "saveBitmapToGallery Exception--->" + e.toString());
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
            }
        }
        // Reached only when neither early return was taken.
        isDownloading = false;
    }

    private void saveBitmap(final Context context, File file, String meidaFile, boolean isVideo)
            throws FileNotFoundException {
        // On Q and above, a MediaStore row is inserted under DCIM with the file's name and the
        // file's content is copied into it. Below Q, insertImage decodes the file and stores a copy of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, isVideo ? "video/mp4" : "image/JPEG");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            Uri uri = context.getContentResolver().insert(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null row means no copy is made; the scan below still runs.
            if (uri != null) {
                copyFileToUri(context, file, uri);
            }
        } else {
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), meidaFile, null);
            } catch (NullPointerException e) {
                // An NPE mentioning Bitmap.recycle() is tolerated. Any other NPE becomes a
                // FileNotFoundException, which both callers catch as a save failure.
                if (!e.toString().contains("android.graphics.Bitmap.recycle()")) {
                    throw new FileNotFoundException();
                }
            }
        }

        try {
            // Scans the saved file with its MIME type; a scan failure is only logged.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                    new String[]{isVideo ? "video/mp4" : "image/jpeg"}, null);
        } catch (Exception e) {
            LogUtils.d("focuslk", "MediaScannerConnection Exception--->" + e.toString());
        }
    }

    /**
     * Streams the file's bytes into the MediaStore row at uri. On any IOException, the row is
     * deleted so no empty entry remains, and a FileNotFoundException is rethrown.
     */
    private void copyFileToUri(Context context, File file, Uri uri) throws FileNotFoundException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(file);
            out = context.getContentResolver().openOutputStream(uri);
            if (out == null) {
                // FileNotFoundException is an IOException, so the catch below also deletes the row
                // in this case.
                throw new FileNotFoundException();
            }
            byte[] buf = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Closing inside the try lets a failed final write reach the catch and remove the row.
            out.close();
        } catch (IOException e) {
            context.getContentResolver().delete(uri, null, null);
            throw new FileNotFoundException(e.toString());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
