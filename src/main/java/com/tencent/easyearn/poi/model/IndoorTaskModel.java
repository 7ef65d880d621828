/*
 * Supports indoor photo-collection orders: network calls go straight to one IndoorTaskService,
 * while the other methods work on local data. Factory methods build point tasks whose status code
 * marks their kind (3 new shop, 4 structure, 5 rename, 6 floor no-shoot, 7 whole-site fail), each
 * with a UUID-suffixed rawid so no two share an id. Collected points are read from IndoorTaskDAL,
 * priced by status from the order's unit prices, filtered by floor, edit state or category, and
 * turned into map markers. Removing points clears them from the collection's id maps, the DAL and
 * the local picture files.
 */
package com.tencent.easyearn.poi.model;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.common.utils.FileUtils;
import com.tencent.easyearn.poi.config.PoiConstants;
import com.tencent.easyearn.poi.dal.IndoorTaskDAL;
import com.tencent.easyearn.poi.entity.PoiMarkerInfo;
import com.tencent.easyearn.poi.entity.indoor.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.poi.entity.indoor.IndoorTaskCollectionDTO;
import com.tencent.easyearn.poi.service.IndoorTaskService;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.IndoorTaskCollectData;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import ralsaRix.orderOverdueWarnResp;
import ralsaRix.poiPicture;
import ralsaRix.shineiNotAvailableReason;
import ralsaRix.shineiOrderDetail;
import ralsaRix.shineiOrderRetreatResp;
import ralsaRix.shineiPOI;
import ralsaRix.shineiPOIList;
import ralsaRix.shineiPoiTask;
import ralsaRix.shineirspFinish;
import ralsaRix.shineirspTaskLock;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
public class IndoorTaskModel {

	
	/**
	 * Shared by every network pass-through method and built from the constructor's Context.
	 */
	private IndoorTaskService indoorTaskService;
	
	public IndoorTaskModel(Context context){
		indoorTaskService = new IndoorTaskService(context);
	}
	/** 获取拍摄列表 */
	public void fetchPoiList(String taskId, NetHandler<shineiPOIList> handler){
		indoorTaskService.queryPoiList(taskId, handler);
	}
	
	/** 任务完成提交 */
	public void finishTask(String taskId, int type, int subType, NetHandler<shineirspFinish> handler){
		indoorTaskService.finishTask(taskId, type, subType, handler);
	}
	
	/** 任务完成提交 */
	public void finishTaskWithReason(String taskId, int type, int subType, shineiNotAvailableReason reason, 
			NetHandler<shineirspFinish> handler){
		indoorTaskService.finishTaskWithReason(taskId, type, subType, reason, handler);
	}

	/** 锁定任务 */
	public void lockTask(String taskId, NetHandler<shineirspTaskLock> handler){
		indoorTaskService.lockTask(taskId, handler);
	}
	
	/** 获取任务详情 */
	public void fetchOrderDetail(long id, NetHandler<shineiOrderDetail> handler){
		indoorTaskService.queryOrderDetail(id, handler);
	}
	
	/** 获取拍摄点价格 */
	public double getTaskPrice(shineiPoiTask task, shineiPOIList orderDetail){
		// Status 4 (structure points, see createStructureTask) sums guide and fire prices. Status
		// 5 (rename, see createShopRenameTask) takes the flat marker-name price whatever pictures
		// exist. Every other status sums face and shop-number prices; for example, status 1 with
		// face pictures but no shop-number pictures yields just shinei_name_price.
		switch (task.getStatus()) {
		case 4:{
			return calcStructurePrice(task, orderDetail);
		}
		case 5:{
			return orderDetail.getMarkername_price();
		}
		default:
			return calcNamePrice(task, orderDetail);
		}
	}
	
	/** 获取超时警告提示内容 */
	public void fetchOverdueWarn(NetHandler<orderOverdueWarnResp> handler){
		indoorTaskService.queryOverdueWarning(handler);
	}
	
	/** 获取退单信息 */
	public void retreatOrder(NetHandler<shineiOrderRetreatResp> handler){
		indoorTaskService.getOrderRetreatInfo(handler);
	}
	
	/** 删除图片列表对应的本地文件 */
	public void deletePictures(ArrayList<poiPicture> pictureList){
		// A null or empty list deletes nothing; otherwise each picture's url is passed to
		// FileUtils.deleteFile.
		if (!ListUtil.isEmpty(pictureList)){
			for (poiPicture picture : pictureList){
				FileUtils.deleteFile(picture.getUrl());
			}
		}
	}
	
