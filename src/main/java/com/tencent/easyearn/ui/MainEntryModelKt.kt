@file:JvmName("MainEntryModelKt")

package com.tencent.easyearn.ui

internal val TAG: String = MainEntryModel::class.java.simpleName
