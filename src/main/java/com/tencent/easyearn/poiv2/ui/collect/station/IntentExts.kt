package com.tencent.easyearn.poiv2.ui.collect.station

import android.content.Intent
import android.os.Parcelable

/**
 * Puts a Parcelable extra, so that it is read back with getParcelableExtra (not as a
 * Serializable, which a class that is both would otherwise become).
 */
fun Intent.putParcelableExtra(key: String, value: Parcelable?): Intent = putExtra(key, value)
