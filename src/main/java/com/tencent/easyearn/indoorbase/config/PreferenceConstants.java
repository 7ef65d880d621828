/*
 * Collects the string keys that indoor collection code uses for PreferenceData entries, so the
 * code that writes a value and the code that reads it use the same name.
 */
package com.tencent.easyearn.indoorbase.config;

/**
 * 室内采集使用的PreferenceData的常量
 */
public class PreferenceConstants {

    public static final String REFRESH_TOKEN = "refreshToken";

    public static final String OPEN_ID = "openid";

    public static final String ACCESS_TOKEN = "accessToken";

    public static final String LATITUDE = "latitude";

    public static final String LONGITUDE = "longitude";

    public static final String TYPE_CONDITION = "type_condition";

    /**
     * The stored key differs from the constant's name: TYPE_PROPERTY maps to "property_condition".
     */
    public static final String TYPE_PROPERTY = "property_condition";

    public static final String CONTEST_ID = "contest_id";

    public static final String FLOOR_ID = "floor_id";

    public static final String MAX_NUMBER = "max_number";

    public static final String JOIN_CHALLENGE_FLAG = "join_challenge_flag";

    public static final String REQUEST_STRING_FROM_TASK_LIST = "request_string_from_task_list";    //获取不同请求的任务

    public static final String REQUEST_STRING_FROM_MAP = "request_string_from_map";

    public static final String REQUEST_DISTANCE = "distance";

    public static final String SCAN_STREET_CLUSTER_MONEY_OR_NUMBER = "scan_street_cluster_money_or_number";

    public static final String TASK_DISTRIBUTION_MONEY_OR_NUMBER = "task_distribution_money_or_number";

    public static final String ZOOM_LEVEL = "zoom_level";                                            //POI主界面地图缩放级别

    public static final String SELECT = "select";

    public static final String GET_CAMERA_POSITION = "getCameraPosition";

    public static final String REQUEST_SCAN_STREET_DATA_FROM_PAGE = "request_scan_street_data_from_page";

    public static final String LAST_EDITED_PIC_ID = "last_edited_pic_id";                           //上一次编辑图片的订单id

    /**
     * Used as a prefix; a full key is formed by appending a value after the trailing underscore.
     */
    public static final String DIVIDE_TASK_LAST_EDITED_PIC_ID_PREFIX = "divide_task_last_edited_pic_id_";  //分割任务上一次编辑图片状态

    public static final String FROM_PAGE_CHALLENGE = "from_page_challenge";

    public final static String POI_GUIDE = "poi_guide";                     //标识启动app时的跳转url

    public static final String DETAIL_FILTER_DATA = "detail_filter_data";

    /**
     * Unlike the keys around it, this one is not final, so its value can be reassigned at runtime.
     */
    public static String FILTER_CONDITION1 = "condition_1";   //用于主页面列表筛选

    public static final String FILTER_CONDITION2 = "condition_2";

    public static final String FILTER_CONDITION3 = "condition_3";

    public static final String RULE_FROM_SERVER_KEY = "rule_from_server";                   //获取服务下发的的所有规则

    public static final String COLLECT_TYPE = "collect_type";   //上传采集种类 0为其他，什么都没有，1为pic 2为Video

    /**
     * Holds a count, while the two keys after it hold the times a tip was last shown.
     */
    public static final String STREET_SHOT_GUIDE_COUNT = "street_shot_guide_count";
    public static final String STREET_LAST_SHOW_TIP_TIME = "street_last_show_tip_time";
    public static final String SHOPNAME_EDIT_LAST_SHOW_TIP_TIME = "shopname_edit_last_show_tip_time";

    public static final String ACCEPT_DIVIDE_TASK_COUNT = "accept_divide_task_count";//用户分割界面,查看操作接指引一共成了多少次

    /**
     * 街景识别当前账号是否开启了OCR
     */
    public static final String SCAN_STREET_OCR_ENABLE = "SCAN_STREET_OCR_ENABLE";
    /**
     * 街景OCR识别功能服务器是否开启
     */
    public static final String SCAN_STREET_OCR_OPEN = "SCAN_STREET_OCR_OPEN";
}
