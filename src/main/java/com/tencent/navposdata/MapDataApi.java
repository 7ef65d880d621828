package com.tencent.navposdata;

import java.util.ArrayList;

/**
 * Takes coordinates in degrees as doubles. The implementation turns them into the 1e-5 degree
 * longs that JniDataManager expects, and methods called before a successful init do nothing or
 * return null.
 */
public interface MapDataApi {
    /**
     * 离线数据方式初始化地图引擎
     * @param appKey  应用key
     * @param dirPath 离线数据目录路径(如果在线数据使用只需填空串"")
     * @param dataCollectionVersion 离线数据集版本号, 可以填空串""如果清楚离线数据集版本号, 则应该正确填写
     * @param extendSrc 可以填空串""
     * @param extendBool false
     * @param isDownloadCurBlockOnly 是否只下载当前区域数据(如果离线数据使用只需填true)
     * @return 是否初始化成功
     */
    boolean init(String appKey, String dirPath, String dataCollectionVersion, String extendSrc, boolean extendBool, boolean isDownloadCurBlockOnly);
    /**
     * 获取地图引擎句柄
     * @return 地图引擎句柄
     */
    long getHandle();

    /**
     * 设置地图引擎句柄
     * @param handle 地图引擎句柄
     */
    void setHandle(long handle);

    /**
     * 设置数据请求结果回调接口
     * @param cb 数据请求结果回调接口
     */
    void setCallback(NpdCallback cb);
    /**
     * 注册引擎状态监听接口
     * @param listener 监听接口
     */
    void registerEngineStateListener(DataEngineStateListener listener);

    /**
     * 重新加载离线数据目录配置
     * @param dirPath 新的数据目录路径
     */
    void reload(String dirPath);

    /**
     * 初始化完成后, 对初始化填入的经纬度进行开关检查
     * @param Longitude 经度, 单位度, 例如113.11111
     * @param Latitude 纬度, 单位度, 例如39.22222
     */
    void engineStateSwitchCheck(double Longitude, double Latitude);

    /**
     * 在线情况下, 引擎传入blockId 的block, 请求Response错误时, 需要回调引擎, 以便引擎正确处理
     * @param blockId 出错的Block的ID
     */
    void cancelOnlineBlock(int blockId);

    /**
     * 在线情况下, netRequest 回调中请求编号
     * @param Response 请求返回的Response的数据的字节流
     */
    void setOnlineResponse(byte[] Response);

    /**
     * 请求离线数据版本
     */
    void requestVersion();

    /**
     * 请求数据
     * @param minLon 矩形区域的最小经度, 单位度, 例如113.11111
     * @param minLat 矩形区域的最小纬度, 单位度, 例如39.22222
     * @param maxLon 矩形区域的最大经度, 单位度, 例如113.11111
     * @param maxLat 矩形区域的最大纬度, 单位度, 例如39.22222
     */
    void requestData(double minLon, double minLat, double maxLon, double maxLat);

    /**
     * 根据LinkID获取LinkData
     * @param linkId Link的ID
     * @return LinkData对象
     */
    Link getLink(long linkId);

    /**
     * 根据LinkID、前方、后方获取顺向LinkIdAndDirection
     * @param linkId Link的ID
     * @param forwardAccess 是否支持前方
     * @param backwardAccess 是否支持后方
     * @return LinkIdAndDirection对象列表
     */
    ArrayList<LinkIdWithDirection> getNextLinks(long linkId, boolean forwardAccess, boolean backwardAccess);

    /**
     * 根据矩形区域, 是否附带下级道路信息条件获取数据
     * @param minLon 矩形区域的最小经度, 单位度, 例如113.11111
     * @param minLat 矩形区域的最小纬度, 单位度, 例如39.22222
     * @param maxLon 矩形区域的最大经度, 单位度, 例如113.11111
     * @param maxLat 矩形区域的最大纬度, 单位度, 例如39.22222
     * @param lowTypeLink 是否获取下级道路Link
     * @return LinkData对象列表
     */
    ArrayList<Link> getLinksInRect(double minLon, double minLat, double maxLon, double maxLat, boolean lowTypeLink);

    /**
     * 销毁操作
     */
    void destroy();
}
