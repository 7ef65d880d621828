package com.tencent.routebase.upload;

/**
 * 文件上传信息数据实体类
 * <p/>
 */
public class UploadInfoItem {
}
