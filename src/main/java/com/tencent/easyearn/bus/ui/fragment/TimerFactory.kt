/*
 * Each invocation creates a new java.util.Timer and never reuses one.
 */
package com.tencent.easyearn.bus.ui.fragment

import java.util.Timer

object TimerFactory : Function0<Timer> {
    override fun invoke(): Timer {
        return Timer()
    }
}
