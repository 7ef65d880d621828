/*
 * Shows one message-center entry using only intent extras. Title, time and body go into text
 * views, and the picture view is shown or hidden based on the message type and the head URL.
 */
package com.tencent.easyearn.msg.detail

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.msg.MsgContentType
import com.tencent.easyearn.useroperation.R

/**
 * Shows one text or picture message of the message center. MsgCenterService fills the extras
 * from the message detail: "title", "create_time", "msg_content", "headurl" and "msg_type".
 */
class MsgDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.op_msg_detail_layout)

        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        // The title bar's back button only finishes this screen.
        titleBar.setBackClickListener { finish() }

        // Each text extra falls back to an empty string, so a missing extra leaves that view blank
        // instead of failing.
        val title = intent?.getStringExtra("title") ?: ""
        findViewById<TextView>(R.id.msgTitleTv).text = title
        findViewById<TextView>(R.id.msgTimeTv).text = intent?.getStringExtra("create_time") ?: ""
        findViewById<TextView>(R.id.msgContentTv).text = intent?.getStringExtra("msg_content") ?: ""

        // Only picture messages carry a picture; text messages hide the image.
        val picView = findViewById<ImageView>(R.id.msgPicImg)
        val headUrl = intent?.getStringExtra("headurl")
        // A missing msg_type, or a null intent, counts as a text message, so the picture stays
        // hidden.
        val msgType = intent?.getIntExtra("msg_type", MsgContentType.TXT.value) ?: MsgContentType.TXT.value
        // Both checks must pass. A picture-type message with a null or empty headurl still hides
        // the image, and nothing is loaded.
        if (msgType == MsgContentType.PIC.value && !headUrl.isNullOrEmpty()) {
            picView.visibility = View.VISIBLE
            Glide.with(this).load(headUrl).into(picView)
        } else {
            picView.visibility = View.GONE
        }
    }
}
