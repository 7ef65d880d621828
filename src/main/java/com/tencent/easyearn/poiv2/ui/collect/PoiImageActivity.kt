/*
 * Shows one image full-screen in a zoomable view and closes when it is tapped. The intent extras
 * choose the source: a URL with a collect box string gets a signature appended and the parsed
 * boxes drawn over it, a plain URL loads through Glide with disk caching, and otherwise a positive
 * resource id is shown. init runs from onStart, after onCreate has set the layout that provides
 * zoomImg.
 */
package com.tencent.easyearn.poiv2.ui.collect

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.widget.ZoomImageView
import com.tencent.easyearn.poibasev2.controller.glide.GlideOptions
import com.tencent.easyearn.poibasev2.controller.glide.GlideUtil
import com.tencent.easyearn.poibasev2.controller.sign.NewSignManager
import com.tencent.easyearn.poiv2.R
import kotlinx.android.synthetic.main.poi_img_show_activity.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PoiImageActivity : BaseActivity() {

    /**
     * A missing extra becomes an empty string, so init only needs emptiness checks.
     */
    private val imgUrl by lazy { intent!!.getStringExtra(IMG_URL) ?: "" }
    private val collectBox by lazy { intent!!.getStringExtra(COLLECT_BOX) ?: "" }
    /**
     * Defaults to -1 when absent; init uses it only when greater than zero.
     */
    private val imgResId by lazy { intent!!.getIntExtra(IMG_RES_ID, -1) }

    private val newSignManager by lazy {
        NewSignManager(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poi_img_show_activity)
    }

    override fun onStart() {
        super.onStart()
        // Because this runs on every start, returning to the activity loads the image again and
        // resets the click listener.
        init()
    }

    private fun init() {
        // The literal "NULL" is treated the same as having no box.
        if (!TextUtils.isEmpty(collectBox) && imgUrl.isNotEmpty() && collectBox != "NULL") {
            // 需要画框
            lifecycleScope.launch {
                // Signing and parsing run on IO; only the drawing switches back to Main.
                withContext(Dispatchers.IO) {
                    newSignManager.loadSign()
                    // sSignature is read from the static field after loadSign and added as the
                    // sign query parameter.
                    var img = "${imgUrl}?sign=${NewSignManager.sSignature}"
                    val list = collectBox.let {
                        PoiCollectObject.parseCollectBoxData(it)
                    }
                    // If parsing yields no boxes, nothing is drawn and the image is not loaded
                    // either.
                    if (list.isNotEmpty()) {
                        withContext(Dispatchers.Main) {
                            PoiCollectObject.drawRectangle(
                                zoomImg,
                                img,
                                list,
                                this@PoiImageActivity,
                                7f,
                            )
                        }
                    }
                }
            }
        } else if (imgUrl.isNotEmpty()) {
            val options = GlideOptions.Builder(zoomImg, imgUrl).build()
            GlideUtil.loadImageWithDiskCache(options)
        } else if (imgResId > 0) {
            zoomImg.setImageResource(imgResId)
        }

        zoomImg.setOnClickListener {
            finish()
        }
    }

    companion object {
        const val TAG = "PoiImageActivity"
        const val IMG_URL = "img_url"
        const val COLLECT_BOX = "collect_box"
        const val IMG_RES_ID = "img_res_id"
    }

}
