/*
 * Turns the visible map bounds and the selections in a BlockFilterBean into the corner points,
 * filters, region type and photo options of a map region request. Each build method walks one
 * group of filter buttons and records the selected ones. Every call builds new objects, so results
 * reflect the button state at that moment.
 */
package com.tencent.easyearn.district.repository;

import com.tencent.easyearn.common.ui.filter.BtnInfo;
import com.tencent.easyearn.district.ui.map.filter.BlockFilterBean;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.FilterItemDis;
import iShare.FilterItemPrice;
import iShare.FilterItems;
import iShare.Point;
import iShare.RegionPhotoOption;
import iShare.RegionTypeParam;

import java.util.ArrayList;

public class MapTaskParamHolder {

    /**
     * The two corner coordinates and the filter state are stored as given, and read on each build
     * call.
     */
    LatLng topLeft;
    LatLng bottomRight;
    BlockFilterBean filterBean;

    public MapTaskParamHolder(LatLng topLeft, LatLng bottomRight, BlockFilterBean filterBean){
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
        this.filterBean = filterBean;
    }

    /**
     * Wraps a corner as Point(longitude, latitude), the same order used for the user location.
     */
    public Point getLeftBottom(){
        return new Point(topLeft.longitude, topLeft.latitude);
    }
    public Point getRightTop(){
        return new Point(bottomRight.longitude, bottomRight.latitude);
    }
    /**
     * The distance filter is left default-constructed. For price, the last selected button wins:
     * with buttons 0 and 2 selected, the range comes from button 2. With none selected, the
     * default FilterItemPrice is sent.
     */
    public FilterItems buildFilterItems(){
        FilterItems filterItems = new FilterItems();
        filterItems.setFilter_item_dis(new FilterItemDis());
        FilterItemPrice filterItemPrice = new FilterItemPrice();
        for (int i = 0; i < filterBean.getPriceFilter().getInfos().size(); i++){
            BtnInfo info = filterBean.getPriceFilter().getInfos().get(i);
            if (info.isSelceted()){
                filterItemPrice = new FilterItemPrice(true, info.getFrom(), info.getTo());
            }
        }
        filterItems.setFilter_item_price(filterItemPrice);
        return filterItems;
    }

    /**
     * Photo codes are 1-based button positions: selecting the buttons at indexes 0 and 2 sends [1,
     * 3].
     */
    public RegionPhotoOption buildPhotoOption(){
        RegionPhotoOption ret = new RegionPhotoOption();
        ArrayList<Integer> photo_list = new ArrayList<>();
        for (int i = 0; i < filterBean.getPhotoFilter().getInfos().size(); i++){
            BtnInfo info = filterBean.getPhotoFilter().getInfos().get(i);
            if (info.isSelceted()){
                photo_list.add(i + 1);
            }
        }
        ret.setPhoto_list(photo_list);
        return ret;
    }
    /**
     * Attributes use each selected button's own id, while sizes use the button's position plus
     * one, as with photos.
     */
    public RegionTypeParam buildRegionTypeParam(){
        RegionTypeParam regionTypeParam = new RegionTypeParam();
        ArrayList<Integer> attrs = new ArrayList<>();
        for(int i = 0; i < filterBean.getTypeFilter().getInfos().size(); i++) {
            BtnInfo info = filterBean.getTypeFilter().getInfos().get(i);
            if (info.isSelceted()) {
                attrs.add(info.getId());
            }
        }
        regionTypeParam.setAttr_list(attrs);
        ArrayList<Integer> sizes = new ArrayList<>();

        for(int i = 0; i < filterBean.getSizeFilter().getInfos().size(); i++) {
            BtnInfo info = filterBean.getSizeFilter().getInfos().get(i);
            if (info.isSelceted()) {
                sizes.add(i + 1);
            }
        }
        regionTypeParam.setSize_list(sizes);
        return regionTypeParam;
    }

}
