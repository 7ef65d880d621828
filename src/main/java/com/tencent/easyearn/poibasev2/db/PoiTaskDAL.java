/*
 * Static database helpers over the shared sDataBase handle for POI collection records, their
 * pictures and bus-line records. Most lookups query PoiCollectInfoDTO by orderId and use the first
 * row returned, giving null when there is none. Pictures live in a record's picList, so the
 * road-middle helpers change a picture by editing that list and saving the whole record again.
 * isTrafficRoadMiddleExists finds the current road-middle picture, and updateTrafficPhoto relies
 * on it to decide whether to add a new picture or replace the old one. Bus lines are matched on
 * both lineId and orderId.
 */
package com.tencent.easyearn.poibasev2.db;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Poi采集数据库操作类
 * 
 */
public class PoiTaskDAL extends NewBaseDAL {

	/**
	 * 保存Poi采集实体
	 * 
	 * @param collectPoi
	 */
	public static long saveOrUpdatePoiCollectionDTO(PoiCollectInfoDTO collectPoi) {
		return sDataBase.save(collectPoi);
	}

	/**
	 * 根据taskId（采集任务Id）获取采集实体
	 * 
	 * @param taskId
	 */
	public static PoiCollectInfoDTO getByTaskId(String taskId) {
		// Only the first matching row is used, even if several rows share the taskId.
		ArrayList<PoiCollectInfoDTO> datas = sDataBase.query(QueryBuilder.create(PoiCollectInfoDTO.class)
				.where("taskId=?", taskId));

		if (ListUtil.isNotEmpty(datas)) {
			return datas.get(0);
		}
		return null;
	}

	/**
	 * 根据orderId获取采集实体
	 * 
	 * @param orderId
	 */
	public static PoiCollectInfoDTO getByOrderId(long orderId) {
		ArrayList<PoiCollectInfoDTO> datas = sDataBase.query(QueryBuilder.create(PoiCollectInfoDTO.class).where(
				"orderId=?", orderId));

		if (ListUtil.isNotEmpty(datas)) {
			return datas.get(0);
		}
		return null;
	}

	/**
	 * 获取采集任务的所有图片
	 * 
	 */
	public static List<PoiPictureDTO> getAllCollectPics(long orderId) {
		ArrayList<PoiCollectInfoDTO> datas = sDataBase.query(QueryBuilder.create(PoiCollectInfoDTO.class).where(
				"orderId=?", orderId));

		if (ListUtil.isNotEmpty(datas)) {
			// Returns the first record's own picList, or null when no record exists, which is
			// different from an empty list.
			return datas.get(0).picList;
		}
		return null;
	}

	/**
	 * 前一次拍摄道路中部是否存在
	 * 
	 */
	public static PoiPictureDTO isTrafficRoadMiddleExists(long orderId) {
		ArrayList<PoiCollectInfoDTO> datas = sDataBase.query(QueryBuilder.create(PoiCollectInfoDTO.class).where(
				"orderId=?", orderId));
		if (ListUtil.isNotEmpty(datas)) {
			List<PoiPictureDTO> picList = datas.get(0).picList;
			// Returns the first road-middle picture in list order; any later ones are ignored.
			for (PoiPictureDTO dto : picList) {
				if (dto.picType == PoiPictureDTO.TYPE_TRAFFIC_ROAD_MIDDLE) {
					return dto;
				}
			}
		}
		return null;
	}

	/**
	 * 删除当前重拍的
	 * 
	 * @param orderId
	 * @param url
	 */
	public static void deleteTrafficRoadMiddle(long orderId, String url) {
		ArrayList<PoiCollectInfoDTO> datas = sDataBase.query(QueryBuilder.create(PoiCollectInfoDTO.class).where(
				"orderId=?", orderId));
		if (ListUtil.isNotEmpty(datas)) {
			PoiCollectInfoDTO dto = datas.get(0);
			List<PoiPictureDTO> picList = dto.picList;
			for (int i = 0; i < picList.size(); i++) {
				PoiPictureDTO poiPictureDTO = picList.get(i);
				if (poiPictureDTO.picType == PoiPictureDTO.TYPE_TRAFFIC_ROAD_MIDDLE) {
					LogUtils.d("ljx", "delete:111:19");
					// Only a road-middle picture whose url equals the argument is removed, and the
					// record is saved right after each removal.
					if (poiPictureDTO.url.equals(url)) {
						dto.picList.remove(poiPictureDTO);
						long save = sDataBase.save(dto);
						LogUtils.d("ljx", "save:3333:" + save);
					}
				}
			}
		}
	}

