package com.tencent.easyearn.maputils.filter;

import iShare.LinkInfo;

import java.util.List;

/**
 * Strategy for pruning a list of links; implementations return a new list and leave the input
 * untouched.
 */
public interface IFilter {

    /**
     * 过滤
     *
     * @param linkInfos 原始路径
     * @return 过滤后的路径
     */
    List<LinkInfo> filter(List<LinkInfo> linkInfos);

}
