/*
 * Prepares a per-folder log file on the SD card when Constants.LOG_TO_FILE is set. The constructor
 * creates <sdcard>/EasyearnLog/<folderName>/ and picks a file name that does not exist yet. It
 * then opens a buffered writer that appends to that file.
 */
package com.tencent.routebase.utils;

import android.content.Context;

import com.tencent.easyearn.common.util.Constants;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;

public class RouteFileLogUtil {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Context context;
    private String folderName;
    private File logFile;
    private FileWriter fileWriter;
    private BufferedWriter bufferedWriter;

    public RouteFileLogUtil(Context tmp_context, String tmp_folderName) {
        this.context = tmp_context;
        this.folderName = tmp_folderName;
        createLogFile();
    }

    /*
     * @info创建记录日志的文件
     */
    private void createLogFile() {
        // With logging turned off, logFile and both writers stay null.
        if(Constants.LOG_TO_FILE){
            try{
                String pathString = com.tencent.easyearn.common.util.SDcardUtil.getSdcardPath(this.context);
                pathString += "/EasyearnLog";
                File dir = new File(pathString);
                if (!dir.exists()){
                    dir.mkdir();
                }

                pathString += "/" + folderName;
                File fileDir = new File(pathString);
                if (!fileDir.exists()){
                    fileDir.mkdir();
                }

                // Tries folderName.txt first, then folderName-2.txt, folderName-3.txt and so on
                // until an unused name is found, so each instance gets a fresh file.
                pathString += "/" + folderName;
                int i = 2;
                logFile = new File(pathString + ".txt");
                while(logFile.exists()){
                    logFile = new File(pathString + "-" + i + ".txt");
                    i++;
                }
                if (!logFile.exists()){
                    logFile.createNewFile();
                }
                fileWriter = new FileWriter(logFile, true);
                bufferedWriter = new BufferedWriter(fileWriter);
            }catch(Exception e){
                e.printStackTrace();
            }

        }

    }

    public void writeLog(String logStr) {
    }
}
