/*
 * Derives the local file name for an image from a stored name or a full image URL.
 */
package com.tencent.easyearn.confirm.logic.uploader.compatible;

import com.tencent.easyearn.common.util.StringUtil;

public class CompatibleUtil {
    /**
     * With useImageUrl false, urlPrx is removed and empty input gives "". Otherwise the last slash
     * segment is taken. Outside the fixed upload prefix, a.jpg and a.dat both become adecrypt.jpg.
     * Under that prefix, .jpg stays and a.dat becomes a.jpg. A name with no slash is returned
     * unchanged.
     */
    public static String resolveFileName(String imageName, String urlPrx, boolean useImageUrl) {
        String fileName = imageName;
        if (!useImageUrl) {
            if (StringUtil.isEmpty(imageName)) fileName = new String();
            else fileName = imageName.replace(urlPrx, "");
        } else {
            if (StringUtil.isEmpty(imageName)) fileName = "";
            else if (imageName.contains("/")) {
                String[] names = imageName.split("/");
                fileName = names[names.length - 1];

                if (!fileName.contains("decrypt.jpg") && !imageName.startsWith("http://images.example/road/upload/"))
                    fileName = fileName.replace(".jpg", "decrypt.jpg");
                if (fileName.endsWith(".dat")) {
                    if (!imageName.startsWith("http://images.example/road/upload/")) {
                        fileName = fileName.replace(".dat", "decrypt.jpg");
                    } else {
                        fileName = fileName.replace(".dat", ".jpg");
                    }
                }
            }
        }
        return fileName;
    }

    /**
     * Like resolveFileName, but it keeps the extension: with useImageUrl true it returns the last
     * slash segment, otherwise the name as given.
     */
    public static String extractFileName(String imageName, boolean useImageUrl) {
        String fileName = imageName;
        if (useImageUrl) {
            if (StringUtil.isEmpty(imageName)) fileName = "";
            else if (imageName.contains("/")) {
                String[] names = imageName.split("/");
                fileName = names[names.length - 1];
            }
        }
        return fileName;
    }
}
