/*
 * POI collection record stored in the PoiCollectInfoDTO table, holding place details, outcome
 * codes and a one-to-many list of PoiPictureDTO pictures that the cascade database saves with it.
 * The picture lookups filter picList by type, entry group and whether thumbnailUrl is set:
 * getFaceVideoByType keeps only entries that have one, getPictureByType only entries that do not.
 * getPoiPictures converts every picture into the poiPicture form, deriving a file name for pic_id
 * and parsing stored wifi JSON. Several columns were added by the upgrade steps in LiteOrmUtil,
 * with defaults that match the field defaults here.
 */
package com.tencent.easyearn.poibasev2.db;

import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;

import ralsaRix.poiPicture;
import ralsaRix.wifiInfoWrap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

@Table("PoiCollectInfoDTO")
public class PoiCollectInfoDTO implements Serializable {
    /**
     * posType takes these codes and defaults to POI_POS_TYPE_INVALID, matching the DEFAULT -1 of
     * its upgrade column.
     */
    public static final int POI_POS_TYPE_IS_HERE = 1;
    public static final int POI_POS_TYPE_IS_NO_HERE = 0;
    public static final int POI_POS_TYPE_IS_HERE_NO_OPEN = 2;
    /**
     * 不确定
     */
    public static final int POI_POS_TYPE_INVALID = -1;
    public static final int POI_POS_GATE_DISMISS = 0;
    public static final int POI_POS_GATE_MISMATCH = 1;
    public static final int POI_POS_GATE_FORBID = 2;
    public static final int POI_POS_DISMISS_INVALID = -1;
    // 采集撤销等原因
    public static final int POI_REASON_TEMP_CLOSE = 7;
    /**
     * 未开门营业
     */
    public static final int POI_REASON_NOT_OPEN = 6;
    public static final int POI_REASON_SAME_FONT = 5;
    /**
     * 范围变更
     */
    public static final int POI_REASON_RANGE_CHANGE = 4;
    public static final int POI_REASON_NORMAL = 3;
    /**
     * 停业/不存在
     */
    public static final int POI_REASON_NOT_EXIST = 8;
    public static final int POI_REASON_BUILDING = 9;
    /**
     * 营业中
     */
    public static final int POI_BUSINESS_OPEN = 1;
    /**
     * 暂停营业
     */
    public static final int POI_BUSINESS_CLOSE = 2;
    // 图片类别
    public static final int POI_COLLECT_PIC_TYPE_FACE = 30;
    public static final int POI_COLLECT_PIC_TYPE_VIDEO = 29;
    public static final int POI_COLLECT_PIC_TYPE_ADDRESS = 31;
    public static final int POI_COLLECT_PIC_TYPE_NAVI = 33;
    public static final int POI_COLLECT_PIC_TYPE_PHONE = 32;
    public static final int POI_COLLECT_PIC_TYPE_SCENAVI = 34;
    public static final int POI_COLLECT_PIC_TYPE_FEE = 36;
    public static final int POI_COLLECT_PIC_TYPE_EYE = 38;
    public static final int POI_COLLECT_PIC_TYPE_ENTRY = 35;
    /**
     * A separate numbering from the POI_COLLECT_PIC_TYPE set above; getPictureByType tests picType
     * only against the latter.
     */
    public static final int PICTURETYPE_POI_FACE = 0;
    public static final int PICTURETYPE_POI_ADDRESS = 1;
    public static final int PICTURETYPE_POI_PHONE = 2;
    public static final int PICTURETYPE_POI_NAVI = 3;
    public static final int PICTURETYPE_POI_SCENAVI = 4;
    public static final int PICTURETYPE_POI_ENTRY = 5;
    public static final int PICTURETYPE_POI_FEE = 6;
    public static final int PICTURETYPE_POI_EYE = 8;
    /**
     * The key is assigned by the app, not the ORM; the constructor fills it with a random UUID.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String mainId;
    public String sourceId = "";
    public String info_id;
    public String name;
    public String address;
    public String phone;
    public double longitude;
    public double latitude;
    public long taskId;
    public boolean isEvaluateTask;
    public String tag;
    public long orderId = 0;
    public String comment = "";
    /**
     * Through the cascade database, pictures in this list are saved and loaded together with the
     * record.
     */
    @Mapping(Relation.OneToMany)
    public ArrayList<PoiPictureDTO> picList = new ArrayList<>();

    /**
     * 采集完成是否已经提交过
     */
    public boolean isCollectComplete;
    /**
     * 是否不在poi上，已废弃
     */
    @Deprecated
    public boolean isNotHere;
    /**
     * 眼睛按钮的指向
     */
    public String eyeDirection = "";
    /**
     * 眼睛朝向是否可以旋转
     */
    public String eyeRotatable = "";
    public int posType = POI_POS_TYPE_INVALID;
    /**
     * 点被撤销掉的理由
     */
    public String dismissReason = "";
    public int priority = 0;
    /**
     * 采集方式
     */
    public int collect_method = 0;
    /**
     * 发现状态
     */
    public int foundState = POI_POS_DISMISS_INVALID;
    /**
     * Like foundState, defaults to POI_POS_DISMISS_INVALID, equal to the -1 default of its upgrade
     * column.
     */
    public int openState = POI_POS_DISMISS_INVALID;
    /**
     * 采集的目标点坐标
     */
    public double targetLatitude;
    public double targetLongitude;

