/*
 * Holds only a static volatile reference to its own type, with no methods.
 */
package com.tencent.easyearn.poi.controller.network;

public class JceProviderTestCase {

    private static volatile JceProviderTestCase instance = null;

}
