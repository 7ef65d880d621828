/*
 * Read-only package of links offering a path, lookup by id, queries by bit mask and two kinds of
 * subscription. State listeners receive a link with its old and new state, while link observers
 * receive only the link that changed.
 */
package com.tencent.easyearn.confirm.collect.datasource.pkg.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public interface IReadablePackage {

    /**
     * 获取包的路径点列表
     */
    List<LatLng> getPath();


    IReadableLink findLink(String linkId);

    String getName();

    void addStateListener(IReadableLink.OnLinkStateChangedListener listener);

    void addLinkObserver(IReadablePackage.LinkObserver observer);

    void removeStateListener(IReadableLink.OnLinkStateChangedListener listener);

    void removeLinkObserver(IReadablePackage.LinkObserver observer);

    /**
     * 查询包中所有的LINK
     * @param mask link类型的位掩码
     */
    List<? extends IReadableLink> queryLinks(int mask);

    interface LinkObserver {
        void onLinkChanged(IReadableLink link);
    }
}
