/*
 * Shows a bus line in a dialog built on CommonDialog. The base layout's children are replaced by
 * the caller's view, and show fills that view with the line name, stations and optional tips
 * before displaying it.
 */
package com.tencent.easyearn.bus.ui.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.easyearn.bus.R
import com.tencent.easyearn.bus.persistence.data.RTBusLineItem
import com.tencent.easyearn.common.ui.CommonDialog

class BusCommonDialog(context: Context,title:String, val view: View, val tips:String?, val rtBusLineItem: RTBusLineItem) : CommonDialog(context, title,view) {
    override fun initView(title: String, view: View): View {
        // The base root is cast to LinearLayout and cleared, so the supplied view becomes its only
        // child; the base class's mView is still what gets returned.
        var rootView=super.initView(title,view) as LinearLayout
        rootView.removeAllViews()
        rootView.addView(view)
        return mView
    }

    override fun show() {
        view.findViewById<TextView>(R.id.dialog_line_name).text=rtBusLineItem.lineName
        view.findViewById<TextView>(R.id.dialog_line_start).text=rtBusLineItem.startStation
        view.findViewById<TextView>(R.id.dialog_line_end).text=rtBusLineItem.terminalStation
        // Null or empty tips hide the tips row entirely rather than leaving a blank line.
        if(tips.isNullOrEmpty()){
            view.findViewById<TextView>(R.id.dialog_tips).visibility=View.GONE
        }else{
            view.findViewById<TextView>(R.id.dialog_tips).visibility=View.VISIBLE
            view.findViewById<TextView>(R.id.dialog_tips).text=tips
        }
        super.show()
    }
}
