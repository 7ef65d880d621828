/*
 * Pairs a start point s and an end point e into a segment.
 */
package com.tencent.easyearn.scanstreetv2.model.streettask.streetcollect

data class Line(val s:Point,val e:Point)
