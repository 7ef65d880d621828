/*
 * Stores per-link confirm statuses in a shared key-value store, keyed by the link id concatenated
 * with a data id, and reads them back as integers. moveDataToDb runs a one-time migration on an IO
 * thread. It forwards entries whose status is 2 to Master and deletes the old keys, and a
 * preference flag keeps the migration from running again.
 */
package com.tencent.easyearn.confirm.PkgCache;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.data.persist.KvDb;
import com.tencent.easyearn.common.logic.data.persist.KvDbHolder;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.routebase.dao.dbdao.inteface.manager.Master;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LinkCache {

    private KvDb kvDb = KvDbHolder.instance().kvDb();

    private LinkCache() {

    }

    /**
     * The instance is built by the holder class on the first call.
     */
    public static LinkCache getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Returns 0 when the store is absent or the value is missing or empty. A non-numeric value
     * makes parseInt throw.
     */
    public int get(String linkId, String dataId) {
        int confirmStatus = 0;
        if (kvDb != null) {
            String v = kvDb.get(linkId + dataId);
            if (!TextUtils.isEmpty(v)) {
                confirmStatus = Integer.parseInt(v);
            }
        }
        return confirmStatus;
    }

    public void deleteByPrefix(String prefix) {
        if (kvDb == null) {
            return;
        }
        for (String key : kvDb.getKeysByPrefix(prefix)) {
            kvDb.deleteKey(key);
        }
    }

    /**
     * Observable.just emits a single item, so moveData runs once per call, on an IO scheduler
     * thread.
     */
    public void moveDataToDb() {
        //迁移数据
        Observable.just("")
            .subscribeOn(Schedulers.io())
            .subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    moveData((String) o);
                }
            });
    }

    private void moveData(String s) {
        // The flag is written only after the loop finishes, so a crash partway through lets the
        // next call run over the remaining keys.
        if (!PreferenceData.getBoolean(ContextHolder.getAppContext(), "has_move_data_to_db", false)) {
            for (String key : kvDb.getAllData()) {
                if (key.equals("DB_KEY_BLOCK_COLLECT_NOTICE_IGNORE")
                    || key.equals("DB_KEY_BLOCK_COLLECT_BACK_PRESSED_IGNORE")
                    || key.equals("DB_KEY_BLOCK_COLLECT_BUILDING_BACK_PRESSED_IGNORE")) {
                    continue;
                }
                // Keys are split at a fixed width: the first 11 characters are the link id and the
                // rest is the route id. For example, "AAAAAAAAAAAB12" gives link "AAAAAAAAAAA" and
                // route "B12". Keys of 11 characters or fewer are left in place.
                if (key.length() > 11) {
                    try {
                        String linkId = key.substring(0, 11);
                        String routeId = key.substring(11);
                        if (get(linkId, routeId) == 2) {
                            Master.getInstance().updateLinkStatus(routeId, get(linkId, routeId), "", linkId);
                        }
                        kvDb.deleteKey(key);
                        Log.d("LinkCache", linkId + " " + routeId + " " + get(linkId, routeId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            PreferenceData.putBoolean(ContextHolder.getAppContext(), "has_move_data_to_db", true);
        }
    }


    private static final class Singleton {
        private static final LinkCache INSTANCE = new LinkCache();
    }
}
