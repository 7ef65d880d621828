/*
 * A full-screen viewer shows either an image URL passed through PoiCollectObject.drawRectangle or
 * a drawable resource id from the intent, and closes on tap.
 */
package com.tencent.easyearn.poiv2.ui.collect

import android.os.Bundle

import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.widget.ZoomImageView
import com.tencent.easyearn.poiv2.R

class PoiCollectImageActivity : BaseActivity() {

    companion object {
        const val TAG = "PoiImageActivity"

        const val IMG_URL = "img_url"
        const val IMG_RES_ID = "img_res_id"
    }

    /**
     * Missing extras yield "" and -1, both of which fail the checks in init.
     */
    private val imgUrl: String by lazy { intent.getStringExtra(IMG_URL) ?: "" }
    private val imgResId: Int by lazy { intent.getIntExtra(IMG_RES_ID, -1) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poi_img_show_activity)
    }

    /**
     * Running init in onStart repeats the image load each time the activity becomes visible again.
     */
    override fun onStart() {
        super.onStart()
        init()
    }

    private fun init() {
        LogUtils.d(TAG, imgUrl)
        // A non-empty URL takes priority over the resource id; with neither, the view stays empty.
        if (imgUrl.isNotEmpty()) {
            PoiCollectObject.drawRectangle(findViewById<ZoomImageView>(R.id.zoomImg), imgUrl, this)
        } else if (imgResId > 0) {
            findViewById<ZoomImageView>(R.id.zoomImg).setImageResource(imgResId)
        }

        findViewById<ZoomImageView>(R.id.zoomImg).setOnClickListener {
            finish()
        }
    }
}
