/*
 * Holds a file count and a byte total returned by the directory walks in FileHelper.
 */
package com.tencent.easyearn.dependency;

public class DirInfo{
    public int fileNum;
    public long totolSize;

    public DirInfo(int fileNum, long totolSize){
        this.fileNum = fileNum;
        this.totolSize = totolSize;
    }
}
