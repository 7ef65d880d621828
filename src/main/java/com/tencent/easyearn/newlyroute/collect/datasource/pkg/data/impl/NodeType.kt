/*
 * Tells whether a node is a pass-through or inflow point, or an outflow point.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl

enum class NodeType {

  /**
   * 流入或者未知的点，都为途经点
   */
  IN,

  /**
   * 流出点
   */
  OUT
}
