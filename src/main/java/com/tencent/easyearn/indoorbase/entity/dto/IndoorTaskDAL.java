/*
 * Static data-access helpers over the shared sDataBase inherited from NewBaseDAL. They read and
 * write collected points (IndoorTaskCollectInfoDTO), their picture rows, and per-order progress
 * rows (IndoorTaskCollectionDTO). Points are looked up through their rawId and orderId columns,
 * progress rows through orderId as primary key. searchCollection returns an unsaved blank row for
 * an unknown id, while searchCollectionAllowNull passes the null through.
 */
package com.tencent.easyearn.indoorbase.entity.dto;

import android.text.TextUtils;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.indoorbase.controller.dal.NewBaseDAL;

import ralsaRix.shineiPoiTask;

import java.util.ArrayList;
import java.util.List;

public class IndoorTaskDAL extends NewBaseDAL {
    // 保存或更新采集信息信息
    public static void saveOrUpdateCollectPoi(IndoorTaskCollectInfoDTO collectPOI) {
        // The lookup by primary key decides between insert and update, so collectPOI.rawId must be
        // set.
        IndoorTaskCollectInfoDTO findById = sDataBase.queryById(collectPOI.rawId, IndoorTaskCollectInfoDTO.class);
        if (findById == null) {
            sDataBase.insert(collectPOI);
        } else {
            sDataBase.update(collectPOI);
        }
    }

    public static PoiPictureDTO searchFirstCollectPoiPicture() {
        // Returns the first row the unordered query yields, or null when the table is empty.
        List<PoiPictureDTO> poiPictureDTOList = sDataBase.query(QueryBuilder.create(PoiPictureDTO.class));
        if(ListUtil.isNotEmpty(poiPictureDTOList)){
            return poiPictureDTOList.get(0);
        }
        return null;
    }

    public static List<PoiPictureDTO> searchCollectPoiPictures() {
        return sDataBase.query(QueryBuilder.create(PoiPictureDTO.class));
    }

    /**
     * 通过id搜索并查询采集信息表
     *
     * @param rawid rawid
     * @return 返回收集信息
     */
    public static IndoorTaskCollectInfoDTO searchCollectPoi(String orderId,String rawid) {
        // Both rawId and orderId must match; when several rows match, only the first is returned.
        ArrayList<IndoorTaskCollectInfoDTO> result = sDataBase.query(QueryBuilder
                .create(IndoorTaskCollectInfoDTO.class)
                .where("rawId=?", rawid)
                .whereAppendAnd()
                .whereAppend("orderId=?", orderId));
        if (ListUtil.isNotEmpty(result)) {
            return result.get(0);
        } else {
            return null;
        }
    }

    /**
     * 查询采集信息表
     *
     * @param orderId 订单id
     * @return 收集信息列表
     */
    public static List<IndoorTaskCollectInfoDTO> searchCollectPois(String orderId) {
        return sDataBase.query(QueryBuilder.create(IndoorTaskCollectInfoDTO.class)
                .where("orderId=?", orderId));
    }
    public static List<IndoorTaskCollectInfoDTO> searchCollectPoisByOrderId(String orderId) {
        return sDataBase.query(QueryBuilder.create(IndoorTaskCollectInfoDTO.class)
                .where("orderId=?", orderId));
    }
    //获取采集点数量
    public static int getCollectPoisCount(String orderId) {
        List<IndoorTaskCollectInfoDTO> result = searchCollectPois(orderId);
        return (result == null) ? 0 : result.size();
    }


    // 删除采集信息表某一行
    public static void deleteCollectPoi(String rawid) {
        sDataBase.delete(WhereBuilder.create(
                IndoorTaskCollectInfoDTO.class).where("rawId = ?", rawid));
    }


    // 删除某订单的全部采集信息
    public static void deleteCollectPois(String orderId) {
        sDataBase.delete(WhereBuilder.create(
                IndoorTaskCollectInfoDTO.class).where("orderId = ?", orderId));
    }

    /**
     * Binds the numeric id against the orderId column and returns the first match, or null.
     */
    public static IndoorTaskCollectInfoDTO getByOrderId(long id) {
        ArrayList<IndoorTaskCollectInfoDTO> result = sDataBase.query(QueryBuilder
                .create(IndoorTaskCollectInfoDTO.class)
                .where("orderId=?", id));
        if (ListUtil.isNotEmpty(result)) {
            return result.get(0);
        } else {
            return null;
        }
    }

    public static IndoorTaskCollectionDTO searchCollectionAllowNull(String id) {
        return sDataBase.queryById(id, IndoorTaskCollectionDTO.class);
    }

    /**
     * 查询任务表
     *
     * @param id 任务id
     * @return 任务
     */
    public static IndoorTaskCollectionDTO searchCollection(long id) {
        // Converts the id to its decimal string, for example 42 to "42", and delegates.
        return searchCollection("" + id);
    }

    /**
     * 查询任务表
     *
     * @param id 任务id
     * @return 任务
     */
    public static IndoorTaskCollectionDTO searchCollection(String id) {
        IndoorTaskCollectionDTO result = sDataBase.queryById(id, IndoorTaskCollectionDTO.class);
        // An unknown id yields a new, unsaved row whose orderId is the id; it reaches the database
        // through saveOrUpdateCollection.
        if (result == null) {
            result = new IndoorTaskCollectionDTO();
            result.orderId = id;
        }
        return result;
    }

    public static ArrayList<IndoorTaskCollectionDTO> searchCollections(ArrayList<String> ids) {
        if (ListUtil.isEmpty(ids)) {
            return new ArrayList<>();
        }
        // Builds one ? placeholder per non-empty id and binds the ids as arguments; for example,
        // ids a, empty and b give "orderId in (?,?)" with args a and b.
        StringBuilder all = new StringBuilder();
        ArrayList<String> args = new ArrayList<>();
        for (String i : ids) {
            if (!TextUtils.isEmpty(i)) {
                // 以占位符绑定参数
                all.append("?").append(",");
                args.add(i);
            }
        }
        if (args.isEmpty()) {
            return new ArrayList<>();
        }
        // Drops the trailing comma; args is non-empty here, so the builder holds at least "?,".
        String sourceId = all.toString().substring(0, all.length() - 1);
        String cls = "orderId in (" + sourceId + ")";
        List<IndoorTaskCollectionDTO> result = sDataBase.query(QueryBuilder
                .create(IndoorTaskCollectionDTO.class)
                .where(WhereBuilder.create(IndoorTaskCollectionDTO.class, cls, args.toArray())));
        return new ArrayList<>(result);
    }


    public static void saveOrUpdateCollection(IndoorTaskCollectionDTO collection) {
        sDataBase.save(collection);
    }

    /**
     * Sums price over the order's points, converting each to a shineiPoiTask first; an empty
     * result gives 0.
     */
    public static double getCollectPrice(String orderId) {
        double price = 0;
        List<IndoorTaskCollectInfoDTO> collectPois = searchCollectPois(orderId);
        for (IndoorTaskCollectInfoDTO i : collectPois) {
            shineiPoiTask task = i.getEntity();
            price += task.price;
        }
        return price;
    }

    public static void deleteCollection(String id) {
        sDataBase.delete(WhereBuilder.create(IndoorTaskCollectionDTO.class).where("orderId = ?", id));
    }



    public static String getSourceIdbyOrderId(String orderId){
        // Goes through searchCollection, so an unknown orderId yields the blank row's null taskId
        // instead of an exception.
        return searchCollection(orderId).taskId;
    }

}
