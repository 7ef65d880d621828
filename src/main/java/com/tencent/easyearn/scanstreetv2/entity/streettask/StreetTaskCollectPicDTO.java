/*
 * Holds one captured street-view photo or video clip with its location, sensor and camera
 * readings, persisted by LiteOrm and converted to and from the roadPicture transfer object. POI
 * names are kept as an encoded byte array in nameBytes, decoded by getNameList and re-encoded by
 * addPoiName, setNameList and setEntity. picType holds the media kind in its upper bits, read by
 * isPhoto and isVideo, and a subtype in the low four bits, which the exact-match checks compare.
 */
package com.tencent.easyearn.scanstreetv2.entity.streettask;

import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.streetbasev2.utils.ByteUtil;
import com.tencent.easyearn.common.util.JsonUtil;

import ralsaRix.poiid_name;
import ralsaRix.roadOrderDetailPic;
import ralsaRix.roadPicture;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述: 负责存储街景成图信息的DTO.
 */
@Table("StreetTaskCollectPicDTO")
public class StreetTaskCollectPicDTO implements Serializable {

    /**
     * The constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 缩略图文件名添加后缀
     */
    public static final String THUMB_FILE_NAME_END_FIX = "_thumb";

    /**
     * Media codes: picType >>> 4 gives the kind, 0 for photo and 1 for video, so 0 and 1 are
     * photos while 17 and 18 are videos.
     */
    public static final int TYPE_PHOTO = 0;

    public static final int TYPE_DOORPLATE_PHOTO = 1;

    public static final int TYPE_BEGINNING_VIDEO = 17;

    public static final int TYPE_END_VIDEO = 18;

    /**
     * PHOTO_TYPE and VIDEO_TYPE are compared with picType shifted right by 4, while DOORPLATE_TYPE
     * is compared with the whole picType, so VIDEO_TYPE and DOORPLATE_TYPE can share the value 1
     * without clashing.
     */
    public static final int PHOTO_TYPE = 0;

    public static final int DOORPLATE_TYPE = 1;

    public static final int VIDEO_TYPE = 1;

    public static final int NORMAL_TYPE = 0;

    public static final int PIC_TYPE_HASSHOP = 1;

    public static final int PIC_TYPE_NOSHOP = -1;

    public static final int PIC_TYPE_NONE = 0;

    public static final int DIVIDE_PIC_HAS_NAME = 1;

    public static final int DIVIDE_PIC_NO_NAME = 2;

    public static final int DIVIDE_PIC_NO_SHOP = 3;

    public static final int EDIT_MODE_ALL = 99;

    public static final int EDIT_MODE_AUTO = 100;

    public static final int EDIT_MODE_MANUAL = 101;

    public static final int EDIT_MODE_UNEDIT = 102;

    public static final int PIC_SHOT_TYPE_NORMAL = 0;

    public static final int PIC_SHOT_TYPE_ERROR = 1;

    /**
     * Assigned by the caller rather than the database; the roadPicture constructor takes it from
     * the picture id.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String id; //OR_M_0000000001P1ST

    public String orderId; //OR_M_0000000001(如果为迁移到新的数据库后的是OR_M_700000000001)或者OR_M_7000000000011X

    public String subOrderId; //OR_M_7000000000011X(如果为迁移到新的数据库后的是OR_M_700000000001P1ST才不为空,否则为null)

    public String url = "";

    @Column(value = "thumb_id")
    public String thumbId;

    public double longitude = 0.0;

    public double latitude = 0.0;

    public double accuracy = 0.0;

    public String provider = "";

    @Column(value = "source_provider")
    public String sourceProvider = "";

    @Column(value = "gps_rssi")
    public int gpsRssi = 0;

    public String time = "";

    public String timeStamp;

    @Column(value = "camera_azimuth_angle")
    public float cameraAzimuthAngle = 0;

    @Column(value = "camera_pitch_angle")
    public float cameraPitchAngle = 0;

    @Column(value = "camera_roll_angle")
    public float cameraRollAngle = 0;

    public int netstatus = 0;

    public int isfront = 0;

    public byte[] nameBytes;

    @Column(value = "wify_info")
    public String wifyInfo = "";

    @Column(value = "camera_info")
    public String cameraInfo = "";

    public String thumburl = "";

    public String stitchInfo = "";

    public float focusdistance = 0;

    public int picType = TYPE_PHOTO;

    public int shotPicType = PIC_SHOT_TYPE_NORMAL;

    @Ignore
    public int editStatus;

    @Ignore
    public int editMode;

    public int duration;

    public double ratio;

    /**
     * Instantiates a new Street task collect pic dto.
     */
    public StreetTaskCollectPicDTO() {
    }

    /**
     * 构造函数
     * @param orderId
     * @param subOrderId
     * @param pic
     */
    public StreetTaskCollectPicDTO(String orderId, String subOrderId, roadPicture pic) {
        this.orderId = orderId;
        this.subOrderId = subOrderId;
        // id is filled by setEntity from the picture's own id.
        setEntity(pic);
    }

    /**
     * id is set here because setEntity for roadOrderDetailPic does not touch it.
     */
    public StreetTaskCollectPicDTO(String id, String orderId, roadOrderDetailPic pic) {
        this.id = id;
        this.orderId = orderId;
        setEntity(pic);
    }

    public boolean isNormalPic() {
        return this.shotPicType == PIC_SHOT_TYPE_NORMAL;
    }

    public boolean isPhoto() {
        // The unsigned shift keeps only the kind: 1 >>> 4 is 0, so a door-plate photo also counts
        // as a photo, while 17 >>> 4 is 1.
        return picType >>> 4 == PHOTO_TYPE;
    }

