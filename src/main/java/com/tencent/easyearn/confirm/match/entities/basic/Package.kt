package com.tencent.easyearn.confirm.match.entities.basic

/**
 * package 对象.
 */
data class Package(
    val links: List<Link> = mutableListOf()
)
