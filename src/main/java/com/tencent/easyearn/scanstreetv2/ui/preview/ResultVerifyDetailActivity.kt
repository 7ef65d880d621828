/*
 * Displays a single picture full-screen with its invalid and door-plate markers, driven entirely
 * by intent extras set in launch. onCreate sets the layout and then calls checkPicSign. That
 * method fetches a fresh signature through PreSignManager only when the current one is not valid,
 * and calls loadData once a signature is available. loadData builds the signed URL, loads it with
 * Glide behind a loading view, and sets the marker visibility from the extras. Views are looked up
 * lazily, so they are not resolved until loadData first touches them after setContentView.
 */
package com.tencent.easyearn.scanstreetv2.ui.preview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tencent.easyearn.common.ui.NodataView
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseCompatActivity
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.scanstreetV2.R
import com.tencent.easyearn.upload.sign.PreSignManager

import java.net.URLEncoder

class ResultVerifyDetailActivity : BaseCompatActivity() {

    companion object{
        const val TAG = "ResultVerifyActivity"


        const val KEY_PICTURE_URL = "key_picture_url"

        const val KEY_PICTURE_STAUS = "key_picture_status"

        const val KEY_PICTURE_DOORPLATE = "key_picture_door_plate"


        const val KEY_PICTURE_REASON = "key_picture_reason"

        /**
         * Packs the four values under the KEY_ constants that loadData reads back.
         */
        @JvmStatic
        fun launch(
            activity: Activity,
            url:String,
            isInvalid:Boolean,
            doorPlate:Boolean,
            failedReason: String){
            val intent = Intent(activity,ResultVerifyDetailActivity::class.java)
            intent.putExtra(KEY_PICTURE_URL,url)
            intent.putExtra(KEY_PICTURE_STAUS,isInvalid)
            intent.putExtra(KEY_PICTURE_DOORPLATE,doorPlate)
            intent.putExtra(KEY_PICTURE_REASON,failedReason)
            activity.startActivity(intent)
        }
    }


    private val contentImg by bindView<ImageView>(R.id.contentImg)

    private val doorPlatePic by bindView<TextView>(R.id.doorplate)

    private val inValidPic by bindView<TextView>(R.id.invalid_pic)

    private val noDataView by bindView<NodataView>(R.id.no_data_view)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        setContentView(R.layout.street_result_detail_layout)

        // Must follow setContentView, since loadData's lazy view lookups need the inflated layout.
        checkPicSign()

    }

    private fun checkPicSign(){
        if (!PreSignManager.isSignValid()){
            PreSignManager(this).let {
                it.setCallBack(object : PreSignManager.GetSignCallBack{
                    override fun onSuccess() {
                        loadData()
                    }
                    // On failure only a toast is shown and loadData is not called, so no image
                    // request is made.
                    override fun onFailed(msg: String) {
                        ToastUtil.toastStr(msg)
                    }
                })
                it.loadSign()
            }
        }else{
            loadData()
        }
    }


    private fun loadData() {
        // The loading state stays until Glide reports a ready resource; a failed load leaves it
        // showing.
        noDataView.showView(NodataView.TYPE.LOADING)
        val picPath = intent.getStringExtra(KEY_PICTURE_URL)?.replace(".poi.poi",".poi")
        val isInvalidPic = intent.getBooleanExtra(KEY_PICTURE_STAUS,false)
        val isDoorPlatePic = intent.getBooleanExtra(KEY_PICTURE_DOORPLATE,false)
        val failedReason = intent.getStringExtra(KEY_PICTURE_REASON)?:""

        // Appends the UTF-8 URL-encoded signature as the sign query parameter, e.g. "x.poi" with
        // signature "a+b" becomes "x.poi?sign=a%2Bb".
        val realPath = picPath + "?sign=" + URLEncoder.encode(PreSignManager.sSignature,"utf-8")

        Glide.with(this)
                .load(realPath)
                .listener(object :RequestListener<String, GlideDrawable>{
                    // Returning false lets Glide run its default failure handling.
                    override fun onException(
                        e: Exception?,
                        model: String?,
                        target: Target<GlideDrawable>?,
                        isFirstResource: Boolean
                    ): Boolean = false

                    override fun onResourceReady(
                        resource: GlideDrawable?,
                        model: String?,
                        target: Target<GlideDrawable>?,
                        isFromMemoryCache: Boolean,
                        isFirstResource: Boolean
                    ): Boolean {
                        noDataView.showView(NodataView.TYPE.GONE)
                        // Returning false lets Glide still place the drawable into contentImg.
                        return false
                    }

                })
                .into(contentImg)

        if (isInvalidPic){
            inValidPic.visibility = View.VISIBLE
            // With an empty reason the label keeps its layout text; otherwise it shows the
            // invalid-picture string, a colon and the reason, e.g. reason "blurry" gives
            // "<string>:blurry".
            if (failedReason.isNotEmpty()){
                inValidPic.text = getText(R.string.street_collection_invalid_pic).toString() + ":"+ failedReason
            }
        }else{
            inValidPic.visibility = View.GONE
        }

        doorPlatePic.visibility = if (isDoorPlatePic) View.VISIBLE else View.GONE

        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            finish()
        }

    }

    // Lazily looks up the view with the given id
    inline fun <reified ViewType : View> bindView(res: Int): Lazy<ViewType> =
            lazy { findViewById<ViewType>(res) }



}
