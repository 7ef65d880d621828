/*
 * Click handler that toggles the activity's versionTv between gone and visible. isShown is false
 * if an ancestor is hidden, and the view is then set to VISIBLE.
 */
package com.tencent.easyearn.common.ui

import android.view.View
import android.widget.TextView
import com.tencent.easyearn.common.R

private class VersionTvToggleListener(private val activity: FullScreenWebViewActivity): Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.findViewById<TextView>(R.id.versionTv).visibility =
            if (activity.findViewById<TextView>(R.id.versionTv).isShown) View.GONE else View.VISIBLE
    }
}
