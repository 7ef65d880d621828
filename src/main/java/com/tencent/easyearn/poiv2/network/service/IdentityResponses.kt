package com.tencent.easyearn.poiv2.network.service

import com.tencent.easyearn.poiv2.ui.identity.model.FaceCheckData
import com.tencent.easyearn.poiv2.ui.identity.model.FaceCheckResult
import com.tencent.easyearn.poiv2.ui.identity.model.IdentityOcrData
import com.tencent.easyearn.poiv2.ui.identity.model.IdentityOcrResult
import com.tencent.easyearn.poiv2.ui.identity.model.IdentityResult

/** Reply of getUserVeriFyInfo: the verified name and id card of the user. */
class IdentityResultResponse(msg: String, code: Int, data: IdentityResult) :
    BaseResponse<IdentityResult>(msg, code, data)

/** Reply of getFaceVeriFyRelateParams: what the face check SDK needs to start. */
class FaceCheckDataResponse(msg: String, code: Int, data: FaceCheckData) :
    BaseResponse<FaceCheckData>(msg, code, data)

/** Reply of getFaceVeriFyResult. */
class FaceCheckResultResponse(msg: String, code: Int, data: FaceCheckResult) :
    BaseResponse<FaceCheckResult>(msg, code, data)

/** Reply of getOcrRelateParams: what the id card recognition SDK needs to start. */
class IdentityOcrDataResponse(msg: String, code: Int, data: IdentityOcrData) :
    BaseResponse<IdentityOcrData>(msg, code, data)

/** Reply of getOcrResult. */
class IdentityOcrResultResponse(msg: String, code: Int, data: IdentityOcrResult) :
    BaseResponse<IdentityOcrResult>(msg, code, data)
