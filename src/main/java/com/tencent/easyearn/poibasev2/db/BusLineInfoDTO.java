/*
 * Bus line collection record that the ORM stores in the PoiLineInfoDTO table, not a table named
 * after the class, with its pictures held as a one-to-many relation. build creates a record for a
 * task and platform, getPhotoByType picks the pictures of one type and entry group, and
 * isInputFinish checks that the required fields have been entered.
 */
package com.tencent.easyearn.poibasev2.db;

import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;
import com.tencent.easyearn.common.util.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@Table("PoiLineInfoDTO")
public class BusLineInfoDTO implements Serializable {

    /**
     * The ORM assigns this key by auto-increment.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;
    public String lineId;   //路线的uuid唯一标识
    public String lineName; //路线名称
    public String startStationName; //首车站
    public String nextStationName;  //下一站名称
    public String terminalStationName; //终点站名称
    public String stopName;
    public int collectState = -1;
    public int isTask = -1;
    public String comment = ""; // 评论
    @Mapping(Relation.OneToMany)
    public ArrayList<PoiPictureDTO> picList = new ArrayList<>();

    public boolean isCollectComplete = false;


    public int posType = -1;
    public String lineKey;  // 线路唯一标识
    public String stopId;
    public int stopType = -1;

    // 平台任务id
    public String orderId;
    public String platformId;
    public String platformName; // 站台名称

    /**
     * Keeps only pictures matching both type and entryGroup, sorted ascending by their i field;
     * e.g. matches with i 2, 0, 1 come back as 0, 1, 2, and no matches give an empty list.
     */
    public ArrayList<PoiPictureDTO> getPhotoByType(final int picType, int entryGroup) {
        ArrayList<PoiPictureDTO> resultList = new ArrayList<>();
        for (PoiPictureDTO dto : picList) {
            if (picType == dto.picType) {
                if (entryGroup == dto.entryGroup) {
                    resultList.add(dto);
                }
            }
        }
        Collections.sort(resultList, new Comparator<PoiPictureDTO>() {
            @Override
            public int compare(PoiPictureDTO dto, PoiPictureDTO dto2) {
                return dto.i - dto2.i;
            }
        });
        return resultList;
    }

    /**
     * orderId must be non-null since it is converted with toString; every other field keeps its
     * default.
     */
    public static BusLineInfoDTO build(Long orderId, String platformId) {
        BusLineInfoDTO task = new BusLineInfoDTO();
        task.orderId = orderId.toString();
        task.platformId = platformId;
        return task;
    }


    /**
     * Requires line name, first and terminal station names and at least one picture; next station,
     * stop name and comment are not checked.
     */
    public boolean isInputFinish() {
        return !TextUtils.isEmpty(lineName) && !TextUtils.isEmpty(startStationName)
                && !TextUtils.isEmpty(terminalStationName) && (!ListUtil.isEmpty(picList));
    }

}
