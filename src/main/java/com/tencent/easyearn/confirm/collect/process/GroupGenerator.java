/*
 * Creates a new track group: makes a UUID, returns it at once, and saves a matching PackageItem
 * for the order on an IO thread, so the stored row may appear only after the caller has started
 * using the id.
 */
package com.tencent.easyearn.confirm.collect.process;

import android.content.pm.PackageManager;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.UUIDUtil;
import com.tencent.easyearn.confirm.persistence.entity.PackageItem;
import com.tencent.easyearn.confirm.persistence.repo.PackageItemRepo;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GroupGenerator {
    public String createGroup(final long orderId) {
        final String groupId = UUIDUtil.getUUID();
        Observable.just(groupId).map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String value) {
                PackageItem pi = new PackageItem();
                pi.orderID = String.valueOf(orderId);
                pi.groupID = groupId;
                pi.uploaded = 0.0;
                try {
                    // Records the app's version name; if the lookup fails the stack trace is
                    // printed and the item is saved without it.
                    pi.recordVersion = ContextHolder.getAppContext().getPackageManager().getPackageInfo(ContextHolder.getAppContext().getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                PackageItemRepo.getInstance().save(pi);
                return true;
            }
        }).subscribeOn(Schedulers.io()).subscribe();

        return groupId;
    }
}
