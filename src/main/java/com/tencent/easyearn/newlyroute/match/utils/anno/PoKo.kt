package com.tencent.easyearn.newlyroute.match.utils.anno

/**
 * PoKo - simple object is POKO
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class PoKo
