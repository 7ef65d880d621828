/*
 * Process-wide holder for the ProfileInfo that PersonalInfoActivity reads; it stays null until
 * something assigns it.
 */
package com.tencent.easyearn.poiv2.ui.identity.bean

import com.tencent.easyearn.poiv2.entity.ProfileInfo

object ProfileStorage {
    @JvmStatic
    var profileInfo: ProfileInfo? = null
}
