/*
 * Reports paused links for one order to the server and marks them as synced locally. For the order
 * id, it loads the pending link items and wraps each link id in a pause_info with state 2. It
 * sends them in one updateLinkState call using the first item's pkgId, and on a zero result code
 * sets each item's sync state to 1. The request runs on the calling thread.
 */
package com.tencent.easyearn.confirm;

import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.confirm.network.ConfirmNetworkHelper;
import com.tencent.easyearn.confirm.persistence.entity.LinkItem;
import com.tencent.easyearn.confirm.persistence.repo.LinkItemRepo;

import iShare.pause_info;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

class OrderSyncAction implements Action1 {

    public void syncOrder(Long orderId) {
        Log.d("ConfirmSync", "sync order " + orderId);
        // An order id of 0 is skipped entirely.
        if(orderId.longValue() != 0L) {
            List unsyncLinks = LinkItemRepo.getInstance().findPendingByLinkId(Long.toString(orderId.longValue()));
            ArrayList pauseInfos = new ArrayList();
            Iterator iterator = unsyncLinks.iterator();

            while(iterator.hasNext()) {
                LinkItem linkItem = (LinkItem)iterator.next();
                pause_info info = new pause_info(linkItem.linkId, 2);
                pauseInfos.add(info);
            }

            UniPacket response = ConfirmNetworkHelper.getInstance().updateLinkState(((LinkItem)unsyncLinks.get(0)).pkgId, orderId.longValue(), pauseInfos);
            // Any nonzero code leaves every item's sync state unchanged.
            if(((Integer)response.get("")).intValue() == 0) {
                Log.d("ConfirmSync", "updateLinkState success");
                Iterator syncedIterator = unsyncLinks.iterator();

                while(syncedIterator.hasNext()) {
                    LinkItem syncedItem = (LinkItem)syncedIterator.next();
                    LinkItemRepo.getInstance().updateSyncState(syncedItem.linkId, 1);
                }
            }
        }

    }

    @Override
    public void call(Object object) {
        // The Action1 argument must be a Long; anything else throws ClassCastException.
        syncOrder((Long) object);
    }
}
