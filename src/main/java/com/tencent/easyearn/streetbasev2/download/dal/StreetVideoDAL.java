/*
 * Reads and writes StreetVideoDTO rows through the sDataBase handle inherited from NewBaseDAL,
 * using orderId as the key. getVideoDTO and orderExsit look up one row by primary key.
 * search(String) does the same but never returns null, and search(ArrayList) fetches many rows in
 * one IN query. update replaces a row by deleting every row with that orderId and then saving the
 * object; DownloadVideoHelper writes cleared paths back this way.
 */
package com.tencent.easyearn.streetbasev2.download.dal;

import android.text.TextUtils;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.streetbasev2.controller.dal.NewBaseDAL;

import java.util.ArrayList;

/**
 * 功能描述：视频数据访问管理类
 * 实现逻辑：采用LiteOrm作为数据库管理插件，实现视频数据的增删改查
 */
public class StreetVideoDAL extends NewBaseDAL {




    public static void saveOrUpdateCollection(StreetVideoDTO dto) {
        sDataBase.save(dto);
    }

    public static void update(StreetVideoDTO dto) {
        // Delete then save replaces the row as a whole, so every field of dto is written,
        // including fields the caller did not change.
        sDataBase.delete(WhereBuilder.create(StreetVideoDTO.class).where("orderId=?", dto.getOrderId()));
        sDataBase.save(dto);
    }


    public static void deleteCollection(String orderId) {

        // Removes only the rows whose orderId matches; other orders are untouched.
        sDataBase.delete(WhereBuilder.create(StreetVideoDTO.class).where("orderId=?", orderId));
    }

    /**
     * 功能描述：查询所有的视频数据
     * 实现逻辑：无
     *
     * @return java.util.ArrayList<com.tencent.easyearn.streetbasev2.download.dal.StreetVideoDTO>
     */
    public static ArrayList<StreetVideoDTO> searchAll() {

        ArrayList<StreetVideoDTO> result = sDataBase.query(StreetVideoDTO.class);
        // Copies the query result into a new list, so callers can change it without touching the
        // list the query returned.
        return new ArrayList<>(result);
    }

    /**
     * 功能描述：判断订单是否存在
     * 实现逻辑：无
     *
     * @param orderId
     * @return boolean
     */
    public static boolean orderExsit(String orderId) {
        // queryById matches on the orderId primary key.
        StreetVideoDTO dto = sDataBase.queryById(orderId, StreetVideoDTO.class);
        if (dto == null) {
            return false;
        }
        return true;
    }

    /**
     * 功能描述：获取订单对应的视频数据
     * 实现逻辑：无
     *
     * @param orderId
     * @return com.tencent.easyearn.streetbasev2.download.dal.StreetVideoDTO
     */
    public static StreetVideoDTO getVideoDTO(String orderId) {
        return sDataBase.queryById(orderId, StreetVideoDTO.class);
    }


    /**
     * 功能描述：查询订单对应的视频数据
     * 实现逻辑：查询不到或出错时返回只含orderId的新对象
     *
     * @param orderId
     * @return com.tencent.easyearn.streetbasev2.download.dal.StreetVideoDTO
     */
    public static StreetVideoDTO search(String orderId) {
        try {
            // A missing row and any exception both give a fresh StreetVideoDTO holding only
            // orderId, with null paths and 0 times. This object is not saved.
            StreetVideoDTO result = sDataBase.queryById(orderId, StreetVideoDTO.class);
            if (result == null)
                return new StreetVideoDTO(orderId);
            return result;
        } catch (Exception e) {
            return new StreetVideoDTO(orderId);
        }
    }

    /**
     * 功能描述：通过批量查询能一次性查询多个数据
     * 实现逻辑：为每个orderId拼接一个占位符，参数单独传入
     *
     * @param orderIds
     * @return java.util.ArrayList<com.tencent.easyearn.streetbasev2.download.dal.StreetVideoDTO>
     */
    public static ArrayList<StreetVideoDTO> search(ArrayList<String> orderIds) {

        StringBuilder where = new StringBuilder();
        ArrayList<String> whereArgs = new ArrayList<>();
        for (String orderId : orderIds) {
            // Null and empty ids are skipped. Each kept id adds "?," to the clause and one
            // argument to whereArgs, so the id values never enter the SQL text.
            if (!TextUtils.isEmpty(orderId)) {
                where.append("?");
                where.append(",");
                whereArgs.add(orderId);
            }
        }

        // If every id was empty, an empty list is returned without querying.
        if (where.length() == 0) {
            return new ArrayList<>();
        }
        // Drops the trailing comma. Example: ["a", "", "b"] builds "?,?," then "?,?", giving
        // "orderId in (?,?)" with arguments a and b.
        String substring = where.toString().substring(0, where.length() - 1);
        String sql_IN = "orderId in (" + substring + ")";

        ArrayList<StreetVideoDTO> queryByIds = sDataBase.query(QueryBuilder.create(StreetVideoDTO.class).where(WhereBuilder.create(StreetVideoDTO.class, sql_IN, whereArgs.toArray())));


        // A result that ListUtil.isEmpty reports as empty becomes a new empty list; otherwise the
        // rows are copied into a new list.
        if (ListUtil.isEmpty(queryByIds)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(queryByIds);
    }

}
