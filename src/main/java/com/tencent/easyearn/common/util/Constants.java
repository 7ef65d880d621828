/*
 * Defines the fixed string keys and integer codes shared across the app, plus mutable static state
 * and two helpers that read the device location. The non-final statics start at their defaults and
 * are assigned elsewhere; these include APP, mUiHandler, the device strings and the login tokens.
 * getLatLng and newCommonInfo both fetch the current fix from the EasyEarnLocationManager
 * singleton at call time. newCommonInfo also pulls the account, app version and device id to build
 * the CommonInfo header.
 */
package com.tencent.easyearn.common.util;

import android.app.Application;
import android.os.Handler;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.appinfo.AppInfo;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.util.DeviceUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.CommonInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 主要表达意思为系统参数配置和接口回调int值的定义
 */
public class Constants {
    /**
     * SOURCE retention means the compiler drops this memberless annotation, so it can mark code
     * for readers or lint checks but can't be found through reflection at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskDiscard {
    }

    public static final String SP_NAME = "sharedperference_tecent";
    
    public static final String FIRST_TIME_INIT_SETTING_VALUE = "first_time_init_setting_value";

    public static final String POI_SETTING_CONFIRM_HINT = "poi_setting_confirm_hint";

    public static final String POI_SETTING_NETWORK_TRAFFIC_HINT = "poi_setting_network_traffic_hint";


    public static final String WX_ACCESS_TOKEN = "accessToken"; //微信登录

    public static final String WX_REFRESH_TOKEN = "refreshToken"; //微信刷新

    public static final String NICKNAME = "nickName"; //微信信息

    public static final String HEADURL = "headUrl"; //微信信息

    public static final String VERSION_NAME = "versionName";

    public static final String ORDER_ID = "order_id";

    public static final String SET_ID = "set_id";

    public static final String GROUP_ID = "group_id";

    public static final String PKG_ID = "pkg_id";

    public static final String TASK_NO = "task_num";

    public static final String START_TIME = "start_time";

    public static final String END_TIME = "end_time";

    /**
     * Expected values are MYSELF_ACCEPT (1) and OTHERS_ACCEPT (0), declared further down.
     */
    public static final String ACCEPT = "accept"; //0别人接单 1 自己接单

    public static final String PHONE_NUMBER = "phone_number";

    public static final String PAGE_NUM = "page_num";

    public static final String ITEMS_IN_A_PAGE = "item_in_a_page";

    public static final String TASK_ID = "task_id";

    public static final String TASK_STATE = "task_state";

    public static final String RED_POINTS = "red_points";

    public static final String WALLET_TYPE = "wallet_type";

    public static final String POI_ITEM_INFOR = "poi_item_infor";

    public static final String POI_ORDER_INFOR = "poi_order_infor";

    public static final String REQUEST = "request";
    public static final String RESPOND = "respond";
    public static final String STATUS = "";
    public static final String RESPONSE_STATUS = "";
    public static final String RESPONDMSG = "rspMsg";

    public static final String TASK_INFO = "task_info";

    public static final String CONFIRM_FIRST_RECORD = "confirm_first_record";

    public static final String NEWLY_ROUTE_FIRST_RECORD = "newly_route_first_record";

    public static final String KEY_API_DEV = "key_api_dev";
    public static final String KEY_API_DEBUG = "key_api_debug";

    public static final String CHECK_POI_SAVE_FIRST = "check_poi_save_first";

    public static final String CHECK_WHOLE_MEMORY = "check_whole_memory";

    /**
     * Pairs with TASK_UNLOCK (0) and TASK_LOCK (1) below, which describe whether a task can still
     * be taken.
     */
    public static final String LOCK = "lock";

    /**
     * 任务没有被接单，可以接单
     */
    public static final int TASK_UNLOCK = 0;
    /**
     * 任务已被接单，不可以接单
     */
    public static final int TASK_LOCK = 1;

    /**
     * Non-final, so any code may flip it at runtime; every reader sees the last written value,
     * with no synchronization here.
     */
    public static boolean IN_OCTOBER_EVENT = false;

    /**
     * Page size of 8 items by default; it is mutable, so a caller can change paging for the whole
     * app.
     */
    public static int LIST_ITEM_IN_PAGE = 8;

