/*
 * Provides one shared LogUploader, created on the first getInstance call with the context from
 * Constants.APP. It also defines the report titles callers pass to submit along with a content
 * string. The instance holds an OtherService built on that context.
 */
package com.tencent.easyearn.streetbasev2.controller.log;

import android.content.Context;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.network.service.service.OtherService;

public class LogUploader {

    private static LogUploader instance;

    /**
     * Creates the instance lazily on the first call; later calls return the same object.
     */
    public static LogUploader getInstance() {
        if (instance == null) {
            instance = new LogUploader(Constants.APP);

        }

        return instance;
    }

    private LogUploader(Context context) {
        mLogService = new OtherService(context);
    }


    /**
     * Each title labels a category of report; for example, RunningContext passes TITLE_FAKE when a
     * device check fails.
     */
    public static final String TITLE_FILE_0_SIZE = "文件0KB";
    public static final String TITLE_FILEUPLOAD = "文件上传";
    public static final String TITLE_PIC_DOWNLOAD_FAILED = "照片下载失败";
    public static final String TITLE_PIC_LOAD_FAILED = "加载图片失败";
    public static final String TITLE_STATISTICS = "耗时统计";
    public static final String TITLE_COLLECT = "任务采集";
    public static final String TITLE_INDOOR_VIDEO = "视频拍摄失败";
    public static final String TITLE_TRACE = "轨迹日志";
    public static final String TITLE_PICSUBMIT_FAILED = "扫街任务提交失败";
    public static final String TITLE_FAKE = "用户疑似作弊";
    public static final String TITLE_SHOT_FAILED_DISTANCE = "扫街拍照距离校验";
    public static final String TITLE_SHOT_FAILED_ANGLE = "扫街拍照方向校验";
    public static final String TITLE_PIC_UNEDITED_STREET_NAMES = "扫街未编辑名称";

    private OtherService mLogService;
    public void submit(String title , String content) {
    }
}
