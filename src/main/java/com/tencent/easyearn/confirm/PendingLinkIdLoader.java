/*
 * Ignores its string argument, reads the unsynced order ids from LinkItemRepo and emits each one
 * as a separate item of an Observable.
 */
package com.tencent.easyearn.confirm;

import com.tencent.easyearn.confirm.persistence.repo.LinkItemRepo;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class PendingLinkIdLoader implements Func1 {

    public Observable<Long> loadPendingLinkIds(String method) {
        List pendingLinkIds = LinkItemRepo.getInstance().findUnsyncedOrderIds();
        return Observable.from(pendingLinkIds);
    }

    @Override
    public Observable<Long> call(Object object) {
        return loadPendingLinkIds((String) object);
    }
}
