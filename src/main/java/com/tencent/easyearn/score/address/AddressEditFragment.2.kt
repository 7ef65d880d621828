package com.tencent.easyearn.score.address

/**
 * Bundle key under which the address to edit is passed to this fragment.
 */
private const val ARG_ADDRESS = "receive_address"
