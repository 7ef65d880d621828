/*
 * Holds integer codes for block types, age and appeal kinds, plus one check that sorts block types
 * into two groups.
 */
package com.tencent.easyearn.poiv2.ui.identity

object IdentityConst {

    private const val BLOCK_TYPE_ACCESS_INTERFACE = 1
    const val BLOCK_TYPE_AUTH_FAIL_TOO_MANY = 2
    const val BLOCK_TYPE_UNDER_AGE = 3
    private const val BLOCK_TYPE_AFFECT_ORDER = 4
    private const val BLOCK_TYPE_MALICE_COLLECT = 5
    private const val BLOCK_TYPE_CHEAT = 6
    private const val BLOCK_TYPE_OTHER = 7

    /**
     * TYPE_PHOTO_APPEAL, TYPE_UNDER_AGE and TYPE_APPEAL_ACCOUNT_UNLOCK all equal 1, so only the
     * context says which one is meant.
     */
    const val TYPE_PHOTO_APPEAL = 1
    const val TYPE_ADULT = 0
    const val TYPE_UNDER_AGE = 1

    /**
     * 是否是账号解封申诉
     */
    const val TYPE_APPEAL_ACCOUNT_UNLOCK = 1

    /**
     * 是否是提现申诉
     */
    const val TYPE_APPEAL_Withdrawal = 2

    @JvmStatic
    fun isBlockMaliceCollect(type: Int): Boolean {
        // Returns true for types 1, 4, 5, 6 and 7. It returns false for
        // BLOCK_TYPE_AUTH_FAIL_TOO_MANY (2), BLOCK_TYPE_UNDER_AGE (3) and any unlisted value, such
        // as 0 or 8.
        return when (type) {
            BLOCK_TYPE_ACCESS_INTERFACE,
            BLOCK_TYPE_AFFECT_ORDER,
            BLOCK_TYPE_MALICE_COLLECT,
            BLOCK_TYPE_CHEAT,
            BLOCK_TYPE_OTHER -> {
                true
            }
            else -> false
        }
    }
}
