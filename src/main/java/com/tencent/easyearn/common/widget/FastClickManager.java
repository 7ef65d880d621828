package com.tencent.easyearn.common.widget;

/**
 * The type Fast click manager.
 *
 */


public class FastClickManager {

	/**
	 * Time of the last accepted click, in milliseconds; 0 until the first one, so the first call
	 * is never treated as fast.
	 */
	private static long mLastClickTime;

	/**
	 * Is fast double click boolean.
	 *
	 * @return the boolean
	 */
	public static boolean isFastDoubleClick() {
		return isFastDoubleClick(500);
	}

	/**
	 * Is fast double click boolean.
	 *
	 * @param timeInterval the time interval
	 * @return the boolean
	 */
	public static boolean isFastDoubleClick(long timeInterval) {
		long currentTime = System.currentTimeMillis();
		long timeD = Math.abs(currentTime - mLastClickTime);
		// Only an accepted click moves the timestamp, so rapid repeated taps stay blocked without
		// stretching the window.
		if (timeD < timeInterval) {
			return true;
		}
		mLastClickTime = currentTime;
		return false;
	}

}
