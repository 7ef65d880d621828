/*
 * Turns one group of pictures that share a set into a door record. Identity, name, position, kind
 * and travel types come from the first picture, and every picture adds one photo entry. The
 * constructor also stores the mapping from set id to the generated door id in the caller's map,
 * which PointBean later uses to rewrite relation ids.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload.protocal.door;

import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.routebase.persistence.data.PictureItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DoorBean implements Serializable {

    public String id;
    public String name;
    public double lng;
    public double lat;
    public String kind;
    public int preferred;
    public int vehicle_type;
    public int bicyle_type;
    public int walking_type;
    public String image_url_prefix;
    public ArrayList<PictureBean> photos = new ArrayList<PictureBean>();

    public DoorBean(){}

    public DoorBean(long id, List<PictureItem> pictureItemList, String image_url_prefix, Map<String, String> map){

        // A null or empty list leaves every field at its default and adds nothing to the map.
        if (pictureItemList == null || pictureItemList.size()==0){
            return;
        }
        // The id joins the given id, the current millisecond time and the first picture's pid as
        // text; id 7 and pid 3 give "7", then the millis, then "3".
        this.id = String.valueOf(id) + System.currentTimeMillis() + String.valueOf(pictureItemList.get(0).getPid());
        map.put(pictureItemList.get(0).getmSetId(), this.id);
        this.name = pictureItemList.get(0).getmDescription();
        this.lng = pictureItemList.get(0).getmPointLng();
        this.lat = pictureItemList.get(0).getmPointLat();

        // The kind depends only on the first picture's type; any type other than 1002, 1003, 1004
        // or 1006 gives "120201".
        if (pictureItemList.get(0).getmType() == 1002){
            this.kind = "120202";
        }else if (pictureItemList.get(0).getmType() == 1003){
            this.kind = "120203";
        }else if (pictureItemList.get(0).getmType() == 1004){
            this.kind = "120204";
        } else if(pictureItemList.get(0).getmType() == 1006){
            this.kind = "120206";
        }else{
            this.kind = "120201";
        }

        // The subtype packs two 2-bit fields; for subtype 13 the vehicle value is 13 & 3 = 1 and
        // the walking value is (13 & 12) >> 2 = 3, and the bicycle value copies walking.
        this.vehicle_type = getVehicle(pictureItemList.get(0).getmSubType());
        this.walking_type = getWalking(pictureItemList.get(0).getmSubType());
        this.bicyle_type = this.walking_type;
        this.preferred = 0;
        this.image_url_prefix = image_url_prefix;
        for (PictureItem item : pictureItemList){
            // Only the file name of each picture URL is kept, because the prefix is sent
            // separately in image_url_prefix.
            String url = new File(item.getUrl()).getName();
            PictureBean bean = new PictureBean(item.getPicLng(), item.getPicLat(), url);
            photos.add(bean);
        }
    }

    /**
     * 交通
     */
    private int getVehicle(int subType){
        subType = subType & 0x03;
        return subType;
    }

    /**
     * 步行
     */
    private int getWalking(int subType){
        subType = (subType & 0x0C) >> 2;
        return subType;
    }

}
