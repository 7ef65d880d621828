/*
 * Opens a demo screen for a pushed message: launch puts the message ID into the Intent under a
 * private key, and onCreate reads it back and shows it as the title.
 */
package com.tencent.easyearn.logic.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.tencent.easyearn.R
import com.tencent.easyearn.common.ui.activity.BaseActivity

/**
 * 推送消息跳转页面
 */
class PushJumpDemoActivity : BaseActivity() {

    companion object {
        private const val ARG_KEY_MSG_ID = "message_id"
        fun launch(context: Activity, messageId: String) {
            context.startActivity(
                Intent(context, PushJumpDemoActivity::class.java)
                    .apply { putExtra(ARG_KEY_MSG_ID, messageId) }
            )
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, or findViewById below finds no title view.
        setContentView(R.layout.activity_push_jump_demo)
        val msgData = intent.getStringExtra(ARG_KEY_MSG_ID)
        // A missing or empty extra leaves the title text from the layout in place.
        if (!msgData.isNullOrEmpty()) {
            findViewById<TextView>(R.id.titleTv).text = msgData
        }
    }

}
