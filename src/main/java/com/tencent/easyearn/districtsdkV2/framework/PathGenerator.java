/*
 * Builds directories under SDcardUtil.getDir for the app context and returns their absolute paths,
 * creating any that are missing. The two instance methods return null when mkdirs fails. The
 * static taskPathEx returns the path whether or not it could be created.
 */
package com.tencent.easyearn.districtsdkV2.framework;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.SDcardUtil;

import java.io.File;

public class PathGenerator {

    /**
     * Layout is <dir>/<taskLine>/<groupId>/<subId>; for example "a", "g", "s" gives ".../a/g/s".
     * File drops the trailing separator, so the returned path ends without one.
     */
    public String taskLineGroupPath(String taskLine, String groupId,String subId) {
        File file = new File(SDcardUtil.getDir(ContextHolder.getAppContext())
                + File.separator
                + taskLine
                + File.separator
                + groupId
                + File.separator
                + subId
                + File.separator);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        // mkdirs returns false if the directory appeared between the exists check and this call,
        // which then yields null.
        boolean isSucess = file.mkdirs();
        if (isSucess) {
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * 根据任务线和分组ID，返回存储此分组数据的目录路径，创建失败时返回null
     * @param taskLine 任务线
     * @param groupId 分组ID（测量员或者测量组）
     */
    public String taskLinePath(String taskLine, String groupId) {
        File file = new File(SDcardUtil.getDir(ContextHolder.getAppContext())
                + File.separator
                + taskLine
                + File.separator
                + groupId
                + File.separator);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        boolean isSucess = file.mkdirs();
        if (isSucess) {
            return file.getAbsolutePath();
        }
        return null;
    }

    public static String taskPathEx(String orderid) {
        File file = new File(SDcardUtil.getDir(ContextHolder.getAppContext())
                + File.separator
                + orderid);
        // The mkdirs result is ignored, so the returned path may not exist.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
