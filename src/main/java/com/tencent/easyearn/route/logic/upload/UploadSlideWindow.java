/*
 * Tracks which numbered packets of an upload are done and keeps a window of up to nine packets,
 * starting at the first packet not yet uploaded. create checks the arguments. markUploaded records
 * each finished packet and slides the window forward over any run of finished packets at its
 * start. isComplete reports when the window has reached the last packet and that packet is done.
 */
package com.tencent.easyearn.route.logic.upload;

/**
 * 上传滑动窗口
 * Window Size(窗口大小):滑动窗口多大
 * Total Size(内容大小):文件总共多少数据
 * Window Start(开始位置)
 * Window End(结束位置)
 */
public class UploadSlideWindow {

    public final String className = this.getClass().getName();

    public enum STATUS {WAITING, UPLOADING, UPLOADED}

    private int windowSize;//滑动窗口大小
    private int totalSize;//数据总大小
    private STATUS[] statuses;
    private int windowStart;
    private int windowEnd;


    /**
     * For totalSize 20 and windowStart 5, the window covers packets 5 to 13, and packets 0 to 4
     * start as UPLOADED.
     */
    private UploadSlideWindow(int totalSize,int windowStart) {

        this.windowSize = 9;
        this.totalSize = totalSize;
        this.statuses = new STATUS[totalSize];//内容状态
        for (int i = 0; i< this.totalSize; i++){
            statuses[i] = STATUS.WAITING;
        }

        slideTo(windowStart);
        for (int i = 0; i < windowStart; i++) {//windowStart之前的内容标记为已上传
            statuses[i] = STATUS.UPLOADED;
        }
    }

    /**
     * 创建滑动窗口，参数不合法时返回null
     *
     * @param totalSize   总的数据大小（要发送的）
     * @param windowStart 文件开始（从哪里开始发送，已发送过windowStart个数据包）
     * @return 滑动窗口，参数不合法时为null
     */
    public static UploadSlideWindow create(int totalSize, int windowStart) {
        if (totalSize < 1
                || windowStart < 0
                || windowStart > (totalSize - 1)) {
            return null;
        }

        return new UploadSlideWindow(totalSize,windowStart);
    }

    /**
     * 将窗口开始滑到index位置
     */
    private void slideTo(int index) {
        // Clamping keeps the window inside the array; at the end it shrinks to the single last
        // packet.
        if (index >= totalSize) {
            index = totalSize-1;
        }
        this.windowStart = index;
        this.windowEnd = computeWindowEnd(index);
    }

    private int computeWindowEnd(int windowStart) {
        // For windowStart 15 and totalSize 20, this gives 23, which is clamped to 19.
        int windowEnd = (windowStart + windowSize) - 1;
        if (windowEnd > (totalSize - 1)) {//超出文件末尾了
            windowEnd = totalSize - 1;
        }
        return windowEnd;
    }

    /**
     * 判定传送文件是否结束
     *
     * @return 是否已经传送完毕了
     */
    public boolean isComplete() {
        return (windowStart == windowEnd//起始文件指针和结束文件指针指向同一个文件(最后一个文件)
                && windowStart == (totalSize - 1)
                && statuses[windowStart] == STATUS.UPLOADED);
    }

    /**
     * 标记发送数据包成功
     *
     * @param index 数据包序号
     * @return 若该序号不在滑动窗口中则返回false
     */
    public boolean markUploaded(int index) {
        if (index >= totalSize) {
            return false;//错误序号
        }
        // A packet outside the window is still recorded here before false is returned.
        statuses[index] = STATUS.UPLOADED;
        // Trace with 20 packets, window 0 to 8, and packets 1 and 2 already done: marking 0 slides
        // the start to 1, 2 and then 3, stopping at waiting packet 3. The end bound is recomputed
        // on each pass because slideTo moves windowStart. Marking the last packet with a window of
        // 19 to 19 calls slideTo(20), which clamps back to 19 and ends the loop.
        if (index >= windowStart && index <= windowEnd) {//已经发送成功的数据包在窗口序列中
            // 逐个向后检查，看已经完成传送的数据包前面有多少个
            for (int i = windowStart; i <= computeWindowEnd(windowStart); i++) {
                if (statuses[i] == STATUS.UPLOADED) {
                    slideTo(i + 1);
                }else {//这里如果不是这样写的话，会从windowsStart开始遍历，直到结束
                    break;
                }
            }
        } else {
            return false;//在滑动窗口中不存在
        }
        return true;
    }

    public int getWindowStart() {
        return windowStart;
    }



}
