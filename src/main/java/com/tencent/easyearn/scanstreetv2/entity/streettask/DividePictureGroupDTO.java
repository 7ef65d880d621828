/*
 * Stores the chosen POI name, cropped picture id and no-shop flag for one picture group of an
 * auto-edit packet, persisted by LiteOrm under a groupId the caller supplies. getEntity turns a
 * stored row into the apartGroupInfo upload shape, holding at most one cropped picture with one
 * name.
 */
package com.tencent.easyearn.scanstreetv2.entity.streettask;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.tencent.easyearn.common.util.JsonUtil;

import ralsaRix.apartGroupInfo;
import ralsaRix.apartPicture;
import ralsaRix.basePicture;
import ralsaRix.poiid_name;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 负责自动编辑任务几何信息人工纠录时巨幅图对应的每个小图相关的数据存储类.
 */
@Table("DividePictureGroupDTO")
public class DividePictureGroupDTO implements Serializable {

    /** 分组对应的小图标识为有名字状态. */
    public static final int STATE_DIVIDE_PICTURE_HAS_NAME = 1;
    /** 分组对应的小图标识为无名字(没有选中名字)状态. */
    public static final int STATE_DIVIDE_PICTURE_NO_NAME = 2;
    /** 分组对应的小图标识为无门头状态. */
    public static final int STATE_DIVIDE_PICTURE_NO_SHOP = 3;

    /**
     * The key is not generated by the database; the two-argument constructor sets it, and the
     * empty one leaves it to the caller.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String groupId;
    @Ignore
    public ArrayList<apartPicture> pictures;
    @Ignore
    public String url;
    public poiid_name poiidName;
    public String packetId; //分组对应的任务id
    public String cropPicId;
    public boolean isNoShop;

    public DividePictureGroupDTO () {
    }

    public DividePictureGroupDTO(String taskId, String groupId) {
        this.packetId = taskId;
        this.groupId = groupId;
    }

    public apartGroupInfo getEntity() {
        // 构造apartGroupInfo实体
        apartGroupInfo aptGroupInfo = new apartGroupInfo();
        aptGroupInfo.setGroup_id(groupId);
        aptGroupInfo.setGroup_name("");

        // 没有门头的数据是不进行修改的
        if (!isNoShop) {
            // A no-shop group is sent with only its id and an empty name, with no picture list
            // set.
            ArrayList<apartPicture> apartPictureList = new ArrayList<>();
            aptGroupInfo.setPic_list(apartPictureList);
            apartPicture apartPic = new apartPicture();
            apartPictureList.add(apartPic);
            apartPic.setPic_id(cropPicId);
            ArrayList<poiid_name> poiNameList = new ArrayList<>();
            apartPic.setNamelist(poiNameList);
            apartPic.setBase_info(new basePicture());

            // A JSON round trip copies poiidName, so blanking orc_url and id below changes only
            // the uploaded copy and not this DTO's own value.
            poiid_name apartPoiName = (poiid_name) JsonUtil.jsonToObject(JsonUtil.objectToJson(poiidName), poiid_name.class);
            apartPoiName.setOrc_url("");
            apartPoiName.setId("");
            poiNameList.add(apartPoiName);
        }
        return aptGroupInfo;
    }
}