    /**
     * Each instance made here gets a fresh random UUID key, so two new records never share a row
     * unless a key is copied.
     */
    public PoiCollectInfoDTO() {
        mainId = UUID.randomUUID().toString();
    }

    /**
     * Keeps pictures of the given type whose thumbnailUrl is empty. For the face and eye types the
     * result is sorted ascending by i, so face pictures with i 3, 1, 2 come back as 1, 2, 3; other
     * types keep picList order. An empty picList gives an empty list.
     */
    public ArrayList<PoiPictureDTO> getPictureByType(final int picType) {
        ArrayList<PoiPictureDTO> resultList = new ArrayList<>();
        if (picType == POI_COLLECT_PIC_TYPE_FACE || picType == POI_COLLECT_PIC_TYPE_EYE) {
            for (PoiPictureDTO dto : picList) {
                if (TextUtils.isEmpty(dto.thumbnailUrl) && picType == dto.picType) {
                    resultList.add(dto);
                }
            }
            Collections.sort(resultList, new Comparator<PoiPictureDTO>() {
                @Override
                public int compare(PoiPictureDTO dto, PoiPictureDTO dto2) {
                    return dto.i - dto2.i;
                }
            });
        } else {
            for (PoiPictureDTO dto : picList) {
                if (TextUtils.isEmpty(dto.thumbnailUrl) && picType == dto.picType) {
                    resultList.add(dto);
                }
            }
        }
        return resultList;
    }

    /**
     * Matches both type and entryGroup regardless of thumbnailUrl, then sorts ascending by i; logs
     * the list size once and the requested type and group once per entry.
     */
    public ArrayList<PoiPictureDTO> getFacePictureByType(int picType, int entryGroup) {
        ArrayList<PoiPictureDTO> resultList = new ArrayList<>();
        LogUtils.d("ljx","picList:"+picList.size());
        for (PoiPictureDTO dto : picList) {
            LogUtils.d("ljx","type:"+picType+"--entrygroup:"+entryGroup);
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
     * Counterpart of getPictureByType: keeps only entries of the type that do have a thumbnailUrl,
     * sorted ascending by i.
     */
    public ArrayList<PoiPictureDTO> getFaceVideoByType(int picType) {
        ArrayList<PoiPictureDTO> resultList = new ArrayList<>();
        for (PoiPictureDTO dto : picList) {
            if (!TextUtils.isEmpty(dto.thumbnailUrl) && picType == dto.picType) {
                resultList.add(dto);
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
     * Builds one poiPicture per entry in picList order, copying location, time, network status,
     * camera angles, trails, duration, floor, accuracy, type, nearby name and group.
     */
    public ArrayList<poiPicture> getPoiPictures() {
        ArrayList<poiPicture> poiPictureList = new ArrayList<>();
        for (PoiPictureDTO dto : picList) {
            poiPicture poiPic = new poiPicture();
            poiPic.latitude = dto.latitude;
            poiPic.longitude = dto.longitude;
            poiPic.time = dto.time;
            poiPic.netstatus = dto.netstatus;
            poiPic.camera_azimuth_angle = dto.cameraAzimuthAngle;
            poiPic.camera_pitch_angle = dto.cameraPitchAngle;
            poiPic.camera_roll_angle = dto.cameraRollAngle;
            poiPic.trails = dto.trails;
            poiPic.duration = dto.duration;
            // The file name after the last slash becomes pic_id.
            int slashPos = dto.url.lastIndexOf("/");
            // Video entries take pic_id from picId instead of the url, adding ".mp4" when it is
            // missing; e.g. picId abc becomes abc.mp4.
            if (dto.url.endsWith("mp4")) {
                if (dto.picId.endsWith("mp4")) {
                    poiPic.pic_id = dto.picId;
                } else {
                    LogUtils.d("PicID", poiPic.pic_id);
                    poiPic.pic_id = dto.picId + ".mp4";
                }
            } else {
                // Photos use the url's file name; a url ending in /abc.dat or /abc.poi gives
                // abc.jpg, and other names pass through unchanged.
                poiPic.pic_id = dto.url.substring(slashPos + 1);
                if (poiPic.pic_id.endsWith("dat")) {
                    poiPic.pic_id = poiPic.pic_id.replace(".dat", ".jpg");
                }
                if (poiPic.pic_id.endsWith("poi")) {
                    poiPic.pic_id = poiPic.pic_id.replace(".poi", ".jpg");
                }
            }
            poiPic.floor = dto.floor;
            poiPic.accuracy = dto.accuracy;
            poiPic.type = dto.picType;
            poiPic.name_nearby = dto.name;
            poiPic.group = dto.entryGroup;
            // A null or empty comment is sent as an empty string.
            if (TextUtils.isEmpty(dto.comment)) {
                poiPic.comment = "";
            } else {
                poiPic.comment = dto.comment;
            }
            // Stored wifiInfo is the JSON of a wifiInfoWrap whose list is copied over; without it
            // the list is empty rather than null.
            if (!TextUtils.isEmpty(dto.wifiInfo)) {
                wifiInfoWrap temp = (wifiInfoWrap) JsonUtil.jsonToObject(dto.wifiInfo, wifiInfoWrap.class);
                poiPic.wifiInfoList = temp.wifiInfoList;
            } else {
                poiPic.wifiInfoList = new ArrayList<>();
            }
            poiPictureList.add(poiPic);
        }
        return poiPictureList;
    }
}
