/*
 * Supplies the map's info window for a tapped cluster: getInfoWindow first has the supplied
 * listener hide, clear and reset the single-marker detail view, in that order, then returns a
 * freshly inflated cluster layout. The contents and press-state variants return null.
 */
package com.tencent.easyearn.poi.ui.map.cluster;

import android.content.Context;
import android.view.View;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poi.R;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;

public class ClusterInfoWindowAdapter implements ClusterManager.ClusterInfoWindowAdapter<PoiClusterItem> {
	private Context context;

	public interface HideMarkerDetailViewInfoWindow {
		public void hideDetail();
		public void clearDetail();
		public void resetDetail();
	}

	private HideMarkerDetailViewInfoWindow hideDetailViewInfoWindow;

	public ClusterInfoWindowAdapter(Context context, HideMarkerDetailViewInfoWindow hideDetailViewInfoWindow) {
		this.context = context;
		this.hideDetailViewInfoWindow = hideDetailViewInfoWindow;
	}

	/**
	 * Returns null, so getInfoWindow is the only method here that builds a view.
	 */
	@Override
	public View getInfoContents(Cluster<PoiClusterItem> cluster) {
		return null;
	}

	@Override
	public View getInfoWindow(Cluster<PoiClusterItem> cluster) {
		LogUtils.d("dsx99","cluster size is:" + cluster.getSize());
		// hideDetailViewInfoWindow comes from the constructor, so a null listener there throws
		// NullPointerException here.
		hideDetailViewInfoWindow.hideDetail();
		hideDetailViewInfoWindow.clearDetail();
		hideDetailViewInfoWindow.resetDetail();
		View view = View.inflate(context, R.layout.cluster_info_window,
				null);
		// ARGB colour: alpha 0xAA (170 of 255) over white, so the cluster window is partly
		// see-through.
		view.setBackgroundColor(0xAAFFFFFF);
		return view;
	}

	public View getInfoWindowPressState(Cluster<PoiClusterItem> cluster) {
		return null;
	}
}
