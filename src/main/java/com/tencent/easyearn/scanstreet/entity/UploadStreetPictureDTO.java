/*
 * Stores one street picture for upload as a LiteOrm table row, on top of the base upload record. A
 * roadPicture's fields are copied flat into columns, while its list of point-of-interest names is
 * kept only as encoded bytes in nameBytes. generateSubEntity decodes those bytes into poiid_names,
 * and getEntity rebuilds a roadPicture from the columns and that list. So generateSubEntity must
 * run before getEntity, or getEntity passes a null name list. There are two kinds of record: a
 * full picture and a thumbnail whose id carries the Thumb_ prefix, and isThumb tells them apart by
 * that prefix.
 */
package com.tencent.easyearn.scanstreet.entity;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.Table;
import com.tencent.easyearn.streetbasev2.utils.ByteUtil;
import com.tencent.easyearn.poi.entity.UploadPictureDTO;

import ralsaRix.poiid_name;
import ralsaRix.roadPicture;

import java.util.ArrayList;

@Table("UploadStreetPictureDTO")
public class UploadStreetPictureDTO extends UploadPictureDTO {

	public int shotPicType = 0;
	public String url = "";
	public double longitude = 0.0;
	public double latitude = 0.0;
	public String time = "";
	public float camera_azimuth_angle = 0.0f;
	public float camera_pitch_angle = 0.0f;
	public float camera_roll_angle = 0.0f;
	public int netstatus = 0;
	// 0 后  1 前
	public int isfront = 0;
	public String wify_info = "";
	public String camera_info = "";
	public String thumburl = "";
	public String stitchInfo = "";
	public float focusdistance = 0.0f;
	/**
	 * Not stored in the table; nameBytes is the persisted form, and this list is filled only by
	 * generateSubEntity.
	 */
	@Ignore
	public ArrayList<poiid_name> poiid_names;
	public byte[] nameBytes;

	public String subTaskId = "";

	public UploadStreetPictureDTO() {
		super();
	}

	public static final String Thumb_Prefix = "Thumb_";

	/**
	 * Builds a full picture record: the columns are copied from entity and fileUrl is taken from
	 * its url. The name list comes only from bytes, because setEntity does not copy entity's
	 * names.
	 */
	public UploadStreetPictureDTO(String pictureId, String taskId,
			String subTaskId, int shotPicType, roadPicture entity, byte[] bytes) {
		super.id = pictureId;
		super.taskId = taskId;
		this.setEntity(entity);
		this.shotPicType = shotPicType;
		this.fileUrl = entity.getUrl();
		this.subTaskId = subTaskId;
		this.nameBytes = bytes;
	}

	/**
	 * Builds a thumbnail record with no picture columns copied; for example, pictureId "p1" gives
	 * id "Thumb_p1", so isThumb returns true.
	 */
	public UploadStreetPictureDTO(String pictureId, String taskId,
			String subTaskId, String fileUrl) {
		super.id = Thumb_Prefix + pictureId;
		super.taskId = taskId;
		this.fileUrl = fileUrl;
		this.subTaskId = subTaskId;
	}

	@Override
	public void generateSubEntity() {
		// The cast assumes nameBytes encodes an ArrayList of poiid_name; a null result from decode
		// is replaced by an empty list just below.
		if (nameBytes != null) {
			poiid_names = (ArrayList<poiid_name>) ByteUtil
					.decode(nameBytes);
		}
		if (poiid_names == null) {
			poiid_names = new ArrayList<>();
		}
	}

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
		entity.wify_info = wify_info;
		entity.camera_info = camera_info;
		entity.thumburl = thumburl;
		entity.stitchInfo = stitchInfo;
		entity.focusdistance = focusdistance;
		entity.setNamelist(poiid_names);
		return entity;
	}

	/**
	 * Copies every picture column except the name list; shotPicType and netstatus are left as they
	 * were.
	 */
	public void setEntity(roadPicture entity) {
		url = entity.url;
		longitude = entity.longitude;
		latitude = entity.latitude;
		time = entity.time;
		camera_azimuth_angle = entity.camera_azimuth_angle;
		camera_pitch_angle = entity.camera_pitch_angle;
		camera_roll_angle = entity.camera_roll_angle;
		isfront = entity.isfront;
		wify_info = entity.wify_info;
		camera_info = entity.camera_info;
		thumburl = entity.thumburl;
		stitchInfo = entity.stitchInfo;
		focusdistance = entity.focusdistance;
	}

	/**
	 * Keeps the base class fileUrl and this class's url column equal.
	 */
	@Override
	public void setUrl(String url) {
		this.fileUrl = url;
		this.url = url;
	}

	/**
	 * Shot type 1 marks an exception picture, the same value as PIC_SHOT_TYPE_ERROR in
	 * StreetTaskCollectPicDTO.
	 */
	public boolean isException() {
		return shotPicType == 1;
	}

	/**
	 * The answer depends only on the id prefix added by the thumbnail constructor.
	 */
	public boolean isThumb() {
		return id.startsWith(Thumb_Prefix);
	}
}