	/**
	 * 重拍道路中部处理
	 * 
	 */
	public static void updateTrafficPhoto(long orderId, String url) {
		// Does nothing when no record exists for orderId. It also needs a current location to be
		// available.
		PoiCollectInfoDTO dto = getByOrderId(orderId);
		if (dto == null) {
			return;
		}
		// Runs a second query, so tempPic is a separate object; the loop below finds its slot in
		// dto.picList by url, not by identity.
		PoiPictureDTO tempPic = isTrafficRoadMiddleExists(orderId);
		if (tempPic == null) {
			PoiPictureDTO temp = new PoiPictureDTO();
			temp.picType = PoiPictureDTO.TYPE_TRAFFIC_ROAD_MIDDLE;
			// picId and time both come from the clock, and picId is the PoiPictureDTO primary key.
			temp.picId = String.valueOf(System.currentTimeMillis());
			temp.url = url;
			temp.time = String.valueOf(System.currentTimeMillis());
			temp.latitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude();
			temp.longitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude();
			dto.picList.add(temp);
			long save = sDataBase.save(dto);
			LogUtils.d("ljx", "save:111:" + save);

		} else {
			int index = 0;
			// Keeps the last position whose url equals the old picture's url.
			for (int i = 0; i < dto.picList.size(); i++) {
				PoiPictureDTO poiPictureDTO = dto.picList.get(i);
				if (poiPictureDTO.url.equals(tempPic.url)) {
					index = i;
				}
			}
			// remove(int) drops the element at that position, not an equal object.
			dto.picList.remove(index);
			PoiPictureDTO temp = new PoiPictureDTO();
			temp.picType = PoiPictureDTO.TYPE_TRAFFIC_ROAD_MIDDLE;
			temp.picId = String.valueOf(System.currentTimeMillis());
			temp.url = url;
			temp.time = String.valueOf(System.currentTimeMillis());
			temp.latitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude();
			temp.longitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude();
			// The replacement is appended at the end, so the road-middle picture moves to the end
			// of picList.
			dto.picList.add(temp);
			sDataBase.save(dto);
		}
	}

	/**
	 * 根据orderId查询采集POI,有多条时优先返回已采集完成的POI实体
	 * 
	 * @param orderId
	 */
	public static PoiCollectInfoDTO searchCollectPoiByOrderId(long orderId) {
		ArrayList<PoiCollectInfoDTO> datas = sDataBase.query(QueryBuilder.create(PoiCollectInfoDTO.class).where(
				"orderId=?", orderId));
		if (ListUtil.isNotEmpty(datas)) {

			// Given rows [incomplete, complete], the complete one is returned; with no complete
			// row, or only one row, the first row is returned.
			if (datas.size() > 1) {
				for (PoiCollectInfoDTO data : datas) {
					if (data.isCollectComplete) {
						return data;
					}
				}
			}
			return datas.get(0);
		}
		return null;
	}

	/**
	 * 根据orderId查询采集POI
	 * 
	 * @param orderId
	 */
	public static PoiCollectInfoDTO searchCollectPoiById(String orderId) {
		// Same query as searchCollectPoiByOrderId, but the id is bound as a String and no complete
		// row is preferred.
		ArrayList<PoiCollectInfoDTO> datas = sDataBase.query(QueryBuilder.create(PoiCollectInfoDTO.class).where(
				"orderId=?", orderId));
		if (ListUtil.isNotEmpty(datas)) {
			return datas.get(0);
		}
		return null;
	}

	/**
	 * 删除采集POI
	 * 
	 * @param orderId
	 */
	public static void deleteCollectPoi(String orderId) {
		// Deletes every record with this orderId, not just the first.
		sDataBase.delete(WhereBuilder.create(PoiCollectInfoDTO.class).where("orderId=?", orderId));
	}

	/**
	 * @param url
	 */
	public static int deletePictureRecord(String url) {
		// Removes stored picture rows by url only, no matter which record they belong to.
		return sDataBase.delete(WhereBuilder.create(PoiPictureDTO.class).where("url=?", url));
	}

	/**
	 * 获取Poi公交线路实体
	 * 
	 * @param orderId
	 * @param lineId
	 */
	public static BusLineInfoDTO getPoiBusLineDTO(Long orderId, String lineId) {
		LogUtils.d("PoiCollectInfoDTO", "query orderId: " + orderId + " lineId: " + lineId);
		// A row must match both lineId and orderId.
		ArrayList<BusLineInfoDTO> lineInfoDTOs = sDataBase.query(QueryBuilder
				.create(BusLineInfoDTO.class).where("lineId=?", lineId).whereAppendAnd().where("orderId=?", orderId));
		LogUtils.d("PoiCollectInfoDTO", JsonUtil.objectToJson(lineInfoDTOs));
		if (ListUtil.isNotEmpty(lineInfoDTOs)) {
			return lineInfoDTOs.get(0);
		}
		return null;
	}

	/**
	 * 删除Poi公交线路实体
	 * 
	 * @param lineDTO
	 */
	public static int deleteBusLineDTO(BusLineInfoDTO lineDTO) {
		return sDataBase.delete(lineDTO);
	}

	public static void createOrUpdateBusLineDTO(BusLineInfoDTO lineInfoDTO) {
		sDataBase.save(lineInfoDTO);
	}
}
