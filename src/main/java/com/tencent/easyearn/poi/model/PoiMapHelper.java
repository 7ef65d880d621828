/*
 * Static builders that turn task data into map SDK objects: cluster items and marker options whose
 * icon is picked by appearance type, markers built from a PoiMarkerInfo, and outlined polygons. No
 * state is kept, and resources and colours are resolved through the application context held by
 * ContextHolder.
 */
package com.tencent.easyearn.poi.model;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DigitUtils;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.entity.PoiMarkerInfo;
import com.tencent.easyearn.poi.ui.map.cluster.PoiClusterItem;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import ralsaRix.poirsqTaskByLocation;

import java.util.ArrayList;

import com.tencent.easyearn.common.logic.ContextHolder;
public class PoiMapHelper {

	/** 根据任务生成聚合点 */
	public static PoiClusterItem createClusterItem(poirsqTaskByLocation task){
		int categoryImage = 0;
		// Types 0 to 6 each pick an icon resource; any other type leaves categoryImage at 0, which
		// is passed to the cluster item as is.
		switch (task.getAppearance_type()) {
		case 0:
			categoryImage = R.mipmap.cluster_marker;
			break;
		case 1:
			categoryImage = R.mipmap.blue_cluster_item;
			break;
		case 2:
			categoryImage = R.mipmap.red_cluster_item;
			break;
		case 3:
			categoryImage = R.mipmap.gold_cluster_item;
			break;
		case 4:
			categoryImage = R.mipmap.leitai_marker_small;
			break;
		case 5:
			categoryImage = R.drawable.poi_indoor_task_unreceive_icon;
			break;
		case 6:
			categoryImage = R.drawable.poi_indoor_task_receive_icon;
			break;
		}
		// The amount goes through DigitUtils.round with 1 as its second argument; all other fields
		// are copied from the task unchanged.
		return new PoiClusterItem(task.getLatitude(), task.getLongitude(), 
				categoryImage, task.getName(), task.getAppearance_type(), task.getContest_id(),
				task.getAward_money(), task.getDeadline_day(), DigitUtils.round(task.getAmount(), 1));
	}
	
	/** 根据外观类型生成标记 */
	public static MarkerOptions createMarkerOptions(int appearanceType, double latitude, 
			double longitude){
		MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(latitude, longitude));
        // Only types 0 to 3 set an icon, and type 0 uses a different drawable from the one
        // createClusterItem picks. Other types, including 4 to 6, return options carrying only a
        // position.
        switch (appearanceType) {
		case 0:
			options.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_map_marker3));
			break;
		case 1:
			options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.blue_cluster_item));
			break;
		case 2:
			options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.red_cluster_item));
			break;
		case 3:
			options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.gold_cluster_item));
			break;
		}
        return options;
	}
	
	/** 根据点信息生成地图点位标记 */
	public static MarkerOptions createMarkerFromInfo(PoiMarkerInfo info){
		MarkerOptions options = new MarkerOptions();
        // info.typeId holds a drawable or mipmap resource id, not a category code.
        options.position(info.latLng)
        		.icon(BitmapDescriptorFactory.fromResource(info.typeId));
        return options;
	}
	
	/** 创建多边形 */
	public static PolygonOptions createPolygonOptions(ArrayList<LatLng> points){
		PolygonOptions options =  new PolygonOptions();
		// The outline is in the theme blue at width 3 and the fill is transparent, so only the
		// boundary shows; a zIndex of 1 places it above layers with a lower z.
		options.add(points) // 添加多边形的各个点
        		.strokeColor(ContextHolder.getAppContext().getResources().getColor(R.color.theme_blue)) // 线颜色
                .zIndex(1)
                .strokeWidth(3)
                .fillColor(ContextHolder.getAppContext().getResources().getColor(R.color.transparent));
		return options;
	}
}
