/*
 * Checks a fixed list of su binary locations to decide whether the device appears rooted.
 * isDeviceRooted walks the list in order and returns true at the first path that exists and whose
 * ls -l listing shows an owner execute or setuid bit. If no path passes, it returns false.
 */
package com.tencent.easyearn.streetbasev2.controller.runtime;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class RootUtils {
    private static final ArrayList<String> rootPathList = new ArrayList<>();

    static {
        rootPathList.add("/system/bin/su");
        rootPathList.add("/system/xbin/su");
        rootPathList.add("/sbin/su");
        rootPathList.add("/system/su");
        rootPathList.add("/system/bin/.ext/.su");
        rootPathList.add("/system/usr/we-need-root/su-backup");
        rootPathList.add("/system/xbin/mu");
    }

    /**
     * 判断su是否存在且可执行.
     *
     * @return root权限判断结果
     */
    public static boolean isDeviceRooted() {
        // Existence is tested first, so an ls process is only started for files that are present.
        for (String suPath : rootPathList) {
            if (new File(suPath).exists() && RootUtils.isExecutable(suPath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断su是否可执行.
     */
    private static boolean isExecutable(String filePath) {
        Process p = null;
        try {
            String cmd = "ls -l " + filePath;
            p = Runtime.getRuntime().exec(cmd);
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            // Only the first output line, the file's listing, is read; for example, "-rwsr-xr-x"
            // has 's' at index 3.
            String str = in.readLine();
            if (str != null && str.length() >= 4) {
                // 第4个字符是属主的执行位
                char flag = str.charAt(3);
                // 's' means setuid with owner execute and 'x' means plain owner execute; any other
                // character, such as '-', counts as not executable.
                if (flag == 's' || flag == 'x') {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (p != null) {
                // Destroys the ls process whether or not reading succeeded; an IOException falls
                // through to return false.
                p.destroy();
            }
        }
        return false;
    }
}