	/** 生成一个楼层无法拍摄报错点位 */
	public shineiPoiTask createNoShootTask(String floor){
		shineiPoiTask task = new shineiPoiTask();
		// The random UUID suffix means repeated calls for the same floor never produce the same
		// rawid.
		task.setRawid(floor + "层无法拍摄" + UUID.randomUUID().toString());
    	task.setName(floor + "层 无法拍摄报错");
    	task.setFloor(floor);
    	// Status 6 keeps this point out of every list filter, and findCollectInfoByType finds it
    	// by floor plus floor-not-available pictures.
    	task.setStatus(6);
    	return task;
	}
	
	/** 删除点位的本地记录及其所有图片 */
	public void deleteTaskPictures(shineiPoiTask task){
		// The DAL record goes first, then the local files of the face, shop-number, guide, fire
		// and marker picture lists.
		IndoorTaskDAL.deleteCollectInfoByRawId(task.getRawid());
		deletePictures(task.getFace_pics());
		deletePictures(task.getShop_no_pics());
		deletePictures(task.getGuide_pics());
		deletePictures(task.getFire_pics());
		deletePictures(task.getMarker_pics());
	}

	/** 查找本地采集信息，不存在时根据点位创建 */
	public IndoorTaskCollectInfoDTO findOrCreateCollectInfo(String orderID, shineiPOI task){
		IndoorTaskCollectInfoDTO info;
		// The lookup uses the order id plus the rawid, so the same point in another order gets its
		// own record.
		info = IndoorTaskDAL.findCollectInfo(orderID, task.getRawid());
		if (info == null) {
			info = new IndoorTaskCollectInfoDTO();
			info.taskId = orderID;
			info.rawId = task.getRawid();
			shineiPoiTask nativePoiTask = new shineiPoiTask();
			nativePoiTask.setRawid(task.getRawid());
        	nativePoiTask.setName(task.getName());
        	nativePoiTask.setFloor(task.getFloor());
        	nativePoiTask.setShop_no(task.getShop_no());
        	nativePoiTask.setPrice(task.getPrice());
        	nativePoiTask.setLatitude(task.getLatitude());
			nativePoiTask.setLongitude(task.getLongitude());
			// Status -1 is none of the statuses this class creates or filters on, so isPendingTask
			// returns false for this fresh local copy.
			nativePoiTask.setStatus(-1);
			info.setEntity(nativePoiTask);
		}
		// A newly built DTO is returned without being saved to the DAL here.
		return info;
	}
	
	/** 按类型查找已拍摄对应图片的采集信息 */
	public IndoorTaskCollectInfoDTO findCollectInfoByType(ArrayList<IndoorTaskCollectInfoDTO> collectInfos, String floor, int status) {
		if (!ListUtil.isEmpty(collectInfos)) {
			for (IndoorTaskCollectInfoDTO info : collectInfos) {
				shineiPoiTask task = info.getEntity();
				// Returns the first DTO whose pictures match the requested kind. Kinds 4 and 6
				// also require the same floor, while 7 and 5 accept any floor. Any other status
				// matches nothing, so the result is null, as it is for a null or empty list.
				switch (status) {
				case 4: {
					if (task.getFloor().equals(floor)
							&& ListUtil.isNotEmpty(task.getGuide_pics())) {
						return info;
					}
				}
					break;
				case 6: {
					if (task.getFloor().equals(floor)
							&& ListUtil.isNotEmpty(task.getFloor_not_available_pics())) {
						return info;
					}
				}
					break;
				case 7: {
					if (ListUtil.isNotEmpty(task.getMarker_not_available_pics())) {
						return info;
					}
				}
					break;
				case 5: {
					if (ListUtil.isNotEmpty(task.getMarker_pics())) {
						return info;
					}
				}
					break;
				}
			}
		}
		return null;
	}
	
	/** 通过ID找到详细信息 */
	public shineiPOI findPoiByRawid(String rawid, shineiPOIList poiList){
		// Rawids are compared case-insensitively; the first match is returned, or null when none
		// matches.
		for (shineiPOI poi : poiList.getVtasklist()){
			if (poi.getRawid().equalsIgnoreCase(rawid)) {
				return poi;
			}
		}
		return null;
	}
	
