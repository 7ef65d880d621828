/*
 * Measures elapsed wall-clock time: start is taken at construction, mark records named timestamps,
 * and stop logs the total plus each marker's gap from the previous one.
 */
package com.tencent.jasmine.utils

import com.tencent.jasmine.utils.log.d
import java.util.Stack

class TimeCounter {
    companion object {
        val TAG: String = "TimeCounter"
    }

    internal var start = System.currentTimeMillis()
    internal var markers = Stack<Marker>()
    internal var end: Long = 0

    fun mark(name: String) {
        markers.add(Marker(name))
    }

    fun stop() {
        end = System.currentTimeMillis()
        d("Total = ${end - start}")
        var temp = start
        // Stack iterates oldest first, so the first gap is measured from start.
        for (marker in markers) {
            d("Marker: ${marker.name}, Time: ${marker.time - temp}")
            temp = marker.time
        }
    }

    inner class Marker(var name: String) {
        var time = System.currentTimeMillis()
    }
}
