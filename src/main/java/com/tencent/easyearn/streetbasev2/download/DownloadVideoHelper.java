/*
 * Works out where an order's street video file goes on disk, builds or refreshes the single
 * database row that holds both the start and end video of an order, and checks or clears those
 * files. prepareDTO reads the row through StreetVideoDAL.getVideoDTO, fills only the start or end
 * half and names the file with getLocalpath; it returns the row without saving it.
 * startVideoExsit, endVideoExsit and the three-day sweep in checkAndClearBuffer write changes back
 * through StreetVideoDAL.update. An update time of 0 marks a half with no file, and the sweep
 * skips such halves.
 */
package com.tencent.easyearn.streetbasev2.download;

import com.tencent.easyearn.common.util.IOThreader;
import com.tencent.easyearn.streetbasev2.download.dal.StreetVideoDAL;
import com.tencent.easyearn.streetbasev2.download.dal.StreetVideoDTO;
import com.tencent.easyearn.streetbasev2.download.entity.VideoEntity;

import java.io.File;
import java.util.ArrayList;

/**
 * 功能描述：视频下载协助类
 * 实现逻辑：这里主要实现了从url生成储存路径、准备单条视频数据&信息，检查单条视频是否存在
 */
public class DownloadVideoHelper {

    //判断是否为mp4视频格式
    public static boolean isMp4(String url) {
        // Compares the text after the last dot, case sensitive: "x/v.mp4" gives true, while
        // "v.MP4" or "v.mp4?t=1" give false. With no dot the whole string is compared, so "mp4"
        // alone is true.
        return url.substring(url.lastIndexOf(".") + 1).equals("mp4");
    }

    /**
     * Three days in milliseconds: 3*24*60*60*1000 = 259,200,000, which fits int arithmetic before
     * widening to long. The field is public and not final, so other code can change the sweep age.
     */
    public static long DEL_TIME_THRESHHOLD = 3 * 24 * 60 * 60 * 1000;


    /**
     * Returns the row for orderId with the start half (isStartVideo true) or the end half set to
     * url, the path from getLocalpath and the current time. taskId and pId are overwritten either
     * way, and nothing is saved here, so the caller must persist the result.
     */
    public StreetVideoDTO prepareDTO(String url, boolean isStartVideo, String orderId, String sdkDir, String taskId,
                                     String pId) {

        StreetVideoDTO streetVideoDTO = StreetVideoDAL.getVideoDTO(orderId);
        if (streetVideoDTO == null) {
            // No row yet: a new one is built through VideoEntity, whose toStreetVideoDTO fills
            // only the half named by the video type and leaves the other half with null path and
            // url and time 0.
            VideoEntity build =
                    new VideoEntity.Builder()//
                            .setOrderId(orderId)//
                            .setVideoUrl(url)//
                            .setVideoPath(getLocalpath(sdkDir, url))//
                            .setVideoUpdateTime(System.currentTimeMillis())//
                            .setVideoType(isStartVideo ? VideoEntity.START_VIDEO_TYPE : VideoEntity.END_VIDEO_TYPE)//
                            .setTaskId(taskId)//
                            .setpId(pId)//
                            .build();

            return build.toStreetVideoDTO();
        } else {
            // Existing row: only the chosen half changes, so a stored start video survives when
            // the end video is prepared, and the reverse.
            if (isStartVideo) {
                streetVideoDTO.setStartVideoPath(getLocalpath(sdkDir, url));
                streetVideoDTO.setStartVideoUrl(url);
                streetVideoDTO.setStartVideoUpdateTime(System.currentTimeMillis());
            } else {
                streetVideoDTO.setEndVideoPath(getLocalpath(sdkDir, url));
                streetVideoDTO.setEndVideoUrl(url);
                streetVideoDTO.setEndVideoUpdateTime(System.currentTimeMillis());
            }
            streetVideoDTO.setTaskId(taskId);
            streetVideoDTO.setpId(pId);

            return streetVideoDTO;
        }
    }


    /**
     * 功能描述/实现逻辑:获取视频储存路径
     */
    public String getLocalpath(String sdkDir, String url) {
        int lastSlashIndex = url.lastIndexOf("/");
        if (lastSlashIndex >= 0) {
            // 只保留最后一个斜线之后的文件名
            url = url.substring(lastSlashIndex + 1);
        }
        return sdkDir + "/" + url;
    }

