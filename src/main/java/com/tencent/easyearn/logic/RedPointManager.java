package com.tencent.easyearn.logic;

/**
 * 常用小红点key
 */
public class RedPointManager {
	// -------------------- 邀请来源 ---------------------
	public static String inviteRedPointKey = "SHOW_MAP_FRAGMENT_RIGHT_POINT_FOR_INVITE";
}
