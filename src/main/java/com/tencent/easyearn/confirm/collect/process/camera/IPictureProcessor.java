/*
 * Receives the bytes of each successfully captured picture for handling.
 */
package com.tencent.easyearn.confirm.collect.process.camera;

public interface IPictureProcessor {

    void process(byte[] data);

}
