/*
 * Processors get each MatchContext through process; start and finish do nothing by default.
 */
package com.tencent.easyearn.confirm.match.processors

interface Processor {

    fun start() {}

    fun process(context: MatchContext)

    fun finish() {}

}
