/*
 * Persisted copy of a shineiPoiTask, keyed by its rawid, that stores the task's text fields,
 * position, price and comments. Every picture list is flattened into one one-to-many list of
 * PoiPictureDTO. Each picture records in its picType which source list it came from, and
 * IndoorTaskCollectInfoDTO.getEntity uses that to sort them back into seven lists. The no-argument
 * constructor leaves pics null, while the shineiPoiTask constructor always builds it, empty when
 * the task has no pictures.
 */
package com.tencent.easyearn.poi.entity.indoor;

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

@Table(value = "IndoorPoiTaskDTO")
public class IndoorPoiTaskDTO implements Serializable {
    @PrimaryKey(value = AssignType.BY_MYSELF)
	public String rawid = "";
	public String name = "";
	public String shop_no = "";
    public int status = 0;
    public String name_new = "";

    public String shop_no_new = "";

    @Mapping(value = Relation.OneToMany)
    public ArrayList<PoiPictureDTO> pics;
    public String floor = "";
    public double longitude = 0.0;
    public double latitude = 0.0;
    public double price = 0.0;
    public String comments = "";
    public String markername = "";

    public IndoorPoiTaskDTO() {
    }

    public IndoorPoiTaskDTO(shineiPoiTask task) {
        this.rawid = task.rawid;
        this.name = task.name;
        this.shop_no = task.shop_no;
        this.status = task.status;
        this.name_new = task.name_new;
        this.shop_no_new = task.shop_no_new;
        // Pictures are appended list by list in a fixed order: face, shop number, guide, fire,
        // marker rename, floor unavailable, marker unavailable; within each list the source order
        // is kept.
        this.pics = new ArrayList<>();
        // Each source list is read only when ListUtil.isNotEmpty accepts it; otherwise that
        // category adds no pictures.
        if (ListUtil.isNotEmpty(task.getFace_pics())) {
            for (poiPicture pic : task.getFace_pics()) {
                pics.add(new PoiPictureDTO(PoiPictureDTO.POI_PIC_FACE, pic));
               
            }
        }
        if (ListUtil.isNotEmpty(task.getShop_no_pics())) {
            for (poiPicture pic : task.getShop_no_pics()) {
                pics.add(new PoiPictureDTO(PoiPictureDTO.POI_PIC_SHOP, pic));
            }
        }
        if (ListUtil.isNotEmpty(task.getGuide_pics())) {
            for (poiPicture pic : task.getGuide_pics()) {
                pics.add(new PoiPictureDTO(PoiPictureDTO.POI_PIC_GUIDE, pic));
              
            }
        }
        if (ListUtil.isNotEmpty(task.getFire_pics())) {
            for (poiPicture pic : task.getFire_pics()) {
                pics.add(new PoiPictureDTO(PoiPictureDTO.POI_PIC_FIRE, pic));
            }
        }
        // Marker pictures are tagged POI_PIC_MARKET_RENAME, and IndoorTaskCollectInfoDTO.getEntity
        // puts that type back into marker_pics, so the two mappings must change together.
        if (ListUtil.isNotEmpty(task.getMarker_pics())) {
            for (poiPicture pic : task.getMarker_pics()) {
                pics.add(new PoiPictureDTO(PoiPictureDTO.POI_PIC_MARKET_RENAME, pic));
            }
        }
        if (ListUtil.isNotEmpty(task.getFloor_not_available_pics())) {
            for (poiPicture pic : task.getFloor_not_available_pics()) {
                pics.add(new PoiPictureDTO(PoiPictureDTO.POI_PIC_FLOOR_UNABLE, pic));
            }
        }
        if (ListUtil.isNotEmpty(task.getMarker_not_available_pics())) {
            for (poiPicture pic : task.getMarker_not_available_pics()) {
                pics.add(new PoiPictureDTO(PoiPictureDTO.POI_PIC_MARKET_UNABLE, pic));
            }
        }

        this.floor = task.floor;
        this.longitude = task.longitude;
        this.latitude = task.latitude;
        this.price = task.price;
        this.comments = task.comments;
        this.markername = task.markername;
    }


}
