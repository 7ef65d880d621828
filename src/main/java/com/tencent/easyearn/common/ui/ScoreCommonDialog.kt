/*
 * Shows a dialog built on CommonDialog that swaps the base content for a caller-supplied view,
 * filling in its main text and a link that opens the points-rules web page in WebviewActivity.
 */
package com.tencent.easyearn.common.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.easyearn.common.R
import com.tencent.easyearn.framework.network.H5ApiConfig

class ScoreCommonDialog(
    context: Context, title: String, val view: View, val mainTxt: String?, val linkTxt: String?
) :
    CommonDialog(context, title, view) {

    /**
     * Removes whatever the base class put in its root layout and adds only the supplied view; it
     * returns the base's mView, not the cast layout.
     */
    override fun initView(title: String,view:View):View {
        val layout = super.initView(title,view) as LinearLayout
        layout.removeAllViews()
        layout.addView(view)
        return mView
    }

    override fun show() {
        view.findViewById<TextView>(R.id.dialog_main_txt).text = mainTxt
        view.findViewById<TextView>(R.id.dialog_link_text).text = linkTxt
        // The click handler is set again on each show; the URL is H5ApiConfig's base URL plus a
        // fixed relative page path.
        view.findViewById<TextView>(R.id.dialog_link_text).setOnClickListener {
            //去h5的显示积分规则
            val intent = Intent()
            intent.setClass(context,WebviewActivity::class.java)
            intent.putExtra(WebviewActivity.TITLE, "积分规则")
            intent.putExtra(
                WebviewActivity.URL,
                H5ApiConfig.htmlBaseUrl() + "helper/integrationrule.html"
            )
            context.startActivity(intent)
        }

        super.show()
    }
}
