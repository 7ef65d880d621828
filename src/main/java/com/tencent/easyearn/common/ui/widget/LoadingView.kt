/*
 * Shows a loading indicator: an inflated layout with an image that bobs up and down, plus an
 * optional text label. The label comes from the loadingText XML attribute, with a default, and
 * setLoadingText can change or hide it later. The animation runs only while the view is attached
 * to a window.
 */
package com.tencent.easyearn.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tencent.easyearn.common.R

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val mFloatView: ImageView

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_loading_view, this)
        mFloatView = findViewById(R.id.up_part)

        context.obtainStyledAttributes(attrs, R.styleable.LoadingView).apply {
            // getString returns null when the attribute is absent, so the default text applies;
            // recycle releases the typed array after reading.
            setLoadingText(getString(R.styleable.LoadingView_loadingText) ?: "加载中")
            recycle()
        }
    }

    fun setLoadingText(loadingText: String?) {
        // Null or blank text sets the label to GONE, so it takes no layout space.
        if (loadingText.isNullOrBlank()) {
            findViewById<TextView>(R.id.loadingTv).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.loadingTv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.loadingTv).text = loadingText
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Moves the image 15 pixels down over 800 ms. REVERSE makes each repeat play backward, so
        // it bobs endlessly.
        val tanim = TranslateAnimation(0f, 0f, 0f, 15f)
        tanim.duration = 800
        tanim.repeatCount = Animation.INFINITE
        tanim.repeatMode = Animation.REVERSE
        mFloatView.startAnimation(tanim)
    }

    /**
     * Clearing before super stops the endless animation once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        mFloatView.clearAnimation()
        super.onDetachedFromWindow()
    }
}
