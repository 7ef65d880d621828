/*
 * Recursive file-system helpers that count, delete, snapshot and create files under a path.
 * Counting treats any file whose name begins with "snapshot" as not a normal file, and that same
 * rule decides emptiness for isFilesEmpty and deleteOnlyDirWithCheck. detailSnapShot walks a
 * directory through fileTraver, which appends one line per file to a snapshot text file via save
 * and sums counts and sizes into a DirInfo. getNewEmptyFile makes sure a fresh empty file exists
 * at a path, creating parent directories when needed.
 */
package com.tencent.easyearn.dependency;

import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.log.UploadLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

// 文件辅助处理类
public class FileHelper {

    /**
     * 判断所有的文件(文件夹)都已经被删除
     * @param filePath 文件路径
     * @return 文件都已经已删除
     */
    public static boolean isFilesEmpty(String filePath) {
        // A null or empty path counts as already deleted.
        if (StringUtil.isEmpty(filePath)) {
            return true;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return true;
        }
        // An existing path is empty only when it holds no normal files, so a folder with nothing
        // but snapshot files and empty subdirectories still returns true.
        return getNormalFileNum(file) == 0;
    }

    /**
     * 删除文件或者文件夹
     * @param file 文件或者文件夹
     */
    public static void delete(File file){
        try {
            if(file.isFile()){
                file.delete();
                return;
            }

            if(file.isDirectory()){
                File[] childFiles = file.listFiles();
                if (childFiles == null || childFiles.length == 0) {
                    // 包含0个文件夹也是空的
                    file.delete();
                    return;
                }
                // Children go first because File.delete only removes a directory once it has no
                // entries.
                for (int i = 0; i < childFiles.length; i++) {
                    delete(childFiles[i]);
                }
                file.delete();
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除文件夹，但是先检查下这个文件夹是不是空的，有的话就不删除了
     * @param file 文件夹
     */
    public static boolean deleteOnlyDirWithCheck(File file) {
        // getNormalFileNum walks the whole tree, so any ordinary file anywhere below keeps the
        // directory and the method returns false.
        if (getNormalFileNum(file) > 0) {
            // 有效文件不为0个，就保留
            return false;
        } else {
            return deleteOnlyDir(file);
        }
    }

    /**
     * 只删除文件夹
     * @param file 可任意设为文件或者文件夹
     * @return 是否删除成功
     */
    private static boolean deleteOnlyDir(File file) {
        try {
            if (file.isFile()) {
                return false;
            }

            if(file.isDirectory()){
                File[] childFiles = file.listFiles();
                if (childFiles == null || childFiles.length == 0) {
                    // 包含0个文件夹也是空的
                    file.delete();
                    return true;
                }
                for (int i = 0; i < childFiles.length; i++) {
                    // Stops at the first child that is a file, including a snapshot file;
                    // directories visited before that point stay deleted, so a false result can
                    // leave the tree partly removed.
                    if (!deleteOnlyDir(childFiles[i])) {
                        return false;
                    }
                }
                file.delete();
                return true;
            }
            // Reached when the path is neither a file nor a directory, for example when it does
            // not exist.
            return false;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 遍历文件夹，并生成快照文件
     * @param file 文件夹
     */
    public static DirInfo detailSnapShot(File file){

        if(!file.exists()) {
            return new DirInfo(0,0);
        }

        if(!file.isDirectory()){
            return new DirInfo(1,file.length());
        }

        // The snapshot file is written inside the walked directory itself, named snapshot plus the
        // current epoch milliseconds plus .txt; a bare file or a missing path returns earlier
        // without writing any snapshot.
        File snapShot = new File(file.getAbsolutePath() + "/snapshot" + System.currentTimeMillis() + ".txt");
        DirInfo dirInfo = fileTraver(file, snapShot);
        // The summary goes through save, so with 3 files of 2048 bytes in all it reads
        // 总计文件数量：3size:2kb.
        save(snapShot,"总计文件数量：" + dirInfo.fileNum, dirInfo.totolSize);
        return  dirInfo;
    }

    private static DirInfo fileTraver(File file, File logFile){
        if(!file.exists()) {
            return new DirInfo(0,0);
        }

        if(!file.isDirectory()){
            // Every file, snapshots included, is listed in the log before the count decision
            // below.
            save(logFile, file.getAbsolutePath(), file.length());
            //判断是否为快照文件
            if (file.getName().startsWith("snapshot")) {
                return new DirInfo(0,0);
            } else {
                return new DirInfo(1,file.length());
            }

        } else {
            DirInfo dirInfo = new DirInfo(0,0);
            File[] files = file.listFiles();
            for(File sfile : files) {
               DirInfo sDirInfo = fileTraver(sfile,logFile);
                dirInfo.fileNum += sDirInfo.fileNum;
                dirInfo.totolSize += sDirInfo.totolSize;
            }
            return dirInfo;
        }
    }

    /**
     * 获取一个文件夹中所有普通文件(非文件夹、非快照文件)的数量
     */
    public static int getNormalFileNum(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            // 不是文件夹
            if (file.getName().startsWith("snapshot")) {
                // 是快照文件
                return 0;
            }
            return 1;
        } else {
            // Sums the counts over the subtree; an empty directory yields 0.
            int num = 0;
            File[] files = file.listFiles();
            for(File childFile : files) {
                num += getNormalFileNum(childFile);
            }
            return num;
        }
    }

    public static void save(File logFile, String path, long fileSize){
        try {
            // Opens the log in append mode on each call, creating it if absent, so entries
            // accumulate across a traversal; any I/O error is printed and swallowed.
            OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(logFile,true), "UTF-8");
            // Size is whole kilobytes by integer division, e.g. 1500 bytes prints 1kb and 900
            // bytes prints 0kb.
            out.write(path + "size:" + fileSize / 1024 + "kb");
            out.write("\n\n");
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取一个空的文件
     *
     * @param filePath 文件路径
     * @return 空文件或null
     */
    public static File getNewEmptyFile(String tag, String logsPrex, String filePath) {
        File emptyFile;

        File dirFile = new File(filePath);
        // mkdirs creates filePath itself as a directory along with its parents; the exists/delete
        // step below then removes that empty last directory so createNewFile can make a file
        // there.
        if (dirFile.getParentFile() != null && !dirFile.getParentFile().exists()) {
            dirFile.mkdirs();
            UploadLog.d(tag, logsPrex, dirFile.getParentFile().getPath() + "不存在");
        }
        if (dirFile.exists()) {
            // An existing file is removed so the returned file is new and empty; a non-empty
            // directory at the path cannot be deleted, so createNewFile then returns false and the
            // method returns null.
            dirFile.delete();
        }
        boolean r = false;
        try {
            r = dirFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        if (r) {
            emptyFile = dirFile;
        } else {
            emptyFile = null;
        }

        return emptyFile;
    }
}
