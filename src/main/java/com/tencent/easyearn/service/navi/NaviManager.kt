/*
 * Finds which of three known map apps are installed and starts a route in one of them, or in a web
 * route planner, by firing an ACTION_VIEW intent with an app-specific URI. getMapAppClients
 * filters mapPkgs against the installed package list and pairs each match with its ClientType and
 * display label. startThirdPartyNavi then dispatches on that type to one navi2 method. Each navi2
 * method builds its URI by putting the start and end coordinates and names straight into the
 * string, logs it, and starts the activity from ctx.
 */
package com.tencent.easyearn.service.navi

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module

class NaviManager constructor(val ctx: Context) {

    companion object {
        const val TAG = "NaviManager"

        const val TENCENT_PKG = "com.tencent.map"
        const val GAODE_PKG = "com.autonavi.minimap"
        const val BAIDU_PKG = "com.baidu.BaiduMap"

        // bus drive  walk  riding
        const val TENCENT_BUS = "bus"
        const val TENCENT_CAR = "drive"
        const val TENCENT_WALK = "walk"
        const val TENCENT_DEFAULT = "riding"

        const val GAODE_CAR = 0
        const val GAODE_BUS = 1
        const val GAODE_WALK = 2
        const val GAODE_DEFAULT = 3

        const val BAIDU_BUS = "transit"
        const val BAIDU_CAR = "driving"
        const val BAIDU_WALK = "walking"
        const val BAIDU_DEFAULT = "riding"


    }

    /**
     * This order sets the order of the returned names, icons and clients; for example, with only
     * the second and third installed, getMapAppClients returns GAODE then BAIDU.
     */
    val mapPkgs: Array<String> =
            arrayOf(TENCENT_PKG, GAODE_PKG, BAIDU_PKG)

    enum class NaviType {
        BUS, CAR, WALK, RIDE
    }

    enum class CoorType {
        GPS84, GCJ02, DB09
    }

    enum class ClientType {
        BAIDU, GAODE, TENCENT, WEB
    }

    /**
     * Pairs an installed app's user-visible label with the ClientType that selects its URI scheme.
     */
    data class MapClientInfo(val name: String, val type: ClientType)

    fun startThirdPartyNavi(sLat: Double, sLng: Double, sName: String,
                            eLat: Double, eLng: Double, eName: String,
                            clientType: ClientType) {
        /**
         * Each ClientType maps to exactly one navi2 method, which receives the start and end in
         * the same order.
         */
        return when (clientType) {
            ClientType.WEB -> {
                navi2Web(sLat, sLng, sName, eLat, eLng, eName)
            }
            ClientType.BAIDU -> {
                navi2Baidu(sLat, sLng, sName, eLat, eLng, eName)
            }
            ClientType.GAODE -> {
                navi2Gaode(sLat, sLng, sName, eLat, eLng, eName)
            }
            ClientType.TENCENT -> {
                navi2Tencent(sLat, sLng, sName, eLat, eLng, eName)
            }
            else -> {
            }
        }
    }

    fun navi2Baidu(sLat: Double, sLng: Double, sName: String,
                   eLat: Double, eLng: Double, eName: String) {
        // Each end is encoded as name:label|latlng:lat,lng, so a start of 39.9,116.4 named Home
        // gives origin=name:Home|latlng:39.9,116.4, and coord_type declares the values as gcj02.
        val ua = ("baidumap://map/direction" +
                "?origin=name:${sName}|latlng:${sLat},${sLng}" +
                "&destination=name:${eName}|latlng:${eLat},${eLng}" +
                "&coord_type=gcj02")
        val uri = Uri.parse(ua)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        LogUtils.d(TAG, "navi to Baidu uri is: $uri")
        // NEW_TASK lets the activity start from a context that is not an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        ctx.startActivity(intent)
    }

    fun navi2Gaode(sLat: Double, sLng: Double, sName: String,
                   eLat: Double, eLng: Double, eName: String) {
        try {
            // sid and did are sent empty; the route is described only by slat/slon/sname and
            // dlat/dlon/dname.
            val ua = ("amapuri://route/plan/?" +
                    "sid=&slat=$sLat&slon=$sLng&sname=$sName&did=&" +
                    "dlat=$eLat&dlon=$eLng&dname=$eName&dev=0")
            val uri = Uri.parse(ua)
            LogUtils.d(TAG, "navi to Gaode uri is: $uri")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The intent is pinned to the app's package, so if that app is missing, startActivity
            // throws ActivityNotFoundException, which is caught and reported to FeedBack.
            intent.setPackage("com.autonavi.minimap")
            ctx.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            FeedBack.report(e, Module.COMMON, "navi")
        }
    }

