/*
 * Immutable pair of an openid and a free-text comment on a bus station, both set once by the
 * constructor and afterwards only read.
 */
package com.tencent.easyearn.common.logic.data;

/**
 * 收集公交站点，站点备注，openid
 *
 */
public class ConfigCollectInfo {

	private String openid;

	private String busStationComment;

	public ConfigCollectInfo(String openid, String busStationComment) {
		this.openid = openid;
		this.busStationComment = busStationComment;
	}

	public String getOpenid() {
		return openid;
	}

	public String getBusStationComment() {
		return busStationComment;
	}

}
