/*
 * Marker interface with no methods; NetProtocolGroup stores instances keyed by request class.
 */
package com.tencent.easyearn.poi.common.network;

public interface NetMockExecutor {
}
