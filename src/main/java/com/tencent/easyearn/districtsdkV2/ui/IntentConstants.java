/*
 * Holds the string keys that screens in this package use to put extras into an Intent and read
 * them back. A value reaches the receiver only when both sides use the same key, since lookup is
 * by exact string.
 */
package com.tencent.easyearn.districtsdkV2.ui;

/**
 * Hold the constants for intent data transfer
 */
public class IntentConstants {

	public static final String KEY_ORDER_ID = "KEY_ORDER_ID";//订单ID
	public static final String KEY_SUB_TASK_TYPE = "KEY_SUB_TASK_TYPE";//模块类型
	public static final String KEY_TASK_ID = "KEY_TASK_ID";//订单下面的子任务ID（group id）
	/**
	 * Unlike the KEY_ constants, this and the other lower-case keys use their own lower-case text
	 * as value; the string itself, not the constant name, is what sender and reader must agree on.
	 */
	public static final String COLLECT_SETTING = "collect_setting";
	public static final String KEY_GROUP_ID = "KEY_GROUP_ID";//訂單號ID和任務ID組成的ID
	public static final String KEY_GROUP_TYPE = "KEY_GROUP_TYPE";//订单任务id和具体子任务
	public static final String LAT_LNG = "lat_lng";
	public static final String ORIENTATION = "orientation";
	public static final String RELATE_BUILDING_ID = "relate_building_id";
	public static final String RELATE_BUILDING_NAME = "relate_building_name";
	public static final String TYPE = "type";
	public static final String KEY_RECORD_TYPE = "KEY_RECORD_TYPE";//录音采集还是关键词采集
	
	public final static String KEY_REVIEW_TYPE = "KEY_REVIEW_TYPE";
	
	public static final String KEY_PICTURE_REVIEW_DIR_NAMES = "KEY_PICTURE_REVIEW_DIR_NAMES";
	public static final String KEY_PICTURE_REVIEW_DIR_PATHS = "KEY_PICTURE_REVIEW_DIR_PATHS";
	public static final String KEY_POINT_PICTURE_REVIEW_SET_ID = "KEY_POINT_PICTURE_REVIEW_SET_ID";
	public static final String KEY_POINT_PICTURE_REVIEW_NAME = "KEY_POINT_PICTURE_REVIEW_NAME";
	
	public static final String KEY_HAS_BUILDING = "KEY_HAS_BUILDING";
	public static final String KEY_TASK_NAME = "KEY_TASK_NAME";
	public static final String KEY_PATH_ID = "KEY_PATH_ID";
	public static final String KEY_PATH_ITEM = "KEY_PATH_ITEM";
	public static final String KEY_GROUP_ASSIST_ID = "KEY_GROUP_ASSIST_ID";//訂單號ID和任務ID組成的ID

}
