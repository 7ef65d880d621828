/*
 * Static LiteOrm access for collected street-task picture rows (StreetTaskCollectPicDTO) through
 * the liteOrm handle inherited from NewBaseDAL. Multi-order lookups share queryPicsWhere, which
 * turns order ids into positional placeholders and fills them into a where template; single-order
 * lookups query directly and fall back to an empty list on any exception. Writes insert or update
 * one row, or delete by order id or picture id.
 */
package com.tencent.easyearn.scanstreet.dal.streettask;

import android.text.TextUtils;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.poi.dal.NewBaseDAL;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务的图片采集
 *
 */
public class StreetPictureDAL extends NewBaseDAL {
    /**
     * @param orderIds 订单Id
     * @return 相关订单的所有图片
     */
    public static ArrayList<StreetTaskCollectPicDTO> listPicsByOrderIds(ArrayList<String> orderIds) {
        // An empty list, or one holding only blank ids, gives an empty list without querying.
        return queryPicsWhere(orderIds, "orderId in (%s)");
    }

    /**
     * @param orderId 订单Id
     * @return 相关订单的所有图片
     */
    public static ArrayList<StreetTaskCollectPicDTO> listPicsByOrderId(String orderId) {
        // Blank or null ids return an empty list at once; query failures are swallowed the same
        // way, and results come back ordered by id.
        if (TextUtils.isEmpty(orderId)) {
            return new ArrayList<>();
        }

        ArrayList<StreetTaskCollectPicDTO> pics;
        try {
            ArrayList<StreetTaskCollectPicDTO> picsColl = liteOrm.query(QueryBuilder.create(StreetTaskCollectPicDTO.class)
                    .where("orderId=?", new Object[]{orderId})
                    .orderBy("id"));
            pics = new ArrayList<>(picsColl);
        } catch (Exception e) {
            pics = new ArrayList<>();
        }

        return pics;
    }

    /**
     * 保存一个StreetTaskCollectPicDTO对象，如果需要修改数据，请先从数据库中把数据读取出来在做修改
     *
     * @param pictureDTO 要保存的图片
     */
    public static void saveOrUpdate(StreetTaskCollectPicDTO pictureDTO) {
        // Looks the row up by id first: absent rows are inserted, present ones updated with every
        // field of pictureDTO.
        StreetTaskCollectPicDTO oldDTO = liteOrm.queryById(pictureDTO.id, StreetTaskCollectPicDTO.class);
        if (oldDTO == null) {
            liteOrm.insert(pictureDTO);
        } else {
            liteOrm.update(pictureDTO);
        }
    }

    /**
     * 通过订单相对删除相关图片
     *
     * @param id orderId
     */
    public static void deleteByOrderId(String id) {
        // Removes all picture rows for the order in one delete.
        liteOrm.delete(WhereBuilder.create(StreetTaskCollectPicDTO.class).
                where("orderId=?", new Object[]{id}));
    }

    /**
     * 通过图片Id删除图片
     *
     * @param id 图片Id
     */
    public static void deleteById(String id) {
        liteOrm.delete(WhereBuilder.create(StreetTaskCollectPicDTO.class).
                where("id=?", new Object[]{id}));
    }

    /**
     * @param orderId 订单Id
     * @return 以shotPicType过滤后的图片集合
     */
    public static List<StreetTaskCollectPicDTO> listShotPicsByOrderId(String orderId) {
        ArrayList<StreetTaskCollectPicDTO> searchPics;
        try {
            // Unlike listPicsByOrderId there is no blank-id guard and no id ordering; the ORM's
            // result is returned as is, and any exception gives an empty list.
            searchPics = liteOrm.query(QueryBuilder.create(StreetTaskCollectPicDTO.class).
                    whereEquals("orderId", orderId)
                    .whereAppendAnd()
                    .whereEquals("shotPicType", "0"));
        } catch (Exception e) {
            searchPics = new ArrayList<>();
        }
        return searchPics;
    }

    /**
     * @param orderIds orderId列表
     */
    public static ArrayList<StreetTaskCollectPicDTO> listShotPicsByOrderIds(ArrayList<String> orderIds) {
        // Same id handling as listPicsByOrderIds, with the template also requiring shotPicType 0.
        return queryPicsWhere(orderIds, "orderId in (%s) and shotPicType=0");
    }

    /**
     *
     * @param orderIds 订单Id列表
     * @param where 查询语句（不完整，需要拼接订单ID的占位符）
     */
    private static ArrayList<StreetTaskCollectPicDTO> queryPicsWhere(ArrayList<String> orderIds, String where) {
        // Blank ids are skipped and not bound; each kept id adds one '?' and one argument in the
        // same order, and the trailing comma is cut before String.format fills the template's %s.
        // Example: ids ["a", "", "b"] with "orderId in (%s)" become "orderId in (?,?)" bound to a,
        // b. Unlike the single-order queries, exceptions are not caught here.
        ArrayList<StreetTaskCollectPicDTO> pics;
        if (ListUtil.isEmpty(orderIds)) {
            pics = new ArrayList<>();
        } else {
            StringBuilder orderIdSB = new StringBuilder();
            ArrayList<Object> whereArgs = new ArrayList<>();
            for (String orderId : orderIds) {
                if (TextUtils.isEmpty(orderId)) {
                    continue;
                }

                orderIdSB.append("?");
                orderIdSB.append(",");
                whereArgs.add(orderId);
            }

            if (orderIdSB.length() == 0) {
                pics = new ArrayList<>();
            } else {
                String orderIdStr = orderIdSB.toString().substring(0, orderIdSB.length() - 1);//去除最后一个'，'

                ArrayList<StreetTaskCollectPicDTO> picsColl = liteOrm.query(QueryBuilder.create(StreetTaskCollectPicDTO.class)
                        .where(WhereBuilder.create(StreetTaskCollectPicDTO.class, String.format(where, orderIdStr), whereArgs.toArray())));

                // A new ArrayList is built from the ORM result, so callers get their own list.
                if (ListUtil.isEmpty(picsColl)) {
                    pics = new ArrayList<>();
                } else {
                    pics = new ArrayList<>(picsColl);
                }
            }
        }

        return pics;
    }
}
