/*
 * Carries the directories, switches and identifiers needed at initialization: offline and online
 * data directories, a log switch, a numeric handle, a model path, a log directory, a config
 * directory, a client version string and an IMEI. Every String field has an initializer, so a
 * default-constructed instance returns non-null strings until a setter or the full constructor
 * stores something else. The only behaviour is plain storage through the constructor, getters and
 * setters.
 */
package com.tencent.map.geolocation.routematch.bean.init;

/**
 *
 * 地图的相关配置，初始化使用
 */
public class ResourceConfig {
    private String offlineDataPath = ""; // 离线地图目录
    private String onlineDataPath = ""; // 在线数据下载目录
    /**
     * Int switch that starts at 0 when no value is given.
     */
    private int npdLog = 0; // 测试日志开关
    /**
     * Has no initializer, so a default-constructed instance returns 0L from getNpdHandler.
     */
    private long npdHandler; // 获取RoadHandler回调
    private String hmmModelPath = ""; // 模型路径
    private String logPath = ""; // log目录
    private String locConfigPath = ""; // 配置文件目录
    private String clientVersion = ""; // 软件版本号
    private String imei = ""; // IMEI

    public ResourceConfig() {
    }

    /**
     * npdHandler is taken here as an int and widened into the long field, so a value outside the
     * int range can only be stored through setNpdHandler.
     */
    public ResourceConfig(String offlineDataPath, String onlineDataPath, int npdLog, int npdHandler, String hmmModelPath, String logPath, String locConfigPath, String clientVersion, String imei) {
        this.offlineDataPath = offlineDataPath;
        this.onlineDataPath = onlineDataPath;
        this.npdLog = npdLog;
        this.npdHandler = npdHandler;
        this.hmmModelPath = hmmModelPath;
        this.logPath = logPath;
        this.locConfigPath = locConfigPath;
        this.clientVersion = clientVersion;
        this.imei = imei;
    }

    public String getOfflineDataPath() {
        return offlineDataPath;
    }

    public void setOfflineDataPath(String offlineDataPath) {
        this.offlineDataPath = offlineDataPath;
    }

    public String getOnlineDataPath() {
        return onlineDataPath;
    }

    public void setOnlineDataPath(String onlineDataPath) {
        this.onlineDataPath = onlineDataPath;
    }

    public int getNpdLog() {
        return npdLog;
    }

    public void setNpdLog(int npdLog) {
        this.npdLog = npdLog;
    }

    public String getHmmModelPath() {
        return hmmModelPath;
    }

    public void setHmmModelPath(String hmmModelPath) {
        this.hmmModelPath = hmmModelPath;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public String getLocConfigPath() {
        return locConfigPath;
    }

    public void setLocConfigPath(String locConfigPath) {
        this.locConfigPath = locConfigPath;
    }

    public long getNpdHandler() {
        return npdHandler;
    }

    /**
     * Accepts the full long range, unlike the constructor's int parameter.
     */
    public void setNpdHandler(long npdHandler) {
        this.npdHandler = npdHandler;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
