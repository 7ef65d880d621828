/*
 * Builds IndoorPhotoView.PicCollectEntity objects, each describing one photo-capture slot: its
 * label, price text, guidance lines, picture limit, demo image and existing pictures. Every
 * factory method creates a fresh entity, sets its type, then fills the other fields in a switch
 * keyed on a numeric type code; a code that matches no case leaves those fields at their defaults.
 * The indoor and office builders take prices from an IndoorDetailItem and pictures from an
 * IndoorTaskCollectInfoDTO. The POI builder reads a poiTaskInfo and a PoiCollectInfoDTO, and the
 * uploaded builder derives price text and limits from a shineiOrderDetailPoiType record.
 */
package com.tencent.easyearn.indoorv2.ui.widge;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.indoorbase.entity.dto.PoiCollectInfoDTO;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.entity.IndoorDetailItem;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.input.IndoorPhotoView;

import ralsaRix.poiTaskInfo;
import ralsaRix.shineiOrderDetailPoiType;

/**
 * Holds only static builders and keeps no state, so every call returns a new entity.
 */
public class PicCollectEntityFactory {
    /**
     * Maps an indoor task photo type to its slot settings. Types 10, 12, 14 and 15 get an empty
     * price; the others append the currency suffix to an IndoorDetailItem price. Types 2, 3 and 15
     * allow 10 pictures and the rest allow 3, while types 4 and 10 to 15 show the add control.
     * Types 5, 6, 7, 9 and any other unlisted code hit no case, so only type is set.
     */
    public static IndoorPhotoView.PicCollectEntity createIndoorCollectEntity(Context context, int type,
                                                                             IndoorDetailItem item,
                                                                             IndoorTaskCollectInfoDTO indoorTaskCollectInfoDTO) {
        IndoorPhotoView.PicCollectEntity entity = new IndoorPhotoView.PicCollectEntity();
        entity.type = type;
        // Example: type 3 yields a resource label, two description lines, a limit of 10 pictures,
        // its demo drawable and a help link.
        switch (type) {
            case 0:
                entity.typeTxt = context.getString(R.string.indoor_poi_indoor_task_input_face);
                entity.picPrice = item.getShineiNamePrice() + "元";
                entity.descTxts.add(context.getString(R.string.indoor_poi_indoor_task_input_face_desc_1));
                entity.maxPicSize = 3;
                // The DTO must not be null here, since each case reads the stored pictures for its
                // own type code.
                entity.poiPictures = indoorTaskCollectInfoDTO.getPictureByType(0);
                entity.demoImgRes1 = R.drawable.indoor_shop_face_demo_front;
                break;
            case 1:
                entity.typeTxt = context.getString(R.string.indoor_poi_indoor_task_input_shopnumber);
                entity.picPrice = item.getShineiShopNoPrice() + "元";
                entity.descTxts.add(context.getString(R.string.indoor_poi_indoor_task_input_shopnumber_desc));
                entity.maxPicSize = 3;
                entity.poiPictures = indoorTaskCollectInfoDTO.getPictureByType(1);
                entity.demoImgRes1 = R.drawable.indoor_shop_number_demo;
                break;
            case 2:
                entity.typeTxt = context.getString(R.string.indoor_poi_indoor_task_input_guide);
                entity.picPrice = item.getDaohangPrice() + "元";
                entity.descTxts.add(context.getString(R.string.indoor_poi_indoor_task_input_guide_desc1));
                entity.maxPicSize = 10;
                entity.poiPictures = indoorTaskCollectInfoDTO.getPictureByType(2);
                entity.demoImgRes1 = R.drawable.indoor_guide_demo;
                // Only types 2 and 3 attach a help page link to their demo.
                entity.demoHelpUrl1 = "http://docs.example/helper/planExamples.html";
                break;
            case 3:
                entity.typeTxt = context.getString(R.string.indoor_poi_indoor_task_input_fire_control);
                entity.picPrice = item.getFirePrice() + "元";
                entity.descTxts.add(context.getString(R.string.indoor_poi_indoor_task_input_fire_control_desc1));
                entity.descTxts.add(context.getString(R.string.indoor_poi_indoor_task_input_fire_control_desc2));
                entity.maxPicSize = 10;
                entity.poiPictures = indoorTaskCollectInfoDTO.getPictureByType(3);
                entity.demoImgRes1 = R.drawable.indoor_fire_demo;
                entity.demoHelpUrl1 = "http://docs.example/helper/FireExamples.html";
                break;
            case 4:
                entity.typeTxt = context.getString(R.string.indoor_poi_indoor_task_input_market);
                entity.picPrice = item.getMarkerNamePrice() + "元";
                entity.descTxts.add(context.getString(R.string.indoor_poi_indoor_task_input_market_desc1));
                entity.maxPicSize = 3;
                entity.needShowAdd = true;
                entity.poiPictures = indoorTaskCollectInfoDTO.getPictureByType(4);
                entity.demoImgRes1 = R.drawable.indoor_market_demo;
                break;
            // Reuses type 0's label and price getter, but adds two different description lines and
            // its own demo drawable.
            case 8:
                entity.typeTxt = context.getString(R.string.indoor_poi_indoor_task_input_face);
                entity.picPrice = item.getShineiNamePrice() + "元";
                entity.descTxts.add(context.getString(R.string.indoor_poi_indoor_task_input_face_scenic_desc_1));
                entity.descTxts.add(context.getString(R.string.indoor_poi_indoor_task_input_face_scenic_desc_2));
                entity.maxPicSize = 3;
                entity.poiPictures = indoorTaskCollectInfoDTO.getPictureByType(8);
                entity.demoImgRes1 = R.drawable.indoor_shop_face_demo;
                break;
            // Types 10 and 15 are identical except that 15 allows 10 pictures instead of 3.
            case 10:
                entity.typeTxt = context.getString(R.string.indoor_poi_indoor_task_input_shop_relation_photo);
                entity.picPrice = "";
                entity.descTxts.add(context.getString(R.string.indoor_poi_indoor_task_input_shop_relation_photo_tip));
                entity.maxPicSize = 3;
                entity.needShowAdd = true;
                entity.poiPictures = indoorTaskCollectInfoDTO.getPictureByType(10);
                entity.demoImgRes1 = R.drawable.indoor_shop_face_demo_near;
                break;
            // Types 11 to 13 use inline literal labels and descriptions rather than string
            // resources, and 11 and 13 share the same price getter and demo drawable.
            case 11:
                entity.typeTxt = "拍车位";
                entity.picPrice = item.getShineiNamePrice() + "元";
                entity.descTxts.add("拍摄车位名称、分区、车位类型、限高等信息，完整、清晰、居中、正面");
                entity.maxPicSize = 3;
                entity.needShowAdd = true;
                entity.poiPictures = indoorTaskCollectInfoDTO.getPictureByType(11);
                entity.demoImgRes1 = R.drawable.indoor_ic_parking_lot_sample;
                break;
            case 12:
                entity.typeTxt = "关系照";
                entity.picPrice = "";
                entity.descTxts.add("拍摄左右相邻的2-3个车位或设施");
                entity.maxPicSize = 3;
                entity.needShowAdd = true;
                entity.poiPictures = indoorTaskCollectInfoDTO.getPictureByType(12);
                entity.demoImgRes1 = R.drawable.indoor_ic_parking_releation_sample;
                break;
            case 13:
                entity.typeTxt = "拍主体";
                entity.picPrice = item.getShineiNamePrice() + "元";
                entity.descTxts.add("拍摄车位实际位置的设施、完整、清晰、居中、正面");
                entity.maxPicSize = 3;
                entity.needShowAdd = true;
                entity.poiPictures = indoorTaskCollectInfoDTO.getPictureByType(13);
                entity.demoImgRes1 = R.drawable.indoor_ic_parking_lot_sample;
                break;
            // Same description and demo drawable as type 0, but unpriced and with the add control
            // shown.
            case 14:
                entity.typeTxt = "拍门脸";
                entity.picPrice = "";
                entity.descTxts.add(context.getString(R.string.indoor_poi_indoor_task_input_face_desc_1));
                entity.maxPicSize = 3;
                entity.needShowAdd = true;
                entity.poiPictures = indoorTaskCollectInfoDTO.getPictureByType(14);
                entity.demoImgRes1 = R.drawable.indoor_shop_face_demo_front;
                break;
            case 15:
                entity.typeTxt = context.getString(R.string.indoor_poi_indoor_task_input_shop_relation_photo);
                entity.picPrice = "";
                entity.descTxts.add(context.getString(R.string.indoor_poi_indoor_task_input_shop_relation_photo_tip));
                entity.maxPicSize = 10;
                entity.needShowAdd = true;
                entity.poiPictures = indoorTaskCollectInfoDTO.getPictureByType(15);
                entity.demoImgRes1 = R.drawable.indoor_shop_face_demo_near;
                break;
        }
        return entity;
    }

