/*
 * Facade over the item managers for recorded routes. It builds track point, package and error rows
 * from plain values and passes each to the matching manager, reads group IDs and package details
 * per order, assembles a track from stored points, and deletes an order's data. Query and delete
 * work runs through RxJava, with the database calls placed on the io scheduler. Package rows link
 * an order to its group IDs and record rows belong to those group IDs, so record lookups and
 * deletes by order first read the package rows.
 */
package com.tencent.routebase.dao.dbdao.inteface.manager;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.routebase.dao.dbdao.inteface.data.ErrorItem;
import com.tencent.routebase.dao.dbdao.inteface.data.PackageItem;
import com.tencent.routebase.dao.dbdao.inteface.data.RecordItem;

import iShare.track;
import iShare.track_point;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 数据库管理器，对外接口
 */
public class Master {
    /**
     * Holder idiom: the instance is built the first time getInstance runs, and class
     * initialization guarantees that creation happens once across threads.
     */
    private static class Holder {
        private static Master instance = new Master();
    }

    public static Master getInstance() {
        return Holder.instance;
    }

    /**
     * 插入一条轨迹点
     *
     * @param groupid   GroupID
     * @param direction 朝向
     * @param points 轨迹点
     */
    public long saveRecord(String groupid, int direction, track_point points) {
        // -1 means an exception escaped the insert. A constraint violation arrives here as 0 from
        // RecordItemManager and is still logged as success.
        long result = -1;
        RecordItem recorditem;
        recorditem = new RecordItem(groupid, direction, points);
        try {
            result = RecordItemManager.getInstance().insertRecord(recorditem);
            LogUtils.log("DBLog", "success : " + result);
        } catch (Exception e) {
            LogUtils.log("DBLog", "fail");
        }
        return result;
    }

