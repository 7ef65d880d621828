/*
 * Holds one upload item: the index a caller uses to match results, the local path given at
 * construction, and the cloud path an uploader sets later. It also derives the path of the
 * decrypted copy that OnePictureUploader writes and uploads.
 */
package com.tencent.easyearn.confirm.logic.upload;

import com.tencent.easyearn.common.util.StringUtil;

/**
 * 图片属性 index photoPath(手机上的地址) cloudPath(腾讯云的地址)
 */
public class PictureBean {

    private int index;
    private String phonePath;
    private String cloudPath;
    
    /**
     * Inserts "decry" before the last '.' and turns a '.dat' ending into '.jpg'; for example,
     * /x/img1.dat gives /x/img1decry.jpg. A non-empty path with no '.' makes lastIndexOf return
     * -1, and substring then throws.
     */
    public static String toDecryptPath(String path) {
    	if (StringUtil.isEmpty(path)) {
            return "";
        }
        int pos = path.lastIndexOf(".");
        String decryptPath = path.substring(0,pos) + "decry" + path.substring(pos);
        //解密后目录为扩展名为.jpg
        if(decryptPath.endsWith(".dat")) {
        	decryptPath = decryptPath.replace(".dat", ".jpg");
        }
        return decryptPath;
    }

    public PictureBean(int index, String photoPath) {
        this.index = index;
        this.phonePath = photoPath;
    }

    public int getIndex() {
        return index;
    }

    public void setCloudPath(String cloudPath) {
        this.cloudPath = cloudPath;
    }

    public String getPhonePath() {
        return phonePath;
    }

    public String getCloudPath() {
        return cloudPath;
    }
    
    /**
     * Applies the same rule as toDecryptPath to phonePath, so an empty phone path gives an empty
     * string and one without a '.' throws.
     */
    public String getDecryptPath() {
        if (StringUtil.isEmpty(phonePath)) {
            return "";
        }
        int pos = phonePath.lastIndexOf(".");
        String decryptPath = phonePath.substring(0,pos) + "decry" + phonePath.substring(pos);
        //解密后目录为扩展名为.jpg
        if(decryptPath.endsWith(".dat")) {
        	decryptPath = decryptPath.replace(".dat", ".jpg");
        }
        return decryptPath;
    }

    @Override
    public String toString() {
        return "PicPathItem{" +
                "picindex=" + index +
                ", phonePath='" + phonePath + '\'' +
                ", cloudPath='" + cloudPath + '\'' +
                '}';
    }
}
