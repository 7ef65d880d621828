/*
 * Persisted result for one collected indoor POI within a task, keyed by the POI's rawId, with
 * taskId linking it to its task and the details held in a one-to-one mapped IndoorPoiTaskDTO.
 * setEntity converts a shineiPoiTask into that stored form. getEntity converts back, building a
 * new shineiPoiTask whose seven picture lists are rebuilt from the single flat pics list by
 * picture type. A round trip keeps the order of pictures within each list.
 */
package com.tencent.easyearn.poi.entity.indoor;

import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

import ralsaRix.poiPicture;
import ralsaRix.shineiPoiTask;

import java.io.Serializable;
import java.util.ArrayList;

@Table(value = "IndoorTaskCollectInfoDTO")
public class IndoorTaskCollectInfoDTO implements Serializable {

    public String taskId;
    @PrimaryKey(value = AssignType.BY_MYSELF)
    public String rawId;
    @Mapping(value = Relation.OneToOne)
    public IndoorPoiTaskDTO task;
    public IndoorTaskCollectInfoDTO() {
    }

    public IndoorTaskCollectInfoDTO(String aTaskId, shineiPoiTask aTask) {
        this.taskId = aTaskId;
        // The key comes from aTask.getRawid(), while the stored copy built by setEntity reads the
        // rawid field directly.
        this.rawId = aTask.getRawid();
        setEntity(aTask);
    }

    /**
     * Requires task to be non-null, as it is after the shineiPoiTask constructor; a null pics list
     * yields a task with seven empty picture lists rather than null ones.
     */
    public shineiPoiTask getEntity () {
        ArrayList<poiPicture> faceArr = new ArrayList<poiPicture>();
        ArrayList<poiPicture> shopArr = new ArrayList<poiPicture>();
        ArrayList<poiPicture> guideArr = new ArrayList<poiPicture>();
        ArrayList<poiPicture> fireArr = new ArrayList<poiPicture>();
        ArrayList<poiPicture> markerArr = new ArrayList<poiPicture>();
        ArrayList<poiPicture> floorNotAvailableArr = new ArrayList<poiPicture>();
        ArrayList<poiPicture> marketNotAvailablePicArr = new ArrayList<poiPicture>();
        if (task.pics != null) {
            for(PoiPictureDTO pictureDTO : task.pics) {
                poiPicture picture = pictureDTO.getEntity();

                // Each PoiPictureDTO type code from 0 to 6 selects one list; a picType outside
                // that range matches no case, so that picture is left out of the result.
                switch (pictureDTO.picType) {
                    case PoiPictureDTO.POI_PIC_FACE : faceArr.add(picture); break;
                    case PoiPictureDTO.POI_PIC_SHOP : shopArr.add(picture); break;
                    case PoiPictureDTO.POI_PIC_GUIDE : guideArr.add(picture); break;
                    case PoiPictureDTO.POI_PIC_FIRE : fireArr.add(picture); break;
                    case PoiPictureDTO.POI_PIC_MARKET_RENAME : markerArr.add(picture); break;
                    case PoiPictureDTO.POI_PIC_FLOOR_UNABLE : floorNotAvailableArr.add(picture); break;
                    case PoiPictureDTO.POI_PIC_MARKET_UNABLE : marketNotAvailablePicArr.add(picture); break;
                }

            }
        }


        // This local task shadows the field, so each value read from the stored copy must be
        // qualified with this.task.
        shineiPoiTask task = new shineiPoiTask();
        task.rawid = this.task.rawid;
        task.name = this.task.name;
        task.shop_no = this.task.shop_no;
        task.status = this.task.status;
        task.name_new = this.task.name_new;
        task.shop_no_new = this.task.shop_no_new;
        task.face_pics = faceArr;
        task.shop_no_pics = shopArr;
        task.guide_pics = guideArr;
        task.floor = this.task.floor;
        task.longitude = this.task.longitude;
        task.latitude = this.task.latitude;
        task.price = this.task.price;
        task.comments = this.task.comments;
        task.fire_pics = fireArr;
        task.marker_pics = markerArr;
        task.markername = this.task.markername;
        task.floor_not_available_pics = floorNotAvailableArr;
        task.marker_not_available_pics = marketNotAvailablePicArr;
        return task;
    }

    /**
     * Replaces the stored copy with a fresh IndoorPoiTaskDTO but leaves rawId and taskId as they
     * were.
     */
    public void setEntity(shineiPoiTask aTask) {
        this.task = new IndoorPoiTaskDTO(aTask);
    }
}
