/*
 * Shows the sample picture group for new users and removes it from the layout (GONE, not
 * INVISIBLE) for everyone else.
 */
package com.tencent.easyearn.poiv2.ui.collect

import android.view.View
import androidx.constraintlayout.widget.Group
import com.tencent.easyearn.poiv2.R

/**
 * 更新新用户提示可见性
 */
private suspend fun PoiNormalCollectActivity.updateNewUserVisibility(isNewUser: Boolean) {
    logger.debug("is new user: $isNewUser")
    if (isNewUser) {
        findViewById<Group>(R.id.demoPicGroup).visibility = View.VISIBLE
    } else {
        findViewById<Group>(R.id.demoPicGroup).visibility = View.GONE
    }
}
