/*
 * Gathers the package name, install channel, version code and name, update type and the
 * AccountInfo instance into one shared object read through getters.
 */
package com.tencent.easyearn.common.logic.appinfo;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.easyearn.common.logic.ContextHolder;

public class AppInfo {
    private String packageName;
    private int channel;
    private int version;
    private String versionName;
    private AccountInfo acountInfo;
    private int updateType;

    private static class Holder{
        static AppInfo instance = new AppInfo();
    }


    /**
     * Each call re-reads the package data from PackageManager, not just the first; the channel is
     * the integer meta-data entry InstallChannel.
     */
    public static AppInfo getInstance(){
        ApplicationInfo appInfo;
        try {
            Holder.instance.packageName = ContextHolder.getAppContext().getPackageName();
            appInfo = ContextHolder.getAppContext().getPackageManager().getApplicationInfo(Holder.instance.packageName,PackageManager.GET_META_DATA);
            Holder.instance.channel = appInfo.metaData.getInt("InstallChannel");
            PackageInfo packageInfo = ContextHolder.getAppContext().getPackageManager().getPackageInfo(ContextHolder.getAppContext().getPackageName(), 0);
            Holder.instance.version = packageInfo.versionCode;
            Holder.instance.versionName = packageInfo.versionName;
            Holder.instance.updateType = ServerType.getCurrentChannelType();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Filled once, then reused by later calls.
        if(Holder.instance.acountInfo==null){
            Holder.instance.acountInfo = AccountInfo.getInstance();
        }
        return Holder.instance;
    }

    public int getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getChannel() {
        return channel;
    }


    public int getUpdateType() {
        return updateType;
    }

    public AccountInfo getAcountInfo() {
        return acountInfo;
    }

    public String getPackageName() {
        return packageName;
    }


}
