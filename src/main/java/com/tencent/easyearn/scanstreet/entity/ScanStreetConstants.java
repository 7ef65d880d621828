/*
 * Holds a single public, non-final static street scan limit that starts at 5.
 */
package com.tencent.easyearn.scanstreet.entity;

public class ScanStreetConstants {

	public static int streetScanLimit = 5;

}
