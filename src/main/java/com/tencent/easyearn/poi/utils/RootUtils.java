/*
 * Decides whether the device is rooted by walking a fixed list of su locations. For each file that
 * exists, it runs ls -l and checks the owner-execute permission character. isDeviceRooted stops at
 * the first path that passes.
 */
package com.tencent.easyearn.poi.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class RootUtils {

    private static ArrayList<String> suPaths = new ArrayList<String>();

    static {
        // 加入的su路径
        suPaths.add("/system/bin/su");
        suPaths.add("/system/xbin/su");
        suPaths.add("/sbin/su");
        suPaths.add("/system/su");
        suPaths.add("/system/bin/.ext/.su");
        suPaths.add("/system/usr/we-need-root/su-backup");
        suPaths.add("/system/xbin/mu");
    }

    public static boolean isDeviceRooted() {
        boolean result = false;
        for (String suPath : suPaths) {
            File suFile = new File(suPath);
            if (suFile.exists() && hasSuBinary(suPath)) {
                result = true;
                break;
            }
        }
        return result;
    }

    private static boolean hasSuBinary(String path) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + path);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = in.readLine();
            // Index 3 of an ls -l mode string is the owner execute bit. In "-rwsr-xr-x" it is 's'
            // (setuid), and in "-rwxr-xr-x" it is 'x'. Shorter or missing output counts as not
            // executable.
            if (null != line && line.length() >= 4) {
                char flag = line.charAt(3);
                if (flag == 's' || flag == 'x') {
                    return true;
                }
            }
        } catch (IOException e) {
            // An exec or read failure is printed, and the path is treated as having no su binary.
            // The finally block destroys the ls process in every case.
            e.printStackTrace();
        } finally {
            if (null != process) {
                process.destroy();
            }
        }
        return false;
    }
}
