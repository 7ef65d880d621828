/*
 * Holds process-wide task rules, distance limits, error codes and help addresses for street,
 * indoor and building collection. When the class first loads, its static block reads the app
 * version name, loads the four cached rule objects from local storage, and fills any rule that is
 * still null with built-in defaults. PoiImpl's config callback later overwrites the same four
 * static fields with server values. Until that response arrives, readers see either cached or
 * default rules.
 */
package com.tencent.easyearn.streetbasev2.config;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.framework.network.ApiConfig;
import com.tencent.easyearn.streetbasev2.utils.StorageUtil;

import ralsaRix.commonConfig;
import ralsaRix.poirspRule;
import ralsaRix.roadNotAvailableReason;
import ralsaRix.roadrspRule;
import ralsaRix.shineiNotAvailableReason;
import ralsaRix.shineirspRule;

import java.util.ArrayList;

public class PoiConstants {
	/**
	 * Stays null if the package lookup in the static block throws, because the exception is only
	 * printed.
	 */
	public static String APP_VERSION_NAME;
	// 室内任务采集必要条件
	public static shineirspRule sIndoorTaskRule;
	// 街景任务采集必要条件
	public static roadrspRule sStreetTaskRule;
	// 公共配置
	public static commonConfig sCommonConfig;
	// 建筑物任务采集必要条件
	public static poirspRule sPoiTaskRule;
	
	/**
	 * Extension of saved photo files; getOrderIdByFilePath drops whatever follows the last dot,
	 * including this extension.
	 */
	public static String sPhotoFileExtension = ".poi";

	// 100米绝对距离
	public static int TASK_DISTANCE_RESTRICTION = 100;

	// 保存拍照信息或提交信息向服务器要求200米绝对距离
	public static int SAVE_OR_SUBMIT_DISTANCE_RESTRICTION = 200;

	// 150米绝对距离
	public static int CHALLENGE_COLLECT_DISTANCE_RESTRICTION = 150;

	/**
	 * Has no initializer and nothing sets it before the static block, so it is false there and the
	 * cached rules are always read; getNoCheck returns the ApiConfig flag and does not read or
	 * write this field.
	 */
	public static boolean sNoCheck;
	public static String sDeviceId;
	public static final int SHOW_POI_NUM = 50;
	public static final int TASK_LOCK_ERROR_NO_COLLECTION = 201;
	public static final int TASK_LOCK_ERROR_NOT_CORE = 101;
	public static final int TASK_LOCK_ERROR_LOW_VERSION = 102;

