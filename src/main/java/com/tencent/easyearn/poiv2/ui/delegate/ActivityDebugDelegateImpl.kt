/*
 * Shows a full-width, yellow-on-red DEBUG banner on an activity when ApiConfig reports the debug
 * API. It also ties a fade-out animator on that banner to the activity's pause and resume.
 * registerActivity must run first, since the lazy view and the animator both need the stored
 * activity.
 */
package com.tencent.easyearn.poiv2.ui.delegate

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.tencent.easyearn.framework.network.ApiConfig
import com.tencent.easyearn.util.DensityUtil

class ActivityDebugDelegateImpl: ActivityDebugDelegate {

    /**
     * Assigned in registerActivity; reading debugTextView before then throws, because its lazy
     * initializer uses this field.
     */
    private lateinit var activity: AppCompatActivity

    private val debugTextView: TextView by lazy {
        TextView(activity)
    }

    private val debugTextViewAnimator: ObjectAnimator by lazy {
        // Fades alpha from 1 to 0 over 3000 ms; it is built on first use, which also creates the
        // text view.
        ObjectAnimator.ofFloat(debugTextView, "alpha", 1f, 0f).setDuration(3000)
    }

    override fun registerActivity(activity: AppCompatActivity) {
        this.activity = activity
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                pauseAnimation()
            } else if (event == Lifecycle.Event.ON_RESUME) {
                resumeAnimation()
            }
        })
        // Runs after the activity is stored, so the lazy text view can be built.
        addDebugView()
    }

    private fun addDebugView() {
        if (ApiConfig.isUseDebugApi()) {
            debugTextView.setTextColor(Color.YELLOW)
            debugTextView.setBackgroundColor(0xFFBC0C11.toInt())
            debugTextView.text = "DEBUG"
            debugTextView.visibility = View.VISIBLE
            debugTextView.gravity = Gravity.CENTER
            debugTextView.textSize = DensityUtil.dip2px(3F).toFloat()
            debugTextView.setTypeface(debugTextView.typeface, Typeface.BOLD)
            val params = WindowManager.LayoutParams()
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            activity.addContentView(debugTextView, params)
        } else {
            // In this branch the view is only created and hidden, not added to the activity.
            debugTextView.visibility = View.GONE
        }
    }

    private fun pauseAnimation() {
        debugTextViewAnimator.pause()
    }

    private fun resumeAnimation() {
        debugTextViewAnimator.resume()
    }
}
