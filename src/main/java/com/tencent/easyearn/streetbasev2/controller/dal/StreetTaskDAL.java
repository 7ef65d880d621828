/*
 * Reads and writes StreetTaskCollectionDTO rows through the shared cascade database. It turns the
 * in-memory wifi list into the JSON column on save and back again on a single lookup. The two
 * write methods are synchronized on the class, so a save and a delete-then-save never interleave
 * with each other.
 */
package com.tencent.easyearn.streetbasev2.controller.dal;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.StringUtil;

import ralsaRix.wifiInfoWrap;

import java.util.ArrayList;
import java.util.List;

public class StreetTaskDAL extends NewBaseDAL {

    public static synchronized void saveOrUpdateCollection(StreetTaskCollectionDTO streetDto) {
		// An empty list leaves wifiInfo unchanged, so a DTO loaded with earlier JSON keeps that
		// JSON when it is saved without new readings.
		if (streetDto.wifiInfoCollection.size() > 0) {
			streetDto.wifiInfo = JsonUtil.objectToJson(streetDto.wifiInfoCollection);
        }
        sDataBase.save(streetDto);
    }

	/**
	 * Replaces the row by deleting on orderId and then saving; unlike saveOrUpdateCollection, it
	 * does not refresh wifiInfo from the wifi list.
	 */
	public static synchronized void update(StreetTaskCollectionDTO streetDto) {
		sDataBase.delete(WhereBuilder.create(StreetTaskCollectionDTO.class).where("orderId=?", streetDto.orderId));
		sDataBase.save(streetDto);
    }

    public static void deleteCollection(String orderId) {
        sDataBase.delete(WhereBuilder.create(StreetTaskCollectionDTO.class).where("orderId=?", orderId));
    }

    /**
     * Rows come back with wifiInfoCollection unparsed; only search(String) fills it.
     */
    public static ArrayList<StreetTaskCollectionDTO> searchAll() {
        List<StreetTaskCollectionDTO> list = sDataBase.query(StreetTaskCollectionDTO.class);
        return new ArrayList<StreetTaskCollectionDTO>(list);
    }

    /**
     * Never returns null: a missing row or any exception, including bad wifi JSON, yields a blank
     * DTO carrying only the order id.
     */
    public static StreetTaskCollectionDTO search(String orderId) {
		try {
            StreetTaskCollectionDTO streetTaskCollectionDTO = sDataBase.queryById(orderId, StreetTaskCollectionDTO.class);
            if (null == streetTaskCollectionDTO) {
                streetTaskCollectionDTO = new StreetTaskCollectionDTO(orderId);
            }
			if (!StringUtil.isEmpty(streetTaskCollectionDTO.wifiInfo)) {
				streetTaskCollectionDTO.wifiInfoCollection =
						(List<wifiInfoWrap>) JsonUtil.jsonToObject(
								streetTaskCollectionDTO.wifiInfo,
								new TypeToken<List<wifiInfoWrap>>() {
								}.getType());
            }
			return streetTaskCollectionDTO;
        } catch (Exception ex) {
            return new StreetTaskCollectionDTO(orderId);
        }
    }

    public static ArrayList<StreetTaskCollectionDTO> search(ArrayList<String> list) {
        StringBuilder sb = new StringBuilder();
        List<Object> args = new ArrayList<Object>();

        // Builds one placeholder per non-empty id. For ["a", "", "b"] this gives "?,?," with args
        // [a, b], and the substring below drops the last comma to form orderId in (?,?).
        for (String s : list) {
            if (!TextUtils.isEmpty(s)) {
                sb.append("?");
                sb.append(",");
                args.add(s);
            }
        }

        // If the list is empty or every id is empty, an empty list is returned without running a
        // query.
        if (0 == sb.length()) {
            return new ArrayList<StreetTaskCollectionDTO>();
        }

        String where = "orderId in (" + sb.toString().substring(0, sb.length() - 1) + ")";

        List<StreetTaskCollectionDTO> collectionDTOs =
                sDataBase.query(QueryBuilder.create(StreetTaskCollectionDTO.class)
                        .where(WhereBuilder.create(StreetTaskCollectionDTO.class, where, args.toArray())));
        if (ListUtil.isEmpty(collectionDTOs)) {
            return new ArrayList<StreetTaskCollectionDTO>();
        }
        return new ArrayList<StreetTaskCollectionDTO>(collectionDTOs);
    }
}
