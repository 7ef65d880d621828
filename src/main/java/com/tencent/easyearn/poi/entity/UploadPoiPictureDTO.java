/*
 * Persisted upload entry for one POI picture: it wraps a poiPicture as a one-to-one mapped
 * PoiPictureDTO and mirrors that picture's URL in fileUrl. Each constructor gives the entry a
 * random UUID key, so building two entries from the same picture gives two different keys. setUrl
 * keeps fileUrl and the mapped picture's url in step, and getEntity rebuilds a poiPicture from the
 * mapped copy.
 */
package com.tencent.easyearn.poi.entity;

import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.Relation;
import com.tencent.easyearn.poi.entity.indoor.PoiPictureDTO;

import ralsaRix.poiPicture;

import java.io.Serializable;
import java.util.UUID;

@Table(value = "UploadPoiPictureDTO")
public class UploadPoiPictureDTO extends UploadPictureDTO implements Serializable {

    public static final int PicType_Indoor_Face = 9;
    public static final int PicType_Indoor_ShopNo = 10;
    public static final int PicType_Indoor_Guide = 11;
    public static final int PicType_Indoor_Fire = 12;
    public static final int PicType_Indoor_MarketRename = 13;
    public static final int PicType_Indoor_FloorUnable = 14;
    public static final int PicType_Indoor_MarketUnable = 15;

    public String poiId = "";
    public int picType;

    @Mapping(value = Relation.OneToOne)
    public PoiPictureDTO pictureDTO;

    public UploadPoiPictureDTO() {

    }

    /**
     * The same aType goes into picType and into the mapped PoiPictureDTO, and poiId stays an empty
     * string in this form.
     */
    public UploadPoiPictureDTO(String aTaskId, int aType, poiPicture aPicture) {
        this.id = UUID.randomUUID().toString();
        this.picType = aType;
        this.pictureDTO = new PoiPictureDTO(aType, aPicture);
        this.taskId = aTaskId;
        this.fileUrl = aPicture.getUrl();
    }
    public UploadPoiPictureDTO(String aTaskId, String aPoiId, int aType, poiPicture aPicture) {
        this.id = UUID.randomUUID().toString();
        this.poiId = aPoiId;
        this.picType = aType;
        this.pictureDTO = new PoiPictureDTO(aType, aPicture);
        this.taskId = aTaskId;
        this.fileUrl = aPicture.getUrl();
    }
    
    @Override
    public void generateSubEntity() {
        
    }

    /**
     * Dereferences pictureDTO, so it throws NullPointerException on an entry built with the
     * no-argument constructor until a picture is mapped.
     */
    public poiPicture getEntity () {
        return this.pictureDTO.getEntity();
    }

	@Override
	public void setUrl(String aUrl) {
		// Both URL copies are written so that fileUrl and the mapped picture never disagree after
		// this call; like getEntity, this requires pictureDTO to be non-null.
		this.fileUrl = aUrl;
		this.pictureDTO.url = aUrl;
	}
}
