package com.tencent.easyearn.framework.network

import okhttp3.HttpUrl

/**
 * Base of the mizar JSON services, for the repositories of this package that call it unqualified.
 */
fun newServerHttpUrl(): HttpUrl? = ApiConfig.newServerHttpUrl()
