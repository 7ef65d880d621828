/*
 * Puts error markers for one package on a TencentMap and replaces the whole set on each call.
 * showMarkers gathers ErrorItems from every group id that PackageItemRepo returns for the package,
 * plus the package's ErrorLinkItems whose hint flag is set. It builds new marker lists, removes
 * the old markers from the map, and then swaps the lists in. Passing false just removes
 * everything.
 */
package com.tencent.easyearn.confirm.ui.component;

import com.tencent.easyearn.confirm.R;
import com.tencent.easyearn.confirm.persistence.entity.ErrorItem;
import com.tencent.easyearn.confirm.persistence.entity.ErrorLinkItem;
import com.tencent.easyearn.confirm.persistence.repo.ErrorItemRepo;
import com.tencent.easyearn.confirm.persistence.repo.ErrorLinkItemRepo;
import com.tencent.easyearn.confirm.persistence.repo.PackageItemRepo;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class ErrorMarkerShow {
	/**
	 * ErrorItem markers now on the map; these are the ones the next call removes.
	 */
	private ArrayList<Marker> markers = new ArrayList<Marker>();

	/**
	 * Hint markers for ErrorLinkItems with showHint == 1, kept apart because they use a different
	 * icon and position.
	 */
	private ArrayList<Marker> hintMarkers = new ArrayList<Marker>();

	private TencentMap map;

	private long packageId;

	public ErrorMarkerShow(TencentMap map, long packageId) {
		this.map = map;
		this.packageId = packageId;
	}

	/**
	 * New markers are added before the old ones are removed, so the map briefly holds both sets.
	 * With isShow false both temporary lists stay empty, and the call only clears the map.
	 */
	public void showMarkers(boolean isShow) {
		ArrayList<Marker> tmpMarkers = new ArrayList<Marker>();
		ArrayList<Marker> tmpHintMarkers = new ArrayList<Marker>();

		if (isShow) {

			List<String> groupIds = PackageItemRepo.getInstance()
					.findGroupIdsByOrderId(String.valueOf(packageId));
			for (String groupId : groupIds) {
				List<ErrorItem> items = ErrorItemRepo.getInstance()
						.findByOrderId(groupId);

				for (ErrorItem item : items) {
					Marker tmpMarker = map.addMarker
							(new MarkerOptions().position(new LatLng(item.lat, item.lng))
									.icon(BitmapDescriptorFactory.fromResource(R.mipmap.error))
									.infoWindowEnable(false));
					// The tag links the marker back to the ErrorItem it was built from.
					tmpMarker.setTag(item);
					// Integer.MAX_VALUE puts these markers above overlays that have any lower
					// z-index.
					tmpMarker.setZIndex(2147483647);
					tmpMarkers.add(tmpMarker);
				}
			}
			List<ErrorLinkItem> linkItems = ErrorLinkItemRepo.getInstance()
					.findByOrderId(String.valueOf(packageId));

			for (ErrorLinkItem item : linkItems) {
				// Only items with showHint exactly 1 get a marker, placed at hintLat/hintLng
				// instead of any other coordinate.
				if (item.showHint ==1){
					Marker tmpMarker = map.addMarker(new MarkerOptions()
							.position(new LatLng(item.hintLat, item.hintLng))
							.icon(BitmapDescriptorFactory.fromResource(R.mipmap.error_hint))
							.infoWindowEnable(false));
					tmpMarker.setTag(item);
					tmpMarker.showInfoWindow();
					tmpMarker.setZIndex(2147483647);
					tmpHintMarkers.add(tmpMarker);
				}
			}
		}

		for (Marker marker : markers) {
			marker.remove();
		}
		markers.clear();
		for (Marker marker : hintMarkers) {
			marker.remove();
		}
		hintMarkers.clear();
		markers = tmpMarkers;
		hintMarkers = tmpHintMarkers;

	}

}
