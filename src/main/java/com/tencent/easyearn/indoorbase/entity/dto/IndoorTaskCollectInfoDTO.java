/*
 * Stores one collected indoor point as a database row keyed by a rawId the caller assigns, with
 * its pictures kept in a one-to-many PoiPictureDTO list tagged by the POI_PIC_ codes. getEntity
 * flattens the row into a shineiPoiTask and sorts the pictures into per-kind lists; setEntity
 * rebuilds the row from such a task. The two directions are not symmetric: codes 8 to 15 and
 * unknown codes leave as face pictures, and face pictures coming back are tagged from the task's
 * taskType. Neither method copies floorIndex, taskId or orderId.
 */
package com.tencent.easyearn.indoorbase.entity.dto;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;
import com.tencent.easyearn.common.util.ListUtil;

import ralsaRix.poiPicture;
import ralsaRix.shineiPoiTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@Table("IndoorTaskCollectInfoDTO")
public class IndoorTaskCollectInfoDTO implements Serializable {
    /**
     * Picture kind codes stored in PoiPictureDTO.picType; getEntity and setEntity map each code to
     * or from one of the task's picture lists.
     */
    public static final int POI_PIC_FACE = 0;
    public static final int POI_PIC_SHOP_NO = 1;
    public static final int POI_PIC_GUIDE = 2;
    public static final int POI_PIC_FIRE = 3;
    public static final int POI_PIC_MARKET_RENAME = 4;
    public static final int POI_PIC_FLOOR_UNABLE = 5;
    public static final int POI_PIC_MARKET_UNABLE = 6;
    public static final int POI_VIDEO = 7;
    public static final int POI_PIC_SCENIC_FACE = 8;
    public static final int POI_PIC_BUILDING_FACE = 9;//楼宇图片
    public static final int POI_PIC_FACE_NEAR = 10;//地标近景图
    public static final int POI_PIC_PARKING = 11;//停车场全景
    public static final int POI_PIC_PARKING_RELATIONSHIP = 12;//停车场入口关系照
    public static final int POI_PIC_PARKING_SUBJECT = 13;//停车场入口主体照
    public static final int POI_PIC_PARKING_SHOP = 14;//内容户店铺全景
    public static final int POI_PIC_PARKING_SHOP_RELATIONSHIP = 15;//室内停车场内容户关系照

    public String scenicType;
    /**
     * Assigned by the caller; IndoorTaskDAL.saveOrUpdateCollectPoi looks it up to choose between
     * insert and update.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String rawId;
    public String name = "";//修正名字
    @Column("shop_no")
    public String shopNo = "";//修正店号
    public int status = 0;
    @Column("name_new")
    public String nameNew = "";//新名字
    @Column("shop_no_new")
    public String shopNoNew = "";//新店号
    /**
     * Picture rows for this point; setEntity swaps in a new list instead of appending to this one.
     */
    @Mapping(Relation.OneToMany)
    public ArrayList<PoiPictureDTO> pics = new ArrayList<>();
    public String floor = "";//楼层号
    public double longitude = 0;
    public double latitude = 0;
    public double price = 0;//客单价
    public String comments = "";
    public String markername = "";   //地标名
    public int taskType = 0; //任务类型
    public String inconsistentParkingType;//室内停车场与平面不一致
    public int indoorPoiType;
    public String parking_type;
    public String cellArea;
    /**
     * Starts at -1, and neither conversion method reads or writes it.
     */
    public int floorIndex = -1;
    public String taskId;
    /**
     * The DAL filters and deletes rows by this column, and setEntity leaves it untouched, so the
     * caller must set it.
     */
    public String orderId;

    /**
     * Returns a new list of the pictures whose picType equals picType, in list order. Only for
     * code 0 is the result then sorted ascending by each picture's i; for example, i values 3, 1,
     * 2 come back as 1, 2, 3. Codes 8 to 10 match only their own value, never 0.
     */
    public ArrayList<PoiPictureDTO> getPictureByType(final int picType) {
        ArrayList<PoiPictureDTO> result = new ArrayList<>();
        if (picType == 0) {
            for (PoiPictureDTO dto : pics) {
                if (picType == dto.picType) {
                    result.add(dto);
                }

            }
            //对地标图片按序号排序
            Collections.sort(result, new Comparator<PoiPictureDTO>() {
                @Override
                public int compare(PoiPictureDTO poiPictureDTO, PoiPictureDTO poiPictureDTO2) {
                    // Subtraction gives ascending order by i, as long as the difference of two i
                    // values fits in an int.
                    return poiPictureDTO.i - poiPictureDTO2.i;
                }
            });
        } else {
            for (PoiPictureDTO dto : pics) {
                if (picType == dto.picType) {
                    result.add(dto);
                }
            }

        }
        return result;
    }

