/*
 * Persisted form of one poiPicture plus a picType code, keyed by a database-assigned
 * auto-increment id. The two-argument constructor copies the picture's URL, position, time, three
 * camera angles and network status. getEntity copies the same fields into a new poiPicture,
 * dropping picType and id.
 */
package com.tencent.easyearn.poi.entity.indoor;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import ralsaRix.poiPicture;

import java.io.Serializable;

@Table(value = "PoiPictureDTO")
public class PoiPictureDTO implements Serializable {

	/**
	 * Codes 0 to 6 name the shineiPoiTask picture list a picture came from, and
	 * IndoorTaskCollectInfoDTO.getEntity maps them back to those lists.
	 */
	public static final int POI_PIC_FACE = 0;
	public static final int POI_PIC_SHOP = 1;
	public static final int POI_PIC_GUIDE = 2;
	public static final int POI_PIC_FIRE = 3;
	public static final int POI_PIC_MARKET_RENAME = 4;
	public static final int POI_PIC_FLOOR_UNABLE = 5;
	public static final int POI_PIC_MARKET_UNABLE = 6;


	/**
	 * Assigned by the database on save, so an unsaved instance holds the int default of 0.
	 */
	@PrimaryKey(value = AssignType.AUTO_INCREMENT)
	public int id;

	public int picType;
	public String url;
	public double longitude;
	public double latitude;
	public String time;
	public float camera_azimuth_angle = (float)0.0;
	public float camera_pitch_angle = (float)0.0;
	public float camera_roll_angle = (float)0.0;
	public int netstatus = 0;


    public PoiPictureDTO () {

    }


    public PoiPictureDTO(int aPicType, poiPicture aPicture) {
        this.picType = aPicType;
        this.url = aPicture.url;
        this.longitude = aPicture.longitude;
        this.latitude = aPicture.latitude;
        this.time = aPicture.time;
        this.camera_azimuth_angle = aPicture.camera_azimuth_angle;
        this.camera_pitch_angle = aPicture.camera_pitch_angle;
        this.camera_roll_angle = aPicture.camera_roll_angle;
        this.netstatus = aPicture.netstatus;
    }

    /**
     * Builds a new poiPicture on every call, so changes to the returned object do not alter this
     * record.
     */
    public poiPicture getEntity () {
        poiPicture picture = new poiPicture();
        picture.setUrl(this.url);
        picture.setTime(this.time);
        picture.setLongitude(this.longitude);
        picture.setLatitude(this.latitude);

        picture.setCamera_azimuth_angle(this.camera_azimuth_angle);
        picture.setCamera_pitch_angle(this.camera_pitch_angle);
        picture.setCamera_roll_angle(this.camera_roll_angle);
        picture.setNetstatus(this.netstatus);

        return picture;
    }
}