    /**
     * Builds a display of already uploaded pictures for one type. Only types 0 to 4 get a label;
     * any other type keeps the default. Price text and any reason line depend on the record's
     * status, and the picture limit is set from the number of uploaded URLs.
     */
    public static IndoorPhotoView.PicCollectEntity createUploadedEntity(int type, shineiOrderDetailPoiType poiType) {
        IndoorPhotoView.PicCollectEntity entity = new IndoorPhotoView.PicCollectEntity();
        entity.type = type;
        switch (type) {
            case 0:
                entity.typeTxt = "已拍摄照片";
                break;
            case 1:
                entity.typeTxt = "铺号";
                break;
            case 2:
                entity.typeTxt = "导览图";
                break;
            case 3:
                entity.typeTxt = "消防图";
                break;
            case 4:
                entity.typeTxt = "商场更名图";
                break;
        }

        // Statuses 1 and 3 show the record's price string. Status 2 and every other value show the
        // fixed invalid label and add the reason as a description line only when it is non-empty.
        // Example: status 2 with an empty reason gives the invalid label and no description lines.
        if (poiType.getStatus() == 1) {
            entity.picPrice = poiType.getPrice_string();
        } else if (poiType.getStatus() == 2) {
            entity.picPrice = "无效";
            if (!TextUtils.isEmpty(poiType.getReason())) {
                entity.descTxts.add(poiType.getReason());
            }
        } else if (poiType.getStatus() == 3) {
            entity.picPrice = poiType.getPrice_string();
        } else {
            entity.picPrice = "无效";
            if (!TextUtils.isEmpty(poiType.getReason())) {
                entity.descTxts.add(poiType.getReason());
            }
        }

        // getUrls must not be null. With 4 URLs the limit becomes 4, and the URL list is then
        // attached to the entity.
        entity.maxPicSize = poiType.getUrls().size();
        entity.urls = poiType.getUrls();
        return entity;
    }

