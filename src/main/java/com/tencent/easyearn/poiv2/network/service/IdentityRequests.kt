package com.tencent.easyearn.poiv2.network.service

/**
 * Asks for the face check parameters of a person, given the name and the id card number.
 */
class GetFaceCheckDataRequest(commonInfo: CommonInfo, val name: String, val id: String) :
    BaseRequest(commonInfo)

/**
 * Asks for the outcome of the face check with this order number.
 */
class GetFaceCheckResultRequest(commonInfo: CommonInfo, val orderNo: String) :
    BaseRequest(commonInfo)

/**
 * Asks for the outcome of the id card recognition with this order number.
 */
class GetOcrResultRequest(commonInfo: CommonInfo, val orderNo: String) :
    BaseRequest(commonInfo)
