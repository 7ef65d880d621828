/*
 * Composite processor that hands the same MatchContext to each sub-processor in list order, and
 * forwards destroy and finish to them after running its own default hook.
 */
package com.tencent.easyearn.newlyroute.match.processors

abstract class AbsProcessor : Processor {

    abstract val subProcessors: List<Processor>

    override fun process(matchContext: MatchContext) {
        subProcessors.forEach {
            it.process(matchContext)
        }
    }

    override fun destroy() {
        super.destroy()
        subProcessors.forEach { it.destroy() }
    }

    override fun finish() {
        super.finish()
        subProcessors.forEach { it.finish() }
    }


}