    /**
     * Builds the slot for one POI task picture type. The task type is encoded for entity.type and
     * again for the picture lookup, and the encoded value drives the switch, so the case labels
     * are encoded codes, not raw task types. Price text comes straight from the task, and the
     * example URL is copied whatever the type.
     */
    public static IndoorPhotoView.PicCollectEntity createPoiCollectEntity(Context context,
                                                                           poiTaskInfo poiTaskInfo,
                                                                           PoiCollectInfoDTO poiCollectInfoDTO, boolean mIsOutdoor) {
        IndoorPhotoView.PicCollectEntity entity = new IndoorPhotoView.PicCollectEntity();
        entity.typeTxt = "";
        entity.picPrice = poiTaskInfo.getPicture_price_string();
        entity.type = PoiCollectInfoDTO.encodePoiTaskType(poiTaskInfo.getType());
        entity.poiPictures = poiCollectInfoDTO.getPictureByType(PoiCollectInfoDTO.encodePoiTaskType(poiTaskInfo.getType()));
        entity.mIsEvaluateTask = poiCollectInfoDTO.isEvaluateTask;
        // The video lookup uses the encoded type already stored on the entity.
        entity.video = poiCollectInfoDTO.getVideoByType(entity.type);
        entity.demoImgUrl1 = poiTaskInfo.exampleUrl;
        switch (entity.type) {
            case 30:
                // 门头照
                entity.demoImgRes1 = R.drawable.indoor_door_face;
                entity.typeTxt = context.getString(R.string.poi_camera) + context.getString(R.string.poi_bfront);
                entity.descTxts.add(context.getString(R.string.poi_normal_rule));
                entity.descTxts.add(context.getString(R.string.poi_normal_rule2));
                break;
            case 31:
                // 门牌照
                entity.demoImgRes1 = R.drawable.indoor_address;
                entity.typeTxt = context.getString(R.string.poi_camera) + context.getString(R.string.poi_baddress);
                entity.descTxts.add(context.getString(R.string.poi_baddress_tip));

                break;
            case 33:
                // 导览图
                entity.demoImgRes1 = R.drawable.indoor_watery;
                entity.typeTxt = context.getString(R.string.poi_camera) +  context.getString(R.string.poi_bnavi);
                break;
            case 34:
                // 示意图
                entity.typeTxt = context.getString(R.string.poi_camera) + context.getString(R.string.poi_bscenavi);
                break;
            case 35:
                // 入口照
                entity.demoImgRes1 = R.drawable.indoor_parking_entrance;
                entity.typeTxt = context.getString(R.string.poi_camera) + context.getString(R.string.poi_bentry);
                break;
            case 36:
                // 停车费用照片
                entity.demoImgRes1 = R.drawable.indoor_parking_charge_board;
                entity.typeTxt = context.getString(R.string.poi_camera) + context.getString(R.string.poi_bfee);
                break;
            case 32:
                // 电话照
                entity.demoImgRes1 = R.drawable.indoor_tel;
                entity.typeTxt = context.getString(R.string.poi_camera) + context.getString(R.string.poi_bphone);
                entity.descTxts.add(context.getString(R.string.poi_bphone_tip));
                break;
            case 38:
                // 第三只眼
                entity.demoImgRes1 = R.drawable.indoor_eye;
                entity.demoImgRes2 = R.drawable.indoor_eye1;
                entity.typeTxt = context.getString(R.string.poi_camera) + context.getString(R.string.poi_eye);
                entity.descTxts.add(context.getString(R.string.poi_eye_rule1));
                entity.descTxts.add(context.getString(R.string.poi_eye_rule2));
                entity.descTxts.add(context.getString(R.string.poi_eye_rule3));
                entity.descTxts.add(context.getString(R.string.poi_eye_rule4));
                break;
        }

        // Outdoor mode clears the built-in demo drawable for every type except 38, which keeps
        // both its demo images; the example URL set earlier is left in place.
        if (mIsOutdoor && entity.type != 38) {
            entity.demoImgRes1 = 0;
        }

        // Example: type 38 allows 4 pictures, and any other type, including unmatched ones, allows
        // 3.
        if (entity.type ==38) {
            //目前只有第三只眼开放了4张图片
            entity.maxPicSize = 4;
        }else {
            entity.maxPicSize = 3;
        }
        // The add control is shown only for indoor collection. Example: outdoor type 31 ends with
        // no demo drawable, a limit of 3 and no add control.
        entity.needShowAdd = !mIsOutdoor;
        // isShopFace is assigned on every path and is true only for the door-front type 30.
        if (entity.type == 30) {
            entity.isShopFace = true;
        } else {
            entity.isShopFace = false;
        }


        return entity;
    }

