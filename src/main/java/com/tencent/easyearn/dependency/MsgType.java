/*
 * Groups the int codes used to tag messages for database sync, file, log and database uploads,
 * task progress and state, data checks and task-group changes.
 */
package com.tencent.easyearn.dependency;

/**
 * The codes are static final ints, so the compiler inlines them into code that reads them and
 * changing a value requires rebuilding those users.
 */
public class MsgType {
    /**
     * 数据库同步
     */
    public static final int DB_SYNC = 200;

    /**
     * 文件上传
     */
    public static final int UPLOAD_FILE = 201;

    /**
     * 日志上传
     */
    public static final int UPLOAD_LOG = 202;

    /**
     * 所有任务准备结束
     */
    public static final int TASK_WAIT_ALL_FINISH = 204;

    /**
     * 所有任务完成
     */
    public static final int TASK_ALL_FINISH = 203;

    /**
     * 所有任务暂停
     */
    public static final int TASK_ALL_PAUSE = 210;

    /**
     * 上报任务进度
     */
    public static final int SERVER_SYNC = 204;

    /**
     * 本地进度更新
     */
    public static final int PROGRESS_UPDATE = 205;

    /**
     * 检测数据完整性
     */
    public static final int DATA_CHECK = 206;

    /**
    *上传数据库
    **/
    public static final int UPLOAD_DB = 212;
    /**
     * 更新任务组
     */
    public static final int GROUP_UPLOAD = 300;

    /**
     * 暂停任务组
     */
    public static final int GROUP_PAUSE = 301;
}
