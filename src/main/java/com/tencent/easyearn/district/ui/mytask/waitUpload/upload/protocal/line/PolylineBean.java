/*
 * Assembles the full upload payload for one task: app version, device model and OS, the account's
 * openid and phone number, and lists of track records, error reports, obstacles and flatmap
 * entries. The constructor fills the app, account and device fields first, then converts each
 * non-null input list item by item. It passes the same URL prefix to records, errors and flatmap
 * beans, and the task type to each record. A null input list leaves its field as an empty list.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload.protocal.line;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.routebase.persistence.data.ErrorItem;
import com.tencent.routebase.persistence.data.FlatmapItem;
import com.tencent.routebase.persistence.data.ObstacleItem;
import com.tencent.routebase.persistence.data.TrackItem;
import com.tencent.routebase.utils.DeviceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PolylineBean implements Serializable {
    /**
     * Task type codes, as in the constructor doc: 0 for inner, 1 for outer, 2 for building.
     */
    public static int INNER = 0;
    public static int OUTTER = 1;
    public static int BUILDING = 2;
    public String app_version;
    public String svn_version;
    public String model;
    public String OSType;
    public String openid;
    public String phone_number;

    public String image_url_prefix;
    public int type;
    public ArrayList<ErrorBean> report_errors = new ArrayList<>();
    public ArrayList<FlatmapBean> flatmap_beans = new ArrayList<>();
    public ArrayList<RecordBean> track = new ArrayList<>();
    public ArrayList<ObstacleBean> obstacle = new ArrayList<>();

    /**
     * 构造PolylineBean
     *
     * @param type  任务类型 0:内业  1:外业 2:建筑物
     * @param list  脱敏轨迹
     * @param list2 错误上报
     * @param list3 障碍物上报
     * @param list4 大样丰富化
     */
    public PolylineBean(int type, String prefix, List<TrackItem> list, List<ErrorItem> list2,
                        List<ObstacleItem> list3, List<FlatmapItem> list4) {
        this.type = type;

        initAppAndDeviceInfo();

        image_url_prefix = prefix;

        // Each track point becomes one RecordBean, in list order, stamped with this payload's task
        // type.
        if (list != null) {
            for (TrackItem item : list) {
                track.add(new RecordBean(item, prefix, type));
            }
        }
        if (list2 != null) {
            for (ErrorItem item : list2) {
                report_errors.add(new ErrorBean(item, prefix));
            }
        }
        if (list3 != null) {
            for (ObstacleItem item : list3) {
                obstacle.add(new ObstacleBean(item));
            }
        }
        if (list4 != null) {
            for (FlatmapItem item : list4) {
                flatmap_beans.add(new FlatmapBean(item, prefix));
            }
        }
    }

    /**
     * If the package lookup throws, app_version and svn_version both stay null, while the account
     * and device fields below are still filled.
     */
    private void initAppAndDeviceInfo() {
        try {
            PackageInfo info = ContextHolder.getAppContext().getPackageManager().getPackageInfo(ContextHolder.getAppContext().getPackageName(), 0);
            app_version = info.versionName;
            svn_version = Constants.svnVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        openid = AccountInfo.getUserOpenId();
        AccountInfo.getInstance();
        phone_number = AccountInfo.getPhoneNumber();


        DeviceUtil util = new DeviceUtil();
        DeviceUtil.DeviceInfo deviceInfo = util.getDeviceInfo(ContextHolder.getAppContext());
        model = deviceInfo.getPhoneModel();
        OSType = deviceInfo.getOs();
    }


}