	// 先读取本地缓存的服务器规则，缺失时使用默认值
	static {

		try {
			APP_VERSION_NAME = Constants.APP.getPackageManager().getPackageInfo(
					Constants.APP.getPackageName(), 0).versionName;
		} catch (Exception e) { 
			e.printStackTrace();
		}
		if (!sNoCheck) {
			StorageUtil storageUtil = new StorageUtil(Constants.APP);
			sIndoorTaskRule = storageUtil.get(shineirspRule.class);
			sStreetTaskRule = storageUtil.get(roadrspRule.class);
			sCommonConfig = storageUtil.get(commonConfig.class);
			sPoiTaskRule = storageUtil.get(poirspRule.class);
		}
		// Each of the four rules is defaulted separately, so a cache holding only some of them
		// keeps those and gets defaults for the rest.
		if (null == sIndoorTaskRule) {
			ArrayList<shineiNotAvailableReason> rspList1 = new ArrayList<shineiNotAvailableReason>();
			rspList1.add(new shineiNotAvailableReason(1, "此层装修/关闭，无法进入", 0, 0, ""));
			rspList1.add(new shineiNotAvailableReason(2, "此层结构变化过大", 0, 0, ""));
			rspList1.add(new shineiNotAvailableReason(3, "其他原因", 0, 0, ""));
			ArrayList<shineiNotAvailableReason> rspList2 = new ArrayList<shineiNotAvailableReason>();
			rspList2.add(new shineiNotAvailableReason(1, "大厦装修/关闭，无法进入", 10, 1, ""));
			rspList2.add(new shineiNotAvailableReason(2, "大厦店铺变化过大", 5, 1, ""));
			rspList2.add(new shineiNotAvailableReason(3, "其他原因", 0, 1, ""));
			ArrayList<shineiNotAvailableReason> rspList3 = new ArrayList<shineiNotAvailableReason>();
			rspList3.add(new shineiNotAvailableReason(1, "建筑物不存在", 1.5, 0, ""));
			rspList3.add(new shineiNotAvailableReason(2, "现场无结构图", 1.5, 0, ""));
			rspList3.add(new shineiNotAvailableReason(3, "无法进入采集", 1.5, 0, ""));
			rspList3.add(new shineiNotAvailableReason(4, "其他", 1.5, 0, ""));
			ArrayList<String> spotType = new ArrayList<String>();
			spotType.add("景点");
			spotType.add("卫生间");
			spotType.add("出入口");
			spotType.add("服务点");
			spotType.add("餐饮");
			spotType.add("商场");
			ArrayList<String> vecType = new ArrayList<String>();
			vecType.add("其他");
			vecType.add("B4");
			vecType.add("B3");
			vecType.add("B2");
			vecType.add("B1");
			// Appends the upper floors after 其他 and B4 to B1: i = 0 gives F1 and i = 29 gives F30,
			// so vecType ends up with 35 entries.
			for (int i = 0; i < 30; ++i) {
				vecType.add("F" + (i + 1));
			}
			sIndoorTaskRule = new shineirspRule(150, 1, rspList1, rspList2, spotType, rspList3, vecType);
		}
		if (null == sPoiTaskRule) {
			sPoiTaskRule = new poirspRule(200);
		}
		if (null == sStreetTaskRule) {
			// initRoadTaskRule
			// azimuth_angle_interval = 180
			// pitch_angle_interval = 120
			// nearest_road_track_distance = 100.0
			// start_road_track_distance = 100.0
			// end_road_track_distance = 100.0
			// orc_available = 0
			// overstep_toad_track_distance = 150.0
			ArrayList<roadNotAvailableReason> mRoadNotAvailableReasonList = new ArrayList<roadNotAvailableReason>();
			roadNotAvailableReason r1, r2, r3;
			r1 = new roadNotAvailableReason(1, "整条路无法拍摄");
			r2 = new roadNotAvailableReason(2, "前方施工，无法继续");
			r3 = new roadNotAvailableReason(3, "路被墙截断，无法继续");
			mRoadNotAvailableReasonList.add(r1);
			mRoadNotAvailableReasonList.add(r2);
			mRoadNotAvailableReasonList.add(r3);

			// The default street rule is built through setters rather than a constructor; it takes
			// the values listed in the comment above, plus stitch, shooting-error and
			// camera-interval settings.
			sStreetTaskRule = new roadrspRule();
			sStreetTaskRule.setAzimuth_angle_interval(180.0f);
			sStreetTaskRule.setPitch_angle_interval(120.0f);
			sStreetTaskRule.setNearest_road_track_distance(100.0);
			sStreetTaskRule.setStart_road_track_distance(100.0);
			sStreetTaskRule.setEnd_road_track_distance(100.0);
			sStreetTaskRule.setOrc_available(0);
			sStreetTaskRule.setOverstep_toad_track_distance(150.0);
			sStreetTaskRule.setReasonList(mRoadNotAvailableReasonList);
			sStreetTaskRule.setStitch_ratio_standard(30);
			sStreetTaskRule.setStitch_ratio_warning(40);
			sStreetTaskRule.setStitch_available(false);
			sStreetTaskRule.setPacket_shoot_error_distance(300);
			sStreetTaskRule.setCamera_interval_distance(30);
		}
		if (null == sCommonConfig) {
			sCommonConfig = new commonConfig(true, false, true);
		}
	}

	public static final String TASK_REVIEW_HELP_CENTER = "/helper/poiCollectionOperation.html";
	public static final String DIVIDE_HELP_URL = "http://help.example/helper/saojieLeave.html";
	public static final String INDOOR_AREAN_INFO = "http://help.example/helper/shineiHelp.html";
	public static final String BUILDING_COLLECT_HELP = "http://help.example/helper/standardXz.html";
	public static final String INDOOR_TASK_GUIDE_DEMO = "http://help.example/helper/planExamples.html";
	public static final String INDOOR_TASK_FIRE_DEMO = "http://help.example/helper/FireExamples.html";
	public static final String INFO_COLLECT_HELP_CENTER = "/helper/poiCollectionPhoto.html";
	public static final String INFO_SHOP_INPUT_CENTER = "http://help.example/helper/shotSpecification.html";
	public static final String INDOOR_TASK_RECEIVE_CENTER = "http://help.example/helper/shineiCollection.html";

	/**
	 * Returns the text between the last slash and the last dot, e.g. "/sdcard/x/1234.poi" gives
	 * "1234", and "1234.poi" with no slash also gives "1234" since the start index becomes 0. The
	 * name must have a dot after its last slash; otherwise the end index falls before the start
	 * and substring throws StringIndexOutOfBoundsException.
	 */
	public static String getOrderIdByFilePath(String filePath) {
		return filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
	}

	/**
	 * Reads the debug-API flag from ApiConfig on each call instead of returning sNoCheck.
	 */
	public static boolean getNoCheck() {
		return ApiConfig.isUseDebugApi();
	}

}
