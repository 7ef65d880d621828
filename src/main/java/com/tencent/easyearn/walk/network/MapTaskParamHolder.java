/*
 * Holds a map viewport given by two corners and a WalkFilterBean, and turns them into request
 * objects: corner Points, a price filter, a photo option and type lists. Each builder method reads
 * the bean's button selections when it is called, so selections changed after construction are
 * picked up. The selected buttons become codes in two ways: attribute types use each button's
 * configured id, while sizes and photo items use their position plus one.
 */
package com.tencent.easyearn.walk.network;

import com.tencent.easyearn.common.ui.filter.BtnInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.FilterItemDis;
import iShare.FilterItemPrice;
import iShare.FilterItems;
import iShare.Point;
import iShare.RegionPhotoOption;
import iShare.RegionTypeParam;

import java.util.ArrayList;

public class MapTaskParamHolder {
    LatLng leftBottom;
    LatLng rightTop;
    public MapTaskParamHolder(LatLng leftBottom,LatLng rightTop,WalkFilterBean filterBean){
        this.leftBottom = leftBottom;
        this.rightTop = rightTop;
        this.filterBean = filterBean;
    }
    /**
     * Assigned in the constructor above, which runs after field initializers, so it is set before
     * any builder method can run.
     */
    WalkFilterBean filterBean;

    public Point leftBottom(){
        // Point takes longitude first and latitude second, the reverse of the LatLng field order.
        return new Point(leftBottom.longitude,leftBottom.latitude);
    }

    public Point rightTop(){
        return new Point(rightTop.longitude,rightTop.latitude);
    }

    public FilterItems priceDistanceParam(){
        FilterItems ret = new FilterItems();
        // The distance filter is always sent in its default-constructed state; only price is
        // filled from the bean.
        FilterItemDis dis = new FilterItemDis();

        FilterItemPrice price = new FilterItemPrice();
        // Only one price range is sent: if several buttons are selected the last one in list order
        // wins, and if none is selected the default-constructed price filter is kept.
        for(int i=0;i<filterBean.getPriceInfo().getInfos().size();i++){
            BtnInfo btnInfo = filterBean.getPriceInfo().getInfos().get(i);
            if(btnInfo.isSelceted()){
                price = new FilterItemPrice(true,btnInfo.getFrom(),btnInfo.getTo());
            }
        }

        ret.setFilter_item_dis(dis);
        ret.setFilter_item_price(price);
        return ret;
    }

    public RegionPhotoOption photoParam(){
        RegionPhotoOption option = new RegionPhotoOption();
        ArrayList<Integer>  photoList = new ArrayList<Integer>();
        for(int i = 0;i<filterBean.getPhotoInfo().getInfos().size();i++){
            BtnInfo info = filterBean.getPhotoInfo().getInfos().get(i);
            if(info.isSelceted()){
                // Codes are 1-based positions: with the bean's order, the first photo button
                // (index 0) gives 1 and the second gives 2.
                photoList.add(i+1);
            }
        }
        option.setPhoto_list(photoList);
        return option;
    }

    public RegionTypeParam typeParam(){
        RegionTypeParam typeParam = new RegionTypeParam();

        ArrayList<Integer> areaType = new ArrayList<Integer>();
        for(int i=0;i<filterBean.getAttrTypeInfo().getInfos().size();i++){
            BtnInfo info = filterBean.getAttrTypeInfo().getInfos().get(i);
            if(info.isSelceted()){
                // Attribute buttons carry the id that WalkFilterBean copied from the ConfigDao
                // type list, so the sent value is that id, not the button position.
                areaType.add(info.getId());
            }
        }
        typeParam.setAttr_list(areaType);


        ArrayList<Integer> sizeType = new ArrayList<Integer>();
        for(int i=0;i<filterBean.getSizeTypeInfo().getInfos().size();i++){
            BtnInfo info = filterBean.getSizeTypeInfo().getInfos().get(i);
            if(info.isSelceted()){
                // Position plus one follows the bean's fixed size order, so the three size buttons
                // map to 1, 2 and 3.
                sizeType.add(i+1);
            }
        }
        typeParam.setSize_list(sizeType);


        return typeParam;
    }

}