    public static final long MAP_REFRESH_MIN_DURATION = 500L;

    /**
     * Mutable counter that starts at 0; nothing in this class resets it.
     */
    public static int MAP_CAMERA_CHANGE_COUNT = 0;
    /**
     * Mutable default of 110000 until some code assigns another value.
     */
    public static int CITYCODE = 110000;

    public static final int APP_UPDATE = 50;

    public static final int GET_CANCEL_TIMEOUT_TASK = 54;
    public static final int GET_TIMEOUT_TASK = 51;
    public static final int GET_WECHAT_INFO = 0;
    public static final int GET_TASK_BY_USER_AND_STATE = 3;
    public static final int ROUTE_USER_GET_SCORE = 17; // 获取路线得分

    public static final int TASK_ACCEPT = 6;
    public static final int TASK_ACCEPT_OR_CANCEL = 503;         // 接单或者取消任务
    public static final int TASK_CANCEL = 8;
    /**
     * These are flag values rather than request codes: 1 and 0 are also used by
     * TASK_GET_LIST_BY_LOCATION and GET_WECHAT_INFO, so the field a number came from decides its
     * meaning.
     */
    public static final int TASK_DISCARD_TRUE = 1;               //废弃任务
    public static final int TASK_DISCARD_FALSE = 0;              //有效任务
    public static final int TASK_GET_AES_KEY = 27;
    public static final int TASK_GET_DETAIL = 5;
    public static final int TASK_GET_LIST_BY_LOCATION = 1;       //根据地理位置获取任务列表
    public static final int TASK_GET_LIST_BY_DISTANCE = 2;       // 根据距离获取任务列表

    public static final int TASK_RECORD_BEGIN = 10;
    public static final int TASK_RECORD_END = 11;

    public static final int TASK_EXECUTE_REQUEST = 500;          // 手机提交完成任务的请求
    public static final int TASK_EXECUTE_OK = 501;               // 后台把任务正常完成
    public static final int TASK_EXECUTE_FAIL = 25;               // 任务执行失败
    public static final int TASK_TRACK_UPLOAD_SUCCESS = 12;    //成功上传轨迹

    public static final int TASK_NO_CHANGE = 504;     //任务没有发生改变
    public static final int TASK_STATE_CHANGE_REQUEST = 1;     // 修改任务状态
    public static final int TASK_UPLOAD_BEGIN = 23;
    public static final int TASK_UPLOAD_FAILED = 24;

    public static final int TASK_UPLOAD_CLOUD = 70;            //task录制时保存的轨迹保存至云端

    public static final int USER_ADD_PHONE_NUMBER = 44;
    public static final int USER_FEED_BACK = 22;
    public static final int USER_GET_INFOR = 16;
    public static final int USER_GET_WALLET = 40;

    public static final int USER_GET_WITHDRAW = 42;

    public static final int USER_WALLET_GET_WITHDRAW_DETAIL = 48;

    public static final int USER_WALLET_RECORD_DETAIL = 47;

    public static final int REFRESH_TOKEN = 28;
    public static final int USER_LOGIN = 15;

    public static final int ROUTE_FIRST_MAP = 45;


    /**
     * RETURN_OK and LANE_NO_INFO are both 0, so comparing a result against either gives the same
     * answer.
     */
    public static final int RETURN_OK = 0;
    public static final int LANE_NO_INFO = 0;
    public static final int FAIL = 111111;
    public static final int RETURN_POI_OK = 111110;

    /**
     * 自己接单标记
     */
    public static final int MYSELF_ACCEPT = 1;

    /**
     * 别人接单标记
     */
    public static final int OTHERS_ACCEPT = 0;

    public static final int USER_WALLET_CONFIRM_RECORD_DETAIL = 125;

    public static final int USER_WALLET_AREA_RECORD_DETAIL = 126;

    public static final int USER_WALLET_BUS_RECORD_DETAIL = 127;

    public static final int USER_WALLET_INDOOR_RECORD_DETAIL = 128;

    public static final int USER_WALLET_POI_RECORD_DETAIL = 150;

    public static final int USER_WALLET_STREET_RECORD_DETAIL = 151;

    public static final int GET_POI_RECORD_LIST = 150;

    public static final int GET_POINTS_DETAIL = 200;
    public static final int GET_POINTS_SCORES = 201;

