/*
 * Hosts building collection as a navigation host fragment laid over an IndoorLocationMap built on
 * the layout's MapView. onCreate inflates the layout and then sets the navigation graph with start
 * arguments from BuildingCollectFragment, and each lifecycle callback forwards to the map after
 * calling super.
 */
package com.tencent.easyearn.indoorlocation.ui.building

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.indoorlocation.R
import com.tencent.easyearn.indoorlocation.map.IndoorLocationMap
import com.tencent.tencentmap.mapsdk.maps.MapView

class BuildingCollectActivity : BaseActivity() {

    /**
     * It is lazy because the host fragment exists only after setContentView, so it must not be
     * read earlier in onCreate.
     */
    private val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.buildingNavHostFragment) as NavHostFragment).navController
    }

    /**
     * It is created on first use in onStart, once the layout holds view_map, and later callbacks
     * reuse the same instance.
     */
    private val indoorLocationMap by lazy {
        val mapView = findViewById<MapView>(R.id.view_map)
        IndoorLocationMap(this, mapView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.il_location_activity_building)
        // The bundle becomes the arguments of the graph's start destination.
        navController.setGraph(R.navigation.indoor_location_building_navigation, BuildingCollectFragment.createArgsBundle())
    }

    override fun onStart() {
        super.onStart()
        indoorLocationMap.onStart()
    }

    override fun onResume() {
        super.onResume()
        indoorLocationMap.onResume()
    }

    override fun onPause() {
        super.onPause()
        indoorLocationMap.onPause()
    }

    override fun onStop() {
        super.onStop()
        indoorLocationMap.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        indoorLocationMap.onDestroy()
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, BuildingCollectActivity::class.java))
        }

    }
}
