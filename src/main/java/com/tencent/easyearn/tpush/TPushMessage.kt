/*
 * Holds a push message's id, its content, and the cmd that routes it to listeners.
 */
package com.tencent.easyearn.tpush

class TPushMessage(val id: String, val cmd: String, val content: String)
