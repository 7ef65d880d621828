/*
 * Projects a target point perpendicularly onto the line through two points, using 2D vector
 * arithmetic. getProjectionPoint wraps the two points in a Line for ptolProjection, which chains
 * the private helpers: subtract, normalize, dot product, scale and add. getProjectionLatLng maps
 * longitude to x and latitude to y, treating degrees as flat coordinates.
 */
package com.tencent.easyearn.scanstreetv2.model.streettask.streetcollect

import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import kotlin.jvm.JvmStatic
import kotlin.math.pow
import kotlin.math.sqrt

object StreetPoint {
    /**
    向量相除
     */
    private fun div(p: Point, pp: Double): Point {
        return Point(p.x / pp, p.y / pp)
    }

    /**
    向量点乘
     */
    private fun dotMultiply(ep: Point, sp: Point): Double {
        return ep.x * sp.x + ep.y * sp.y
    }

    /**
    向量 末点（p） - 起点（l.s）
     */
    private fun sub(ep: Point, sp: Point): Point {
        return Point(ep.x - sp.x, ep.y - sp.y)
    }

    /**
    获取向量长度
     */
    private fun length(pp: Point): Double {
        return sqrt(pp.x.pow(2) + pp.y.pow(2))
    }

    /**
    向量归一化
     */
    private fun normalize(pp: Point): Point {
        // If both points coincide, the length is 0 and the division yields NaN coordinates.
        val len: Double = length(pp)
        return div(pp, len)
    }

    /**
    向量相乘
     */
    private fun mul(p: Point, pp: Double): Point {
        return Point(p.x * pp, p.y * pp)
    }

    private fun add(ep: Point, sp: Point): Point {
        return Point(ep.x + sp.x, ep.y + sp.y)
    }

    /**
        投影
     */
    private fun ptolProjection(p: Point, l: Line): Point {
        val lvec: Point = sub(l.e, l.s) //向量 线的方向
        //todo  判断垂点是否落在线段外

        val pvec: Point = sub(p, l.s) //向量 起点到目标点方向
        val lvecNor: Point = normalize(lvec)
        val pvecDot: Double = dotMultiply(pvec, lvecNor)
        // Example: for the line (0,0)-(2,0) and target (1,1), the direction normalizes to (1,0)
        // and the dot product is 1, giving (1,0). The result is not clamped, so it can lie beyond
        // either end.
        return add(l.s, mul(lvecNor, pvecDot))
    }

    @JvmStatic
    fun getProjectionPoint(startP: Point,endP:Point,targetP: Point):Point{
        return ptolProjection(targetP, Line(startP,endP))
    }

    @JvmStatic
    fun getProjectionLatLng(startL: LatLng,endL: LatLng,targetL: LatLng):LatLng{
        val startP= Point(startL.longitude,startL.latitude)
        val endP= Point(endL.longitude,endL.latitude)
        val targetP=Point(targetL.longitude,targetL.latitude)
        return getProjectionPoint(startP,endP,targetP).run {
            LatLng(y,x)
        }
    }
}
