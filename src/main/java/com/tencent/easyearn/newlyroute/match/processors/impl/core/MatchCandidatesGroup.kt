package com.tencent.easyearn.newlyroute.match.processors.impl.core

/**
 * Defined at file level but not referenced anywhere in this file.
 */
private const val DECISION_BUFFER = 30
