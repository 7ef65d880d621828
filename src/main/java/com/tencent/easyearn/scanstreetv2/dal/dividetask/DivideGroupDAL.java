/*
 * Persists DividePictureGroupDTO rows through the inherited sDataBase. Single groups are saved by
 * groupId, and whole packets are looked up or cleared by packetId.
 */
package com.tencent.easyearn.scanstreetv2.dal.dividetask;

import android.text.TextUtils;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.easyearn.scanstreetv2.entity.streettask.DividePictureGroupDTO;
import com.tencent.easyearn.streetbasev2.controller.dal.NewBaseDAL;

import java.util.ArrayList;

public class DivideGroupDAL extends NewBaseDAL {

    /**
     * Looks the group up by groupId first, so an existing row is updated in place and not inserted
     * a second time.
     */
    public static void saveOrUpdate(DividePictureGroupDTO tempData) {
        DividePictureGroupDTO data = sDataBase.queryById(tempData.groupId, DividePictureGroupDTO.class);
        if (data == null) {
            sDataBase.insert(tempData);
        } else {
            sDataBase.update(tempData);
        }
    }

    public static void saveDivideGroups(ArrayList<DividePictureGroupDTO> divideGroups) {
        sDataBase.save(divideGroups);
    }

    public static void deleteByPacketId(String packetId){
        sDataBase.delete(WhereBuilder.create(DividePictureGroupDTO.class).where("packetId=?", packetId));
    }

    public static ArrayList<DividePictureGroupDTO> searchByPacketId(String packetId){
        // A null or empty packetId returns a new empty list without querying the database.
        if (TextUtils.isEmpty(packetId)){
            return new ArrayList<>();
        }
        return sDataBase.query(QueryBuilder.create(DividePictureGroupDTO.class).whereEquals("packetId", packetId));
    }
}
