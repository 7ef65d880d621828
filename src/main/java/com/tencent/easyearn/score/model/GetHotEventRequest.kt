/*
 * Request for hot events that carries nothing beyond common client info.
 */
package com.tencent.easyearn.score.model

class GetHotEventRequest(commonInfo: CommonInfo) : BaseRequest(commonInfo)
