/*
 * Persisted record of one collected POI together with its photos and videos, which are held in
 * picList as PoiPictureDTO rows. The query methods filter picList by picType and by whether
 * thumbnailUrl is empty: an empty thumbnailUrl is treated as a photo, and a non-empty one as a
 * video. Some of them then sort the matches by sortIndex. The converters turn picList into the
 * poiTaskType and poiPicture lists used for upload. decodePoiTaskType and encodePoiTaskType
 * translate between the collect codes (30–38) and the task codes (0–8), and getTaskTypes depends
 * on the first of these to group pictures.
 */
package com.tencent.easyearn.indoorbase.entity.dto;

import android.text.TextUtils;
import android.util.SparseArray;

import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

import ralsaRix.poiPicture;
import ralsaRix.poiTaskPicture;
import ralsaRix.poiTaskType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

/**
 * Stored by the ORM under the table name given here, with the primary key in mainId and the
 * picture rows linked through picList.
 */
@Table("PoiCollectInfoDTO")
public class PoiCollectInfoDTO implements Serializable {
	/**
	 * 数据接口：请注意不可改动PICTURETYPE_POI_的taskType数值，为保证兼容新添加配置一定要保留原来的带数字
	 * PIC_TYPE：各个收集任务的图片类型（一般图片及视频），某类任务只能上传规定的图片类型，视频也是一张图片，统一归于Picture记录 ALL：
	 *     整形值，注意每个任务类型的taskType在后台皆不同，Switch语句实现 POI_COLLECT_PIC_TYPE_：各个收集任务的图片类型(picType)
	 * PICTURETYPE_POI_：各个收集任务的图片出处或者说来源
	 * **/
	public static final int PICTURETYPE_POI_FACE = 0;// POI人脸照片
	public static final int PICTURETYPE_POI_ADDRESS = 1;// POI地址门牌号
	public static final int PICTURETYPE_POI_PHONE = 2;// POI电话单图
	public static final int PICTURETYPE_POI_NAVI = 3;// POI导航视频
	public static final int PICTURETYPE_POI_SCENAVI = 4;// POI实景导航视频
	public static final int PICTURETYPE_POI_ENTRY = 5;// POI入口视频
	public static final int PICTURETYPE_POI_FEE = 6;// POI收费标准视频
	/**
	 * The task codes skip 7, so EYE is 8 and nothing maps to or from 7.
	 */
	public static final int PICTURETYPE_POI_EYE = 8;// POI8轮立体视图
	/**
	 * Each collect code is its task code plus 30, for example 38 = 8 + 30. The two switch tables
	 * below must be kept in step with these pairs.
	 */
	public static final int POI_COLLECT_PIC_TYPE_FACE = 30;// POI图片类型：门脸(扫街视频)
	public static final int POI_COLLECT_PIC_TYPE_ADDRESS = 31;// POI图片类型：门牌号             1
	public static final int POI_COLLECT_PIC_TYPE_PHONE = 32;// POI图片类型：电话单图 (多张图片也称为单图)       2
	public static final int POI_COLLECT_PIC_TYPE_NAVI = 33;// POI图片类型：导航视频         3
	public static final int POI_COLLECT_PIC_TYPE_SCENAVI = 34;// POI图片类型：实景导航视频       4
	public static final int POI_COLLECT_PIC_TYPE_ENTRY = 35;// POI图片类型：入口视频         5
	public static final int POI_COLLECT_PIC_TYPE_FEE = 36;// POI图片类型：收费标准视频       6
	public static final int POI_COLLECT_PIC_TYPE_EYE = 38;// 8轮立体视图

