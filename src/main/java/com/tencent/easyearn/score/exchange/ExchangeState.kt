/*
 * Exchange order states paired with their numeric codes, plus a lookup from a code back to its
 * state.
 */
package com.tencent.easyearn.score.exchange

/**
 * 兑换状态
 */
enum class ExchangeState(val state: Int) {
    /**
     * 已删除
     */
    DELETED(-1),

    /**
     * 处理中
     */
    PROCESS(0),

    /**
     * 待处理
     */
    WAIT(1),

    /**
     * 已完成
     */
    SUCCESS(2),

    /**
     * 失败
     */
    FAILED(3);

    companion object {
        /**
         * Scans all entries in order and returns null when no code matches, so 2 gives SUCCESS and
         * 4 gives null.
         */
        fun valueOf(status: Int): ExchangeState? {
            for (value in values()) {
                if (value.state == status) {
                    return value
                }
            }
            return null
        }
    }
}
