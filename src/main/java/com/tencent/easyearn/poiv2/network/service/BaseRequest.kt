package com.tencent.easyearn.poiv2.network.service

/**
 * Every POI JSON request carries the common app and location info in its "common" field;
 * subclasses add their own fields beside it.
 */
open class BaseRequest(val common: CommonInfo)
