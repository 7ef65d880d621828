/*
 * Shows a bottom sheet of the installed map apps and passes the chosen one, with the device's
 * current location as the start and the fixed target as the end, to NaviManager to start a route.
 * show() first asks NaviManager for the installed clients. With none it shows a toast, with one it
 * launches that app directly, and with two or more it shows the sheet, whose init() builds one row
 * per client. Each row stores its ClientType in the view tag, and the click handler reads that tag
 * back before launching and dismissing.
 */
package com.tencent.easyearn.service.navi

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.ui.filter.AbsBottomDialog
import com.tencent.easyearn.common.ui.widget.CustomToast

class NaviDialog constructor(context: Context, val targetLat: Double, val targetLng: Double, val target: String) : AbsBottomDialog(context) {

    /**
     * Used when no label is given, so the destination label becomes the localized default target
     * description.
     */
    constructor(context: Context, targetLat: Double, targetLng: Double) : this(context, targetLat, targetLng, context.getString(R.string.common_navi_target_desc))

    private val naviManager = NaviManager(context)

    val targetLabel: String = target

    /**
     * Computed on first access, so the package scan in getMapAppClients runs once per dialog;
     * show() and init() both read this same list.
     */
    val appList by lazy {
        naviManager.getMapAppClients()
    }

    override fun getContentViewId() = -1

    override fun getContentView(): View {
        return LayoutInflater.from(context).inflate(R.layout.common_navi_dialog_layout, null)
    }

    override fun isCanceledOnTouchOutside() = true

    override fun init() {
        super.init()
        val contents = findViewById<LinearLayout>(R.id.contents)
        appList.forEach {
            // NaviItem's init puts the client type into the row's tag, and the click handler below
            // casts it back, so the tag must stay a ClientType.
            val item = NaviItem(context, it.type).apply {
                nameTv.text = it.name
                addAsChild(contents!!)
                rootView.setOnClickListener {
                    // Inside this listener it is the clicked root view, not the outer
                    // MapClientInfo, so the type comes from the view tag.
                    val clientType = it.tag as NaviManager.ClientType
                    // The location is read at click time, so the start point is where the device
                    // is when the user picks an app; a null location name falls back to the
                    // default start label.
                    val loc = EasyEarnLocationManager.getInstance().getCurrentLocation()
                    showNavi(loc.latitude, loc.longitude, loc.name ?: context.getString(R.string.common_task_navi_default_loc),
                            targetLat, targetLng, targetLabel, clientType)
                    dismiss()
                }
            }
        }
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        when (appList.size) {
            0 -> CustomToast.showTxtToast(context.getString(R.string.common_navi_no_app_error))
            // a single installed map app is launched directly without showing the dialog
            1 -> {
                val loc = EasyEarnLocationManager.getInstance().getCurrentLocation()
                showNavi(loc.latitude, loc.longitude, loc.name ?: context.getString(R.string.common_task_navi_default_loc),
                        targetLat, targetLng, targetLabel, appList[0].type)
            }
            else -> {
                // Two or more clients, so the sheet is shown and the user picks one.
                super.show()
            }
        }
    }

    fun showNavi(sLat: Double, sLng: Double, startLocLabel: String,
                 eLat: Double, eLng: Double, targetLocLabel: String, clientType: NaviManager.ClientType) {
        naviManager.startThirdPartyNavi(sLat, sLng, startLocLabel, eLat, eLng, targetLocLabel, clientType)
    }

    /**
     * Wraps one inflated row view whose tag holds the client type; nameTv is looked up from that
     * root only on first access.
     */
    private class NaviItem constructor(ctx: Context, clientType: NaviManager.ClientType) {
        val rootView: ViewGroup = LayoutInflater.from(ctx).inflate(R.layout.common_navi_dialog_item, null) as ViewGroup
        val nameTv: TextView by lazy {
            rootView.findViewById<TextView>(R.id.name)
        }
        init {
            rootView.tag = clientType
        }

        fun addAsChild(viewGroup: ViewGroup) {
            viewGroup.addView(rootView)
        }
    }


}
