/*
 * Inflates a tip card layout into this linear layout and lets callers fill its two text views,
 * attach a click handler to the about text, and open a web page for a given URL in an activity
 * class that is resolved by name at runtime.
 */
package com.tencent.easyearn.common.ui

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil

class AwardTipView : LinearLayout {



    constructor(context: Context): super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet):super(context, attrs){
        initView()
    }
    fun initView(){
        // Attaching to this view makes the inflated children part of it, so the later findViewById
        // calls on this view find the tips and about views.
        LayoutInflater.from(context).inflate(R.layout.cm_card_award_tip, this, true)



    }
    fun setDesc(desc:String){
        val tv_desc = findViewById<TextView>(R.id.tips)
        tv_desc.setText(desc)
    }

    fun setAbout(title:String){
        val tv_about = findViewById<TextView>(R.id.about)
        tv_about.setText(title)
    }

    fun setAboutClickListener(onClickListener: View.OnClickListener){
        val tv_about = findViewById<TextView>(R.id.about)
        tv_about.setOnClickListener(onClickListener)
    }

    fun gotoDetailPage(url: String){
        // An empty URL only shows a toast and starts nothing.
        if(url.isEmpty()){
            ToastUtil.toastStr("跳转url为空，请稍后重试")
            return
        }else{

            val goTo = Intent()
            // The new-task flag lets startActivity run from whatever context this view holds, not
            // only from an activity.
            goTo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val clsIntelligenceWebActivity = Class.forName("com.tencent.easyearn.personalcenter.ui.IntelligenceWebActivity")
            goTo.setClass(context, clsIntelligenceWebActivity)
            LogUtils.d("EventCenter", url)
            goTo.putExtra("eventUrl", url)
            context.startActivity(goTo)

        }
    }
    private fun tryLoadCls(classFullName: String): Class<*>? {
        try {
            return Class.forName(classFullName)
        } catch (ex: ClassNotFoundException) {
            ex.printStackTrace()
        }
        return null
    }
}
