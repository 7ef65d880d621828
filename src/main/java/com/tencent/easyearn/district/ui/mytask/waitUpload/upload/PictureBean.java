/*
 * Describes one picture to upload: its position in the task, its local file path, and the cloud
 * path that OnePictureUploader fills in before the upload.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload;

import com.tencent.easyearn.common.util.StringUtil;

public class PictureBean
{
    private int  index;
    private String phonePath;
    private String cloudPath;

    public PictureBean(int index, String phonePath){
        this.index = index;
        this.phonePath = phonePath;
    }

    /**
     * Drops everything from the last "." and appends "decry.jpeg", so /x/p1.dat becomes
     * /x/p1decry.jpeg. An empty path gives "", and a path with no "." makes substring(0, -1) throw
     * StringIndexOutOfBoundsException.
     */
    public static String toDecryptedPath(String phonePath){
        if(StringUtil.isEmpty(phonePath))
            return "";

        String suffix = phonePath.substring(0, phonePath.lastIndexOf("."));
        String decryptedPhonePath = suffix + "decry.jpeg";

        return decryptedPhonePath;
    }

    public int getIndex() {
        return index;
    }

    public void setCloudPath(String cloudPath){
        this.cloudPath = cloudPath;
    }

    public String getPhonePath(){
        return phonePath;
    }

    public String getCloudPath(){
        return cloudPath;
    }

    /**
     * Applies the same derivation as toDecryptedPath to this picture's phonePath.
     */
    public String getDecryptedPath(){
        if(StringUtil.isEmpty(phonePath))
            return "";

        String suffix = phonePath.substring(0, phonePath.lastIndexOf("."));
        String decryptedPhonePath = suffix + "decry.jpeg";

        return decryptedPhonePath;
    }

    public String toString(){
        return "PicPathItem{" +
                "picindex=" + index +
                ", phonePath='" + phonePath + '\'' +
                ", cloudPath='" + cloudPath + '\'' +
                '}';
    }
}
