/*
 * Shows a one-page newbie guide that highlights a given view with a rounded-rectangle cutout and a
 * tip layout, but only while GuideTimeUtils.isNewbie() returns true. The overloads for an Activity
 * host and a Fragment host fill in defaults: paddings 0, tipPadding -30 and no listener. They all
 * end in one of the two full overloads, which differ only in the host passed to NewbieGuide.with.
 * Both full overloads build the page through initGuidePage, whose check button reports a show
 * event and then removes the guide.
 */
package com.tencent.easyearn.common.ui.guide.util

import android.app.Activity
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.ui.guide.NewbieGuide
import com.tencent.easyearn.common.ui.guide.listener.OnGuideChangedListener
import com.tencent.easyearn.common.ui.guide.model.GuidePage
import com.tencent.easyearn.common.ui.guide.model.HighLight
import com.tencent.easyearn.common.ui.guide.model.HighlightOptions
import com.tencent.easyearn.common.ui.guide.model.RelativeGuide

object GuideObject {

    /**
     * One label is shared by the Activity and Fragment variants, so NewbieGuide sees both as the
     * same guide.
     */
    private const val GUIDE_LABEL = "RuleGuide"

    @JvmStatic
    fun showRuleGuide(activity: Activity, view: View) {
        // Forwards zero paddings to the six-argument overload, which in turn adds tipPadding -30
        // and a null listener.
        showRuleGuide(activity, view, 0, 0, 0, 0)
    }

    @JvmStatic
    fun showRuleGuide(fragment: Fragment, view: View, onGuideChangedListener: OnGuideChangedListener) {
        // Goes through the Fragment overload with listener and zero paddings, which supplies
        // tipPadding -30.
        showRuleGuide(fragment, view, 0, 0, 0, 0, onGuideChangedListener)
    }

    @JvmStatic
    fun showRuleGuide(activity: Activity, view: View, paddingTop: Int, paddingBottom: Int,
                      paddingLeft: Int, paddingRight: Int, onGuideChangedListener: OnGuideChangedListener) {
        // -30 is the default tipPadding used by every overload that does not take one.
        showRuleGuide(activity, view, paddingTop, paddingBottom, paddingLeft, paddingRight, -30,
                onGuideChangedListener)
    }

    @JvmStatic
    fun showRuleGuide(activity: Activity, view: View, paddingTop: Int, paddingBottom: Int,
                      paddingLeft: Int, paddingRight: Int) {
        showRuleGuide(activity, view, paddingTop, paddingBottom, paddingLeft, paddingRight, -30, null)
    }

    @JvmStatic
    fun showRuleGuide(activity: Activity, view: View, paddingTop: Int, paddingBottom: Int,
                      paddingLeft: Int, paddingRight: Int, tipPadding: Int) {
        showRuleGuide(activity, view, paddingTop, paddingBottom, paddingLeft, paddingRight, tipPadding, null)
    }

    @JvmStatic
    fun showRuleGuide(fragment: Fragment, view: View, paddingTop: Int, paddingBottom: Int,
                      paddingLeft: Int, paddingRight: Int) {
        showRuleGuide(fragment, view, paddingTop, paddingBottom, paddingLeft, paddingRight, -30, null)
    }

    @JvmStatic
    fun showRuleGuide(fragment: Fragment, view: View, paddingTop: Int, paddingBottom: Int,
                      paddingLeft: Int, paddingRight: Int, onGuideChangedListener: OnGuideChangedListener) {
        showRuleGuide(fragment, view, paddingTop, paddingBottom, paddingLeft, paddingRight, -30,
                onGuideChangedListener)
    }

    @JvmStatic
    fun showRuleGuide(fragment: Fragment, view: View, paddingTop: Int, paddingBottom: Int,
                      paddingLeft: Int, paddingRight: Int, tipPadding: Int) {
        showRuleGuide(fragment, view, paddingTop, paddingBottom, paddingLeft, paddingRight, tipPadding, null)
    }

    /**
     * 展示规则高亮提示
     */
    @JvmStatic
    fun showRuleGuide(activity: Activity, view: View, paddingTop: Int, paddingBottom: Int,
                      paddingLeft: Int, paddingRight: Int, tipPadding: Int,
                      onGuideChangedListener: OnGuideChangedListener?) {
        // When isNewbie() is false, nothing is built or shown and the listener is never
        // registered.
        if (GuideTimeUtils.isNewbie()) {
            NewbieGuide.with(activity).setLabel(GUIDE_LABEL)
                    .setOnGuideChangedListener(onGuideChangedListener)
                    .addGuidePage(initGuidePage(view, paddingTop, paddingBottom, paddingLeft,
                            paddingRight, tipPadding)).show()
        }
    }

    @JvmStatic
    fun showRuleGuide(fragment: Fragment, view: View, paddingTop: Int, paddingBottom: Int,
                      paddingLeft: Int, paddingRight: Int, tipPadding: Int,
                      onGuideChangedListener: OnGuideChangedListener?) {
        // Same gate and builder chain as the Activity version, with the Fragment as host.
        if (GuideTimeUtils.isNewbie()) {
            NewbieGuide.with(fragment).setLabel(GUIDE_LABEL)
                    .setOnGuideChangedListener(onGuideChangedListener)
                    .addGuidePage(initGuidePage(view, paddingTop, paddingBottom, paddingLeft,
                            paddingRight, tipPadding)).show()
        }
    }


    /**
     * Padding arguments run in the order top, bottom, left, right, and they are passed by position
     * into addHighLightWithOptions. Any change to the order must be made in every overload.
     */
    private fun initGuidePage(view: View, paddingTop: Int, paddingBottom: Int, paddingLeft: Int,
                              paddingRight: Int, tipPadding: Int): GuidePage {
        // tipPadding goes straight into RelativeGuide with the collect_rule_guide_tip layout. This
        // places the tip relative to the highlighted view.
        val options = HighlightOptions.Builder().setRelativeGuide(
                RelativeGuide(R.layout.collect_rule_guide_tip, 14, tipPadding)).build()
        // Inside the inflated listener, the lambda parameter view shadows the highlighted view and
        // refers to the inflated collect_rule_guide_page layout. That is why findViewById looks up
        // guide_check in the guide page.
        return GuidePage.newInstance().addHighLightWithOptions(view, HighLight.Shape.ROUND_RECTANGLE,
                20, paddingTop, paddingBottom, paddingLeft, paddingRight, options).
                setLayoutRes(R.layout.collect_rule_guide_page).setOnLayoutInflatedListener { view, controller ->
                    view.findViewById<ImageView>(R.id.guide_check).setOnClickListener {
                        // The collect-rule show event is reported when guide_check is tapped, just
                        // before the guide is dismissed.
                        BeaconReporter.report(GuideTracker.GuideShow.collectRuleGuideShow)
                        // Dismisses the guide page through the controller passed to the inflated
                        // listener.
                        controller.remove()
                    }
                }
    }

}