	/**
	 * 共同基本信息
	 */
	@PrimaryKey(AssignType.BY_MYSELF)
	public String mainId;//主键
	/**
	 * Holds 0 until it is set. PoiTaskDAL looks records up by this column.
	 */
	public long orderId;// 订单编号
	public long taskId;// 任务Id
	public String comment;// 备注
	public String address;// 扩展的Poi详细地址
	public String name;// 扩展的Poi名称
	public String phone;// 扩展的Poi电话
	public boolean isCollectComplete; //判断某个任务 Poi 是否已收集完成
	public boolean isNotHere;
	public boolean isEvaluateTask;
	public double latitude;
	public double longitude;
	/** 8轮立体视图数据 **/
	public String eyeDirection;// 8轮立体视图信息--最终所处的楼层
	public String eyeRotatable;// eyeDirection=='3'时，表明进入电梯，楼层一直在变化，不一致
	/**
	 * Declares picList as a one-to-many relation, so the ORM stores its entries as related
	 * PoiPictureDTO rows instead of a column of this table.
	 */
	@Mapping(Relation.OneToMany)
	public ArrayList<PoiPictureDTO> picList;// 图片集合
	public String sourceId;// PoiId或轨迹Id， 任务之间不能重复上传，因此唯一


	/**
	 * Every new instance gets a fresh random UUID as mainId, and the key is assigned by the app
	 * rather than the database. The result is that saving a newly built record creates a separate
	 * row instead of overwriting an existing one. String fields start as "" and picList starts
	 * empty.
	 */
	public PoiCollectInfoDTO() {
		sourceId = "";
		orderId = 0;
		comment = "";
		picList = new ArrayList<PoiPictureDTO>();
		eyeDirection = "";
		eyeRotatable = "";
		mainId = UUID.randomUUID().toString();
	}

	/** 获取某一类型的照片 **/
	public ArrayList<PoiPictureDTO> getPictureByType(int taskType) {
		ArrayList<PoiPictureDTO> tempPhotells = new ArrayList<PoiPictureDTO>();
		switch (taskType) {
			case POI_COLLECT_PIC_TYPE_FACE:
			case POI_COLLECT_PIC_TYPE_EYE:
				for (PoiPictureDTO thisDto : picList) {
					if (TextUtils.isEmpty(thisDto.thumbnailUrl)
							&& taskType == thisDto.picType) {
						tempPhotells.add(thisDto);
					}
				}
				// Only FACE (30) and EYE (38) are ordered by ascending sortIndex. Every other type
				// keeps the order it has in picList.
				Collections.sort(tempPhotells, new Comparator<PoiPictureDTO>() {
					@Override
					public int compare(PoiPictureDTO lhs, PoiPictureDTO rhs) {
						return lhs.sortIndex - rhs.sortIndex;
					}
				});
				break;
			default:
				for (PoiPictureDTO thisDto : picList) {
					if (TextUtils.isEmpty(thisDto.thumbnailUrl)
							&& taskType == thisDto.picType) {
						tempPhotells.add(thisDto);
					}
				}
				break;
		}
		return tempPhotells;
	}

	/** 获取某一类型的照片,分离or分期收集任一一部分,用于分离上传 **/
	public ArrayList<PoiPictureDTO> getFacePictureByType(int taskType) {
		ArrayList<PoiPictureDTO> tempPhotells = new ArrayList<PoiPictureDTO>();
		for (PoiPictureDTO thisDto : picList) {
			if (taskType == thisDto.picType) {
				tempPhotells.add(thisDto);
			}
		}
		Collections.sort(tempPhotells, new Comparator<PoiPictureDTO>() {
			@Override
			public int compare(PoiPictureDTO lhs, PoiPictureDTO rhs) {
				return lhs.sortIndex - rhs.sortIndex;
			}
		});
		return tempPhotells;
	}

	/** 获取某一类型的人脸视频 **/
	public ArrayList<PoiPictureDTO> getFaceVideoByType(int taskType) {
		ArrayList<PoiPictureDTO> tempPhotells = new ArrayList<PoiPictureDTO>();
		for (PoiPictureDTO thisDto : picList) {
			if (!TextUtils.isEmpty(thisDto.thumbnailUrl)
					&& taskType == thisDto.picType) {
				tempPhotells.add(thisDto);
			}
		}
		Collections.sort(tempPhotells, new Comparator<PoiPictureDTO>() {
			@Override
			public int compare(PoiPictureDTO lhs, PoiPictureDTO rhs) {
				return lhs.sortIndex - rhs.sortIndex;
			}
		});
		return tempPhotells;
	}

