/*
 * Pairs a file name with its local size; addFile fills the size with -1.
 */
package com.tencent.easyearn.datachecker.logic;

/**
 * @brief  本地文件的文件名和大小
 */
public class FileInfo {
    public FileInfo(){}
    public FileInfo(String fname, long lsize){
        fileName = fname;
        localSize = lsize;
    }

    public String fileName;
    public long localSize;
}
