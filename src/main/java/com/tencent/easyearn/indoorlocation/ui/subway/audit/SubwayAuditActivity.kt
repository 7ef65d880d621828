/*
 * Hosts the subway audit pages in a NavHostFragment and chooses the navigation graph from a
 * boolean extra. launch puts the flag into the intent, and onCreate sets the content view before
 * reading the nav controller and setting the matching graph.
 */
package com.tencent.easyearn.indoorlocation.ui.subway.audit

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.navigation.fragment.NavHostFragment

import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.indoorlocation.R

class SubwayAuditActivity : BaseActivity() {

    companion object {
        const val TAG = "SubwayAuditActivity"

        const val KEY_ERROR = "key_error"

        @JvmStatic
        fun launch(context: Context, isError: Boolean) {
            val intent = Intent(context, SubwayAuditActivity::class.java)
            // The flag travels under KEY_ERROR and is read back by isErrorAllStation.
            intent.putExtra(KEY_ERROR, isError)
            context.startActivity(intent)
        }
    }

    /**
     * The NavHostFragment comes from the inflated layout, so this lookup only works after
     * setContentView.
     */
    private val navController by lazy {
        (supportFragmentManager.findFragmentById
            (R.id.subwayAuditNavHostFragment) as NavHostFragment).navController
    }

    /**
     * When the extra is missing, the flag defaults to false and the normal audit graph is used.
     */
    private val isErrorAllStation: Boolean by lazy { intent.getBooleanExtra(KEY_ERROR, false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.il_location_activity_audit_subway)

        // setGraph must run after setContentView, which creates the host fragment that
        // navController looks up.
        if (isErrorAllStation) {
            navController.setGraph(R.navigation.indoor_location_subway_audit_error_navigation)
        } else {
            navController.setGraph(R.navigation.indoor_location_subway_audit_navigation)
        }
    }
}
