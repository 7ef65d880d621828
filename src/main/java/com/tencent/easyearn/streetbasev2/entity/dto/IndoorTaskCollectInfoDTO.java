/*
 * Locally persisted copy of an indoor POI task, converted to and from the shineiPoiTask wire
 * object by getEntity and setEntity. All pictures live in one list, each tagged by picType, and
 * the two conversions split that list into per-category lists and join them back. Scenic and
 * building face photos both go out in face_pics, and on the way back their type is chosen from the
 * task type rather than from each picture. taskId and floorIndex take part in neither conversion,
 * so they stay local to this object.
 */
package com.tencent.easyearn.streetbasev2.entity.dto;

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
     * Picture type codes stored in PoiPictureDTO.picType; 0, 8 and 9 are three kinds of face photo
     * that share one outgoing list.
     */
    public static final int POI_PIC_FACE = 0; // 门脸照
    public static final int POI_PIC_SHOP_NO = 1; // 门牌号照片
    public static final int POI_PIC_GUIDE = 2; //导视图照片
    public static final int POI_PIC_FIRE = 3; // 消防图照片
    public static final int POI_PIC_MARKET_RENAME = 4; //商圈重命名照片
    public static final int POI_PIC_FLOOR_UNABLE = 5; // 楼层不可导航照片
    public static final int POI_PIC_MARKET_UNABLE = 6; //商圈不可导航照片
    public static final int POI_VIDEO = 7; //poi视频
    public static final int POI_PIC_SCENIC_FACE = 8; // 景区门脸照
    public static final int POI_PIC_BUILDING_FACE = 9; // 楼宇门脸照

    /**
     * Primary key assigned by the app rather than generated by the database.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String rawId;          // 任务卡片的id

    public String name = "";           // Poi当前名称
    public String scenicType;      //poi类型
    public String shopNo = "";         // Poi门牌号
    public int status = 0;             // 任务状态
    public String nameNew = "";       // 任务完成时修改的新名称
    public String shopNoNew = "";     // 任务完成时修改的新门牌号

    /**
     * Stored by the ORM as a one-to-many relation; setEntity replaces this list outright.
     */
    @Mapping(Relation.OneToMany)
    public ArrayList<PoiPictureDTO> pics = new ArrayList<>();

    public String floor = "";
    public double longitude = 0;                     // 任务完成时的经度
    public double latitude = 0;                        //任务完成时的纬度
    public double price = 0.0;                         // 任务完成时的酬金
    public String comments = "";                 // 任务完成时的评论
    public String markername = "";             // 任务完成时的标注名称
    public int taskType = 0;                       // 任务类型
    public String taskId; // 任务taskId
    public int floorIndex = -1;    //楼层索引,将edittext的中的楼层序号转换为int类型，用于一次性编辑多个要素时区分是否要修改了楼层，-1表示未修改

    /**
     * Filters pics by exact picType. Only POI_PIC_FACE results are sorted ascending by
     * PoiPictureDTO.i, so other types, including scenic and building faces, keep their list order.
     * An empty pics list gives an empty result.
     */
    public ArrayList<PoiPictureDTO> getPictureByType(int type) {
        ArrayList<PoiPictureDTO> pictures = new ArrayList<>();

        if (type == POI_PIC_FACE) {
            for (PoiPictureDTO picture : pics) {
                if (type == picture.picType) {
                    pictures.add(picture);
                }
            }
            Collections.sort(pictures, new Comparator<PoiPictureDTO>() {
                @Override
                public int compare(final PoiPictureDTO o1, final PoiPictureDTO o2) {
                    // Sorts ascending by i, e.g. pictures with i of 3, 1 and 2 come back as 1, 2,
                    // 3.
                    return o1.i - o2.i;
                }
            });
        } else {
            for (PoiPictureDTO picture : pics) {
                if (type == picture.picType) {
                    pictures.add(picture);
                }
            }
        }
        return pictures;
    }

    /**
     * Copies the scalar fields into a new shineiPoiTask; then, if there are pictures, converts
     * each one with PoiPictureDTO.getEntity and routes it to the list for its type.
     */
    public shineiPoiTask getEntity() {
        shineiPoiTask dto = new shineiPoiTask();
        dto.scenic_type = scenicType;
        dto.rawid = rawId;
        dto.name = name;
        dto.shop_no = shopNo;
        dto.status = status;
        dto.name_new = nameNew;
        dto.shop_no_new = shopNoNew;
        dto.floor = floor;
        dto.longitude = longitude;
        dto.latitude = latitude;
        dto.price = price;
        dto.comments = comments;
        dto.markername = markername;
        dto.taskType = taskType;
        // With no pictures the method returns before any picture list is assigned, so those fields
        // keep whatever a new shineiPoiTask starts with.
        if (ListUtil.isEmpty(pics)) {
            return dto;
        }

        ArrayList<poiPicture> face_pics = new ArrayList<>();
        ArrayList<poiPicture> shop_no_pics = new ArrayList<>();
        ArrayList<poiPicture> guide_pics = new ArrayList<>();
        ArrayList<poiPicture> fire_pics = new ArrayList<>();
        ArrayList<poiPicture> marker_pics = new ArrayList<>();
        ArrayList<poiPicture> floor_not_available_pics = new ArrayList<>();
        ArrayList<poiPicture> marker_not_available_pics = new ArrayList<>();
        ArrayList<poiPicture> videos = new ArrayList<>();

        for (PoiPictureDTO pic : pics) {
            poiPicture entity = pic.getEntity();

            switch (pic.picType) {
                case POI_PIC_FACE: {
                    face_pics.add(entity);
                    break;
                }
                case POI_PIC_SHOP_NO: {
                    shop_no_pics.add(entity);
                    break;
                }
                case POI_PIC_GUIDE: {
                    guide_pics.add(entity);
                    break;
                }
                case POI_PIC_FIRE: {
                    fire_pics.add(entity);
                    break;
                }
                case POI_PIC_MARKET_RENAME: {
                    marker_pics.add(entity);
                    break;
                }
                case POI_PIC_FLOOR_UNABLE: {
                    floor_not_available_pics.add(entity);
                    break;
                }
                case POI_PIC_MARKET_UNABLE: {
                    marker_not_available_pics.add(entity);
                    break;
                }
                case POI_VIDEO: {
                    videos.add(entity);
                    break;
                }
                // Scenic and building faces join ordinary faces in face_pics, so their distinct
                // type is not sent.
                case POI_PIC_SCENIC_FACE: {
                    face_pics.add(entity);
                    break;
                }
                case POI_PIC_BUILDING_FACE: {
                    face_pics.add(entity);
                    break;
                }
                // A picType outside 0 to 9 is dropped from the outgoing object.
                default:
                    break;
            }
        }

        dto.face_pics = face_pics;
        dto.shop_no_pics = shop_no_pics;
        dto.guide_pics = guide_pics;
        dto.fire_pics = fire_pics;
        dto.marker_pics = marker_pics;
        dto.floor_not_available_pics = floor_not_available_pics;
        dto.marker_not_available_pics = marker_not_available_pics;
        dto.setVideos(videos);

        return dto;
    }

    /**
     * Overwrites this object from a shineiPoiTask; taskId and floorIndex are left untouched.
     */
    public void setEntity(shineiPoiTask dto) {
        scenicType=dto.scenic_type;
        rawId = dto.rawid;
        name = dto.name;
        shopNo = dto.shop_no;
        status = dto.status;
        nameNew = dto.name_new;
        shopNoNew = dto.shop_no_new;

        // Starting from a new list discards any earlier pictures. Pictures are then appended in a
        // fixed order: faces, shop numbers, guides, fire, rename, floor-unable, market-unable,
        // videos. E.g. two face pics and one video from a task with taskType 1 give [FACE, FACE,
        // VIDEO].
        pics = new ArrayList<>();

        if (ListUtil.isNotEmpty(dto.getFace_pics())) {
            for (poiPicture pic : dto.getFace_pics()) {
                // 门脸照类型取决于当前任务类型：2 景区，1 普通，其余为楼宇
                if (dto.taskType == 2) {
                    // Reads dto.taskType because the local taskType is only copied at the end of
                    // this method; the same task type applies to every face picture in the list.
                    pics.add(new PoiPictureDTO(POI_PIC_SCENIC_FACE, pic));
                } else if (dto.taskType == 1) {
                    pics.add(new PoiPictureDTO(POI_PIC_FACE, pic));
                } else {
                    pics.add(new PoiPictureDTO(POI_PIC_BUILDING_FACE, pic));
                }
            }
        }

        if (ListUtil.isNotEmpty(dto.getShop_no_pics())) {
            for (poiPicture pic : dto.getShop_no_pics()) {
                pics.add(new PoiPictureDTO(POI_PIC_SHOP_NO, pic));
            }
        }

        if (ListUtil.isNotEmpty(dto.getGuide_pics())) {
            for (poiPicture pic : dto.getGuide_pics()) {
                pics.add(new PoiPictureDTO(POI_PIC_GUIDE, pic));
            }
        }

        if (ListUtil.isNotEmpty(dto.getFire_pics())) {
            for (poiPicture pic : dto.getFire_pics()) {
                pics.add(new PoiPictureDTO(POI_PIC_FIRE, pic));
            }
        }

        if (ListUtil.isNotEmpty(dto.getMarker_pics())) {
            for (poiPicture pic : dto.getMarker_pics()) {
                pics.add(new PoiPictureDTO(POI_PIC_MARKET_RENAME, pic));
            }
        }

        if (ListUtil.isNotEmpty(dto.getFloor_not_available_pics())) {
            for (poiPicture pic : dto.getFloor_not_available_pics()) {
                pics.add(new PoiPictureDTO(POI_PIC_FLOOR_UNABLE, pic));
            }
        }

        if (ListUtil.isNotEmpty(dto.getMarker_not_available_pics())) {
            for (poiPicture pic : dto.getMarker_not_available_pics()) {
                pics.add(new PoiPictureDTO(POI_PIC_MARKET_UNABLE, pic));
            }
        }

        if (ListUtil.isNotEmpty(dto.getVideos())) {
            for (poiPicture pic : dto.getVideos()) {
                pics.add(new PoiPictureDTO(POI_VIDEO, pic));
            }

        }
        floor = dto.floor;
        longitude = dto.longitude;
        latitude = dto.latitude;
        price = dto.price;
        comments = dto.comments;
        markername = dto.markername;
        taskType = dto.taskType;
    }
}
