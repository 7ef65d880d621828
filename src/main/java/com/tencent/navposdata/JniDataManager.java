package com.tencent.navposdata;

import java.util.ArrayList;

/**
 * 与native调用的Java接口类
 */
public class JniDataManager {
    /**
     * 离线数据方式初始化地图引擎
     * @param appKey  应用key
     * @param dirPath 离线数据目录路径(如果在线数据使用只需填空串"")
     * @param dataCollectionVersion 离线数据集版本号, 可以填空串""如果清楚离线数据集版本号, 则应该正确填写
     * @param extendSrc 可以填空串""
     * @param extendBool false
     * @param isDownloadCurBlockOnly 是否只下载当前区域数据(如果离线数据使用只需填true)
     * @return 地图引擎句柄, 如果为0表示失败
     */
    public static native long npdInit(String appKey, String dirPath, String dataCollectionVersion, String extendSrc, boolean extendBool, boolean isDownloadCurBlockOnly);
    /**
     * 设置数据请求结果回调接口
     * @param handle 地图引擎句柄
     * @param cb 数据请求结果回调接口
     */
    public static native void npdSetCallback(long handle, NpdCallback cb);
    /**
     * 注册引擎状态监听接口
     * @param handle 地图引擎句柄
     * @param listener 监听接口
     */
    public static native void npdRegisterEngineStateListener(long handle, DataEngineStateListener listener);

    /**
     * 初始化完成后, 对初始化填入的经纬度进行开关检查
     * @param handle 地图引擎句柄
     * @param Longitude 经度, 单位1e-5度, 例如113.11111度就填入11311111
     * @param Latitude 纬度, 单位1e-5度, 例如39.22222度就填入3922222
     */
    public static native void npdEngineStateSwitchCheck(long handle, long Longitude, long Latitude);

    /**
     * 重新加载离线数据目录配置
     * @param handle 地图引擎句柄
     * @param dirPath 新的数据目录路径
     */
    public static native void npdReload(long handle, String dirPath);

    /**
     * 请求离线数据版本
     * @param handle 地图引擎句柄
     */
    public static native void npdRequestVersion(long handle);

    /**
     * 请求数据
     * @param handle 地图引擎句柄
     * @param minLon 矩形区域的最小经度, 单位1e-5度, 例如113.11111度就填入11311111
     * @param minLat 矩形区域的最小纬度, 单位1e-5度, 例如39.22222度就填入3922222
     * @param maxLon 矩形区域的最大经度, 单位1e-5度, 例如113.11111度就填入11311111
     * @param maxLat 矩形区域的最大纬度, 单位1e-5度, 例如39.22222度就填入3922222
     */
    public static native void npdRequestData(long handle, long minLon, long minLat, long maxLon, long maxLat);

    /**
     * 根据LinkID获取LinkData
     * @param handle 地图引擎句柄
     * @param linkId Link的ID
     * @return LinkData对象
     */
    public static native Link npdGetLink(long handle, long linkId);

    /**
     * 根据LinkID、前方、后方获取顺向LinkIdAndDirection
     * @param handle 地图引擎句柄
     * @param linkId Link的ID
     * @param forwardAccess 是否支持前方
     * @param backwardAccess 是否支持后方
     * @return LinkIdAndDirection对象列表
     */
    public static native ArrayList<LinkIdWithDirection> npdGetNextLinks(long handle, long linkId, boolean forwardAccess, boolean backwardAccess);

    /**
     * 根据矩形区域, 是否附带下级道路信息条件获取数据
     * @param handle 地图引擎句柄
     * @param minLon 矩形区域的最小经度, 单位1e-5度, 例如113.11111度就填入11311111
     * @param minLat 矩形区域的最小纬度, 单位1e-5度, 例如39.22222度就填入3922222
     * @param maxLon 矩形区域的最大经度, 单位1e-5度, 例如113.11111度就填入11311111
     * @param maxLat 矩形区域的最大纬度, 单位1e-5度, 例如39.22222度就填入3922222
     * @param lowTypeLink 是否获取下级道路Link
     * @return LinkData对象列表
     */
    public static native ArrayList<Link> npdGetLinksInRect(long handle, long minLon, long minLat, long maxLon, long maxLat, boolean lowTypeLink);

    /**
     * 销毁操作
     * @param handle 地图引擎句柄
     */
    public static native void npdDestroy(long handle);

    /**
     * 在线情况下, 引擎传入blockId 的block, 请求Response错误时, 需要回调引擎, 以便引擎正确处理
     * @param handle 地图引擎句柄
     * @param blockId 出错的Block的ID
     */
    public static native void npdOnlineCancelBlock(long handle, int blockId);

    /**
     * 在线情况下, netRequest 回调中请求编号
     * @param handle 地图引擎句柄
     * @param Response 请求返回的Response的数据的字节流
     */
    public static native void npdOnlineSetResponse(long handle, byte[] Response);

    /**
     * 加载动态库
     */
    static{
        // Runs once when the class is first used; if the OlRoute library is missing, the first
        // native call throws UnsatisfiedLinkError instead of failing here quietly.
        System.loadLibrary("OlRoute");
    }
}
