/*
 * Runs the subway collection screen. launch stores the chosen detail item in IndoorLocationDataMgr
 * and starts this activity with an error flag. onCreate reads that item back and uses the flag to
 * choose one of two navigation graphs, passing the item as the graph's start arguments. While the
 * activity lives, location fixes go to SubwayCollector, and activity results are relayed down to
 * the fragments.
 */
package com.tencent.easyearn.indoorlocation.ui.subway

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.logic.location.LocationListener
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.indoorlocation.R
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDataMgr
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDetailItem
import com.tencent.easyearn.indoorlocation.util.SubwayCollector
import com.tencent.map.geolocation.TencentLocation

class SubwayCollectActivity : BaseActivity() {

    /**
     * Lazy because the host fragment exists only after setContentView inflates the layout, and
     * onCreate first reads this after that call.
     */
    private val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.subwayNavHostFragment) as NavHostFragment).navController
    }
    /**
     * A missing extra reads as false, so the normal collection graph is used.
     */
    private val isErrorAllStation by lazy { intent.getBooleanExtra(KEY_ERROR, false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.il_location_activity_subway)

        // Relies on launch having called packageDetailItem before startActivity; the item is not
        // carried in the intent.
        val detailItem = IndoorLocationDataMgr.getDetailItem()

        if (isErrorAllStation) {
            navController.setGraph(
                R.navigation.indoor_location_subway_error_navigation,
                StationErrorFragment.createArgsBundle(detailItem)
            )
        } else {
            navController.setGraph(
                R.navigation.indoor_location_subway_navigation,
                SubwayCollectFragment.createArgsBundle(detailItem)
            )
        }

        // Paired with unregisterListener in onDestroy so the listener is not left registered after
        // the activity is gone.
        EasyEarnLocationManager.getInstance().registerListener(locationListener)
    }

    override fun onResume() {
        super.onResume()
        SubwayCollector.notifyStopVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        EasyEarnLocationManager.getInstance().unregisterListener(locationListener)
    }

    /**
     * Set during construction, so it is already non-null when onCreate registers it. Only position
     * changes are acted on; the state and error callbacks do nothing.
     */
    val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChange(location: TencentLocation) {
            SubwayCollector.updateLocation(location)
        }

        override fun onLocationStateChange(status: Int) {

        }

        override fun onLocationGetError(error: Int) {

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Each attached fragment and its direct children get the result, which reaches
        // destinations hosted inside the NavHostFragment. Fragments nested deeper are not reached.
        val fragments = supportFragmentManager.fragments

        fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
            it.childFragmentManager.fragments.forEach { childFragment ->
                childFragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {
        const val KEY_ERROR = "key_error"
        const val TAG = "SubwayCollectActivity"

        @JvmStatic
        fun launch(context: Context, item: IndoorLocationDetailItem, isError: Boolean) {
            val intent = Intent(context, SubwayCollectActivity::class.java)
            intent.putExtra(KEY_ERROR, isError)
             // This must run before startActivity, because onCreate reads the item back from the
             // data manager.
             IndoorLocationDataMgr.packageDetailItem(item)
            context.startActivity(intent)
        }
    }
}
