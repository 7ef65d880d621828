/*
 * Builds four groups of filter buttons, all initially unselected: attribute types and price bands
 * from ConfigDao, plus fixed size and photo options. The order of the buttons is part of the
 * contract, because MapTaskParamHolder turns size and photo positions into 1-based codes and reads
 * each price button's from/to bounds.
 */
package com.tencent.easyearn.walk.network;

import com.tencent.easyearn.common.logic.dao.ConfigDao;
import com.tencent.easyearn.common.ui.filter.BtnInfo;
import com.tencent.easyearn.common.ui.filter.FilterItemInfo;

import iShare.SearchCond;
import iShare.TypeCond;

import java.util.ArrayList;

public class WalkFilterBean {
    public FilterItemInfo attrTypeInfo;
    public FilterItemInfo sizeTypeInfo;
    public FilterItemInfo photoInfo;
    public FilterItemInfo priceInfo;

    public WalkFilterBean(){
        // Both lists are iterated directly below, so they must be non-null.
        ArrayList<TypeCond> attrConds = ConfigDao.getInstance().getBlockAttriType();
        ArrayList<SearchCond> priceConds = ConfigDao.getInstance().getBlockPriceCondition();

        ArrayList<BtnInfo> listAttr = new ArrayList<>();
        for(TypeCond attr:attrConds){
            BtnInfo info = new BtnInfo(attr.getDesc(),false);
            info.setId(attr.getId());
            listAttr.add(info);
        }
        attrTypeInfo = new FilterItemInfo("类型",listAttr);

        ArrayList<BtnInfo> sizes = new ArrayList<>();
        // This order fixes the size codes 1, 2 and 3 derived from button positions.
        sizes.add(new BtnInfo("小型",false));
        sizes.add(new BtnInfo("中型",false));
        sizes.add(new BtnInfo("大型",false));
        sizeTypeInfo = new FilterItemInfo("类型",sizes);

        ArrayList<BtnInfo> list = new ArrayList<>();
        // This order fixes the photo codes 1 and 2.
        list.add(new BtnInfo("道路",false));
        list.add(new BtnInfo("点",false));
        photoInfo = new FilterItemInfo("采集项",list);

        ArrayList<BtnInfo> prices = new ArrayList<>();
        for(int i =0;i<priceConds.size();i++){
            BtnInfo info = new BtnInfo(priceConds.get(i).getDesc(),false);
            // Each band runs from its own value to the next condition's value, and the last band
            // is open-ended. Example: values 0, 50, 200 give bands 0–50, 50–200 and
            // 200–Integer.MAX_VALUE.
            if(i==(priceConds.size()-1)){
                info.setFromToValue(priceConds.get(i).getValue(),Integer.MAX_VALUE);
            }else {
                info.setFromToValue(priceConds.get(i).getValue(),priceConds.get(i+1).getValue());
            }

            prices.add(info);
        }

        priceInfo = new FilterItemInfo("价格",prices);
    }

    public FilterItemInfo getAttrTypeInfo(){
        return attrTypeInfo;
    }

    public FilterItemInfo getSizeTypeInfo(){
        return sizeTypeInfo;
    }

    public FilterItemInfo getPhotoInfo(){
        return photoInfo;
    }

    public FilterItemInfo getPriceInfo(){
        return priceInfo;
    }
}
