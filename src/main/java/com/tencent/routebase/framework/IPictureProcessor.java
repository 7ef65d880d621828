/*
 * A single callback that receives one picture as a raw byte array to process.
 */
package com.tencent.routebase.framework;

public interface IPictureProcessor {

    public void process(byte[] data);
}
