/*
 * Lets the user pick a geographic point by panning a map whose camera target stays at the view's
 * centre. Each finished camera move stores that target as the selection and starts a
 * reverse-geocode request whose address and POIs are only logged. The confirm button returns the
 * selection's latitude and longitude as doubles under RESULT_CODE_SOPT_TAKE and closes the screen.
 * setContentView must run before initView, because the lazy map lookup searches the inflated
 * layout. The lifecycle overrides forward each callback to the MapView after calling super.
 */
package com.tencent.easyearn.common.logic.location

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.lbssearch.TencentSearch
import com.tencent.lbssearch.httpresponse.BaseObject
import com.tencent.lbssearch.httpresponse.HttpResponseListener
import com.tencent.lbssearch.`object`.param.Geo2AddressParam
import com.tencent.lbssearch.`object`.result.Geo2AddressResultObject
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

open class SpotTakeActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra key for an optional description; when it is absent, targetLocStr becomes an
         * empty string and the description view keeps its layout text.
         */
        const val SPOT_KEY_TARGET_DESC = "key_taregt_desc"
        /**
         * Passed to setResult on confirm in place of a standard result code, so callers must check
         * for this value.
         */
        const val RESULT_CODE_SOPT_TAKE = 0x10
        const val RESULT_CODE_SOPT_LONG = "spot_take_long"
        const val RESULT_CODE_SOPT_LAT = "spot_take_lat"
        const val TAG = "SpotTakeActivity"
    }

    protected val locationManager = EasyEarnLocationManager.getInstance()

    /**
     * The intent must carry some extras bundle, because they are asserted non-null on first
     * access.
     */
    protected val targetLocStr by lazy {
        intent.extras!!.getString(SPOT_KEY_TARGET_DESC, "")
    }
    /**
     * Resolved on first use; that first use must come after setContentView or the MapView lookup
     * finds nothing.
     */
    protected val tencentMap by lazy {
        findViewById<MapView>(R.id.mapview).map
    }
    protected val tencentSearch by lazy {
        TencentSearch(this)
    }
    /**
     * Set in initView before any listener is registered, then overwritten on every finished camera
     * move.
     */
    protected lateinit var selectedLatLng: LatLng
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_activity_spot_take_layout)
        initView()

    }

    open fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setTitle(getString(R.string.common_map_spot_title))
        findViewById<TitleBar>(R.id.titleBar).setBackClickListener {
            finish()
        }
        selectedLatLng = Constants.getLatLng()
        tencentMap.setMapStyle(3)
        tencentMap.uiSettings.setLogoSize(-3)

        tencentMap.uiSettings.setLogoPosition(0)
        tencentMap.uiSettings.isCompassEnabled = true
        tencentMap.uiSettings.isZoomControlsEnabled = false
        tencentMap.uiSettings.isMyLocationButtonEnabled = false
        tencentMap.uiSettings.isRotateGesturesEnabled = false
        tencentMap.isBuildingEnable = false;
        // Keeps the camera target at the middle of the view, so the target read in
        // onCameraChangeFinished is the centre point.
        tencentMap.setCameraCenterProportion(0.5f,0.5f,true)
        tencentMap.setOnCameraChangeListener(object : TencentMap.OnCameraChangeListener {
            // Runs after user pans and also after the programmatic camera moves below, so each of
            // them updates the selection and triggers a geocode request.
            override fun onCameraChangeFinished(p0: CameraPosition) {
                selectedLatLng = p0.target
                geoInfoGet()
            }

            override fun onCameraChange(p0: CameraPosition) {
            }

        })

        // Opens at the device's current location at zoom level 17.
        val currentLocation = locationManager.getCurrentLocation()
        tencentMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    currentLocation.latitude,
                    currentLocation.longitude
                ), 17f
            )
        )

        // The locate icon recentres on a fresh current location using the same zoom of 17.
        findViewById<ImageView>(R.id.locIcon).setOnClickListener {
            val location = locationManager.getCurrentLocation()
            tencentMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        location.latitude,
                        location.longitude
                    ), 17f
                )
            )
        }
        // Returns the value set by the last finished camera move, or the Constants value if no
        // move has finished yet.
        findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            val intent = Intent()
           LogUtils.d(TAG,JsonUtil.objectToJson(selectedLatLng))
            intent.putExtra(RESULT_CODE_SOPT_LAT, selectedLatLng.latitude)
            intent.putExtra(RESULT_CODE_SOPT_LONG, selectedLatLng.longitude)
            setResult(RESULT_CODE_SOPT_TAKE, intent)
            finish()
        }
        if (targetLocStr.isNotEmpty()) {
            findViewById<TextView>(R.id.locDesc).text = targetLocStr
        }
        tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(getCurrentLoc(locationManager),17f))
    }

    // Reverse-geocodes the selected point and logs its address and nearby POIs.
    private fun geoInfoGet(){
        // Asks for nearby POIs along with the address; the response never changes selectedLatLng.
        val param = Geo2AddressParam(selectedLatLng).getPoi(true)
            .setPoiOptions(
                Geo2AddressParam.PoiOptions()
                    .setRadius(5)
                    .setPolicy(3)

            )
        tencentSearch.geo2address(param,object : HttpResponseListener<BaseObject> {
            // Failures are ignored, and the selection is left as it is.
            override fun onFailure(responseCode: Int, msg: String?, ex: Throwable?) {
            }

            override fun onSuccess(responseCode: Int, response: BaseObject?) {
                if(response != null){
                    // The cast assumes geo2address delivers a Geo2AddressResultObject, and result
                    // must be non-null or the next step throws.
                    val geoResultObj: Geo2AddressResultObject= response as Geo2AddressResultObject
                    val contentBuilder = StringBuilder()
                    contentBuilder.append("逆地址解析")
                    contentBuilder.append(
                        """
                        地址：${geoResultObj.result!!.address}
                        """.trimIndent()
                    )
                    contentBuilder.append("\npois:")
                    for (poi in geoResultObj.result.pois) contentBuilder.append(
                        "\n\t                        ${poi.title}"
                    )
                    LogUtils.d(TAG, contentBuilder.toString() )
                }

            }


        })
    }

    /**
     * Calls getCurrentLocation separately for latitude and for longitude, so the two values come
     * from two reads.
     */
    private fun getCurrentLoc(locationManager: EasyEarnLocationManager): LatLng {
        return LatLng(
            locationManager.getCurrentLocation().latitude,
            locationManager.getCurrentLocation().longitude
        )
    }

    override fun onStart() {
        super.onStart()
        findViewById<MapView>(R.id.mapview).onStart()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapview).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapview).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.mapview).onDestroy()
    }
}
