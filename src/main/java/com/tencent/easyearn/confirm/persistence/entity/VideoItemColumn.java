package com.tencent.easyearn.confirm.persistence.entity;

/**
 * 视频上传数据持久化类
 *
 */

public interface VideoItemColumn { //视频信息
}
