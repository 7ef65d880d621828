/*
 * Copies packaged assets, either whole directory trees or single files, into a file-system
 * directory, and reads an asset back as text or as a decoded bitmap. copyDirFromAssets walks the
 * tree by listing each entry. It recurses into entries that have children and hands leaves to
 * copyFileFromAssets. Each target path is the given directory plus the last path segment of the
 * source. Failures are caught, printed and turned into a false or null result instead of being
 * thrown.
 */
package com.tencent.haina.common.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetsUtil {
    /**
     * 拷贝assets文件中的目录到指定目录下
     * @param context
     *          上下文
     * @param fromAssetPath
     *          assets指定目录
     * @param toPath
     *          目标地址
     * @return
     *          true success false fail
     */
    public static Boolean copyDirFromAssets(Context context, String fromAssetPath, String toPath) {
        boolean res = true;
        AssetManager assetManager = context.getAssets();
        // The last segment names the copy, so copying "model" into /data/x yields /data/x/model.
        int lastIndex = fromAssetPath.lastIndexOf(File.separator);
        String lastStr =  lastIndex == -1? fromAssetPath : fromAssetPath.substring(lastIndex + 1);
        try {
            String[] files = assetManager.list(fromAssetPath);
            // An asset directory with no entries counts as a failure and creates nothing.
            if (files.length == 0) { // 空目录
                return false;
            }
            File dir = new File(toPath + File.separator + lastStr);
            if (!dir.exists()) {
                if (!dir.mkdir()) {
                    return false;
                }
            }
            for (String file:files) {
                String subFromPath = fromAssetPath + File.separator + file;
                String[] subFiles = assetManager.list(subFromPath);
                // An entry whose listing is empty is taken as a file, so an empty asset
                // subdirectory is also sent to the file copier.
                if(subFiles.length == 0){ // 是文件
                    // The & keeps going after a failed entry, so every entry is attempted, and one
                    // failure makes the overall result false.
                    res &= copyFileFromAssets(context, subFromPath, dir.getAbsolutePath());
                } else {
                    res &= copyDirFromAssets(context, subFromPath, dir.getAbsolutePath());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return res;
    }

    /**
     * 拷贝assets目录下的文件到指定目录下
     * @param context
     *          上下文
     * @param fromAssetPath
     *          assets指定文件
     * @param toPath
     *          目标目录
     * @return
     *          true success false fail
     */
    public static Boolean copyFileFromAssets(Context context, String fromAssetPath, String toPath) {
        boolean result = false;

        AssetManager assetManager = context.getAssets();

        int lastIndex = fromAssetPath.lastIndexOf(File.separator);
        String lastStr =  lastIndex == -1? fromAssetPath : fromAssetPath.substring(lastIndex + 1);

        File dir = new File(toPath + File.separator + lastStr);

        // Both streams are closed by try-with-resources, and the target file is created or
        // overwritten.
        try (InputStream inputStream = assetManager.open(fromAssetPath);
             FileOutputStream fileOutputStream = new FileOutputStream(dir)) {
            int len;
            byte[] buffer = new byte[1024];
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            fileOutputStream.flush();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            // 关闭流失败也算失败
            result = false;
        }
        return result;
    }

    public static String getContentFromAssetsFile(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();
        // Lines are joined without their line breaks, so a multi-line asset comes back as one
        // string.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(filePath)))) {
            String line;
            StringBuilder result = new StringBuilder();
            while ((line = bf.readLine()) != null) {
                result.append(line);
            }
            return result.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getImageFromAssetsFile(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();
        Bitmap image = null;
        try {
            // The result stays null when the asset cannot be opened or the decoder yields nothing.
            InputStream is = assetManager.open(filePath);
            image = BitmapFactory.decodeStream(is);
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }
}