    /**
     * 功能描述/实现逻辑：查询起点视频是否存在
     */
    public boolean startVideoExsit(String orderId) {
        // Returns true only when a start path is recorded and that file exists. A missing row or a
        // null path just returns false.
        StreetVideoDTO videoDTO = StreetVideoDAL.getVideoDTO(orderId);
        if (videoDTO == null) {
            return false;
        }
        String path = videoDTO.getStartVideoPath();
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                return true;
            } else {
                // 文件不存在删库
                videoDTO.setStartVideoPath(null);
                // Time 0 is the marker checkAndClearBuffer uses to skip this half.
                videoDTO.setStartVideoUpdateTime(0);
                StreetVideoDAL.update(videoDTO);
            }
        }
        return false;
    }

    /**
     * 功能描述/实现逻辑：查询终点视频是否存在
     */
    public boolean endVideoExsit(String orderId) {
        // Same steps as startVideoExsit, applied to the end half.
        StreetVideoDTO videoDTO = StreetVideoDAL.getVideoDTO(orderId);
        if (videoDTO == null) {
            return false;
        }
        String path = videoDTO.getEndVideoPath();
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                return true;
            } else {
                // 文件不存在删库
                videoDTO.setEndVideoPath(null);
                videoDTO.setEndVideoUpdateTime(0);
                StreetVideoDAL.update(videoDTO);
            }
        }
        return false;
    }

    /**
     * 功能描述:清除视频IO缓存
     * 实现逻辑:删除最后使用时间距离现在超过3天的视频文件，删除视频不是删除表中数据而是将相应字段置空和更改最后时间为0
     */
    public static void checkAndClearBuffer() {
        // The scan and the file deletes are handed to IOThreader.post as a Runnable instead of
        // running in the caller.
        IOThreader.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<StreetVideoDTO> dtos = StreetVideoDAL.searchAll();
                for (StreetVideoDTO dto : dtos) {
                    if (dto == null) {
                        continue;
                    }
                    long nowTime = System.currentTimeMillis();
                    long startVideoUpdateTime = dto.getStartVideoUpdateTime();
                    long endVideoUpdateTime = dto.getEndVideoUpdateTime();

                    // Time 0 means no file, so that half is skipped. Example: a half stored at day
                    // 0 and checked at day 4 has age 345,600,000 ms, which is above 259,200,000,
                    // so it is deleted.
                    if (dto.getStartVideoUpdateTime() != 0 && (nowTime - startVideoUpdateTime > DEL_TIME_THRESHHOLD)) {
                        delStartVideo(dto);
                    }
                    // Both deletes can run on the same dto. Because update rewrites the whole row,
                    // the second write also carries the fields the first one cleared.
                    if (dto.getEndVideoUpdateTime() != 0 && (nowTime - endVideoUpdateTime > DEL_TIME_THRESHHOLD)) {
                        delEndVideo(dto);
                    }
                }
            }
        });
    }

    /**
     * The row changes only when File.delete succeeds. If the file is already missing or cannot be
     * deleted, the path and time stay as they were.
     */
    private static void delStartVideo(StreetVideoDTO dto) {
        String startVideoPath = dto.getStartVideoPath();
        if (startVideoPath == null) {
            return;
        }
        File file = new File(startVideoPath);
        boolean delete = false;
        if (file.exists()) {
            delete = file.delete();
        }

        if (delete) {
            dto.setStartVideoPath(null);
            dto.setStartVideoUpdateTime(0);
            StreetVideoDAL.update(dto);
        }
    }

    /**
     * Mirror of delStartVideo for the end half; startVideoPath here holds the end video path.
     */
    private static void delEndVideo(StreetVideoDTO dto) {
        String startVideoPath = dto.getEndVideoPath();
        if (startVideoPath == null) {
            return;
        }

        File file = new File(startVideoPath);
        boolean delete = false;
        if (file.exists()) {
            delete = file.delete();
        }

        if (delete) {
            dto.setEndVideoPath(null);
            dto.setEndVideoUpdateTime(0);
            StreetVideoDAL.update(dto);
        }
    }
}