	/** 创建图片对象 */
	public poiPicture createPicture(String path){
		poiPicture pic = new poiPicture();
		pic.setUrl(path);
		// Stamps the picture with the device location and time read at the moment this method
		// runs.
		pic.setLatitude(EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude());
		pic.setLongitude(EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude());
		pic.setTime(DateUtils.getCurrentTime());
		return pic;
	}
	
	/** 计算结构图拍摄点价格 */
	private double calcStructurePrice(shineiPoiTask task, shineiPOIList orderDetail){
		double price = 0.0;
		// Each picture kind adds its unit price once, however many pictures it holds; for example,
		// three guide pictures and one fire picture add daohang_price + fire_price.
		if (!ListUtil.isEmpty(task.getGuide_pics())) {
			price += orderDetail.getDaohang_price();
		}
		if (!ListUtil.isEmpty(task.getFire_pics())) {
			price += orderDetail.getFire_price();
		}
		return price;
	}
	
	/** 计算室内店铺名拍摄点价格 */
	private double calcNamePrice(shineiPoiTask task, shineiPOIList orderDetail){
		double price = 0.0;
		// As with structure points, a non-empty face list adds shinei_name_price once, and a
		// non-empty shop-number list adds shinei_shop_no_price once.
		if (!ListUtil.isEmpty(task.getFace_pics())) {
			price += orderDetail.getShinei_name_price();
		}
		if (!ListUtil.isEmpty(task.getShop_no_pics())) {
			price += orderDetail.getShinei_shop_no_price();
		}
		return price;
	}

	/** 创建一个商场新增点任务 */
	public shineiPoiTask createNewShopTask(LatLng currentLocation, String nowFloor) {
			shineiPoiTask task = new shineiPoiTask();
			// Status 3 is one of the two states isPendingTask treats as pending, and buildMarkers
			// adds such points in edit mode.
			task.setRawid("新增店铺" + UUID.randomUUID().toString());
			task.setStatus(3);
			task.setLongitude(currentLocation.longitude);
			task.setLatitude(currentLocation.latitude);
			task.setFloor(nowFloor);
			task.setName("新增店铺");
			return task;
	}
	
	/** 创建一个更名任务 */
	public shineiPoiTask createShopRenameTask(){
		shineiPoiTask task = new shineiPoiTask();
		task.setRawid("商场更名图" + UUID.randomUUID().toString());
    	task.setName("商场更名图");
    	// Status 5 is priced at the flat marker-name rate and is matched by any marker pictures in
    	// findCollectInfoByType.
    	task.setStatus(5);
    	return task;
	}
	
	/** 创建一个无法拍摄任务 */
	public shineiPoiTask createShootFailTask(){
		shineiPoiTask task = new shineiPoiTask();
		task.setRawid("商场无法拍摄报错" + UUID.randomUUID().toString());
    	task.setName("商场无法拍摄报错");
    	// Status 7 is matched in findCollectInfoByType by marker-not-available pictures on any
    	// floor.
    	task.setStatus(7);
    	return task;
	}
	
	/** 创建一个结构图拍摄点任务 */
	public shineiPoiTask createStructureTask(String nowFloor){
		shineiPoiTask task = new shineiPoiTask();
		task.setRawid("内部结构图" + UUID.randomUUID().toString());
    	task.setName(nowFloor + "层 内部结构图");
    	task.setName_new(nowFloor + "层 内部结构图");
    	// Status 4 selects structure pricing (guide plus fire) and the "内部结构图" category filter.
    	task.setStatus(4);
		task.setFloor(nowFloor);
    	return task;
	}
	
	/** 判断是否为待拍摄的点 */
	public boolean isPendingTask(shineiPoiTask task){
		// Only statuses 1 and 3 count as pending.
		return task.getStatus() == 1 
				|| task.getStatus() == 3;
	}
	
