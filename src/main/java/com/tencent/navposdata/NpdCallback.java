/*
 * The engine's call asking for a block's network data; the result is returned through
 * setOnlineResponse.
 */
package com.tencent.navposdata;

public interface NpdCallback {
    void netRequest(int blockId, byte[] body);
}
