/*
 * Serializable record of one video: URL, local and GPS start/end times, file size and its Loc
 * points.
 */
package com.tencent.easyearn.camera.model

import java.io.Serializable

class BatchVideoBean : Serializable {

    var videoUrl: String? = null

    var localStartTime: Long = 0

    var localEndTime: Long = 0

    var gpsStartTime: Long = 0

    var gpsEndTime: Long = 0

    var locations : MutableList<Loc> = mutableListOf()

    var videoFileSize: Long = 0

}
