/*
 * Assembles the upload payload for a route: app, account and device details, the slow-capture
 * flag, both kinds of error reports, and a track of RecordBean entries built from stored
 * RecordItems with the image URL prefix stripped. The full constructor fills everything, calling
 * initAppAndDeviceInfo before copying the reports and track. The two-argument constructor fills
 * only image_url_prefix and track, leaving the identity and device fields null.
 */
package com.tencent.easyearn.confirm.logic.upload.protocal;

import android.content.pm.PackageManager;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.routebase.dao.dbdao.inteface.data.RecordItem;
import com.tencent.routebase.utils.DeviceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UploadBean implements Serializable {
    /**
     * 包名，路线的唯一id
     */
    public String record_version;
    /**
     * 用户openid
     */
    public String openid;
    /**
     * 手机号
     */
    public String phone_number;
    /**
     * app打包时对应的svn版本
     */
    public String svn_version;
    /**
     * 拼接完整图片URL
     */
    public String image_url_prefix;
    /**
     * app版本号
     */
    public String app_version;
    /**
     * 手机型号
     */
    public String model;
    /**
     * android或ios操作系统
     */
    public String OSType;

    /**
     * 是否是低速拍摄,1:低速拍摄，0:非低速拍摄
     */
    public int camera_frequency_slow = 0;
    /**
     * 用户反馈数据
     */
    public ArrayList<ErrorBean> report_errors = new ArrayList<>();
    /**
     * Video-based error reports; the full constructor replaces this default empty list with
     * whatever is passed, null included.
     */
    public ArrayList<VideoErrorBean> report_errors_version2 = new ArrayList<>();
    /**
     * 采样数据
     */
    public ArrayList<RecordBean> track = new ArrayList<>();
    /**
     * 轨迹串
     */
    public String linkIds = "";

    /**
     * 只构建了RecordBean部分
     */
    public UploadBean(String urlPrx, List<RecordItem> recordList){
        super();
        this.image_url_prefix = urlPrx;
        // Each stored record becomes one RecordBean in list order; a null recordList throws a
        // NullPointerException here.
        for(RecordItem item : recordList){
            RecordBean bean = new RecordBean(item, urlPrx);
            track.add(bean);
        }
    }

    /**
     * 构建UploadBean所有信息
     */
    public UploadBean(int camera_frequency_slow, ArrayList<ErrorBean> report_errors,
                      ArrayList<VideoErrorBean> report_errors_version2, String urlPrx,
                      List<RecordItem> recordList, String linkIds) {
        super();
        this.camera_frequency_slow = camera_frequency_slow;
        // Runs before the reports and track are copied; it reads the package manager, account info
        // and device info, so ContextHolder must already hold the application context.
        initAppAndDeviceInfo();
        this.report_errors = report_errors;
        this.report_errors_version2 = report_errors_version2;
        this.image_url_prefix = urlPrx;
        for(RecordItem item : recordList){
            RecordBean bean = new RecordBean(item, urlPrx);
            track.add(bean);
        }
        this.linkIds = linkIds;
    }

    private void initAppAndDeviceInfo(){

        // If the package name is not found, only the stack trace is logged: app_version and
        // svn_version stay null, while account and device fields are still filled.
        try {
            this.app_version = ContextHolder.getAppContext().getPackageManager().getPackageInfo(
                    ContextHolder.getAppContext().getPackageName(), 0).versionName;
            this.svn_version = Constants.svnVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.openid = AccountInfo.getUserOpenId();
        AccountInfo.getInstance();
        this.phone_number = AccountInfo.getPhoneNumber();
        DeviceUtil.DeviceInfo deviceInfo = new DeviceUtil().getDeviceInfo(ContextHolder.getAppContext());
        this.model = deviceInfo.getPhoneModel();
        this.OSType = deviceInfo.getOs();
    }

    public UploadBean() {
    }

}