	/** 根据picList转化成poiTaskTypeList **/
	public ArrayList<poiTaskType> getTaskTypes() {
		ArrayList<poiTaskType> res = new ArrayList<poiTaskType>();
		SparseArray<ArrayList<poiPicture>> poiTypeListW = new SparseArray<ArrayList<poiPicture>>();
		SparseArray<poiPicture> poiSingleVideos = new SparseArray<poiPicture>();

		for (PoiPictureDTO dto : picList) {
			if (TextUtils.isEmpty(dto.thumbnailUrl)) {
				// 照片
				int type = decodePoiTaskType(dto.picType);
				// Photos are appended to their type's list in picList order. Any unrecognised
				// picType decodes to 0 and so merges into the FACE group.
				ArrayList<poiPicture> pictures = poiTypeListW.get(type);
				if (pictures == null) {
					pictures = new ArrayList<poiPicture>();
					poiTypeListW.put(type, pictures);
				}
				pictures.add(dto.getEntity());
			} else {
				// 视频
				int type = decodePoiTaskType(dto.picType);
				// A later video of the same type overwrites an earlier one, so only the last video
				// survives.
				poiSingleVideos.put(type, dto.getEntity());
				// Creates an empty photo list for a type that has only a video, so that the merge
				// loop still produces an entry for it.
				if (poiTypeListW.get(type) == null) {
					poiTypeListW.put(type, new ArrayList<poiPicture>());
				}
			}
		}

		// 合并图片和视频
		for (int i = 0; i < poiTypeListW.size(); i++) {
			int type = poiTypeListW.keyAt(i);
			poiTaskType poiType = new poiTaskType();
			poiType.setType(type);
			ArrayList<poiPicture> pictures = poiTypeListW.get(type);
			poiPicture poiVideo = poiSingleVideos.get(type);
			if (poiVideo != null) {
				// The video is appended after all the photos, so it always ends up last in the
				// type's picture list.
				pictures.add(poiVideo);
			}
			poiType.setVpicture(pictures);
			res.add(poiType);
		}

		return res;
	}

	/** 根据picList,包括video。转化成poiTaskTypeList **/
	public ArrayList<poiTaskType> getFaceTaskTypes() {
		ArrayList<poiTaskType> res = new ArrayList<poiTaskType>();

		poiTaskType taskType = new poiTaskType();
		taskType.ptPicture = new ArrayList<poiTaskPicture>();
		res.add(taskType);
		for (PoiPictureDTO dto : picList) {
			// 照片
			poiTaskPicture poiTaskPicture = new poiTaskPicture();
			poiTaskPicture.type = dto.picType;
			poiTaskPicture.nearby_id = dto.nearbyId;
			poiTaskPicture.name_nearby = dto.name;
			poiTaskPicture.pic = dto.getEntity();
			taskType.ptPicture.add(poiTaskPicture);
		}
		return res;
	}

	/** 根据picList转化成PoiPictureList **/
	public ArrayList<poiPicture> getPoiPictures() {
		ArrayList<poiPicture> res = new ArrayList<poiPicture>();
		for (PoiPictureDTO dto : picList) {
			poiPicture thisDto = new poiPicture();
			thisDto.latitude = dto.latitude;
			thisDto.longitude = dto.longitude;
			thisDto.time = dto.time;
			thisDto.netstatus = dto.netstatus;
			thisDto.camera_azimuth_angle = dto.cameraAzimuthAngle;
			thisDto.camera_pitch_angle = dto.cameraPitchAngle;
			thisDto.camera_roll_angle = dto.cameraRollAngle;
			thisDto.trails = dto.trails;
			thisDto.duration = dto.duration;
			// Adds ".jpg" unless the id already contains "mp4": "abc" becomes "abc.jpg", while
			// "abc.mp4" is left unchanged.
			thisDto.pic_id = dto.picId.contains("mp4") ? dto.picId : dto.picId
					+ ".jpg";
			thisDto.floor = dto.floor;
			thisDto.accuracy = dto.accuracy;
			thisDto.type = dto.picType;
			thisDto.name_nearby = dto.name;
			res.add(thisDto);
		}
		return res;
	}

