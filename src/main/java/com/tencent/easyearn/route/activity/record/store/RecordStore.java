/*
 * Keeps track points in the order they arrive; both methods lock the store, so adds and size calls
 * made from different threads agree.
 */
package com.tencent.easyearn.route.activity.record.store;

import iShare.track_point;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次采集的记录：按拍摄顺序保存采集到的轨迹点（照片及其定位）
 */
public class RecordStore {

	private final List<track_point> items = new ArrayList<track_point>();

	public synchronized void add(track_point item) {
		items.add(item);
	}

	public synchronized int size() {
		return items.size();
	}
}