	/** 检查距离是否超出限制 */
	public boolean checkShootDistance(double targetLatitude, double targetLongitude) {
		// When the default-rule flag is on, the distance check is skipped and every shot passes.
		if(PoiConstants.useDefaultRules) return true;
		double distance = DistanceUtils.getDistance(targetLatitude, 
				targetLongitude, 
				EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude(), 
				EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude());
		// A distance strictly below the configured limit passes. A shot exactly at the limit fails
		// and is logged with the actual distance, the limit and the current coordinates.
		if (distance < PoiConstants.shineiRule.getShot_distance()) {
			return true;
		} else {
			LogUploader.getInstance().logEvent("室内任务拍摄失败_距离太远", "ActualDistance："
					+ distance + "LimitDistance:" + PoiConstants.shineiRule.getShot_distance()
					+ "CurrentLocation:" + EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude() + "|"
					+ EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude());
			return false;
		}
	}
	
	/** 从DAL读取采集信息并计算价格 */
	public ArrayList<IndoorTaskCollectInfoDTO> loadCollectInfosWithPrice(String orderId,
			shineiPOIList orderDetail){
		// The DAL result is copied into a new list, but the entities in it are not copied, so
		// setPrice below changes them in place.
		ArrayList<IndoorTaskCollectInfoDTO> collectInfos = new ArrayList<IndoorTaskCollectInfoDTO>(
				IndoorTaskDAL.findCollectInfosByTaskId(orderId));
		shineiPoiTask pointInfo;
		for (IndoorTaskCollectInfoDTO dto : collectInfos){
			// getTaskPrice picks the pricing rule from each entity's own status.
			pointInfo = dto.getEntity();
			pointInfo.setPrice(getTaskPrice(pointInfo, orderDetail));
		}
		return collectInfos;
	}
	
	/** 商场图根据经纬度生成地图上所有标记 */
	public ArrayList<PoiMarkerInfo> buildMarkers(IndoorTaskCollectData data, boolean forEdit){
		ArrayList<PoiMarkerInfo> results = new ArrayList<PoiMarkerInfo>();
		// An empty server point list returns no markers at all, not even the edit-mode extras
		// below.
		if (!ListUtil.isEmpty(data.mIndoorTaskDetail.getVtasklist())){
			boolean isCollected;
			for (shineiPOI point : data.mIndoorTaskDetail.getVtasklist()){
				// Points with no floor always show; all others must match the current floor,
				// ignoring case.
				if (!TextUtils.isEmpty(point.getFloor())
						&& !point.getFloor().equalsIgnoreCase(data.mCurrentCollectFloor)) {
					continue;
				}
				isCollected = data.mCollection.mPOIIds.containsKey(point.getRawid());
				// Outside edit mode, collected points are hidden. In edit mode they stay, with the
				// collected icon and 0 instead of 1 as the last argument.
				if (!forEdit && isCollected) continue;
				results.add(new PoiMarkerInfo(point.getRawid(), new LatLng(point.getLatitude(), point.getLongitude()), 
						isCollected ? R.mipmap.cluster_marker : R.mipmap.red_cluster_item, isCollected ? 0 : 1));
			}
			// In edit mode, locally collected status-3 points on the current floor are added with
			// the collected icon through the three-argument PoiMarkerInfo constructor.
			if (forEdit) {
				shineiPoiTask newTask;
				for (IndoorTaskCollectInfoDTO collect : data.mCollectedPois) {
					newTask = collect.getEntity();
					if (newTask.getStatus() == 3
							&& newTask.getFloor().equalsIgnoreCase(data.mCurrentCollectFloor)) {
						results.add(new PoiMarkerInfo(newTask.getRawid(), new LatLng(newTask.getLatitude(),
								newTask.getLongitude()), R.mipmap.cluster_marker));
					}
				}
			}
		}
		return results;
	}

	/** 根据当前楼层筛选店铺 */
	public ArrayList<IndoorTaskCollectInfoDTO> filterByFloor(
			ArrayList<IndoorTaskCollectInfoDTO> taskList, String nowFloor){
		ArrayList<IndoorTaskCollectInfoDTO> infoFilter = new ArrayList<IndoorTaskCollectInfoDTO>();
		for (int i = 0; i < taskList.size(); i++) {
        	shineiPoiTask task = taskList.get(i).getEntity();
        	// Rename, floor no-shoot and site-fail points (5, 6, 7) are left out of all three list
        	// filters.
        	if (task.getStatus() == 5
        			|| task.getStatus() == 7
        			|| task.getStatus() == 6) continue;
        	// The label "全部" keeps every remaining point; otherwise floors must match exactly,
        	// unlike the case-insensitive check in buildMarkers.
        	if (nowFloor.equals("全部") || nowFloor.equals(task.floor)) {
        		infoFilter.add(taskList.get(i));
        	}
        }
		return infoFilter;
	}
	
