/*
 * Contract for one processing unit; AbsProcessor builds composites from these units.
 */
package com.tencent.easyearn.newlyroute.match.processors

/**
 * 处理器抽象类，在模块中只是将不同的处理器通过组合的方式构成子模式。在框架中，将处理器作为最小的处理单元，实现不同处理过程的逻辑独立性。
 */
interface Processor {

    /**
     * 处理请求
     */
    fun process(matchContext: MatchContext)

    /**
     * 资源释放，处理一轮请求之后应该释放资源
     */
    fun destroy() {}

    /**
     * Default is a no-op, as with destroy.
     */
    fun finish() {}
}
