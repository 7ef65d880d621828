/*
 * Constants for the subway collection module: names, media suffixes and per-point limits, plus
 * grouped integer codes for station, entrance and passenger-flow states, most of them defined by
 * the server. It also has helpers that build per-task storage paths under the app's SD-card
 * directory. getTaskDir only builds a path string, while getTaskPicDir and getTaskTracePath also
 * create the folders they need.
 */
package com.tencent.easyearn.subway;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.SDcardUtil;

import java.io.File;

public class SubwayConstant {
    /**
     * These are user-facing strings. MODULE_NAME holds the same text that
     * SubwayModule.getSubModuleName returns.
     */
    public static final String FLAG_STOP_CANCLED = "站点已取消";
    public static final String MODULE_NAME = "地铁站";
    /**
     * Used as the folder name between the SD-card root and the task id in getTaskDir.
     */
    public static final String MODULE_NAME_ALIAS = "subway";
    public static final String HELP_URL_PARH = "/helper/busCollection/operationGuide.html";

    public static final int BASIC_INFO_INDEX = 10000;
    public static final int BASIC_TRANSFER_INDEX = 20000;

    public static final String VIDEO_SUFFIX = ".mp4";
    public static final String PIC_DECRYPT_SUFFIX = ".jpg";
    /**
     * Limits per collection point: up to three pictures and one video.
     */
    public static final int MAX_PIC_COUNT = 3;//每个点采集图片最多为3;
    public static final int MAX_VIDEO_COUNT = 1;//每个点采集视频最多为1;

    /**
     * A media item is either a picture (0) or a video (1).
     */
    public static final int MEDIA_TYPE_PIC = 0;//采集媒体类型为图片
    public static final int MEDIA_TYPE_VIDEO = 1;//采集媒体类型为视频

    /**
     * Matches taskType in the config: 0 is a partial task and 1 is a full-route task.
     */
    public static final int TASK_TYPE_PART = 0;//对应配置信息.taskType，非全程任务
    public static final int TASK_TYPE_ALL = 1;//对应配置信息.taskType，全程任务

    /**
     * 采集页面数据状态,为了跟视频和video对应;
     */
    public static class PicVideoType {
        /**
         * Codes 0 to 15 each name one capture slot. The _PIC or _VIDEO suffix tells which media
         * type the slot holds.
         */
        public static final int BASIC_OUTLINE_PIC = 0;//站点概况 外观照片
        public static final int BASIC_SERVICE_TIME_PIC = 1;//工作时间截图
        public static final int BASIC_PRICE_PIC = 2;//票价截图
        public static final int ENTRANCE_FRONT_PIC = 3;//出入口正面图
        public static final int ENTRANCE_BACK_PIC = 4;//出入口背面图
        public static final int ENTRANCE_SURROUND_VIDEO = 5;//出入口360环拍
        public static final int ENTRANCE_INOUT_PIC = 6;//出入口出站与站内照片
        public static final int ENTRANCE_INDICATOR_INSIDE_PIC = 7;//出入口所有候车方向指示牌（站内）
        public static final int ENTRANCE_CLOSE_FRONT_PIC = 8;//封闭态出入口正面图
        public static final int ENTRANCE_CLOSE_SURROUND_VIDEO = 9;//封闭态出入口周围标志性建筑物视频
        public static final int ENTRANCE_CLOSE_INDICATOR_PIC = 10;//封闭态出入口所有候车方向指示牌（站外）
        public static final int ENTRANCE_INEXISTENCE_SURROUND_VIDEO = 11;//出入口不存在态周围标志性建筑物视频
        public static final int TRANSFER_VIDEO = 12;//非全程任务 出口到入口的换乘视频
        public static final int ENTRANCE_BUILDING_FRONT_PIC = 13;//接驳楼正面照片
        public static final int ENTRANCE_BUILDING_SURROUND_VIDEO = 14;//接驳楼周围标志性建筑特征视频
        public static final int ENTRANCE_INDICATOR_OUTSIDE_PIC = 15;//出入口（站外）所有候车方向指示牌照片
    }

