/*
 * Sends messages to one SLF4J logger named TPush, joining each call's vararg arguments with ", "
 * into one line at the chosen level.
 */
package com.tencent.easyearn.tpush.utils

import org.slf4j.LoggerFactory

/**
 * 打印日志工具类
 */
internal object Logger {

  val logger = LoggerFactory.getLogger("TPush")

  fun info(vararg msg: Any?) {
    logger.info(msg.joinToString())
  }

  fun debug(vararg msg: Any?) {
    logger.debug(msg.joinToString())
  }

  fun warn(vararg msg: Any?) {
    logger.warn(msg.joinToString())
  }

  fun error(vararg msg: Any?) {
    logger.error(msg.joinToString())
  }

}
