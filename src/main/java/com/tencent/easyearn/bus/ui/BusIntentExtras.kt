package com.tencent.easyearn.bus.ui

import android.content.Intent
import android.os.Parcelable

/**
 * Puts [value] into [intent] under [key] as a Parcelable extra, read back with
 * getParcelableExtra; used by the real-time bus screens to hand the task item on.
 */
fun putParcelableExtra(intent: Intent, key: String, value: Parcelable?): Intent =
    intent.putExtra(key, value)
