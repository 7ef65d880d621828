/*
 * Callback contract for camera movement, with one hook while the camera changes and one after it
 * settles.
 */
package com.tencent.routebase.map;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

public interface ICameraPositionAction {
	void cameraChange(CameraPosition position);
	void cameraChangedFinished(CameraPosition position);
}