	/** 根据名称编辑状态筛选店铺 */
	public ArrayList<IndoorTaskCollectInfoDTO> filterByEditState(
			ArrayList<IndoorTaskCollectInfoDTO> taskList, String editState){
		ArrayList<IndoorTaskCollectInfoDTO> infoFilter = new ArrayList<IndoorTaskCollectInfoDTO>();
		for (int i = 0; i < taskList.size(); i++) {
        	shineiPoiTask task = taskList.get(i).getEntity();
        	if (task.getStatus() == 5
        			|| task.getStatus() == 7
        			|| task.getStatus() == 6) continue;
        	// Only pending points (status 1 or 3) with an empty name_new count as unedited; every
        	// other point, structure points included, counts as edited. A label matching none of
        	// the three values yields an empty list.
        	if (editState.equals("全部")) {
        		infoFilter.add(taskList.get(i));
        	} else if ((task.status == 1 
        			|| task.status == 3)
        			&& TextUtils.isEmpty(task.getName_new())) {
        		if (editState.equals("未编辑名称")) infoFilter.add(taskList.get(i));
        	} else {
        		if (editState.equals("已编辑名称")) infoFilter.add(taskList.get(i));
        	}
        }
		return infoFilter;
	}
	
	/** 根据点位类型筛选点位列表 */
	public ArrayList<IndoorTaskCollectInfoDTO> filterByCategory(
			ArrayList<IndoorTaskCollectInfoDTO> taskList, String category){
		ArrayList<IndoorTaskCollectInfoDTO> infoFilter = new ArrayList<IndoorTaskCollectInfoDTO>();
		for (int i = 0; i < taskList.size(); i++) {
        	shineiPoiTask task = taskList.get(i).getEntity();
        	if (task.getStatus() == 5
        			|| task.getStatus() == 7
        			|| task.getStatus() == 6) continue;
        	// Because && binds tighter than ||, each label pairs only with its own statuses: the
        	// verify label takes 0 to 2, new shop takes 3 and structure takes 4. An unknown label
        	// yields an empty list.
        	if (category.equals("全部")
        			|| category.equals("验证店铺") && (task.status == 0
            		|| task.status == 1 
            		|| task.status == 2) 
            		|| category.equals("新增店铺") && task.status == 3
            		|| category.equals("内部结构图") && task.status == 4) {
        		infoFilter.add(taskList.get(i));
        	} 
        }
		return infoFilter;
	}

	/** 过滤掉商场图及无法拍摄类点位 */
	public ArrayList<IndoorTaskCollectInfoDTO> filterValidTasks(
			List<IndoorTaskCollectInfoDTO> taskList) {
		ArrayList<IndoorTaskCollectInfoDTO> infoFilter = new ArrayList<IndoorTaskCollectInfoDTO>();
		for (IndoorTaskCollectInfoDTO info : taskList ) {
			shineiPoiTask task = info.getEntity();
        	// Applies the same exclusion as the list filters, with no floor or label test.
        	if (task.getStatus() == 5
        			|| task.getStatus() == 7
        			|| task.getStatus() == 6) continue;
        	infoFilter.add(info);
        }
		return infoFilter;
	}

	/** 移除指定楼层（或全部）的采集点并删除其图片 */
	public void removeTasksOnFloor(String currentFloor,
			ArrayList<IndoorTaskCollectInfoDTO> collectedPois,
			IndoorTaskCollectionDTO collection) {
		// Walks backwards so that remove(i) does not shift the items still to be visited.
		for (int i = collectedPois.size() - 1; i >= 0; i--) {
			shineiPoiTask task = collectedPois.get(i).getEntity();
			// Floors match ignoring case, and the literal "All", in any case, clears every floor.
			if (task.getFloor().equalsIgnoreCase(currentFloor) || 
					 "All".equalsIgnoreCase(currentFloor)) {
				// The rawid leaves all four id maps of the collection before its DAL record and
				// files are deleted.
				collection.mNewPOIIds.remove(task.getRawid());
				collection.mPOIIds.remove(task.getRawid());
				collection.mStructureIds.remove(task.getRawid());
				collection.mUnEditPOIIds.remove(task.getRawid());
				deleteTaskPictures(task);
				collectedPois.remove(i);
			}
		}
	}
}
