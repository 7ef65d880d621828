/*
 * Decides whether the device is rooted by probing a fixed list of su binary paths. A path counts
 * only if the file exists and its "ls -l" listing shows an execute or setuid bit for the owner.
 */
package com.tencent.easyearn.indoorbase.controller.runtime;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class RootUtils {
    /**
     * Filled once in the static block; isDeviceRooted checks the paths in this order.
     */
    private static ArrayList<String> rootPathList = new ArrayList<String>();

    static {
        rootPathList.add("/system/bin/su");
        rootPathList.add("/system/xbin/su");
        rootPathList.add("/sbin/su");
        rootPathList.add("/system/su");
        rootPathList.add("/system/bin/.ext/.su");
        rootPathList.add("/system/usr/we-need-root/su-backup");
        rootPathList.add("/system/xbin/mu");
    }

    public static boolean isDeviceRooted() {
        for (String rootPath : rootPathList) {
            File su = new File(rootPath);
            // Returns at the first path that exists and is executable, so the remaining paths are
            // not probed.
            if (su.exists() && isExecutable(rootPath)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isExecutable(String filePath) {
        Process process = null;
        try {

            // Reads the permission string from a shell listing instead of using File.canExecute,
            // so the result reflects the file's mode bits.
            process = Runtime.getRuntime().exec("ls -l " + filePath);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str = in.readLine();
            if (str != null && str.length() >= 4) {
                // Index 3 of a mode string such as "-rwsr-xr-x" is the owner's execute slot, here
                // 's' (setuid), so it counts; "-rw-r--r--" has '-' and does not.
                char flag = str.charAt(3);
                if (flag == 's' || flag == 'x')
                    return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // The child process is destroyed on every path, including early return and
                // exceptions.
                process.destroy();
            }
        }
        return false;
    }
}
