/*
 * Supplies a location as a double array, kept by CameraOptions.locationProvider().
 */
package com.tencent.jasmine.camera.api;

public interface LocationProvider {

    double[] getLocation();

}
