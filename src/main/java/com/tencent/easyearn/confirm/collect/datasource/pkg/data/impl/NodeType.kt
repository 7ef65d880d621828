/*
 * Node kinds; createOutNode tags its nodes with OUT.
 */
package com.tencent.easyearn.confirm.collect.datasource.pkg.data.impl

enum class NodeType {
    IN,
    OUT
}
