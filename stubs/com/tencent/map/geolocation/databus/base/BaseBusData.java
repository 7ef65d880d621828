// Stand-in for the Tencent location SDK's BaseBusData (a data record carried on the SDK's data bus). Written from its callers:
// each record names its bus type, encodes itself to bytes and can rebuild itself from bytes.
package com.tencent.map.geolocation.databus.base;

public abstract class BaseBusData {
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    public abstract int getType();

    public abstract byte[] toByteArray();

    public abstract BaseBusData build(byte[] data);
}