    /**
     * Builds slots for office-building tasks and handles only types 2, 4 and 9, each capped at 5
     * pictures. Types 2 and 9 take the name price, while type 4 takes the marker-name price.
     * Pictures come from the DTO under the same type code.
     */
    public static IndoorPhotoView.PicCollectEntity createOfficeCollectEntity(Context context, int type,
                                                                              IndoorDetailItem item,
                                                                              IndoorTaskCollectInfoDTO indoorTaskCollectInfoDTO) {
        IndoorPhotoView.PicCollectEntity entity = new IndoorPhotoView.PicCollectEntity();
        entity.type = type;
        switch (type) {
            // 办公楼导览图
            case 2:
                entity.typeTxt = context.getString(R.string.poi_indoor_task_input_office_structure);
                entity.picPrice = item.getShineiNamePrice() + "元";
                entity.descTxts.add(context.getString(R.string.poi_indoor_task_input_office_structure_desc1));
                entity.maxPicSize = 5;
                entity.poiPictures = indoorTaskCollectInfoDTO.getPictureByType(2);
                entity.isShopFace = false;
                entity.demoImgRes1 = R.drawable.indoor_building_structure_demo;
                break;
            // 办公楼更名
            case 4:
                // Unlike types 2 and 9, this case does not assign isShopFace, so the entity keeps
                // its default value.
                entity.typeTxt = context.getString(R.string.indoor_poi_indoor_task_input_office);
                entity.picPrice = item.getMarkerNamePrice() + "元";
                entity.descTxts.add(context.getString(R.string.poi_indoor_task_input_office_rename_desc1));
                entity.descTxts.add(context.getString(R.string.poi_indoor_task_input_office_rename_desc2));
                entity.maxPicSize = 5;
                entity.poiPictures = indoorTaskCollectInfoDTO.getPictureByType(4);
                entity.demoImgRes1 = R.drawable.indoor_building_face_demo;
                break;
            // Shares type 4's label and demo drawable, but uses the name price and its own two
            // description lines.
            case 9:
                entity.typeTxt = context.getString(R.string.indoor_poi_indoor_task_input_office);
                entity.picPrice = item.getShineiNamePrice() + "元";
                entity.descTxts.add(context.getString(R.string.indoor_poi_indoor_task_input_office_desc1));
                entity.descTxts.add(context.getString(R.string.indoor_poi_indoor_task_input_office_desc2));
                entity.maxPicSize = 5;
                entity.poiPictures = indoorTaskCollectInfoDTO.getPictureByType(9);
                entity.isShopFace = false;
                entity.demoImgRes1 = R.drawable.indoor_building_face_demo;
                break;
        }
        // Any other type returns an entity with only type set.
        return entity;
    }
}
