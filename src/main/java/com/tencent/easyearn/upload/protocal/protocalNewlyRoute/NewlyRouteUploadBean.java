/*
 * Top-level route upload payload: device, user and version strings, plus a list of VideoErrorBean
 * reports and a list of RecordBean track points, both created empty.
 */
package com.tencent.easyearn.upload.protocal.protocalNewlyRoute;

import java.io.Serializable;
import java.util.ArrayList;

public class NewlyRouteUploadBean implements Serializable {

    public int camera_frequency_slow = 0;
    public String model;
    public String openid;
    public String phone_number;
    public String image_url_prefix;
    public String linkIds = "";
    public String app_version;
    public String svn_version;
    public ArrayList<VideoErrorBean> report_errors_version2 = new ArrayList<>();
    public ArrayList<RecordBean> track = new ArrayList<>();
    public String OSType;
}
