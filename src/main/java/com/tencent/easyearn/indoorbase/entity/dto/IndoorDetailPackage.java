/*
 * Process-wide static store for floor data: a map from raw id to floor, filled one entry at a
 * time, and a list of detail records, replaced as a whole. getPoiCountByFloor counts the records
 * that sit on a given set of floors and carry a positive price. IndoorTaskCollectionDTO reads the
 * map through getRawIdFloorMap, so both stores must be filled before it asks.
 */
package com.tencent.easyearn.indoorbase.entity.dto;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;

import iShare.IndoorPoiDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class IndoorDetailPackage {
	
	private static HashMap<String, String> rawIdFloorMap = new HashMap<String, String>();  
	private static List<IndoorPoiDetail> indoorPoiDetailList = new ArrayList<IndoorPoiDetail>();
	public static void packageRawIdFloorMap(String rawId, String floor){
		rawIdFloorMap.put(rawId, floor);
	}

	public static HashMap<String, String> getRawIdFloorMap() {
		return rawIdFloorMap;
	}
	
	public static void packageIndoorPoiDetailList(List<IndoorPoiDetail> indoorPoiDetailList){
		IndoorDetailPackage.indoorPoiDetailList = indoorPoiDetailList;
	}
	
	public static int getPoiCountByFloor(HashSet<String> mFloorSet){
		int count = 0;
		// Each floor is checked against the whole list, so floors in the set that differ only in
		// case both match the same record and count it twice.
		Iterator it = mFloorSet.iterator();
		while (it.hasNext()) {
			String floor = (String) it.next();
			for(IndoorPoiDetail indoorPoiDetail : indoorPoiDetailList){
				// The price must exceed 0.000001, so zero-price records never add to the count.
				if(indoorPoiDetail.getFloor().equalsIgnoreCase(floor) && !StringUtil.isEmpty(indoorPoiDetail.getFloor())
						&& indoorPoiDetail.price > 0.000001){
					count++;
				}
			}
		}
		LogUtils.d("luclv", "count:" + count);
		return count;
	}
}
