/*
 * Response whose data is the ExamData for the exam eligibility check.
 */
package com.tencent.easyearn.framework.network

import com.tencent.easyearn.common.logic.exam.ExamData

class ExamResponse(msg: String, code: Int, data: ExamData) : BaseResponse<ExamData>(msg, code, data)
