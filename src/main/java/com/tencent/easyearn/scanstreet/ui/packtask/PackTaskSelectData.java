/*
 * Mutable state for the pack street-selection screen: the pack order id, its loaded detail, the
 * current street, and flags for the first load and for moving to the next street.
 */
package com.tencent.easyearn.scanstreet.ui.packtask;

import com.tencent.easyearn.streetbasev2.ui.base.UIData;

import ralsaRix.packetrspLockOrderDetail;
import ralsaRix.streetOrderInPacket;

public class PackTaskSelectData implements UIData {
    public String mOrderId;
    public boolean isFirstLoading = true;
    public boolean needMoveToNextStreet = false;
    public packetrspLockOrderDetail mPackOrderDetail;
    public streetOrderInPacket mCurrentStreet;
}
