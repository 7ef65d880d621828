/*
 * Reports a device as rooted when any of four fixed su paths names an existing, executable regular
 * file; the first match ends the search.
 */
package com.tencent.easyearn.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RootCheckUtil {

    private static List<String> rootPathList = new ArrayList<>();

    static {
        rootPathList.add("/system/bin/su");
        rootPathList.add("/system/xbin/su");
        rootPathList.add("/sbin/su");
        rootPathList.add("/system/su");
    }

    public static boolean isDeviceRooted() {
       for (String path : rootPathList){
           if (isExecutable(path)){
               return true;
           }
       }
       return false;
    }

    public static boolean isExecutable(String filePath) {
        File file = new File(filePath);
        // A missing path, a directory or a file this process cannot execute all give false.
        return file.isFile() && file.exists() && file.canExecute();
    }
}
