/*
 * Persists one collected street picture per row, keyed by id and linked to its order through
 * orderId. A row can be built from a full roadPicture, which gets a fresh random id. It can also
 * be built from a roadOrderDetailPic, which uses a caller-supplied id and fills only url, name and
 * coordinates. Names are kept only as encoded bytes of a poiid_name list. getEntity decodes them
 * and writes this row's id into the rebuilt picture's caibian_idx. The editMode and editStatus
 * fields are not stored in the table.
 */
package com.tencent.easyearn.scanstreet.entity.streettask;

import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.tencent.easyearn.streetbasev2.utils.ByteUtil;

import ralsaRix.poiid_name;
import ralsaRix.roadOrderDetailPic;
import ralsaRix.roadPicture;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

@Table("StreetTaskCollectPicDTO")
public class StreetTaskCollectPicDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	@PrimaryKey(AssignType.BY_MYSELF)
	public String id;
	public String orderId;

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
	 * Encoded list of poiid_name; null when no names were ever set.
	 */
	public byte[] nameBytes;

	public StreetTaskCollectPicDTO() {

	}
	
	/**
	 * Each call makes a new random id, so converting the same picture twice produces two distinct
	 * rows.
	 */
	public StreetTaskCollectPicDTO(String orderId, roadPicture entity) {
		this.id = UUID.randomUUID().toString();
		this.orderId = orderId;
		this.setEntity(entity);
	}
	
	/**
	 * Fills only url, name and coordinates; time, angles and the other columns keep their
	 * defaults.
	 */
	public StreetTaskCollectPicDTO(String id, String orderId, roadOrderDetailPic pic) {
		this.id = id;
		this.orderId = orderId;
		this.setEntity(pic);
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
		// If nameBytes is null or decodes to null, the picture gets an empty name list instead.
		if (nameBytes != null) {
			entity.namelist = (ArrayList<poiid_name>) ByteUtil
					.decode(nameBytes);
		}
		if (entity.namelist == null) {
			entity.namelist = new ArrayList<>();
		}

		entity.wify_info = wify_info;
		entity.camera_info = camera_info;
		entity.thumburl = thumburl;
		entity.stitchInfo = stitchInfo;
		entity.focusdistance = focusdistance;

		// Carries this row's id into the rebuilt picture so it can be traced back to the row.
		entity.caibian_idx = id;
		return entity;
	}

	public void setEntity(roadOrderDetailPic entity) {
		url = entity.getUrl();
		// A non-empty name becomes a one-element list; for example, name "A" encodes a single
		// poiid_name whose name is "A" and whose other fields are default. An empty or null name
		// leaves nameBytes unchanged.
		if (!TextUtils.isEmpty(entity.getName())) {
			ArrayList<poiid_name> nameList = new ArrayList<poiid_name>();
			poiid_name name = new poiid_name();
			nameList.add(name);
			name.name = entity.getName();
			nameBytes = ByteUtil.encode(nameList);
		}
		longitude = entity.longitude;
		latitude = entity.latitude;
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
		// A null name list leaves any earlier nameBytes in place rather than clearing them.
		if (entity.namelist != null) {
			nameBytes = ByteUtil.encode(entity.namelist);
		}
		wify_info = entity.wify_info;
		camera_info = entity.camera_info;
		thumburl = entity.thumburl;
		stitchInfo = entity.stitchInfo;
		focusdistance = entity.focusdistance;
	}

	/**
	 * Shot type and shop presence values; PIC_SHOT_TYPE_ERROR is the 1 that isException checks.
	 */
	public static final int PIC_SHOT_TYPE_NORMAL = 0;
	public static final int PIC_SHOT_TYPE_ERROR = 1;
	public static final int PIC_TYPE_NONE = 0;
	public static final int PIC_TYPE_HASSHOP = 1;
	public static final int PIC_TYPE_NOSHOP = -1;

	/**
	 * Classification values for divided pictures.
	 */
	public static final int DIVIDE_PIC_NO_NAME = 2;
	public static final int DIVIDE_PIC_HAS_NAME = 1;
	public static final int DIVIDE_PIC_NO_SHOP = 3;

	/**
	 * Edit mode filters; EDIT_MODE_ALL (99) sits just below the three specific modes.
	 */
	public static final int EDIT_MODE_AUTO = 100;
	public static final int EDIT_MODE_MANUAL = 101;
	public static final int EDIT_MODE_UNEDIT = 102;
	public static final int EDIT_MODE_ALL = 99;

	/**
	 * Not stored in the table, so these hold only values set in memory.
	 */
	@Ignore
	public int editMode;

	@Ignore
	public int editStatus;

}
