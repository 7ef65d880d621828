/*
 * Serializable record of one video: URL, a single latitude/longitude, local and GPS start/end
 * times and file size.
 */
package com.tencent.easyearn.camera.model

import java.io.Serializable

class VideoBean : Serializable {

    var videoUrl: String? = null

    var lat: Double = 0.0

    var lng: Double = 0.0

    var localStartTime: Long = 0

    var localEndTime: Long = 0

    var gpsStartTime: Long = 0

    var gpsEndTime: Long = 0

    var videoFileSize: Long = 0

}
