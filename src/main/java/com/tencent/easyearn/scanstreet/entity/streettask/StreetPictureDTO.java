/*
 * Stores one street-collection photo as a row in the LiteOrm table StreetPictureDTO and converts
 * it to and from the roadPicture type. getEntity copies the scalar fields across and rebuilds the
 * POI name list item by item through PoiNameDTO.getEntity. setEntity does the reverse, wrapping
 * each poiid_name in a new PoiNameDTO. Neither method copies id or netstatus, so those two fields
 * do not survive a round trip.
 */
package com.tencent.easyearn.scanstreet.entity.streettask;

import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

import ralsaRix.poiid_name;
import ralsaRix.roadPicture;

import java.io.Serializable;
import java.util.ArrayList;

@Table("StreetPictureDTO")
public class StreetPictureDTO implements Serializable {
    /**
     * Assigned by the ORM on insert; neither conversion sets it, so an object filled by setEntity
     * keeps 0 until it is saved.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;

    public String url = "";//路采图片本地路径
    public double longitude = 0;//图片经度（GPS）
    public double latitude = 0;//图片纬度（GPS）
    public String time = "";//拍摄日期
    public float camera_azimuth_angle = 0;//和正北方向的航向角
    public float camera_pitch_angle = 0;//仰俯角
    public float camera_roll_angle = 0;//侧滚角
    public int netstatus = 0;//拍摄该图片时的网络状态
    public int isfront = 0; // 是否是正面图片 0：否 1：是
    /**
     * Saved as a one-to-many relation to PoiNameDTO rows, not as a column of this table; it is
     * null by default, and getEntity accepts that.
     */
    @Mapping(Relation.OneToMany)
    public ArrayList<PoiNameDTO> namelist = null; // 该图片POI点的id和名称
    public String wify_info = "";//wify信息
    public String camera_info = "";//相机信息
    public String thumburl = "";//缩略图本地url
    public String stitchInfo = "";//拼接信息
    public float focusdistance = 0;//焦距信息

    public roadPicture getEntity() {
        roadPicture entity = new roadPicture();
        entity.url = url;
        entity.longitude = longitude;
        entity.latitude = latitude;
        entity.time = time;
        entity.camera_azimuth_angle = camera_azimuth_angle;
        entity.camera_pitch_angle = camera_pitch_angle;
        entity.camera_roll_angle = camera_roll_angle;
        entity.isfront = isfront;

        // The target always gets a non-null list, which is left empty when namelist is null.
        entity.namelist = new ArrayList<>();

        if (namelist != null) {
            for (PoiNameDTO poiNameDTO : namelist) {
                entity.namelist.add(poiNameDTO.getEntity());
            }
        }


        entity.wify_info = wify_info;
        entity.camera_info = camera_info;
        entity.thumburl = thumburl;
        entity.stitchInfo = stitchInfo;
        entity.focusdistance = focusdistance;

        return entity;
    }

    public void setEntity(roadPicture entity) {
        url = entity.url;
        longitude = entity.longitude;
        latitude = entity.latitude;
        time = entity.time;
        camera_azimuth_angle = entity.camera_azimuth_angle;
        camera_pitch_angle = entity.camera_pitch_angle;
        camera_roll_angle = entity.camera_roll_angle;
        isfront = entity.isfront;

        // A fresh list replaces any existing one, so calling setEntity twice does not duplicate
        // POI entries; a null source list leaves namelist empty rather than null.
        namelist = new ArrayList<>();
        if (entity.namelist != null) {
            for (poiid_name poiNameEntity : entity.namelist) {
                namelist.add(new PoiNameDTO(poiNameEntity));
            }
        }
        wify_info = entity.wify_info;
        camera_info = entity.camera_info;
        thumburl = entity.thumburl;
        stitchInfo = entity.stitchInfo;
        focusdistance = entity.focusdistance;
    }
}
