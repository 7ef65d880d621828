/*
 * Acts as one shared helper for indoor POI collection. It turns a task's POI list and the locally
 * collected records into map markers and counts, and it builds new collected records with
 * generated raw ids and fixed status codes. It prices records from their picture types, filters
 * collected lists for display, and deletes records together with their files and stored rows. Most
 * methods compute over IndoorTaskCollectData or record lists that the caller passes in, and
 * storage goes through IndoorTaskDAL and FileUtils. The status codes written by the create methods
 * are the same codes the price switch and the list filters read later, so they must change
 * together.
 */
package com.tencent.easyearn.indoorv2.model;

import android.text.TextUtils;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.indoorbase.config.PoiConstants;
import com.tencent.easyearn.indoorbase.controller.log.LogUploader;
import com.tencent.easyearn.indoorbase.controller.uploader.UploadRecordManager;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectionDTO;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.indoorbase.utils.FileUtils;
import com.tencent.easyearn.streetbasev2.utils.Task;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.entity.IndoorDetailItem;
import com.tencent.easyearn.indoorv2.entity.PoiMarkerInfo;
import com.tencent.easyearn.indoorv2.service.IndoorTaskService;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorCollectTool;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectData;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.IndoorPoiDetail;

import ralsaRix.shineiOrderDetail;
import ralsaRix.shineiPoiTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IndoorTaskModel {
    private Logger logger = LoggerFactory.getLogger("IndoorTaskModel");

    /**
     * Holder idiom: INSTANCE is built only when instance() first touches SingletonHolder. Class
     * initialisation is thread-safe in the JVM, so no locking is needed.
     */
    private static class SingletonHolder {
        private static final IndoorTaskModel INSTANCE = new IndoorTaskModel();
    }

    public static IndoorTaskModel instance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Built once with the singleton, so every caller shares this service. It is used only for the
     * uploaded-detail request below.
     */
    private IndoorTaskService mIndoorTaskService = new IndoorTaskService(Constants.APP);

    /**
     * Passes the request straight through; the result reaches the caller through netHandler, not
     * as a return value.
     */
    public void getUploadedIndoorTaskDetail(long orderId, NetHandler<shineiOrderDetail> netHandler) {
        mIndoorTaskService.getUploadedIndoorTaskDetail(orderId, netHandler);
    }

    /**
     * Builds markers for the current floor in two passes: first the task's own POIs, then, only
     * when containsVerify is true, the collected records with entity status 3 or 12. Returns an
     * empty list, never null, when the data, the detail or its POI list is missing, or when the
     * current floor is unable.
     */
    public ArrayList<PoiMarkerInfo> getPoiMarkerByFloor(final IndoorTaskCollectData collectData, boolean containsVerify) {
        ArrayList<PoiMarkerInfo> markers = new ArrayList<>();
        if (collectData == null || collectData.mIndoorTaskDetail == null || ListUtil.isEmpty(collectData.mIndoorTaskDetail.getPoiList())) {
            return markers;
        }
        // This return comes before both passes, so an unable floor shows no marker at all, not
        // even collected ones.
        ArrayList<String> unAbleFloors = getUnableFloors(collectData);
        if(unAbleFloors.contains(collectData.mCurrentCollectFloor)){
            return markers;
        }
        logger.debug("markers before  size is: " + markers.size());
        // For task types other than 24 and 36 every POI passes the floor test. A POI with an empty
        // floor passes for every type, so it shows on all floors.
        for (IndoorPoiDetail poi : collectData.mIndoorTaskDetail.getPoiList()) {
            // Only task types 24 and 36 are filtered by floor
            if (!(collectData.mTaskType == 24 || collectData.mTaskType == 36)
                    || TextUtils.isEmpty(poi.getFloor())
                    || poi.getFloor().equalsIgnoreCase(collectData.mCurrentCollectFloor)) {
                // Unpriced or already collected POIs are shown greyed out
                boolean isUpdate = poi.price <= 1e-06 || collectData.mCollection.mPOIIds.containsKey(poi.getRawid());
                // With containsVerify false, greyed POIs are dropped entirely; with it true, they
                // are kept with a grey icon. Example: a POI with price 0 and containsVerify false
                // gets no marker.
                if (!isUpdate || containsVerify) {
                    // indoor_poi_type 1 selects the parking icons; any other value gets the shop
                    // icons.
                    boolean isParking = poi.indoor_poi_type == 1;
                    int iconId;
                    if (isParking) {
                        if (isUpdate) {
                            iconId = R.mipmap.indoor_ic_parking_grey;
                        } else {
                            iconId = R.mipmap.indoor_ic_parking_normal;
                        }
                    } else {
                        if (isUpdate) {
                            iconId = R.mipmap.indoor_ic_shop_grey;
                        } else {
                            iconId = R.mipmap.indoor_ic_shop_normal;
                        }
                    }

                    logger.debug(JsonUtil.objectToJson(poi.getFloor()));
                    // The flag passed is !isUpdate, so it is true exactly for priced POIs whose
                    // raw id is not yet in mPOIIds.
                    markers.add(new PoiMarkerInfo(poi.getRawid(), new LatLng(poi.getLatitude(), poi.getLongitude()), iconId, !isUpdate, isParking));
                }
            }
        }
        logger.debug("markers size is: " + markers.size());

        // This second pass reads the collected records in mCollectedPois, not the task POI list.
        if (containsVerify) {
            for (IndoorTaskCollectInfoDTO poi : collectData.mCollectedPois) {
                shineiPoiTask task = poi.getEntity();
                logger.debug("poi.tasktype:" + task.getTaskType());
                // Only entity status 3 or 12 gets a marker here; createNewShopPoi and
                // createNewParkingPoi assign those same two values to a record's status.
                if (task.getStatus() == 3
                        || task.getStatus() == 12) {
                    // && binds tighter than ||, so task type 2 skips the floor test and shows on
                    // every floor. Other types need a non-empty floor equal to the current one,
                    // ignoring case.
                    if (task.getTaskType() == 2 ||
                            !TextUtils.isEmpty(task.getFloor()) && task.getFloor().equalsIgnoreCase(collectData.mCurrentCollectFloor)) {
                        LogUtils.d("poi", JsonUtil.objectToJson(task.getFloor()));
                        // Only task type 36 can get the parking icon, and only when
                        // indoor_poi_type is 1; every other case gets the grey shop icon. These
                        // markers use the three-argument constructor, without the flags of the
                        // first pass.
                        if(task.getTaskType() == 36){
                            if(task.indoor_poi_type == 1){
                                markers.add(new PoiMarkerInfo(task.getRawid(), new LatLng(task.getLatitude(), task.getLongitude()), R.mipmap.indoor_ic_parking_grey));
                            }else{
                                markers.add(new PoiMarkerInfo(task.getRawid(), new LatLng(task.getLatitude(), task.getLongitude()), R.mipmap.indoor_ic_shop_grey));
                            }
                        }else{
                            markers.add(new PoiMarkerInfo(task.getRawid(), new LatLng(task.getLatitude(), task.getLongitude()), R.mipmap.indoor_ic_shop_grey));
                        }
                    }
                }
            }
        }
        logger.debug("markers size is: " + markers.size());
        return markers;
    }

    /**
     * Counts POIs priced above 1e-06 whose floor equals floor, ignoring case. Only task types 24
     * and 36 are counted, so any other type yields 0. Returns 0 for an empty floor or POI list;
     * collectData and its detail are dereferenced without a check.
     */
    public int getPoiCountByFloor(final IndoorTaskCollectData collectData, final String floor) {
        if (ListUtil.isEmpty(collectData.mIndoorTaskDetail.getPoiList()) || StringUtil.isEmpty(floor)) {
            return 0;
        }
        int count = 0;
        for (IndoorPoiDetail poi : collectData.mIndoorTaskDetail.getPoiList()) {
            if ((collectData.mTaskType == 24
                    || collectData.mTaskType == 36)
                    && !StringUtil.isEmpty(poi.getFloor()) && poi.getFloor().equalsIgnoreCase(floor)
                    && poi.price > 1e-06) {
                count++;
            }
        }
        return count;
    }

    /**
     * Gathers the distinct floors of the POIs whose raw id matches any id in rawIdList, ignoring
     * case, then sums getPoiCountByFloor over those floors. Example: three ids lying on F1, F1 and
     * F2 give floors [F1, F2], so the result is the priced count of F1 plus that of F2, not 3.
     */
    public int getPoiCountByRawId(final IndoorTaskCollectData collectData, List<String> rawIdList) {
        if (ListUtil.isEmpty(collectData.mIndoorTaskDetail.getPoiList()) || ListUtil.isEmpty(rawIdList)) {
            return 0;
        }
        List<String> floors = new ArrayList<>();
        for (String id : rawIdList) {
            for (IndoorPoiDetail poi : collectData.mIndoorTaskDetail.getPoiList()) {
                if ((collectData.mTaskType == 24
                        || collectData.mTaskType == 36)
                        && poi.getRawid().equalsIgnoreCase(id) && !floors.contains(poi.getFloor())) {
                    floors.add(poi.getFloor());
                }
            }
        }
        int count = 0;
        for (String floor : floors) {
            count += getPoiCountByFloor(collectData, floor);
        }
        return count;
    }

    /**
     * Returns only the keys of mMarketUnableFloors, in the map's iteration order; the values are
     * ignored and an empty map gives an empty list.
     */
    public ArrayList<String> getUnableFloors(IndoorTaskCollectData collectData) {
        ArrayList<String> floors = new ArrayList<>();
        for (Map.Entry<String, ?> entry : collectData.mCollection.mMarketUnableFloors.entrySet()) {
            floors.add(entry.getKey());
        }
        return floors;
    }

    /**
     * Returns the first record in pois that matches poiStatus, or null. Codes 4 and 6 need the
     * record's floor to equal floor exactly, case-sensitive, plus a non-empty list of the matching
     * picture kind; codes 5 and 7 ignore the floor. The record's own status is never compared, and
     * any other poiStatus matches nothing, so the result is null.
     */
    public IndoorTaskCollectInfoDTO isCollectedSpecialPoi(ArrayList<IndoorTaskCollectInfoDTO> pois, String floor, int poiStatus) {
        if (ListUtil.isEmpty(pois)) {
            return null;
        }
        for (IndoorTaskCollectInfoDTO poi : pois) {
            shineiPoiTask task = poi.getEntity();
            boolean isExist = false;
            switch (poiStatus) {
                case 4:
                    if (!TextUtils.isEmpty(task.getFloor()) && task.getFloor().equals(floor) && ListUtil.isNotEmpty(task.getGuide_pics())) {
                        isExist = true;
                    }
                    break;
                case 5:
                    if (ListUtil.isNotEmpty(task.getMarker_pics())) {
                        isExist = true;
                    }
                    break;
                case 6:
                    if (!TextUtils.isEmpty(task.getFloor()) && task.getFloor().equals(floor) && ListUtil.isNotEmpty(task.getFloor_not_available_pics())) {
                        isExist = true;
                    }
                    break;
                case 7:
                    if (ListUtil.isNotEmpty(task.getMarker_not_available_pics())) {
                        isExist = true;
                    }
                    break;
            }
            if (isExist) {
                return poi;
            }
        }
        return null;
    }

    /**
     * Linear search by raw id, ignoring case; returns null when nothing matches. On a match it
     * sets the item's sub type on the POI, which getCollectPoi later reads as the entity's task
     * type.
     */
    public IndoorPoiDetail getSelectPoi(String rawId, IndoorDetailItem detailItem) {
        IndoorPoiDetail selectPoi = null;
        for (IndoorPoiDetail poi : detailItem.getPoiList()) {
            if (poi.getRawid().equalsIgnoreCase(rawId)) {
                poi.setSub_type(detailItem.getSubType());
                selectPoi = poi;
                break;
            }
        }
        return selectPoi;
    }

    /**
     * Returns the stored record for this order and raw id when IndoorTaskDAL finds one. Otherwise
     * it builds a new record whose entity copies the selected POI's fields; nothing is written to
     * storage here.
     */
    public IndoorTaskCollectInfoDTO getCollectPoi(String taskId, String orderId, IndoorPoiDetail selectPoi) {
        IndoorTaskCollectInfoDTO poi = IndoorTaskDAL.searchCollectPoi(orderId, selectPoi.getRawid());
        if (poi == null) {
            poi = new IndoorTaskCollectInfoDTO();
            poi.taskId = taskId;
            poi.orderId = orderId;
            poi.rawId = selectPoi.getRawid();
            shineiPoiTask entity = new shineiPoiTask();
            entity.setTaskType(selectPoi.getSub_type());
            entity.setRawid(selectPoi.getRawid());
            entity.setName(selectPoi.getName());
            entity.setFloor(selectPoi.getFloor());
            entity.setShop_no(selectPoi.getShop_no());
            entity.setPrice(selectPoi.getPrice());
            entity.setLatitude(selectPoi.getLatitude());
            entity.setLongitude(selectPoi.getLongitude());
            entity.indoor_poi_type = selectPoi.indoor_poi_type;
            entity.parking_type = selectPoi.parking_type;
            entity.cell_area = selectPoi.cell_area;
            // Status -1 marks a freshly built entity and is none of the codes (5, 6, 7, 8) that
            // the list filters below skip.
            entity.setStatus(-1);
            poi.setEntity(entity);
        }
        return poi;
    }

    /**
     * Copies the stored records into a new list, then overwrites each record's price with
     * calcCollectPoiPrice so prices follow the pictures currently attached.
     */
    public ArrayList<IndoorTaskCollectInfoDTO> getCollectPois(String orderId, IndoorDetailItem detailItem) {
        ArrayList<IndoorTaskCollectInfoDTO> pois = new ArrayList<>(IndoorTaskDAL.searchCollectPois(orderId));
        for (IndoorTaskCollectInfoDTO poi : pois) {
            poi.price = calcCollectPoiPrice(poi, detailItem);
        }
        return pois;
    }

    /**
     * Picks the pricing rule from the record's status. 4 prices structure pictures, and 5 gets the
     * flat marker-name price whatever pictures exist. Every other status, including 6, 7 and 8, is
     * priced as a shop.
     */
    public static double calcCollectPoiPrice(IndoorTaskCollectInfoDTO collectPoi, IndoorDetailItem detailItem) {
        switch (collectPoi.status) {
            case 4:
                return calcStructurePrice(collectPoi, detailItem);
            case 5:
                return detailItem.getMarkerNamePrice();
            default:
                return calcShopPrice(collectPoi, detailItem);
        }
    }

    /**
     * Adds a price once for each picture type that has at least one picture, so several pictures
     * of one type still earn it once. Type 1 adds the shop-number price, and types 0, 8, 9, 11,
     * 13, 14 and 15 each add the name price. Example: pictures of types 0, 1 and 8 give 2 × name
     * price + shop-number price.
     */
    private static double calcShopPrice(IndoorTaskCollectInfoDTO collectPoi, IndoorDetailItem detailItem) {
        double price = 0.0;
        if (!ListUtil.isEmpty(collectPoi.getPictureByType(0))) {
            price += detailItem.getShineiNamePrice();
        }
        if (!ListUtil.isEmpty(collectPoi.getPictureByType(1))) {
            price += detailItem.getShineiShopNoPrice();
        }

        if (!ListUtil.isEmpty(collectPoi.getPictureByType(8))) {
            price += detailItem.getShineiNamePrice();
        }
        if (!ListUtil.isEmpty(collectPoi.getPictureByType(9))) {
            price += detailItem.getShineiNamePrice();
        }
        if (!ListUtil.isEmpty(collectPoi.getPictureByType(11))) {
            price += detailItem.getShineiNamePrice();
        }
        if (!ListUtil.isEmpty(collectPoi.getPictureByType(13))) {
            price += detailItem.getShineiNamePrice();
        }
        if (!ListUtil.isEmpty(collectPoi.getPictureByType(14))) {
            price += detailItem.getShineiNamePrice();
        }
        if (!ListUtil.isEmpty(collectPoi.getPictureByType(15))) {
            price += detailItem.getShineiNamePrice();
        }
        return price;
    }

    /**
     * Type 2 adds the navigation price and type 3 the fire price, each at most once. A record with
     * neither type is worth 0.
     */
    private static double calcStructurePrice(IndoorTaskCollectInfoDTO collectPoi, IndoorDetailItem detailItem) {
        double price = 0.0;
        if (!ListUtil.isEmpty(collectPoi.getPictureByType(2))) {
            price += detailItem.getDaohangPrice();
        }
        if (!ListUtil.isEmpty(collectPoi.getPictureByType(3))) {
            price += detailItem.getFirePrice();
        }
        return price;
    }

    /**
     * True for statuses 1, 3, 10 and 12. 3 and 12 are the statuses createNewShopPoi and
     * createNewParkingPoi assign.
     */
    public static boolean isPoiNeedInputShopName(IndoorTaskCollectInfoDTO poi) {
        return poi.status == 1 || poi.status == 3
                || poi.status == 10 || poi.status == 12;
    }

    /**
     * A strict subset of isPoiNeedInputShopName: statuses 1 and 10 only.
     */
    public static boolean isPoiNameInconsistent(IndoorTaskCollectInfoDTO poi) {
        return poi.status == 1 || poi.status == 10;
    }

    /**
     * Deletes each picture's file by its url path and returns at once for an empty list.
     */
    public void deletePictureFile(ArrayList<PoiPictureDTO> pictures) {
        if (ListUtil.isEmpty(pictures)) {
            return;
        }
        for (PoiPictureDTO picture : pictures) {
            FileUtils.delete(picture.url);
        }
    }

    public void deleteIndoorInfoAsync(String orderId, String taskId) {
        Task.back(new Runnable() {
            @Override
            public void run() {
                deleteCollectionData(orderId, taskId);
            }
        }).run();
    }

    /**
     * Removes one collection: the upload record and the stored collection and record rows are
     * keyed by the first parameter, while the file folder is keyed by the second. The files go
     * before the rows that list them.
     */
    public void deleteCollectionData(String task, String order) {
        UploadRecordManager.deleteUploadRecord(task);
        FileUtils.deleteTaskFolderAllFile(order);
        IndoorTaskDAL.deleteCollection(task);
        IndoorTaskDAL.deleteCollectPois(task);
    }

    /**
     * Deletes the stored row by raw id alone, then the record's picture files. In-memory lists and
     * the collection's id maps are left alone, so deleteCollectPOIsByFloor clears those itself
     * before calling this.
     */
    public void deleteCollectPoi(IndoorTaskCollectInfoDTO poi) {
        IndoorTaskDAL.deleteCollectPoi(poi.rawId);
        deletePictureFile(poi.pics);
    }

    /**
     * Builds a record, not yet stored, for a shop added at position: status 3, indoor type 0. The
     * raw id is a fixed label plus a random UUID, so two added shops do not share an id.
     */
    public IndoorTaskCollectInfoDTO createNewShopPoi(String taskId, String orderId,
                                                     LatLng position, String currentFloor) {
        IndoorTaskCollectInfoDTO poi = new IndoorTaskCollectInfoDTO();
        poi.taskId = taskId;
        poi.orderId = orderId;
        poi.status = 3;
        poi.rawId = "新增店铺" + UUID.randomUUID().toString();
        // A null or empty floor is stored as the empty string, so an added shop's floor is never
        // null.
        if (TextUtils.isEmpty(currentFloor)) {
            poi.floor = "";
        } else {
            poi.floor = currentFloor;
        }
        poi.longitude = position.longitude;
        poi.latitude = position.latitude;
        poi.name = "新增店铺";
        poi.indoorPoiType = 0;
        return poi;
    }

    /**
     * Parking counterpart of createNewShopPoi: status 12, indoor type 1, with the same floor
     * handling and UUID-suffixed raw id.
     */
    public IndoorTaskCollectInfoDTO createNewParkingPoi(String taskId, String orderId, LatLng position, String currentFloor) {
        IndoorTaskCollectInfoDTO poi = new IndoorTaskCollectInfoDTO();
        poi.taskId = taskId;
        poi.orderId = orderId;
        poi.status = 12;
        poi.rawId = "新增车位" + UUID.randomUUID().toString();
        if (TextUtils.isEmpty(currentFloor)) {
            poi.floor = "";
        } else {
            poi.floor = currentFloor;
        }
        poi.longitude = position.longitude;
        poi.latitude = position.latitude;
        poi.name = "新增车位";
        poi.indoorPoiType = 1;
        return poi;
    }

    /**
     * Status 4 makes calcCollectPoiPrice use calcStructurePrice for this record. Unlike
     * createStructure, no floor is set here.
     */
    public IndoorTaskCollectInfoDTO createBuildingStructure(String taskId, String orderId) {
        IndoorTaskCollectInfoDTO poi = new IndoorTaskCollectInfoDTO();
        poi.taskId = taskId;
        poi.orderId = orderId;
        poi.status = 4;
        poi.rawId = "结构图" + UUID.randomUUID().toString();
        poi.name = "新增结构图";
        return poi;
    }

    /**
     * Status 5 records get the flat marker-name price and are skipped by every list filter below.
     * Here nameNew is filled as well as name.
     */
    public IndoorTaskCollectInfoDTO createBuildingRename(String taskId, String orderId) {
        IndoorTaskCollectInfoDTO poi = new IndoorTaskCollectInfoDTO();
        poi.taskId = taskId;
        poi.orderId = orderId;
        poi.status = 5;
        poi.rawId = "大厦更名图" + UUID.randomUUID().toString();
        poi.name = "大厦更名图";
        poi.nameNew = "大厦更名图";
        return poi;
    }

    /**
     * Per-floor status 4 record, with the floor embedded in raw id, name and nameNew.
     * verifyBuildingStructure rejects a second status 4 record on the same floor.
     */
    public IndoorTaskCollectInfoDTO createStructure(String taskId, String orderId, String floor) {
        IndoorTaskCollectInfoDTO poi = new IndoorTaskCollectInfoDTO();
        poi.taskId = taskId;
        poi.orderId = orderId;
        poi.status = 4;
        poi.rawId = "内部结构图" + UUID.randomUUID().toString();
        poi.floor = floor;
        poi.name = floor + "层 内部结构图";
        poi.nameNew = floor + "层 内部结构图";
        return poi;
    }

    /**
     * Same status 5 as createBuildingRename, but nameNew is left unset.
     */
    public IndoorTaskCollectInfoDTO createMarketRename(String taskId, String orderId) {
        IndoorTaskCollectInfoDTO poi = new IndoorTaskCollectInfoDTO();
        poi.taskId = taskId;
        poi.orderId = orderId;
        poi.status = 5;
        poi.rawId = "商场更名图" + UUID.randomUUID().toString();
        poi.name = "商场更名图";
        return poi;
    }

    /**
     * Status 6 record tied to one floor; the floor text leads the raw id, ahead of the UUID.
     * isCollectedSpecialPoi code 6 compares against this floor.
     */
    public IndoorTaskCollectInfoDTO createMarketFloorUnable(String taskId, String orderId, String floor) {
        IndoorTaskCollectInfoDTO poi = new IndoorTaskCollectInfoDTO();
        poi.taskId = taskId;
        poi.orderId = orderId;
        poi.status = 6;
        poi.rawId = floor + "层无法拍摄" + UUID.randomUUID().toString();
        poi.floor = floor;
        poi.name = floor + "层 无法拍摄报错";
        return poi;
    }

    /**
     * Status 7 record with no floor; createBuildingTotalUnable below differs only in its label
     * text.
     */
    public IndoorTaskCollectInfoDTO createMarketTotalUnable(String taskId, String orderId) {
        IndoorTaskCollectInfoDTO poi = new IndoorTaskCollectInfoDTO();
        poi.taskId = taskId;
        poi.orderId = orderId;
        poi.status = 7;
        poi.rawId = "商场无法拍摄报错" + UUID.randomUUID().toString();
        poi.name = "商场无法拍摄报错";
        return poi;
    }

    public IndoorTaskCollectInfoDTO createBuildingTotalUnable(String taskId, String orderId) {
        IndoorTaskCollectInfoDTO poi = new IndoorTaskCollectInfoDTO();
        poi.taskId = taskId;
        poi.orderId = orderId;
        poi.status = 7;
        poi.rawId = "写字楼无法拍摄报错" + UUID.randomUUID().toString();
        poi.name = "写字楼无法拍摄报错";

        return poi;
    }

    /**
     * Status 8 video record for one floor. getVideoMap keys these records by this floor, and the
     * list filters skip them.
     */
    public IndoorTaskCollectInfoDTO createVideo(String taskId, String orderId, String floor) {
        IndoorTaskCollectInfoDTO poi = new IndoorTaskCollectInfoDTO();
        poi.taskId = taskId;
        poi.orderId = orderId;
        poi.status = 8;
        poi.rawId = floor + "层视频" + UUID.randomUUID().toString();
        poi.name = floor + "层 视频";
        poi.floor = floor;

        return poi;
    }

    /**
     * Stamps a new picture with the current location, time and camera angles. orientation needs at
     * least three values, read as azimuth, pitch and roll in that order. Pitch is stored as its
     * absolute value, so -12.5 becomes 12.5.
     */
    public PoiPictureDTO createPoiPicture(String filePath, float[] orientation) {
        PoiPictureDTO picture = new PoiPictureDTO();
        picture.picId = PoiConstants.getOrderIdByFilePath(filePath);
        picture.url = filePath;
        picture.latitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude();
        picture.longitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude();
        picture.accuracy = EasyEarnLocationManager.getInstance().getCurrentLocation().getAccuracy();
        // Joins building id and floor with a pipe; building id 42 and floor L3 give "42|L3".
        picture.floor = EasyEarnLocationManager.getInstance().getCurrentLocation().getIndoorBuildingId()
                + "|" + EasyEarnLocationManager.getInstance().getCurrentLocation().getIndoorBuildingFloor();

        picture.time = DateUtils.getCurrentTime();
        picture.cameraAzimuthAngle = orientation[0];
        picture.cameraPitchAngle = Math.abs(orientation[1]);
        picture.cameraRollAngle = orientation[2];
        return picture;
    }

    /**
     * Returns false when any other record, by raw id, has status 4 on the same floor, so at most
     * one status 4 record per floor passes. Floors compare case-sensitively, poi.floor must be
     * non-null, and an empty list gives true.
     */
    public boolean verifyBuildingStructure(IndoorTaskCollectInfoDTO poi, ArrayList<IndoorTaskCollectInfoDTO> pois) {
        for (IndoorTaskCollectInfoDTO collectPoi : pois) {
            if (!poi.rawId.equals(collectPoi.rawId) && collectPoi.status == 4
                    && poi.floor.equals(collectPoi.floor)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps only status 8 records, keyed by floor. If two share a floor, the later one in list
     * order replaces the earlier; empty input gives an empty map.
     */
    public HashMap<String, IndoorTaskCollectInfoDTO> getVideoMap(ArrayList<IndoorTaskCollectInfoDTO> vidoes) {
        HashMap<String, IndoorTaskCollectInfoDTO> map = new HashMap<>();
        if (ListUtil.isEmpty(vidoes)) {
            return map;
        }
        for (IndoorTaskCollectInfoDTO video : vidoes) {
            if (video.status != 8) {
                continue;
            }
            map.put(video.floor, video);
        }
        return map;
    }

    /**
     * Skips statuses 5, 6, 7 and 8, the codes the rename, unable and video creators assign. It
     * then keeps records whose floor equals floor exactly, and the label "全部" keeps every
     * remaining record.
     */
    public ArrayList<IndoorTaskCollectInfoDTO> getCollectPoisByFloor(ArrayList<IndoorTaskCollectInfoDTO> pois, String floor) {
        ArrayList<IndoorTaskCollectInfoDTO> collectPois = new ArrayList<>();
        for (int i = 0; i < pois.size(); i++) {
            shineiPoiTask info = pois.get(i).getEntity();
            if (info.getStatus() == 5 || info.getStatus() == 7
                    || info.getStatus() == 6
                    || info.getStatus() == 8) {
                continue;
            }
            if (floor.equals("全部") || floor.equals(info.floor)) {
                collectPois.add(pois.get(i));
            }
        }
        return collectPois;
    }

    /**
     * After the same exclusions, the match-all label keeps everything. The labels used as raw-id
     * prefixes in createNewShopPoi and createNewParkingPoi need status 3 and 12, and the one in
     * createStructure's raw id needs status 4. The two verify labels defer to IndoorCollectTool,
     * and any other label keeps nothing.
     */
    public ArrayList<IndoorTaskCollectInfoDTO> getCollectPoisByType(ArrayList<IndoorTaskCollectInfoDTO> pois, String poiType) {
        ArrayList<IndoorTaskCollectInfoDTO> collectPois = new ArrayList<>();
        for (int i = 0; i < pois.size(); i++) {
            shineiPoiTask info = pois.get(i).getEntity();
            if (info.getStatus() == 5 || info.getStatus() == 7
                    || info.getStatus() == 6
                    || info.getStatus() == 8) {
                continue;
            }
            // && binds tighter than ||, so each label is tested only together with its own status
            // check.
            if (poiType.equals("全部")
                    || poiType.equals("验证店铺") && IndoorCollectTool.isVerifyShopType(info.status)
                    || poiType.equals("新增店铺") && info.status == 3

                    || poiType.equals("验证车位") && IndoorCollectTool.isVerifyParkingType(info.status)
                    || poiType.equals("新增车位") && info.status == 12

                    || poiType.equals("内部结构图") && info.status == 4) {
                collectPois.add(pois.get(i));
            }
        }
        return collectPois;
    }

    /**
     * Returns an empty list for null or empty input. After the usual exclusions, a record counts
     * as unedited only when isNeedEditType accepts its status and name_new is empty. Every other
     * record, including statuses that never need editing, falls under the edited label. A label
     * other than the three compared keeps nothing.
     */
    public ArrayList<IndoorTaskCollectInfoDTO> getCollectPoisByStatus(ArrayList<IndoorTaskCollectInfoDTO> pois, String statusType) {
        ArrayList<IndoorTaskCollectInfoDTO> collectPois = new ArrayList<>();
        if(pois == null || pois.isEmpty()){
            return collectPois;
        }
        for (int i = 0; i < pois.size(); i++) {
            shineiPoiTask info = pois.get(i).getEntity();
            if (info.getStatus() == 5 || info.getStatus() == 7
                    || info.getStatus() == 6
                    || info.getStatus() == 8) {
                continue;
            }

            if (statusType.equals("全部")) {
                collectPois.add(pois.get(i));
            } else {
                if (IndoorCollectTool.isNeedEditType(info.status) && TextUtils.isEmpty(info.getName_new())) {
                    if (statusType.equals("未编辑名称")) {
                        collectPois.add(pois.get(i));
                    }
                } else {
                    if (statusType.equals("已编辑名称")) {
                        collectPois.add(pois.get(i));
                    }
                }
            }
        }
        return collectPois;
    }

    /**
     * Applies only the exclusion of statuses 5, 6, 7 and 8, with no floor or type test, and keeps
     * the input order.
     */
    public ArrayList<IndoorTaskCollectInfoDTO> getCollectPoisExceptMarketPic(List<IndoorTaskCollectInfoDTO> collectPois) {
        ArrayList<IndoorTaskCollectInfoDTO> pois = new ArrayList<>();
        if (ListUtil.isNotEmpty(collectPois)) {
            for (IndoorTaskCollectInfoDTO poi : collectPois) {
                int status = poi.getEntity().getStatus();
                if (status == 5 || status == 7
                        || status == 6
                        || status == 8) {
                    continue;
                }
                pois.add(poi);
            }
        }
        return pois;
    }

    /**
     * Moves the status 0 record to the front and keeps the rest in their order. If several records
     * have status 0, only the last of them appears in the result.
     */
    public ArrayList<IndoorTaskCollectInfoDTO> getCollectOfficePois(ArrayList<IndoorTaskCollectInfoDTO> pois) {
        ArrayList<IndoorTaskCollectInfoDTO> officePois = new ArrayList<>();
        IndoorTaskCollectInfoDTO doorPoi = null;
        for (IndoorTaskCollectInfoDTO poi : pois) {
            if(poi.status == 0){
                doorPoi = poi;
                continue;
            }
            officePois.add(poi);
        }
        if(doorPoi != null){
            officePois.add(0, doorPoi);
        }
        return officePois;
    }

    /**
     * Returns true at once when PoiConstants.sNoCheck is set. Otherwise it passes only when the
     * current location is strictly closer than the rule's shot distance. Example: a limit of 50
     * fails at 50 and passes at 49.9. On failure it logs both positions and distances through
     * LogUploader, then returns false.
     */
    public boolean verifyCollectPosition(double longitude, double latitude) {
        if(PoiConstants.sNoCheck){
            return true;
        }
        double distance = DistanceUtils.getDistance(longitude, latitude, EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude(), EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude());
        if (distance < PoiConstants.sIndoorTaskRule.getShot_distance()) {
            return true;
        }
        LogUploader.getInstance().submit("室内任务拍摄失败_距离太远", "ActualDistance：" + distance + "|LimitDistance:" + PoiConstants.sIndoorTaskRule.getShot_distance() + "" +
                "CurrentLocation:" + EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude() + "," + EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude()
                + "NeedLocation:" + longitude + "," + latitude);
        return false;
    }

    public void deleteCollectPOIsByFloor(String floor, ArrayList<IndoorTaskCollectInfoDTO> collectedPois, IndoorTaskCollectionDTO collection) {
        // Walks backwards so that remove(i) does not shift the indexes still to be visited.
        for (int i = collectedPois.size() - 1; i >= 0; i--) {
            shineiPoiTask task = collectedPois.get(i).getEntity();
            // Matches a record whose floor equals floor ignoring case, or every record when floor
            // is "All"; records with an empty floor never match.
            if (!TextUtils.isEmpty(task.getFloor()) && (task.getFloor().equalsIgnoreCase(floor) || "All".equalsIgnoreCase(floor))) {
                // Records that hold videos are kept. For the rest, the raw id leaves all four id
                // maps, then the stored row and picture files go, and last the list entry.
                if (!ListUtil.isNotEmpty(task.getVideos())) {
                    collection.mNewPOIIds.remove(task.getRawid());
                    collection.mPOIIds.remove(task.getRawid());
                    collection.mStructureIds.remove(task.getRawid());
                    collection.mUnEditPOIIds.remove(task.getRawid());
                    deleteCollectPoi(collectedPois.get(i));
                    collectedPois.remove(i);
                }
            }
        }
    }
}