    /**
     * Copies the scalar fields one to one into a new shineiPoiTask, then converts each picture
     * with PoiPictureDTO.getEntity and files it by picType.
     */
    public shineiPoiTask getEntity() {
        shineiPoiTask poiTask = new shineiPoiTask();
        poiTask.scenic_type = scenicType;
        poiTask.rawid = rawId;
        poiTask.name = name;
        poiTask.shop_no = shopNo;
        poiTask.status = status;
        poiTask.name_new = nameNew;
        poiTask.shop_no_new = shopNoNew;
        poiTask.floor = floor;
        poiTask.longitude = longitude;
        poiTask.latitude = latitude;
        poiTask.price = price;
        poiTask.comments = comments;
        poiTask.markername = markername;
        poiTask.taskType = taskType;
        poiTask.inconsistent_parking_type = inconsistentParkingType;
        poiTask.indoor_poi_type = indoorPoiType;
        poiTask.parking_type = parking_type;
        poiTask.cell_area = cellArea;
        // With no pictures the method returns before assigning any picture list, so the task keeps
        // whatever lists its constructor set.
        if (ListUtil.isEmpty(pics)) {
            return poiTask;
        }
        ArrayList<poiPicture> facePois = new ArrayList<>();
        ArrayList<poiPicture> shopNoPois = new ArrayList<>();
        ArrayList<poiPicture> guidePois = new ArrayList<>();
        ArrayList<poiPicture> firePois = new ArrayList<>();
        ArrayList<poiPicture> marketRenamePois = new ArrayList<>();
        ArrayList<poiPicture> floorUnablePois = new ArrayList<>();
        ArrayList<poiPicture> marketUnablePois = new ArrayList<>();
        ArrayList<poiPicture> videoPois = new ArrayList<>();
        for (PoiPictureDTO dto : pics) {
            poiPicture poiPicture = dto.getEntity();
            // Codes 0, 8, 9 and 10, and any code without a case (11 to 15 included), all land in
            // face_pics. The exact face kind is lost here; setEntity rebuilds it from taskType.
            switch (dto.picType) {
                case IndoorTaskCollectInfoDTO.POI_PIC_FACE:
                    facePois.add(poiPicture);
                    break;
                case IndoorTaskCollectInfoDTO.POI_PIC_SHOP_NO:
                    shopNoPois.add(poiPicture);
                    break;
                case IndoorTaskCollectInfoDTO.POI_PIC_GUIDE:
                    guidePois.add(poiPicture);
                    break;
                case IndoorTaskCollectInfoDTO.POI_PIC_FIRE:
                    firePois.add(poiPicture);
                    break;
                case IndoorTaskCollectInfoDTO.POI_PIC_MARKET_RENAME:
                    marketRenamePois.add(poiPicture);
                    break;
                case IndoorTaskCollectInfoDTO.POI_PIC_FLOOR_UNABLE:
                    floorUnablePois.add(poiPicture);
                    break;
                case IndoorTaskCollectInfoDTO.POI_PIC_MARKET_UNABLE:
                    marketUnablePois.add(poiPicture);
                    break;
                case IndoorTaskCollectInfoDTO.POI_VIDEO:
                    videoPois.add(poiPicture);
                    break;
                case IndoorTaskCollectInfoDTO.POI_PIC_SCENIC_FACE:
                    facePois.add(poiPicture);
                    break;
                case IndoorTaskCollectInfoDTO.POI_PIC_BUILDING_FACE:
                    facePois.add(poiPicture);
                    break;
                case IndoorTaskCollectInfoDTO.POI_PIC_FACE_NEAR:
                    facePois.add(poiPicture);
                    break;
                default:
                    facePois.add(poiPicture);
                    break;
            }
        }
        // Once pics has entries, all eight lists are assigned, empty or not; market rename
        // pictures go out as marker_pics and the two unable kinds as the not_available lists.
        poiTask.face_pics = facePois;
        poiTask.shop_no_pics = shopNoPois;
        poiTask.guide_pics = guidePois;
        poiTask.fire_pics = firePois;
        poiTask.marker_pics = marketRenamePois;
        poiTask.floor_not_available_pics = floorUnablePois;
        poiTask.marker_not_available_pics = marketUnablePois;
        poiTask.setVideos(videoPois);
        return poiTask;
    }

