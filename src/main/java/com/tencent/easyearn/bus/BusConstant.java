/*
 * Shared constants and path helpers for the bus module. They cover collect limits, file suffixes,
 * task subtype codes, map z-order values, data flags and error sentinels. The directory helpers
 * build per-task paths of the form dir/bus/taskId/ under SDcardUtil's app directory, creating the
 * pic folder or the trace file's parent on demand. getRouteTypeName and getPictureType turn
 * numeric codes into a localized label or a reported picture type.
 */
package com.tencent.easyearn.bus;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.SDcardUtil;

import java.io.File;

public class BusConstant {

    public static final String MODULE_NAME = "公交";
    public static final String MODULE_NAME_ALIAS = "bus";
    /**
     * 30 × 1000 = 30000 milliseconds, which is 30 seconds.
     */
    public static final long INTERVAL = 30 * 1000;
    public static final int MIN_COLLECT_COUNT = 1;
    public static final int MAX_COLLECT_COUNT = 5;
    public static final int MAX_VIDEO_COUNT = 3;
    public static final int MAX_PIC_COUNT = 5;
    public static final String BUS_SECRET_KEY = "YOUR_BUS_SECRET_KEY";
    public static final String PIC_DECRYPT_SUFFIX = ".jpg";
    public static final String DATA_VALID = "0";
    public static final String DATA_INVALID = "2";
    public static final String VIDEO_SUFFIX = ".mp4";


    public static class SUBTYPE{
        /**
         * 公交路线
         */
        public final static int BUS_ROUTE = 17;
        /**
         * 公交返图
         */
        public final static int BUS_FAN = 20;
        /**
         * 公交实时
         */
        public final static int BUS_REALTIME = 35;
    }

    /**
     * Appends "pic" and a separator to the task dir, so taskId 42 gives dir/bus/42/pic/. The
     * folder is created if it does not exist, and the mkdirs result is not checked before the path
     * is returned.
     */
    public static String getTaskPicDir(long taskId){
        String path = getTaskDir(taskId);
        String picDir = path + "pic" + File.separator;
        File file = new File(picDir);

        if(!file.exists())
            file.mkdirs();
        return picDir;
    }

    /**
     * Only the parent directory is created; trace.txt itself is not created here. The returned
     * path is absolute.
     */
    public static  String getTaskTracePath(long taskId){
        File file = new File(getTaskDir(taskId) + "trace.txt");
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Ends with a separator so callers can append a file or folder name directly. The directory
     * itself is not created here.
     */
    public static String getTaskDir(long taskId){
        return SDcardUtil.getDir(ContextHolder.getAppContext()) + File.separator + "bus" + File.separator + taskId + File.separator;
    }
    public static final int SOURCE_TENCENT = 1;
    public static final int SOURCE_AMAP = 2;

    public static final int MAKER_POS_CHECK_ZINDEX = 3;
    public static final int POLYLINE_BUS_ZINDEX = 1;
    public static final int POLYLINE_USER_ZINDEX = 2;


    /**
     * 5 × 60 × 1000 = 300000 milliseconds, which is five minutes and fits easily in an int.
     */
    public static final int MAX_GAP_TIME = 5 * 60 * 1000;

    /**
     * Code 3 returns the bus_route_type_new string and 1 returns bus_route_type_part. Any other
     * value, including 2, 0 or a negative number, falls through to bus_route_type_all.
     */
    public static String getRouteTypeName(int routeType){
        if(routeType == 3){
            return Constants.APP.getString(R.string.bus_route_type_new);
        }else if(routeType == 1){
            return Constants.APP.getString(R.string.bus_route_type_part);
        }else{
            return Constants.APP.getString(R.string.bus_route_type_all);
        }
    }

    public static final int STOP_TYPE_ERROR_OFFLINE = -1;
    public static final int ERROR_OFFLINE_ID = -1;

    public final static int ERROR_OFFLINE_INDEX = 1000000000;
    public final static int ERROR_CHANGE_NAME_INDEX = 1000000001;

    public static final String FLAG_STOP_CANCLED = "站点已取消";
    public static final String SELF_ETYPE = "0";
    public static final String HORIZONTAL_ETYPE = "1";
    public static final String TOTAL_COLLECT = "3";

    public static final int EVALUATE_NORMAL = 1;
    public static final int EVALUATE_ABNORMAL = 2;

    //站点状态
    public static final int BUS_STATUS_NO_PLATE = 2;

    //帮助文档
    public static final String HELP_URL = "/helper/RealTimeBus.html";

    /**
     * 将照片类别映射为上报的图片类型，未知类别按站点图片处理
     */
    public static int getPictureType(int type){

        // For example, type 1 returns 6 and type 0 returns 5. Types 2 to 6 map in order to 12 to
        // 16, and any other value, such as 7 or -1, returns 5, the same as type 0.
        if(type == 1){
            return 6;
        }else if(type == 0){
            return 5;
        }else if(type == 2){
            return 12;
        }else if(type == 3){
            return 13;
        }else if(type == 4){
            return 14;
        }else if(type == 5){
            return 15;
        }else if(type == 6){
            return 16;
        }else{
            return 5;
        }
    }

}
