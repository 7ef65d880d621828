/*
 * Carries one photo's track index, encrypted local path and target cloud path between
 * LinkUploadManager and OnePictureUploader. It also derives the path of the decrypted temp copy.
 */
package com.tencent.easyearn.route.logic.upload;

import com.tencent.easyearn.common.util.StringUtil;

public class PictureBean
{
    private int index; // 图片编号
    private String phonePath; // 手机本地路径
    private String cloudPath; // 期望上传云路径

    public PictureBean(int index, String phonePath)
    {
        this.index = index;
        this.phonePath = phonePath;
    }

    public int getIndex()
    {
        return index;
    }

    public void setCloudPath(String cloudPath)
    {
        this.cloudPath = cloudPath;
    }

    public String getPhonePath()
    {
        return phonePath;
    }

    public String getCloudPath()
    {
        return cloudPath;
    }

    public String getDecryptedPath()
    {
        return toDecryptedPath(phonePath);
    }

    /**
     * Inserts decry before the last dot, so /x/p1.jpg becomes /x/p1decry.jpg. Empty input gives an
     * empty string. With no dot, lastIndexOf returns -1 and substring throws
     * StringIndexOutOfBoundsException.
     */
    public static String toDecryptedPath(String path)
    {
        return StringUtil.isEmpty(path)?"":path.substring(0, path.lastIndexOf(".")) + "decry" + path.substring(path.lastIndexOf("."));

    }

    @Override
    public String toString()
    {
        return "PicPathItem{" + "picindex=" + index + ", phonePath='" + phonePath + '\'' + ", cloudPath='"
                + cloudPath + '\'' + '}';
    }
}
