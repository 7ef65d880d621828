/*
 * Serializable record of one media item: its url, duration and type code.
 */
package com.tencent.easyearn.bus.model;

import java.io.Serializable;

public class BusMediaInfo implements Serializable {
    public String url = "";
    public int duration;
    public int mediaType;   // 1：图片 2：视频
}
