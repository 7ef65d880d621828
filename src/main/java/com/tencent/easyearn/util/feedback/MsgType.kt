/*
 * Kinds of feedback message, each carrying a lowercase string form in des.
 */
package com.tencent.easyearn.util.feedback

enum class MsgType(val des: String) {
  USER_ACTION("user_action"),
  NETWORK("network"),
  USER_FEEDBACK("user_feedback")
}
