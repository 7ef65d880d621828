/*
 * Holds what AaptUtils reads from an apk; any field it can't find keeps its empty-string or -1
 * default.
 */
package com.tencent.oasis.diff.apk;

/**
 * 从 apk 读出的标识信息。
 */
public class ApkInfo {
    public String packageName = "";
    /** versionCode */
    public int version = -1;
    public String versionName = "";
    /** 插件支持的最低宿主版本（清单里的 meta-data minHostVersion），没有为 -1 */
    public int minHostVersion = -1;
    /** 插件支持的最高宿主版本（清单里的 meta-data maxHostVersion），没有为 -1 */
    public int maxHostVersion = -1;
}