	/** 获取某一类型的视频 **/
	public PoiPictureDTO getVideoByType(int taskType) {
		PoiPictureDTO video = null;
		for (PoiPictureDTO thisDto : picList) {
			if (!TextUtils.isEmpty(thisDto.thumbnailUrl)
					&& taskType == thisDto.picType) {
				video = thisDto;
				break;
			}
		}
		return video;
	}

	/**
	 * 数据接口： POI_COLLECT_PIC_TYPE_  对应到  PICTURETYPE_POI__
	 *
	 * @param poiCollectType
	 *            带上了前缀.POI_COLLECT_PIC_TYPE_的POI通用收集的taskType
	 * @return 带上了前缀.PICTURETYPE_POI_的POI收集的taskType
	 */
	public static int decodePoiTaskType(int poiCollectType) {
		int poiTaskType = 0;
		switch (poiCollectType) {
			case POI_COLLECT_PIC_TYPE_FACE:
				poiTaskType = PICTURETYPE_POI_FACE;
				break;
			case POI_COLLECT_PIC_TYPE_ADDRESS:
				poiTaskType = PICTURETYPE_POI_ADDRESS;
				break;
			case POI_COLLECT_PIC_TYPE_PHONE:
				poiTaskType = PICTURETYPE_POI_PHONE;
				break;
			case POI_COLLECT_PIC_TYPE_NAVI:
				poiTaskType = PICTURETYPE_POI_NAVI;
				break;
			case POI_COLLECT_PIC_TYPE_SCENAVI:
				poiTaskType = PICTURETYPE_POI_SCENAVI;
				break;
			case POI_COLLECT_PIC_TYPE_ENTRY:
				poiTaskType = PICTURETYPE_POI_ENTRY;
				break;
			case POI_COLLECT_PIC_TYPE_FEE:
				poiTaskType = PICTURETYPE_POI_FEE;
				break;
			case POI_COLLECT_PIC_TYPE_EYE:
				poiTaskType = PICTURETYPE_POI_EYE;
				break;
			default:
				break;
		}
		return poiTaskType;
	}

	/**
	 * 数据接口：
	 * PICTURETYPE_POI__  对应到   POI_COLLECT_PIC_TYPE_
	 *
	 * @param picType 带上了前缀.PICTURETYPE_POI_的POI收集的taskType
	 * @return 带上了前缀.POI_COLLECT_PIC_TYPE_的POI通用收集的taskType
	 */
	public static int encodePoiTaskType(int picType) {
		int poiCollectTaskType = 0;
		switch (picType) {
			case PICTURETYPE_POI_FACE:
				poiCollectTaskType = POI_COLLECT_PIC_TYPE_FACE;
				break;
			case PICTURETYPE_POI_ADDRESS:
				poiCollectTaskType = POI_COLLECT_PIC_TYPE_ADDRESS;
				break;
			case PICTURETYPE_POI_PHONE:
				poiCollectTaskType = POI_COLLECT_PIC_TYPE_PHONE;
				break;
			case PICTURETYPE_POI_NAVI:
				poiCollectTaskType = POI_COLLECT_PIC_TYPE_NAVI;
				break;
			case PICTURETYPE_POI_SCENAVI:
				poiCollectTaskType = POI_COLLECT_PIC_TYPE_SCENAVI;
				break;
			case PICTURETYPE_POI_ENTRY:
				poiCollectTaskType = POI_COLLECT_PIC_TYPE_ENTRY;
				break;
			case PICTURETYPE_POI_FEE:
				poiCollectTaskType = POI_COLLECT_PIC_TYPE_FEE;
				break;
			case PICTURETYPE_POI_EYE:
				poiCollectTaskType = POI_COLLECT_PIC_TYPE_EYE;
				break;
			default:
				break;
		}
		return poiCollectTaskType;
	}

}