    public boolean isDoorPlatePhoto() {
        return picType == DOORPLATE_TYPE;
    }

    public boolean isVideo() {
        return picType >>> 4 == VIDEO_TYPE;
    }

    public boolean isStartVideo() {
        return picType == TYPE_BEGINNING_VIDEO;
    }

    public boolean isEndVideo() {
        return picType == TYPE_END_VIDEO;
    }

    public String getStreetOrderId() {
        // A non-empty sub-order id wins; a null or empty one falls back to orderId.
        return TextUtils.isEmpty(subOrderId) ? orderId : subOrderId;
    }

    /**
     * Decodes nameBytes, or gives a new empty list when no bytes are stored or they do not decode
     * to an ArrayList, so callers never get null. Changes to the returned list persist only once
     * re-encoded, as addPoiName does.
     */
    public ArrayList<poiid_name> getNameList() {
        ArrayList<poiid_name> nameList = null;
        if (nameBytes != null) {
            Object tempList = ByteUtil.decode(nameBytes);
            if (tempList != null && tempList instanceof ArrayList<?>) {
                nameList = (ArrayList<poiid_name>) tempList;
            }
        }

        if (nameList == null) {
            nameList = new ArrayList<>();
        }

        return nameList;
    }

    public void addPoiName(poiid_name poiName) {
        ArrayList<poiid_name> nameList = getNameList();
        nameList.add(poiName);
        nameBytes = ByteUtil.encode(nameList);
    }

    /**
     * 设置门头名显
     * @param nameList
     */
    public void setNameList(ArrayList<poiid_name> nameList) {
        // Replaces any stored names with the newly encoded list.
        this.nameBytes = ByteUtil.encode(nameList);
    }

    public roadPicture getEntity() {
        roadPicture entity = new roadPicture();

        entity.longitude = this.longitude;
        entity.latitude = this.latitude;
        entity.accuracy = this.accuracy;
        entity.gps_rssi = this.gpsRssi;
        entity.provider = this.provider;
        entity.source_provider = this.sourceProvider;
        entity.time = this.time;
        entity.camera_azimuth_angle = this.cameraAzimuthAngle;
        entity.camera_pitch_angle = this.cameraPitchAngle;
        entity.camera_roll_angle = this.cameraRollAngle;
        entity.isfront = this.isfront;
        // A missing name list becomes an empty list below, so the outgoing entity always carries
        // one.
        if (this.nameBytes != null) {
            entity.namelist = (ArrayList<poiid_name>) ByteUtil.decode(nameBytes);
        }

        if (entity.namelist == null) {
            entity.namelist = new ArrayList<poiid_name>();
        }

        entity.wify_info = this.wifyInfo;
        entity.camera_info = this.cameraInfo;
        entity.stitchInfo = this.stitchInfo;
        entity.focusdistance = this.focusdistance;
        // Ids are the last path segment of each URL: "dir/a/p1.jpg" gives "p1.jpg". With no slash,
        // lastIndexOf returns -1 and the whole string is used, and the default empty thumburl
        // gives an empty thumb id.
        entity.setPic_id(this.url.substring(this.url.lastIndexOf("/") + 1));
        entity.setThumb_id(this.thumburl.substring(this.thumburl.lastIndexOf("/") + 1));

        // Point type 1 covers the video codes 17 and 18 and anything above them; the photo codes
        // get 0.
        if (this.picType < TYPE_BEGINNING_VIDEO) {
            entity.setPoint_type(0);
        } else {
            entity.setPoint_type(1);
        }

        // Only door-plate photos are sent with poi_type 1.
        if (this.picType == DOORPLATE_TYPE) {
            entity.poi_type = 1;
        } else {
            entity.poi_type = 0;
        }

        LogUtil.d("entity", JsonUtil.objectToJson(entity));
        return entity;
    }

    /**
     * picType, shotPicType, orderId and subOrderId are not set here, and nameBytes is replaced
     * only when the entity carries a name list, so names stored earlier otherwise remain.
     */
    public void setEntity(roadPicture entity) {
        this.url = entity.url;
        this.longitude = entity.longitude;
        this.latitude = entity.latitude;
        this.accuracy = entity.accuracy;
        this.gpsRssi = entity.gps_rssi;
        this.provider = entity.provider;
        this.sourceProvider = entity.source_provider;
        this.time = entity.time;
        this.cameraAzimuthAngle = entity.camera_azimuth_angle;
        this.cameraPitchAngle = entity.camera_pitch_angle;
        this.cameraRollAngle = entity.camera_roll_angle;
        this.isfront = entity.isfront;
        if (entity.namelist != null) {
            this.nameBytes = ByteUtil.encode(entity.namelist);
        }
        this.wifyInfo = entity.wify_info;
        this.cameraInfo = entity.camera_info;
        this.thumburl = entity.thumburl;
        this.stitchInfo = entity.stitchInfo;
        this.focusdistance = entity.focusdistance;
        // The primary key comes from the picture id, not from url.
        this.id = entity.getPic_id();
        this.thumbId = entity.getThumb_id();
    }

    /**
     * Only url, the name and the coordinates are copied; a non-empty name becomes a one-element
     * list whose entry has only its name field set.
     */
    public void setEntity(roadOrderDetailPic pic) {
        this.url = pic.getUrl();
        if (!TextUtils.isEmpty(pic.getName())) {
            ArrayList<poiid_name> nameList = new ArrayList<>();
            poiid_name name = new poiid_name();
            nameList.add(name);
            name.name = pic.getName();
            this.nameBytes = ByteUtil.encode(nameList);
        }
        this.longitude = pic.longitude;
        this.latitude = pic.latitude;
    }
}
