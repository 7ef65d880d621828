/*
 * Creates a new group id for a collection package and records it in the package repository. The id
 * is returned at once, while the insert of the matching PackageItem runs in the background on an
 * IO thread, so callers may see the id before its row exists.
 */
package com.tencent.easyearn.newlyroute.collect.process;

import android.content.pm.PackageManager;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.UUIDUtil;
import com.tencent.easyearn.newlyroute.persistence.entity.PackageItem;
import com.tencent.easyearn.newlyroute.persistence.repo.PackageItemRepo;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GroupGenerator {

    public String genGroupId(final String packageId, final long orderId) {
        final String groupId = UUIDUtil.getUUID();
        Observable.just(groupId)
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String seq) {
                        PackageItem packageItem = new PackageItem();
                        packageItem.packageID = packageId;
                        packageItem.orderID = String.valueOf(orderId);
                        packageItem.groupID = groupId;
                        packageItem.uploaded = 0.0;
                        try {
                            // Stamps the row with the app's version name; if the package lookup
                            // fails, the field keeps its default and the insert still goes ahead.
                            packageItem.recordVersion = ContextHolder.getAppContext().getPackageManager()
                                    .getPackageInfo(ContextHolder.getAppContext().getPackageName(), 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        PackageItemRepo.instance().insert(packageItem);
                        return true;
                    }
                }).subscribeOn(Schedulers.io()).subscribe();
        return groupId;
    }

}
