/*
 * Shared request parameter keys and default paging values for messages.
 */
package com.tencent.easyearn.msg

object MsgObject {
  const val OPEN_ID = "openid"
  const val MSG_ID = "messageid"
  const val SWITCH_TAG = "switch"
  const val DEFAULT_PAGE_SIZE = 10
  const val DEFAULT_PAGE_INDEX = 1
}
