/*
 * Declares a file-private constant naming zero as the success return code.
 */
package com.tencent.easyearn.newlyroute.network

private const val RETURN_CODE_SUCCESS = 0
