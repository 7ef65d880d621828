package com.tencent.easyearn.score.address

private val TAG = AddressManageFragment::class.java.simpleName


/**
 * Bundle keys for the manage screen's mode flags, read back from its arguments.
 */
private const val ARG_IS_CHOOSE_MODE = "is_choose_mode"
private const val ARG_IS_FROM_LOTTERY = "is_from_lottery"
