/*
 * Request body asking for the audit details of one track by id.
 */
package com.tencent.easyearn.newlyroute.network

class AuditDetailRequest(base: CommonInfo,
                         val trackId: Long
) : BaseRequest(base)
