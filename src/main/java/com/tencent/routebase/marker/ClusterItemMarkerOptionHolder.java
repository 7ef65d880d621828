/*
 * Lazily created singleton that builds map marker options for cluster items. It uses one shared
 * inflated layout, which IconGenerator renders to a bitmap. Every marker gets the same icon,
 * placed at the item's position, anchored at bottom centre, drawn at z-index 4 and without an info
 * window.
 */
package com.tencent.routebase.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.routebase.R;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.ui.IconGenerator;

/**
 * 任务单点生成器
 */
public class ClusterItemMarkerOptionHolder {

	IconGenerator mIconGenerator ;
	private LayoutInflater inflater;
	private View view;
	ClusterItemInterface blockClusterItem;

	public ClusterItemMarkerOptionHolder() {
		Context context = ContextHolder.getAppContext();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.routebase_cluster_marker, null);
		mIconGenerator = new IconGenerator(context);
		mIconGenerator.setContentView(view);
	}

	/**
	 * The holder class delays construction until the first getInstance call, and the JVM runs that
	 * class initialisation only once, even across threads.
	 */
	private static class InstanceHolder {
		private static final ClusterItemMarkerOptionHolder INSTANCE = new ClusterItemMarkerOptionHolder();
	}

	public static ClusterItemMarkerOptionHolder getInstance() {

		return InstanceHolder.INSTANCE;
	}

	public MarkerOptions getMarkerOptions(ClusterItemInterface clusterItem) {

		clusterItem.isRoad();
		Bitmap bmp = mIconGenerator.makeIcon();

		MarkerOptions options = new MarkerOptions(clusterItem.getPosition());
		options.icon(BitmapDescriptorFactory.fromBitmap(bmp));
		// Anchor (0.5, 1.0) puts the bottom centre of the icon on the item's position. A z-index
		// of 4 sets the marker's drawing order against other map overlays.
		options.anchor(0.5f, 1.0f).zIndex(4.0f);
		options.infoWindowEnable(false);
		return options;
	}

	public interface ClusterItemInterface {
		/*
		 * 获取单价
		 */
		int getUnitPrice();


		/*
		 * 获取总价
		 */
		int getPrice();

		/*
		 * 获取经纬度
		 */
		LatLng getPosition();
		
		
		boolean isAccepted();

		boolean isRoad();
	}

}
