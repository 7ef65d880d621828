/*
 * Three plain constants; AnalyticsTracker would log one as UserCenterEvent.WALLET.
 */
package com.component.analytics;

/**
 * Events of the older shell's user centre entries.
 */
public enum UserCenterEvent {
	WALLET, SETTING, ABOUT
}
