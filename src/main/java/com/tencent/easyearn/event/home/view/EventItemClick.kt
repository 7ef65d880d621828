/*
 * Callback that receives the EventInfo behind a tapped event card.
 */
package com.tencent.easyearn.event.home.view

import com.tencent.easyearn.event.home.model.EventInfo

interface EventItemClick {
    fun onItemClick(data: EventInfo)
}
