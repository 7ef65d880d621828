/*
 * Each call returns a new, empty copy-on-write response list, so callers never share one instance.
 */
package com.tencent.easyearn.bus.ui.fragment

import com.tencent.easyearn.bus.network.service.data.RealTimeBusRsp
import java.util.concurrent.CopyOnWriteArrayList

object SelfRtResultListFactory : Function0<CopyOnWriteArrayList<RealTimeBusRsp>> {
    override fun invoke(): CopyOnWriteArrayList<RealTimeBusRsp> {
        return CopyOnWriteArrayList<RealTimeBusRsp>()
    }
}
