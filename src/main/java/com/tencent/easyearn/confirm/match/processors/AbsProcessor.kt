package com.tencent.easyearn.confirm.match.processors

/**
 * Procss顶级抽象类
 *
 */
abstract class AbsProcessor : Processor
