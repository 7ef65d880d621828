/*
 * Score request carrying only common client info and no other fields.
 */
package com.tencent.easyearn.score.model

class ScoreCommonRequest(commonInfo: CommonInfo) : BaseRequest(commonInfo)
