package com.tencent.easyearn.confirm.match.utils.logger

import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger

/**
 * The match log while logging is off: every call is dropped.
 */
class DummyLogger : Logger by NOPLogger.NOP_LOGGER
