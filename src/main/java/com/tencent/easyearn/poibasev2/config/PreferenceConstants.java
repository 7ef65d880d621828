/*
 * Gathers string constants used as lookup keys for settings, map and filter state, and flags
 * passed between pages. Each constant's value is the literal key text, so changing a value makes
 * every use of that constant read and write under a different key than before. FILTER_CONDITION1
 * is the only non-final field, so it can be reassigned at runtime.
 */
package com.tencent.easyearn.poibasev2.config;

public class PreferenceConstants {
    public static final String STREET_SHOT_GUIDE_COUNT = "street_shot_guide_count";
    public static final String TASK_DISTRIBUTION_MONEY_OR_NUMBER = "task_distribution_money_or_number";

    //生成图例或者账本上一次显示提示的时间
    public static final String STREET_LAST_SHOW_TIP_TIME = "street_last_show_tip_time";
    public static final String SHOPNAME_EDIT_LAST_SHOW_TIP_TIME = "shopname_edit_last_show_tip_time";

    public static final String DETAIL_FILTER_DATA = "detail_filter_data";//子类型筛选条件存储
    public static final String LATITUDE = "latitude";//经纬度1D
    public static final String LONGITUDE = "longitude";//经纬度1D
    public static final String TYPE_CONDITION = "type_condition";//type筛选
    public static String FILTER_CONDITION1 = "condition_1";
    public static final String FILTER_CONDITION2 = "condition_2";
    public static final String FILTER_CONDITION3 = "condition_3";
    public static final String TYPE_PROPERTY = "property_condition";//type属性筛选
    public static final String REQUEST_DISTANCE = "distance";//地图请求半径
    public static final String MAX_NUMBER = "max_number";//地图显示任务数量的最大值
    public static final String GET_CAMERA_POSITION = "getCameraPosition";
    public static final String ZOOM_LEVEL = "zoom_level";//地图层级
    public static final String REQUEST_STRING_FROM_MAP = "request_string_from_map";//判断是否为从地图跳转到列表页
    public static final String REQUEST_STRING_FROM_TASK_LIST = "request_string_from_task_list";//判断是否为从任务列表页跳转到地图页
    public static final String CONTEST_ID = "contest_id";//竞赛赛区id
    public static final String FROM_PAGE_CHALLENGE = "from_page_challenge";//从子任务页面进入还是首页进入
    public static final String COLLECT_TYPE = "collect_type";//采集类型
    public static final String JOIN_CHALLENGE_FLAG = "join_challenge_flag";
    public static final String POI_GUIDE = "poi_guide";//首次进入思城之星页面显示第几步
    public static final String FLOOR_ID = "floor_id";//室内任务楼层id

    public static final String RULE_FROM_SERVER_KEY = "rule_from_server";

    /**
     * Its value ends in an underscore, unlike LAST_EDITED_PIC_ID below, so the two constants are
     * distinct keys even though they share a description.
     */
    public static final String DIVIDE_TASK_LAST_EDITED_PIC_ID_PREFIX = "divide_task_last_edited_pic_id_";//草稿图在线切割最后一次修改的图片id
    public static final String LAST_EDITED_PIC_ID = "last_edited_pic_id";//草稿图在线切割最后一次修改的图片id
    public static final String ACCEPT_DIVIDE_TASK_COUNT = "accept_divide_task_count";//切割任务的接受数

    public static final String REQUEST_SCAN_STREET_DATA_FROM_PAGE = "request_scan_street_data_from_page";//判断是否为从大图页面跳转到采集页
    public static final String SCAN_STREET_CLUSTER_MONEY_OR_NUMBER = "scan_street_cluster_money_or_number";//办卡聚合数值标记

    public static final String OPEN_ID = "openid";//openid
    public static final String ACCESS_TOKEN = "accessToken";//accessToken
    public static final String REFRESH_TOKEN = "refreshToken";//refreshToken
    public static final String SELECT = "select";

    /**
     * These two values are spelled in upper case exactly as their constant names, unlike the
     * lower-case keys above.
     */
    public static final String SCAN_STREET_OCR_OPEN = "SCAN_STREET_OCR_OPEN";
    public static final String SCAN_STREET_OCR_ENABLE = "SCAN_STREET_OCR_ENABLE";


}