    /**
     * 2级页面任务采集状态
     */
    public static class LocalTransferState {
        /**
         * The second-level page state: keep collecting, go to inside transfer, or go to outside
         * transfer, which jumps straight to the third-level page.
         */
        public static final int COLLECTING = 0;//任务可以进行采集;
        public static final int TRANSFER_INSIDE = 1;//任务应该采集站内换乘
        public static final int TRANSFER_OUTSIDE = 2;//任务应该采集站外换乘 直接跳3级页面
    }

    /**
     * Server's difinition for Transfer station type
     */
    public static class ServerTransferType {
        public static final int NORMAL_STATION = 0;
        public static final int TRANSFER_STATION = 1;
    }

    /**
     * Server's difinition for outside passenger situation type
     */
    public static class PassengerSituation {
        /**
         * NONE (-1) lies outside the server's range of 0 to 2.
         */
        public static final int ALL = 0;//所有方向相同
        public static final int ONLY_IN = 1;//入站流量大
        public static final int ONLY_OUT = 2;//出站流量大
        public static final int NONE = -1;
    }


    /**
     * Server's difinition for Enterance situation type
     */
    public static class EntranceSituation {
        /**
         * NONE (-1) means no situation is set, outside the server values 0 to 2.
         */
        public static final int OUTSIDE = 0;
        public static final int INBUILDING = 1;
        public static final int ALL = 2;
        public static final int NONE = -1;
    }

    /**
     * Server's difinition for Enterance type
     */
    public static class EntranceType {
        /**
         * Only type 1 marks an entrance the server requires. Type 2 marks one the user added.
         */
        public static final int SERVER_NO_NEED_COLLECT = 0;//不需要采集的出入口
        public static final int SERVER_NEED_COLLECT = 1;//需要采集的出入口
        public static final int USER_ADD = 2;//用户自己添加的出入口
    }

    public static class EntranceErrorBuildingState {
        /**
         * The building-visibility state of an entrance. -1 means it has not been decided.
         */
        public static final int ENTRANCE_ERROR_BUILDING_UNKNOWN = -1;
        public static final int ENTRANCE_ERROR_BUILDING_INVISIBLE = 0;
        public static final int ENTRANCE_ERROR_BUILDING_VISIBLE = 1;
    }

    /**
     * Server's difinition for Enterance error type
     */
    public static class EntranceError {
        /**
         * Values 1 to 3 select the closed, nonexistent and connecting-building capture slots in
         * PicVideoType.
         */
        public static final int NORMAL = 0;//出入口正常
        public static final int ERROR_CLOSE = 1;//封闭态出入口
        public static final int ERROR_INEXISTENCE = 2;//不存在态出入口
        public static final int ERROR_BUILDING = 3;//接驳楼
    }


    /**
     * Server's difinition for Enterance collect type
     */
    public static class EntranceCollectState {
        /**
         * The collection state of an entrance: 0 while collecting and 1 when complete.
         */
        public static final int COLLECTING = 0;//出入口采集中
        public static final int COMPLETE = 1;//出入口采集完成
    }

    public static String getTaskDir(long taskID) {
        // For taskID 42 this gives <sdDir>/subway/42/. The trailing separator lets callers append
        // names directly, and nothing is created on disk.
        String singleDir = SDcardUtil.getDir(ContextHolder.getAppContext()) + File.separator + MODULE_NAME_ALIAS + File.separator +
                taskID + File.separator;

        return singleDir;
    }

    /**
     * 用于保存图片类型，例如出入口正面图
     */
    public static String getTaskPicDir(long taskID) {
        // Adds a pic/ subfolder and creates it, with any missing parents, on first use.
        String dir = getTaskDir(taskID) + "pic" + File.separator;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    public static String getTaskTracePath(long taskID) {
        // Only the parent folders are created here; the trace.txt file itself is not.
        File file = new File(getTaskDir(taskID) + "trace.txt");
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file.getAbsolutePath();
    }
}
