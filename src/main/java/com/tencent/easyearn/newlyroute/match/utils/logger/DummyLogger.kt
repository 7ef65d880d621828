package com.tencent.easyearn.newlyroute.match.utils.logger

import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger

/**
 * The match log outside mock mode: every call is dropped.
 */
class DummyLogger : Logger by NOPLogger.NOP_LOGGER
