/*
 * Holds a match outcome, starting as OUT with no point.
 */
package com.tencent.easyearn.confirm.match.entities

import com.tencent.easyearn.confirm.collect.process.msg.PointStatus

class MatchResult(var status: PointStatus = PointStatus.OUT, var point: MatchPoint? = null) {
}
