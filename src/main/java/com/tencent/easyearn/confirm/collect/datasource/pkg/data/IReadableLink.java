/*
 * Read-only view of a road link: its matching status, id, kind, direction, name and description,
 * original shape, reverse link, tag, length, end points and the lines it is made of. State changes
 * are reported through the nested listener, which receives the old and new state as ints.
 */
package com.tencent.easyearn.confirm.collect.datasource.pkg.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public interface IReadableLink extends LinkState {

    /**
     * link的匹配状态
     */
    int getStatus();

    /**
     * link的唯一id
     */
    String getLinkId();

    /**
     * link的类型
     * RECORD_LINK = 2; // 用户自定义线
     * LINK = 1; // 原始线
     * NEW_LINK = 4; // 新增线
     */
    int getKind();

    /**
     * link的上下、下行
     */
    int getDirection();

    /**
     * link的名称
     */
    String getName();

    /**
     * link的描述
     */
    String getDescription();

    /**
     * link的原始线
     */
    List<LatLng> getShape();

    /**
     * 获取相反方向的link
     */
    IReadableLink getReverseLink();

    /**
     * link的标签
     */
    String getTag();

    /**
     * link的长度 单位m
     */
    double length();

    /**
     * link的起点
     */
    LatLng getStartPoint();

    /**
     * link的终点
     */
    LatLng getEndPoint();

    /**
     * link的点集
     */
    List<? extends IReadableLine> getLines();

    interface OnLinkStateChangedListener {

        /**
         * PackageImpl registers itself on its secondary links through this callback and passes
         * each call on unchanged to its own state listeners.
         */
        void onLinkStateChanged(IReadableLink link, int oldState, int newState);
    }
}
