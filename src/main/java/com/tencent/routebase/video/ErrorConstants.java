/*
 * Key strings for the path, video name and picture name of a video that failed checks.
 */
package com.tencent.routebase.video;

public class ErrorConstants {
  // 不合格视频的目录
  public static final String KEY_ERROR_PATH = "key_error_path";
  public static final String KEY_ERROR_VIDEO_NAME = "key_error_video_name";
  public static final String KEY_ERROR_PIC_NAME = "key_error_pic_name";
}