    public final static String TARGET_PKG_NAME = "com.tencent.easyearn";

    public static final String ACTIVITY_FROM = "activity_from";
    public static final String PAGE_TYPE = "page_type";


    public static final String ACTIVITY_LEVEL_TYPE = "activity_level_type";
    public static final String CLUSTER_ENABLE = "CLUSTER_ENABLE";
    public static final String ERROR_TYPE = "error_type";
    public static final String ERROR_TRACK_START = "error_track_start";
    public static final String TASK_DISCARD = "task_discard";


    public static final int GET_TASK_SIGNATURE_BEFORE_UPLOAD = 13;

    /**
     * These flags are Boolean objects, not primitives; using one in a condition unboxes it, which
     * throws NullPointerException if it was ever set to null.
     */
    public static Boolean isBasicRelease = true;

    public static Boolean isTestDebug = false;

    public static Boolean DEBUG = false;

    public static Boolean ROUTE_NAVI = false;

    /**
     * Null until assigned; as a static it lives for the whole process and is shared by all
     * callers.
     */
    public static Application APP; //Application

    public static Handler mUiHandler;

    /**
     * Device details start as empty strings rather than null, so reading them before they are
     * filled throws no exception.
     */
    public static String sPhoneBand = "";
    public static String sAndroidId = "";
    public static String sOSVersion = "";
    public static String sDeviceId = "";
    public static String sPhoneModel = "";

    public static boolean HIDE_PREVIEW = false;

    /**
     * Separate from AppInfo.getInstance().getVersionName(), which newCommonInfo uses; this field
     * stays null until set.
     */
    public static String versionName;

    public static final int PRIVACY_POLICY_VERSION = 2;
    public static boolean BLOCK_ANT_SDK = false; // 是否屏蔽ant sdk
    public static boolean USE_PREVIEW_CAPTURE = true;

    /**
     * 当前定位的经纬度
     */
    public static LatLng getLatLng() {
        // Builds a new LatLng on each call from the manager's current fix, so the result is a
        // snapshot that later location updates don't change.
        LatLng latLng;

        latLng = new LatLng(EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude(),
                EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude());

        return latLng;
    }

    public static boolean isAppForeground = false;

    public static boolean GO_TO_WALK_TASK = false;

    /**
     * 微信openId
     */
    public static String OPEN_ID = "YOUR_OPEN_ID";

    public static String sMacAddress = "";

    public static boolean MAP_ACCEPT_PERMISSION = false;

    public static String SKEY;

    public static String InstallChannel;

    /**
     * Java names are case-sensitive, so RefreshToken here and refreshToken below are two different
     * fields holding values independently.
     */
    public static String RefreshToken;

    /** Collection needs at least this much free storage, in MB. */
    public static final int MIN_STORAGE_SPACE_MB = 100;

    /** When set, the route logs are also written to files under the storage root. */
    public static boolean LOG_TO_FILE = false;

    /** 微信登录的 accessToken / refreshToken，首次使用时从偏好设置读入。 */
    public static String accessToken;

    public static String refreshToken;

    /** 登录我方服务器时上报的版本与渠道（reqUserLogin 的后两个字段）。 */
    public static String loginAccount;

    public static String loginExtra;

    /**
     * 初始化通信协议
     */
    public static CommonInfo newCommonInfo() {
        // Passes 0 as acceptType, the same number as OTHERS_ACCEPT.
        return newCommonInfo(0);
    }

    public static CommonInfo newCommonInfo(int acceptType) {
        // The location is read once into a local, so longitude and latitude come from the same
        // fix.
        TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
        // Arguments go in this order: open id, version name, version code as text (for example 5
        // becomes "5"), acceptType, then longitude before latitude, device id and login token.
        return new CommonInfo(AccountInfo.getUserOpenId(), AppInfo.getInstance().getVersionName(),
                String.valueOf(AppInfo.getInstance().getVersion()), acceptType, location.getLongitude(),
                location.getLatitude(), DeviceUtils.getDeviceIdNew(ContextHolder.getAppContext()),
                AccountInfo.getLoginToken());
    }

    /**
     * Starts null like the other unset strings, so readers must allow for that until it is
     * assigned.
     */
    public static String svnVersion;
}
