/*
 * Callback for one-shot task results, given as the SUC or FAIL code.
 */
package com.tencent.easyearn.personalcenter.logic;

public interface OnNetworkCompleteListener {
	int SUC = 0;
	int FAIL = 2;
	void onComplete(int result);
}
