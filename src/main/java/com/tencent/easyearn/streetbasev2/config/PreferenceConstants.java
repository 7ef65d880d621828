/*
 * Collects the string keys for map position, page origins, login tokens, filters, guide counters,
 * tip times and task display options. Changing any value breaks lookups of data that was saved or
 * passed under the old string.
 */
package com.tencent.easyearn.streetbasev2.config;

public class PreferenceConstants {
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String ZOOM_LEVEL = "zoom_level";
    public static final String REQUEST_STRING_FROM_MAP = "request_string_from_map";
    public static final String REQUEST_SCAN_STREET_DATA_FROM_PAGE = "request_scan_street_data_from_page";
    public static final String REQUEST_STRING_FROM_TASK_LIST = "request_string_from_task_list";

    public static final String FROM_PAGE_CHALLENGE = "from_page_challenge";
    public static final String CONTEST_ID = "contest_id";

    /**
     * Unlike the snake_case keys around them, these values use camelCase or lower case, so they
     * must be copied exactly.
     */
    public static final String ACCESS_TOKEN = "accessToken";
    public static final String REFRESH_TOKEN = "refreshToken";
    public static final String OPEN_ID = "openid";
    public static final String REQUEST_DISTANCE = "distance";
	public static final String SELECT = "select";
	public static final String COLLECT_TYPE = "collect_type";
	public static final String POI_GUIDE = "poi_guide";
	/**
	 * Unlike the keys around it, this one is not final, so any code can reassign it and change the
	 * key used from then on.
	 */
	public static String FILTER_CONDITION1= "condition_1";
	public static final String FILTER_CONDITION2= "condition_2";
	public static final String FILTER_CONDITION3= "condition_3";
	public static final String TYPE_PROPERTY= "property_condition";
	public static final String TYPE_CONDITION = "type_condition";
	public static final String MAX_NUMBER = "max_number";
	public static final String FLOOR_ID = "floor_id";
	public static final String JOIN_CHALLENGE_FLAG = "join_challenge_flag";
	public static final String STREET_SHOT_GUIDE_COUNT = "street_shot_guide_count";
	public static final String STREET_DOORPLATE_SHOT_GUIDE_COUNT = "street_doorplate_shot_guide_count";
    public static final String STREET_LAST_SHOW_TIP_TIME = "street_last_show_tip_time";
    public static final String SHOPNAME_EDIT_LAST_SHOW_TIP_TIME = "shopname_edit_last_show_tip_time";
    public static final String ACCEPT_DIVIDE_TASK_COUNT = "accept_divide_task_count";
    /**
     * Ends with an underscore so an id can be appended; for example, appending 42 gives
     * divide_task_last_edited_pic_id_42.
     */
    public static final String DIVIDE_TASK_LAST_EDITED_PIC_ID_PREFIX = "divide_task_last_edited_pic_id_";
    public static final String LAST_EDITED_PIC_ID = "last_edited_pic_id";

	public static final String DETAIL_FILTER_DATA = "detail_filter_data";
	public static final String GET_CAMERA_POSITION = "getCameraPosition";

	public static final String TASK_DISTRIBUTION_MONEY_OR_NUMBER ="task_distribution_money_or_number";
	public static final String SCAN_STREET_CLUSTER_MONEY_OR_NUMBER ="scan_street_cluster_money_or_number";
	/**
	 * These two values are upper case and equal to their constant names, unlike most keys here.
	 */
	public static final String SCAN_STREET_OCR_OPEN ="SCAN_STREET_OCR_OPEN";
	public static final String SCAN_STREET_OCR_ENABLE ="SCAN_STREET_OCR_ENABLE";
	public static final String RULE_FROM_SERVER_KEY = "rule_from_server";
}
