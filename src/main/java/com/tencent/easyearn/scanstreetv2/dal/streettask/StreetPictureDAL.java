/*
 * Stores and queries StreetTaskCollectPicDTO picture records, mostly filtered by orderId and, when
 * one is given, also by subOrderId. Pictures with shotPicType 0 and 1 are counted separately, and
 * the display queries keep only type 0 and return rows in reversed order. The write and delete
 * methods are synchronized on the class, so their query-then-write steps don't interleave; the
 * reads are not synchronized. The Set and List overloads of searchForDisplayByOrderIds join their
 * ids into one comma-separated string, which the String overload splits again into a parameterised
 * IN query.
 */
package com.tencent.easyearn.scanstreetv2.dal.streettask;

import android.text.TextUtils;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.streetbasev2.controller.dal.NewBaseDAL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class StreetPictureDAL extends NewBaseDAL {

    private static final String TAG = "StreetPictureDAL";

    /**
     * Checks for an existing row by id while holding the class lock. Two concurrent saves of the
     * same new id therefore cannot both take the insert branch.
     */
    public synchronized static void saveOrUpdate(StreetTaskCollectPicDTO tempData) {
        StreetTaskCollectPicDTO data = sDataBase.queryById(tempData.id, StreetTaskCollectPicDTO.class);
        if (data == null) {
            sDataBase.insert(tempData);
        } else {
            sDataBase.update(tempData);
        }
    }

    public synchronized static void deleteByOrderId(String orderId) {
        sDataBase.delete(WhereBuilder.create(StreetTaskCollectPicDTO.class).where("orderId=?", orderId));
    }

    public synchronized static void deleteById(String id) {
        sDataBase.delete(WhereBuilder.create(StreetTaskCollectPicDTO.class).where("id=?", id));
    }

    /**
     * A null or empty orderId returns an empty list at once. A blank subOrderId widens the query
     * to every picture of the order, and results are ordered by id.
     */
    public static List<StreetTaskCollectPicDTO> searchByOrderId(String orderId, String subOrderId) {
        if (TextUtils.isEmpty(orderId)) {
            return new ArrayList<>();
        }
        try {
            if (TextUtils.isEmpty(subOrderId)) {
                return sDataBase
                        .query(QueryBuilder.create(StreetTaskCollectPicDTO.class).whereEquals("orderId", orderId).orderBy("id"));
            } else {
                return sDataBase.query(
                        QueryBuilder.create(StreetTaskCollectPicDTO.class).whereEquals("orderId", orderId).whereAppendAnd()
                                .whereEquals("subOrderId", subOrderId).orderBy("id"));
            }

        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * Counts rows instead of loading them.
     */
    public static Boolean isCollectionDataEmpty(String orderId, String subOrderId) {
        if (TextUtils.isEmpty(orderId)) {
            return true;
        }
        long count = 0;
        try {
            if (TextUtils.isEmpty(subOrderId)) {
                count = sDataBase.queryCount(
                        QueryBuilder.create(StreetTaskCollectPicDTO.class).whereEquals("orderId", orderId).orderBy("id"));
            } else {
                count = sDataBase.queryCount(
                        QueryBuilder.create(StreetTaskCollectPicDTO.class).whereEquals("orderId", orderId).whereAppendAnd()
                                .whereEquals("subOrderId", subOrderId).orderBy("id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (count == 0) {
            return true;
        }
        return false;
    }

    /**
     * Filters on a single id rather than an order, and counts that row only when its shotPicType
     * is 0.
     */
    public static int queryPictureCount(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        long count = sDataBase.queryCount(
                QueryBuilder.create(StreetTaskCollectPicDTO.class).whereEquals("id", id).whereAppendAnd()
                        .whereEquals("shotPicType", 0).orderBy("id"));
        return (int) count;
    }

    public static int queryNormalPictureCount(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return 0;
        }
        long count = sDataBase.queryCount(
                QueryBuilder.create(StreetTaskCollectPicDTO.class).whereEquals("orderId", orderId).whereAppendAnd()
                        .whereEquals("shotPicType", 0).orderBy("id"));
        return (int) count;
    }

    public static int queryErrorPictureCount(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return 0;
        }
        long count = sDataBase.queryCount(
                QueryBuilder.create(StreetTaskCollectPicDTO.class).whereEquals("orderId", orderId).whereAppendAnd()
                        .whereEquals("shotPicType", 1).orderBy("id"));
        return (int) count;
    }

    /**
     * Runs two count queries and adds them, type 0 plus type 1. Pictures with any other
     * shotPicType are not included in the total.
     */
    public static int queryPicCount(String orderId) {
        return queryNormalPictureCount(orderId) + queryErrorPictureCount(orderId);
    }


    /**
     * No orderBy is applied here, so the later reversal only flips whatever order the query
     * returns. Unlike searchByOrderId, a null or empty orderId is not checked before querying.
     */
    public static List<StreetTaskCollectPicDTO> searchForDisplayByOrderId(String orderId, String subOrderId) {
        List<StreetTaskCollectPicDTO> records;
        try {
            if (TextUtils.isEmpty(subOrderId)) {
                records = sDataBase.query(
                        QueryBuilder.create(StreetTaskCollectPicDTO.class).whereEquals("orderId", orderId).whereAppendAnd()
                                .whereEquals("shotPicType", "0"));
            } else {
                records = sDataBase.query(
                        QueryBuilder.create(StreetTaskCollectPicDTO.class).whereEquals("orderId", orderId).whereAppendAnd()
                                .whereEquals("subOrderId", subOrderId).whereAppendAnd().whereEquals("shotPicType", "0"));
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }
        // The list is reversed in place and then copied, so the caller gets a fresh ArrayList.
        Collections.reverse(records);
        return new ArrayList<>(records);
    }

    /**
     * Uses the same order and sub-order filters as the display query but drops the shotPicType
     * condition, so pictures of every type are returned, reversed.
     */
    public static List<StreetTaskCollectPicDTO> getAllRecords(String orderId, String subOrderId) {
        List<StreetTaskCollectPicDTO> records;
        try {
            if (TextUtils.isEmpty(subOrderId)) {
                records = sDataBase.query(QueryBuilder.create(StreetTaskCollectPicDTO.class).whereEquals("orderId", orderId));
            } else {
                records = sDataBase.query(QueryBuilder.create(StreetTaskCollectPicDTO.class).whereEquals("orderId", orderId).whereAppendAnd()
                        .whereEquals("subOrderId", subOrderId));
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }
        Collections.reverse(records);
        return new ArrayList<>(records);
    }
   

    /**
     *  以id升序查询
     * @param orderId
     * @param subOrderId
     */
    public static List<StreetTaskCollectPicDTO> searchForDisplayByOrderIdAsc(String orderId, String subOrderId) {
        // The query sorts by id descending, and the reversal at the end flips that, which is how
        // the result comes out ascending by id.
        List<StreetTaskCollectPicDTO> records;
        try {
            if (TextUtils.isEmpty(subOrderId)) {
                records = sDataBase.query(
                        QueryBuilder.create(StreetTaskCollectPicDTO.class).whereEquals("orderId", orderId).whereAppendAnd()
                                .whereEquals("shotPicType", "0").appendOrderDescBy("id"));
            } else {
                records = sDataBase.query(
                        QueryBuilder.create(StreetTaskCollectPicDTO.class).whereEquals("orderId", orderId).whereAppendAnd()
                                .whereEquals("subOrderId", subOrderId).whereAppendAnd().whereEquals("shotPicType", "0").appendOrderDescBy("id"));
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }
        Collections.reverse(records);
        return new ArrayList<>(records);
    }

    public static List<StreetTaskCollectPicDTO> searchForDisplayByOrderIds(Set<String> orderIds) {

        return searchForDisplayByOrderIds(new ArrayList<>(orderIds));
    }

    /**
     * Only non-empty ids are joined, so [A, null, B] becomes "A,B". If no id remains, an empty
     * list is returned before the String overload runs.
     */
    public static List<StreetTaskCollectPicDTO> searchForDisplayByOrderIds(List<String> orderIds) {

        StringBuilder inParams = new StringBuilder();
        for (String id : orderIds){
            if (!TextUtils.isEmpty(id)){
                inParams.append(id).append(",");
            }
        }
        if (inParams.length()==0){
            return new ArrayList<>();
        }
        return searchForDisplayByOrderIds(inParams.toString().substring(0, inParams.length()-1));
    }

    public static List<StreetTaskCollectPicDTO> searchForDisplayByOrderIds(String orderIds) {


        LogUtil.d(TAG, "search params is: "+orderIds);
        if (TextUtils.isEmpty(orderIds)) {
            return new ArrayList<>();
        }
        StringBuilder inParams = new StringBuilder();
        ArrayList<String> args = new ArrayList<>();
        // Splitting and trimming let callers pass a string such as "A, B," directly. Each
        // surviving id becomes one placeholder, which gives shotPicType = 0 and orderId in (?,?)
        // with args [A, B].
        for (String id : orderIds.split(",")) {
            String trimmed = id.trim();
            if (!TextUtils.isEmpty(trimmed)) {
                inParams.append("?").append(",");
                args.add(trimmed);
            }
        }
        if (inParams.length() == 0) {
            return new ArrayList<>();
        }
        String where = "shotPicType = 0 and orderId in ("+ inParams.toString().substring(0, inParams.length()-1)+")";
          ArrayList<StreetTaskCollectPicDTO> data = sDataBase.query(QueryBuilder.create(StreetTaskCollectPicDTO.class)
                .where(WhereBuilder.create(StreetTaskCollectPicDTO.class, where, args.toArray())));
        if (ListUtil.isEmpty(data)){
            return new ArrayList<>();
        }
        // This reversal flips the database's return order, since no orderBy is set on the query.
        Collections.reverse(data);
        return new ArrayList<>(data);
    }

}
