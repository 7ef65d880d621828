package com.tencent.easyearn.streetbasev2.controller.uploader.entity;

/**
 * 上传配置
 */
public class UploadConfig {

    /**上传成功后 删除对应文件*/
    public boolean deleteOriginal = true;
    /**上传前 先获取sha*/
    public boolean needCheckSHA = true;

    /**
     * 本端图片覆盖上传到对端
     */
    public static final String EXTRA_KEY_UPLOAD_MODE_COVER = "1";

    /**
     * 仅新增，不覆盖已有图片
     */
    public static final String EXTRA_KEY_UPLOAD_MODE_INSERT_ONLY = "0";

    /**
     * 上传方式
     */
    public String uploadMode = EXTRA_KEY_UPLOAD_MODE_COVER;

}