    /**
     * Overwrites this row from a task. Scalar fields are copied back, and pics is rebuilt from the
     * task's eight picture lists in a fixed order (face, shop number, guide, fire, market rename,
     * floor unable, market unable, video), so it ends up grouped by kind. Lists that ListUtil
     * reports empty are skipped; a task with no pictures leaves pics empty.
     */
    public void setEntity(shineiPoiTask task) {
        scenicType = task.scenic_type;
        rawId = task.rawid;
        name = task.name;
        shopNo = task.shop_no;
        status = task.status;
        nameNew = task.name_new;
        shopNoNew = task.shop_no_new;
        pics = new ArrayList<>();
        if (ListUtil.isNotEmpty(task.getFace_pics())) {
            for (poiPicture p : task.getFace_pics()) {
                // The face picture type follows the taskType of the incoming task. 2 gives scenic, 1
                // gives face, anything else gives building.
                if (task.taskType == 2) {
                    // Example: a task with taskType 2 and two face pictures yields two pictures
                    // tagged 8, which getEntity would send back as face_pics.
                    pics.add(new PoiPictureDTO(POI_PIC_SCENIC_FACE, p));
                } else if (task.taskType == 1) {
                    pics.add(new PoiPictureDTO(POI_PIC_FACE, p));
                } else {
                    pics.add(new PoiPictureDTO(POI_PIC_BUILDING_FACE, p));
                }
            }
        }
        if (ListUtil.isNotEmpty(task.getShop_no_pics())) {
            for (poiPicture p : task.getShop_no_pics()) {
                pics.add(new PoiPictureDTO(POI_PIC_SHOP_NO, p));
            }
        }
        if (ListUtil.isNotEmpty(task.getGuide_pics())) {
            for (poiPicture p : task.getGuide_pics()) {
                pics.add(new PoiPictureDTO(POI_PIC_GUIDE, p));
            }
        }
        if (ListUtil.isNotEmpty(task.getFire_pics())) {
            for (poiPicture p : task.getFire_pics()) {
                pics.add(new PoiPictureDTO(POI_PIC_FIRE, p));
            }
        }
        if (ListUtil.isNotEmpty(task.getMarker_pics())) {
            for (poiPicture p : task.getMarker_pics()) {
                pics.add(new PoiPictureDTO(POI_PIC_MARKET_RENAME, p));
            }
        }
        if (ListUtil.isNotEmpty(task.getFloor_not_available_pics())) {
            for (poiPicture p : task.getFloor_not_available_pics()) {
                pics.add(new PoiPictureDTO(POI_PIC_FLOOR_UNABLE, p));
            }
        }
        if (ListUtil.isNotEmpty(task.getMarker_not_available_pics())) {
            for (poiPicture p : task.getMarker_not_available_pics()) {
                pics.add(new PoiPictureDTO(POI_PIC_MARKET_UNABLE, p));
            }
        }
        if (ListUtil.isNotEmpty(task.getVideos())) {
            for (poiPicture p : task.getVideos()) {
                pics.add(new PoiPictureDTO(POI_VIDEO, p));
            }
        }
        // The face loop reads task.taskType directly, so copying taskType this late does not
        // change how the pictures were tagged.
        floor = task.floor;
        longitude = task.longitude;
        latitude = task.latitude;
        price = task.price;
        comments = task.comments;
        markername = task.markername;
        taskType = task.taskType;
        inconsistentParkingType = task.inconsistent_parking_type;
        indoorPoiType = task.indoor_poi_type;
        parking_type = task.parking_type;
        cellArea = task.cell_area;
    }
}