    fun navi2Tencent(sLat: Double, sLng: Double, sName: String,
                     eLat: Double, eLng: Double, eName: String) {
        // The coordinates go as lat,lng pairs, for example fromcoord=39.9,116.4, and referer
        // carries this app's own package name.
        val ua = ("qqmap://map/routeplan?&from=$sName&fromcoord=$sLat,$sLng" +
                "&tocoord=$eLat,$eLng&to=$eName&referer=${ctx.packageName}")
        val uri = Uri.parse(ua)
        val intent = Intent(Intent.ACTION_VIEW, uri);
        LogUtils.d(TAG, "navi to tencent uri is: $uri")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // setPackage limits resolution to that one app, so no chooser appears.
        intent.setPackage("com.tencent.map")
        ctx.startActivity(intent);
    }

    fun navi2Web(sLat: Double, sLng: Double, sName: String,
                 eLat: Double, eLng: Double, eName: String) {
        // the converted coordinates are not used; the route uses the original ones
        GPSUtil.gps84_To_bd09(sLat, sLng)
        GPSUtil.gps84_To_bd09(eLat, eLng)
        // Uses the same routeplan parameters as navi2Tencent but over https, and no package is
        // set, so any handler of the link can open it.
        val ua = ("https://apis.map.qq.com/uri/v1/routeplan?from=$sName&fromcoord=$sLat,$sLng&to=$eName" +
                "&tocoord=$eLat,$eLng&referer=${ctx.getPackageName()}")
        val uri: Uri = Uri.parse(ua);
        LogUtils.d(TAG, "navi to web uri is: $uri")
        val intent = Intent(Intent.ACTION_VIEW, uri);
        ctx.startActivity(intent)
    }


    /**
     * Looks up a label for every entry in mapPkgs whether or not it is installed;
     * getApplicationInfo throws NameNotFoundException for a package that is absent.
     */
    fun getMapAppNames(): List<String> {
        val names = mutableListOf<String>()
        mapPkgs.forEach { pkg ->
            names.add(getAppInfoByPkg(pkg))
        }
        return names
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getMapAppIcons(): List<Drawable> {
        // Walks every entry of mapPkgs; a package that is not installed makes getAppIconByPkg
        // throw the declared exception.
        val icons = mutableListOf<Drawable>()
        mapPkgs.forEach { pkg ->
            val icon = getAppIconByPkg(pkg)
            icons.add(icon!!)
        }
        return icons
    }

    fun getMapAppClients(): List<MapClientInfo> {
        val infoList = mutableListOf<MapClientInfo>()
        // Flag 0 asks only for basic PackageInfo; the list is fetched once and then scanned for
        // each candidate package.
        val installedPkgs = ctx.packageManager.getInstalledPackages(0)
        val filterdPkgs = mutableListOf<String>()
        mapPkgs.forEach {
            if (isAppInstalled(installedPkgs, it)) {
                filterdPkgs.add(it)
            }
        }
        // Only installed packages reach getAppInfoByPkg here, so the label lookup is made for
        // present apps only.
        filterdPkgs.forEach { pkg ->
            val name = getAppInfoByPkg(pkg)
            val type = when (pkg) {
                TENCENT_PKG -> ClientType.TENCENT
                GAODE_PKG -> ClientType.GAODE
                BAIDU_PKG -> ClientType.BAIDU
                else -> ClientType.WEB
            }
            infoList.add(MapClientInfo(name, type))
        }
        return infoList
    }

    private fun getAppInfoByPkg(pkg: String): String {

        val pm = ctx.packageManager;
        val ai = pm.getApplicationInfo(pkg, 0);
        val appName = ai.loadLabel(pm).toString();

        return appName
    }

    /**
     * Linear scan that compares package names exactly and returns on the first match.
     */
    private fun isAppInstalled(packageInfos: List<PackageInfo>, s: String): Boolean {
        packageInfos.forEach { item ->
            if (item.packageName.equals(s)) return true
        }
        return false
    }

    @Throws(PackageManager.NameNotFoundException::class)
    private fun getAppIconByPkg(pkg: String): Drawable? {
        val pm = ctx.packageManager;
        val ai = pm.getApplicationInfo(pkg, 0);
        // Falls back to the bundled navigation drawable when loadIcon yields null.
        return ai.loadIcon(pm) ?: ctx.getDrawable(R.drawable.ic_navigation)
    }
}
