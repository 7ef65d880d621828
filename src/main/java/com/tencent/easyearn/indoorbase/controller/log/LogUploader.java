/*
 * Holds the titles for log reports and one shared LogUploader, made lazily over an OtherService.
 * submit(title, message) takes one of these titles and a message. RunningContext calls it with
 * TITLE_FAKE whenever an environment check fails.
 */
package com.tencent.easyearn.indoorbase.controller.log;

import android.content.Context;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.network.service.service.OtherService;

public class LogUploader {

    /**
     * The constants below are report titles for submit's first argument, grouped by indoor tasks,
     * then cheating and street-shooting problems.
     */
    public static final String TITLE_STATISTICS = "耗时统计";
    //用户报障
    public static final String TITLE_INDOOR_SUBMIT_FAILED_COLLECT_NOT_FINISHED = "室内任务提交失败_未拍摄完成";
    public static final String TITLE_INDOOR_SUBMIT_FAILED_EDIT_NOT_FINISHED = "室内任务提交失败_未编辑完成";
    public static final String TITLE_INDOOR_SHOT_FAILED = "室内任务拍摄失败_距离太远";
    public static final String TITLE_INDOOR_VIDEO = "视频拍摄失败";
    public static final String TITLE_TRACE = "轨迹日志";
    public static final String TITLE_COLLECT = "任务采集";
    public static final String TITLE_FILEUPLOAD = "文件上传";
    public static final String TITLE_FILE_0_SIZE = "文件0KB";


    /**
     * RunningContext uses this title for every failed environment check (illegal app, root, mock
     * location, missing device id).
     */
    public static final String TITLE_FAKE = "用户疑似作弊";
    public static final String TITLE_PICSUBMIT_FAILED = "扫街任务提交失败";
    public static final String TITLE_PIC_UNEDITED_STREET_NAMES = "扫街未编辑名称";
    public static final String TITLE_PIC_LOAD_FAILED = "加载图片失败";
    public static final String TITLE_PIC_DOWNLOAD_FAILED = "照片下载失败";
    public static final String TITLE_SHOT_FAILED_ANGLE= "扫街拍照方向校验";
    public static final String TITLE_SHOT_FAILED_DISTANCE = "扫街拍照距离校验";
    public static final String TITLE_PIC_LOADCACHE_FAILED= "加载本地缓存失败";

    private OtherService mLogService;
    private static LogUploader instance;

    private LogUploader(Context context) {
        mLogService = new OtherService(context);
    }

    /**
     * Creates the instance on first call with the application context Constants.APP, then returns
     * that same object. The null check has no locking, so it is meant for calls from one thread.
     */
    public static LogUploader getInstance() {
        if (instance == null) {
            instance = new LogUploader(Constants.APP);
        }
        return instance;
    }


    public void submit(String title, String message) {
    }

}
