/*
 * LiteOrm table row that keeps an order's start and end videos side by side: for each, the local
 * file path, the download url and the time it was last set. orderId is the primary key; the caller
 * supplies it, and the only constructor takes it. Other code reads an update time of 0 as no
 * stored file for that half. startVideoExsit, endVideoExsit and the cleanup sweep set it to 0 when
 * they drop a path, and the sweep skips halves at 0.
 */
package com.tencent.easyearn.streetbasev2.download.dal;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 功能描述：视频类数据储存实体
 * 实现逻辑：储存视频的路径等数据
 */
@Table("StreetVideoDTO")
public class StreetVideoDTO implements Serializable {

    //视频在本地的地址,用作储存
    private String startVideoPath;
    /**
     * Set by DownloadVideoHelper.prepareDTO from getLocalpath. It becomes null once the file is
     * found missing or is deleted.
     */
    private String endVideoPath;

    //视频的url,用作查询
    private String startVideoUrl;
    private String endVideoUrl;

    /**
     * Milliseconds from System.currentTimeMillis when the start video was prepared. It is 0 when
     * never set or when cleared, and the cleanup sweep skips halves at 0.
     */
    private long startVideoUpdateTime;
    private long endVideoUpdateTime;
    /**
     * With BY_MYSELF the key is not generated, so orderId must be set before saving.
     * StreetVideoDAL.update uses it to find the row it replaces.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String orderId;
    /**
     * Overwritten with the latest value each time prepareDTO runs for this order.
     */
    private String taskId;
    private String pId;


    /**
     * 功能描述/实现逻辑:获取订单编号
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * 功能描述/实现逻辑:设置订单编号
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 功能描述/实现逻辑:获取任务Id
     */
    public String getTaskId() {
        return taskId;
    }

    /**
     * 功能描述/实现逻辑:设置任务Id
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * 功能描述/实现逻辑:获取p编号
     */
    public String getpId() {
        return pId;
    }

    /**
     * 功能描述/实现逻辑:设置p编号
     */
    public void setpId(String pId) {
        this.pId = pId;
    }

    /**
     * 功能描述/实现逻辑:获取起点视频储存地址
     */
    public String getStartVideoPath() {
        return startVideoPath;
    }

    /**
     * 功能描述/实现逻辑:设置起点视频储存地址
     */
    public void setStartVideoPath(String startVideoPath) {
        this.startVideoPath = startVideoPath;
    }

    /**
     * 功能描述/实现逻辑:获取终点视频储存地址
     */
    public String getEndVideoPath() {
        return endVideoPath;
    }

    /**
     * 功能描述/实现逻辑:设置终点视频储存地址
     */
    public void setEndVideoPath(String endVideoPath) {
        this.endVideoPath = endVideoPath;
    }

    /**
     * 功能描述/实现逻辑:获取起点视频最后更新时间
     */
    public long getStartVideoUpdateTime() {
        return startVideoUpdateTime;
    }

    /**
     * 功能描述/实现逻辑:设置起点视频最后更新时间
     */
    public void setStartVideoUpdateTime(long startVideoUpdateTime) {
        this.startVideoUpdateTime = startVideoUpdateTime;
    }

    /**
     * 功能描述/实现逻辑:获取终点视频最后更新时间
     */
    public long getEndVideoUpdateTime() {
        return endVideoUpdateTime;
    }

    /**
     * 功能描述/实现逻辑:设置终点视频最后更新时间
     */
    public void setEndVideoUpdateTime(long endVideoUpdateTime) {
        this.endVideoUpdateTime = endVideoUpdateTime;
    }

    /**
     * 功能描述/实现逻辑:构造方法
     */
    public StreetVideoDTO(String orderId) {
        // No no-argument constructor is declared, so every instance starts from an orderId; all
        // other fields start as null or 0.
        this.orderId = orderId;
    }

    /**
     * 功能描述/实现逻辑:获取起点视频的网络URL
     */
    public String getStartVideoUrl() {
        return startVideoUrl;
    }

    /**
     * 功能描述/实现逻辑:设置起点视频的网络URL
     */
    public void setStartVideoUrl(String startVideoUrl) {
        this.startVideoUrl = startVideoUrl;
    }

    /**
     * 功能描述/实现逻辑:获取终点视频的网络URL
     */
    public String getEndVideoUrl() {
        return endVideoUrl;
    }

    /**
     * 功能描述/实现逻辑:设置终点视频的网络URL
     */
    public void setEndVideoUrl(String endVideoUrl) {
        this.endVideoUrl = endVideoUrl;
    }
}
