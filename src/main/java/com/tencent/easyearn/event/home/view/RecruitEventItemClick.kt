/*
 * Callback that receives the RecruitEvent behind a tapped card.
 */
package com.tencent.easyearn.event.home.view

import com.tencent.easyearn.event.home.model.RecruitEvent

interface RecruitEventItemClick {
    fun onItemClick(data: RecruitEvent)
}
