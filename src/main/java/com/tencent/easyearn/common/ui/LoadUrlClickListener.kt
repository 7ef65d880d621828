/*
 * Click handler that loads the URL typed into the activity's urlTv field into its content web
 * view, and does nothing when the field is empty.
 */
package com.tencent.easyearn.common.ui

import android.text.TextUtils
import android.view.View
import android.widget.AutoCompleteTextView
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.ui.widget.ProgressWebView

private class LoadUrlClickListener(private val activity: FullScreenWebViewActivity): Function1<View, Unit> {
    override fun invoke(it: View) {
        val url = activity.findViewById<AutoCompleteTextView>(R.id.urlTv).text.toString()
        if (!TextUtils.isEmpty(url)) activity.findViewById<ProgressWebView>(R.id.contentWebView).loadUrl(url)
    }
}