    /**
     * 新建一个包，生成PackageInfo数据
     *
     * @param ordercode 订单号
     * @param groupID   关联GroupID
     */
    public long savePackage(String ordercode, String groupID) {
        PackageItem packageItem = new PackageItem();
        packageItem.orderID = ordercode;
        packageItem.groupID = groupID;
        // Upload progress for a new package starts at 0.
        packageItem.uploaded = 0D;
        try {
            // Stores the app's own version name with the package. If the lookup fails,
            // recordVersion stays unset and the insert still runs.
            PackageInfo info = ContextHolder.getAppContext().getPackageManager().
                    getPackageInfo(ContextHolder.getAppContext().getPackageName(), 0);
            packageItem.recordVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns the DAO's insert result, or 0 on a constraint violation.
        return PackageInfoManager.getInstance().insertPackage(packageItem);
    }

    /**
     * 返回所有的Group_ID
     *
     * @param orderID
     * @return
     */
    public ArrayList<String> getGroupIds(String orderID) {
        // A null order returns null without querying, so callers must handle null as well as an
        // empty list.
        if (orderID == null) {
            return null;
        }
        return PackageInfoManager.getInstance().getGroupIDs(orderID);
    }

    /**
     * 保存报错
     *
     * @param mGroupId
     * @param content
     * @param startIndex
     * @param endIndex
     * @param lat
     * @param lng
     * @param linkids
     * @param linksets
     * @param playTime
     */
    public void saveError(String mGroupId, String content, int startIndex, int endIndex,
                          double lat, double lng, String linkids, String linksets, String playTime, int direction) {
        ErrorItem erroritem;
        erroritem = new ErrorItem(mGroupId, startIndex, endIndex, content, lat, lng, linkids, linksets, playTime, direction);
        // The insert result is dropped, so apart from the log in ErrorItemManager a duplicate
        // error row goes unnoticed here.
        ErrorItemManager.getInstance().insertItem(erroritem);
    }

    public void updateImage(String groupid, String timestamp, String imgPath) {
        RecordItemManager.getInstance().updateImage(groupid, timestamp, imgPath);
    }

    /**
     * True only when the insert returns a positive value; a constraint violation (0) or any other
     * exception gives false.
     */
    public boolean matchRecord(RecordItem recorditem) {
        boolean flag = false;
        try {
            long result = RecordItemManager.getInstance().insertRecord(recorditem);
            LogUtils.log("Match", recorditem.toString());
            if (result > 0) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 生成唯一ID
     */
    public String generateUuid() {
        // Delegates to the shared UUID utility without touching the database.
        return PackageInfoManager.getInstance().generateUuid();
    }

    /**
     * 返回ST好订单下的包记录列表
     *
     * @param orderID
     * @return
     */
    public List<PackageItem> getGroupDetail(String orderID) {
        if (orderID == null) {
            return null;
        }
        return PackageInfoManager.getInstance().getGroupDetail(orderID);
    }

    /**
     * 保存报错，起止位置均取该组的轨迹点总数
     */
    public void saveErrorCount(String mGroupId, String content) {
        ErrorItem erroritem;
        // Example: a group with 120 stored points gets an error spanning 120 to 120, at
        // coordinates 0,0, with empty link and time fields and direction 1.
        int count = RecordItemManager.getInstance().countByGroupId(mGroupId);
        erroritem = new ErrorItem(mGroupId, count, count, content, 0, 0, "",
                "", "", 1);
        ErrorItemManager.getInstance().insertItem(erroritem);
    }

    /**
     * Nothing runs until subscription; the lookup then runs on the io scheduler and the list
     * arrives on the Android main thread. The list holds every record of every group for the
     * order, grouped in the order the group IDs come back. It is null rather than empty when the
     * order has no groups.
     */
    public Observable<List<RecordItem>> queryRecordsAsync(final String orderId) {
        Func1<String, List<RecordItem>> queryLasts = new Func1<String, List<RecordItem>>() {

            @Override
            public List<RecordItem> call(String orderId) {
                // String.valueOf stops a null orderId from reaching getGroupIds as null, because
                // it becomes the text "null".
                List<String> groupIds = Master.getInstance().getGroupIds(String.valueOf(orderId));
                if (groupIds == null || groupIds.size() == 0) {
                    return null;
                }
                List<RecordItem> results = null;
                results = new ArrayList<RecordItem>();
                for (String str : groupIds) {
                    List<RecordItem> items = RecordItemManager.getInstance()
                            .getRecordsByGroupId(str);
                    for (RecordItem item : items) {
                        results.add(item);
                    }
                }
                return results;
            }
        };
        Observable<String> orderIdObservable = Observable.just(orderId);
        Observable<List<RecordItem>> result = orderIdObservable.map(queryLasts)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Points are copied in stored time order, and manual is narrowed to short. An empty result
     * gives a track with no points.
     */
    public track buildTrack(String groupId) {
        List<RecordItem> items = RecordItemManager.getInstance().getRecordsByGroupIdOrderByTime(
                groupId);
        ArrayList<track_point> points = new ArrayList<track_point>();
        for (RecordItem item : items) {
            track_point point = new track_point();
            point.setImage(item.image);
            point.setLat(item.lat);
            point.setLng(item.lng);
            point.setAccuracy(item.accuracy);
            point.setFlag(item.flag);
            point.setManual((short) item.manual);
            point.setTime_stamp(item.timeStamp);
            points.add(point);
        }
        track trackData = new track(points);
        return trackData;
    }

    /**
     * Fire and forget: the delete runs on the io scheduler after this method returns, and its
     * exceptions are printed rather than passed back.
     */
    public void deleteLineItemsAsync(final String orderId) {
        Func1<String, Object> deleteLineItems = new Func1<String, Object>() {
            @Override
            public Object call(String orderId) {
                try {
                    LineItemManager.getInstance().deleteByOrderId(orderId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        Observable.just(orderId).map(deleteLineItems)
                .subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Same pattern as deleteLineItemsAsync, but without a try block around the delete.
     */
    public void deletePackagesAsync(final String orderId) {
        Func1<String, Object> deletePackages = new Func1<String, Object>() {
            @Override
            public Object call(String orderId) {
                PackageInfoManager.getInstance().deletePackages(orderId);
                return null;
            }
        };
        Observable.just(orderId).map(deletePackages)
                .subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Reads the order's package rows first and deletes each group's records; the package rows
     * themselves stay in place.
     */
    public void deleteRecordsAsync(final String orderId) {
        Func1<String, Object> deletePackages = new Func1<String, Object>() {
            @Override
            public Object call(String orderId) {
                List<PackageItem> packageItems = Master.getInstance().getGroupDetail(orderId);
                if (packageItems != null) {
                    for (PackageItem item : packageItems) {
                        RecordItemManager.getInstance().deleteByGroupId(item.groupID);
                    }
                }
                return null;
            }
        };
        Observable.just(orderId).map(deletePackages)
                .subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 删除所有
     */
    public void deleteAllAsync(final String orderId) {
        // The whole sequence starts on an io thread after deleteAllAsync returns. The package and
        // line item deletes are scheduled later still, so none of them has finished when this
        // method returns.
        Func1<String, Object> deleteAll = new Func1<String, Object>() {
            @Override
            public Object call(String orderId) {
                // Records are deleted here before the package delete is scheduled, because the
                // record lookup reads the package rows. The package and line item deletes then
                // each schedule their own asynchronous work.
                List<PackageItem> packageItems = Master.getInstance().getGroupDetail(orderId);
                if (packageItems != null) {
                    for (PackageItem item : packageItems) {
                        RecordItemManager.getInstance().deleteByGroupId(item.groupID);
                    }
                }
                Master.getInstance().deletePackagesAsync(orderId);
                Master.getInstance().deleteLineItemsAsync(orderId);
                return null;
            }
        };
        Observable.just(orderId).map(deleteAll)
                .subscribeOn(Schedulers.io()).subscribe();
    }


}
