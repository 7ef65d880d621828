/*
 * Holds the page size of 20 used by the exchange record pager.
 */
package com.tencent.easyearn.score.address.viewmodel

internal const val PAGE_SIZE = 20
