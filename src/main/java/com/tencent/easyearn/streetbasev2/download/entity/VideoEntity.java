/*
 * Describes one video of an order, either start or end, and converts it into the shared two-half
 * StreetVideoDTO row. Builder collects the fields through chained setters, and build copies them
 * into a new VideoEntity. toStreetVideoDTO then writes path, url and time into the half chosen by
 * videoType. DownloadVideoHelper.prepareDTO takes this path when an order has no row yet.
 */
package com.tencent.easyearn.streetbasev2.download.entity;

import com.tencent.easyearn.streetbasev2.download.dal.StreetVideoDTO;

/**
 * 功能描述 视频服务实体
 */

public class VideoEntity {

    /**
     * Only the value 1 selects the start half in toStreetVideoDTO. 0 and every other value go to
     * the end half, and 0 is also what an unset int field holds.
     */
    public static final int START_VIDEO_TYPE = 1;
    public static final int END_VIDEO_TYPE = 0;
    /**
     * Local file path; prepareDTO fills it from DownloadVideoHelper.getLocalpath.
     */
    private String videoPath;
    private String videoUrl;
    /**
     * Milliseconds, copied unchanged into the DTO's start or end update time.
     */
    private long videoUpdateTime;
    private String orderId;
    private String pId;
    private String taskId;
    /**
     * Compared only against START_VIDEO_TYPE; anything else is treated as an end video.
     */
    private int videoType;

    /**
     * 功能描述/实现逻辑:将Entity转换为DTO
     */
    public StreetVideoDTO toStreetVideoDTO(){
        // The new DTO has only one half filled; the other half keeps a null path and url and time
        // 0. prepareDTO calls this only when getVideoDTO found no row.
        StreetVideoDTO dto = new StreetVideoDTO(orderId);
        // pId and taskId are copied whatever the type.
        dto.setpId(pId);
        dto.setTaskId(taskId);
        // Example: type 1 with time 1000 gives startVideoUpdateTime 1000 and endVideoUpdateTime 0.
        if (videoType ==START_VIDEO_TYPE) {
            dto.setStartVideoPath(videoPath);
            dto.setStartVideoUpdateTime(videoUpdateTime);
            dto.setStartVideoUrl(videoUrl);
        }else{
            dto.setEndVideoPath(videoPath);
            dto.setEndVideoUpdateTime(videoUpdateTime);
            dto.setEndVideoUrl(videoUrl);
        }
        return dto;
    }

    /**
     * 功能描述/实现逻辑:获取订单id
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * 功能描述/实现逻辑:设置订单id
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 功能描述/实现逻辑:获取任务id
     */
    public String getTaskId() {
        return taskId;
    }

    /**
     * 功能描述/实现逻辑:设置任务id
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * 功能描述/实现逻辑:获取Pid
     */
    public String getpId() {
        return pId;
    }

    /**
     * 功能描述/实现逻辑:设置Pid
     */
    public void setpId(String pId) {
        this.pId = pId;
    }

    /**
     * 功能描述/实现逻辑:获取视频储存地址
     */
    public String getVideoPath() {
        return videoPath;
    }

    /**
     * 功能描述/实现逻辑:设置视频储存地址
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * 功能描述/实现逻辑:获取视频网络地址
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * 功能描述/实现逻辑:设置视频网络地址
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * 功能描述/实现逻辑:获取视频更新时间
     */
    public long getVideoUpdateTime() {
        return videoUpdateTime;
    }

    /**
     * 功能描述/实现逻辑:设置视频更新时间
     */
    public void setVideoUpdateTime(long videoUpdateTime) {
        this.videoUpdateTime = videoUpdateTime;
    }

    /**
     * 功能描述/实现逻辑:获取视频类型
     */
    public int getVideoType() {
        return videoType;
    }

    /**
     * 功能描述/实现逻辑:设置视频类型
     */
    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    /**
     * 功能描述 VideoEntity的建造者
     */
    public static class Builder {
        /**
         * Builder fields start as null or 0. A builder never given setVideoType builds an end
         * video, and one never given setVideoUpdateTime gives time 0, which the cleanup sweep
         * treats as no file.
         */
        private String videoPath;
        private String videoUrl;
        private long videoUpdateTime;
        private String orderId;
        private String taskId;
        private String pId;
        private int videoType;

        /**
         * Copies every builder field into a fresh VideoEntity through its setters. The builder
         * keeps its values, so calling build again gives another entity with the same data.
         */
        public VideoEntity build() {
            VideoEntity videoEntity = new VideoEntity();
            videoEntity.setOrderId(orderId);
            videoEntity.setpId(pId);
            videoEntity.setTaskId(taskId);
            videoEntity.setVideoPath(videoPath);
            videoEntity.setVideoUpdateTime(videoUpdateTime);
            videoEntity.setVideoType(videoType);
            videoEntity.setVideoUrl(videoUrl);
            return videoEntity;
        }

        /**
         * 功能描述/实现逻辑:设置订单id
         */
        public Builder setOrderId(String orderId) {
            // Each setter stores one value and returns this builder, so calls can be chained as
            // prepareDTO does.
            this.orderId = orderId;
            return this;
        }

        /**
         * 功能描述/实现逻辑:设置任务id
         */
        public Builder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        /**
         * 功能描述/实现逻辑:设置p编码
         */
        public Builder setpId(String pId) {
            this.pId = pId;
            return this;
        }

        /**
         * 功能描述/实现逻辑:设置视频储存地址
         */
        public Builder setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        /**
         * 功能描述/实现逻辑:设置网络路径
         */
        public Builder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        /**
         * 功能描述/实现逻辑:设置视频更新时间
         */
        public Builder setVideoUpdateTime(long videoUpdateTime) {
            this.videoUpdateTime = videoUpdateTime;
            return this;
        }

        /**
         * 功能描述/实现逻辑:设置视频类型
         */
        public Builder setVideoType(int videoType) {
            // Expected to be START_VIDEO_TYPE or END_VIDEO_TYPE; the value is not checked here.
            this.videoType = videoType;
            return this;
        }
    }
}
