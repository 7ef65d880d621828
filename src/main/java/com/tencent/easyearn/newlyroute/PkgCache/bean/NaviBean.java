/*
 * Mutable bean that holds the whole navigation route as one unparsed string. Splitting it into
 * points is left to callers.
 */
package com.tencent.easyearn.newlyroute.PkgCache.bean;

/**
 * 导航轨迹文件（get_road_plan 返回的 url 下载到缓存目录后的 json）。
 * path 为以逗号分隔的点串，每个点为 "经度 纬度"，例如 "116.3 39.9,116.31 39.91"。
 */
public class NaviBean {
    //导航路线点串
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
