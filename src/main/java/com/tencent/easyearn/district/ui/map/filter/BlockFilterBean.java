/*
 * Builds the four option groups of the block filter dialog: type choices and price ranges come
 * from configuration, while size and photographable-item choices are fixed. Every option starts
 * unselected. The dialog reads the groups through the package-level fields and the listener can
 * use the getters.
 */
package com.tencent.easyearn.district.ui.map.filter;

import com.tencent.easyearn.common.logic.dao.ConfigDao;
import com.tencent.easyearn.common.ui.filter.BtnInfo;
import com.tencent.easyearn.common.ui.filter.FilterItemInfo;

import iShare.SearchCond;
import iShare.TypeCond;

import java.util.ArrayList;

public class BlockFilterBean {

    FilterItemInfo typeFilter;
    FilterItemInfo sizeFilter;
    FilterItemInfo photoFilter;
    FilterItemInfo priceFilter;

    public BlockFilterBean() {

        // Both configuration lists are read once here, so later configuration changes do not reach
        // an existing instance.
        ArrayList<TypeCond> typeCondList = ConfigDao.getInstance().getBlockAttriType();
        ArrayList<SearchCond> priceCondList = ConfigDao.getInstance().getBlockPriceCondition();

        ArrayList<BtnInfo> typeBtnInfoList = new ArrayList<>();
        BtnInfo typeBtnInfo;
        for(TypeCond cond : typeCondList){
            typeBtnInfo = new BtnInfo(cond.getDesc(), false);
            // Copies each type condition's id onto its button alongside its description.
            typeBtnInfo.setId(cond.getId());
            typeBtnInfoList.add(typeBtnInfo);
        }
        typeFilter = new FilterItemInfo("类型", typeBtnInfoList);

        ArrayList<BtnInfo> sizeBtnInfoList = new ArrayList<>();
        sizeBtnInfoList.add(new BtnInfo("小型", false));
        sizeBtnInfoList.add(new BtnInfo("中型", false));
        sizeBtnInfoList.add(new BtnInfo("大型", false));
        // The size group reuses the type title; the dialog hides this group's title.
        sizeFilter = new FilterItemInfo("类型", sizeBtnInfoList);

        ArrayList<BtnInfo> photoBtnInfoList = new ArrayList<>();
        photoBtnInfoList.add(new BtnInfo("道路", false));
        photoBtnInfoList.add(new BtnInfo("楼栋", false));
        photoFilter = new FilterItemInfo("可拍项", photoBtnInfoList);

        ArrayList<BtnInfo> priceBtnInfoList = new ArrayList<>();
        BtnInfo priceBtnInfo;
        // Each range runs from its own value to the next condition's value, which assumes the list
        // is sorted ascending. For example, values 0, 100 and 500 give 0 to 100, 100 to 500 and
        // 500 to Integer.MAX_VALUE. An empty list yields no price buttons.
        for(int i = 0; i < priceCondList.size(); i++){
            priceBtnInfo = new BtnInfo(priceCondList.get(i).getDesc(), false);
            // the last price range is open-ended
            priceBtnInfo.setFromToValue(priceCondList.get(i).getValue(), (i == priceCondList.size()-1)?Integer.MAX_VALUE:priceCondList.get(i+1).getValue());
            priceBtnInfoList.add(priceBtnInfo);
        }
        priceFilter = new FilterItemInfo("价格", priceBtnInfoList);
    }

    public FilterItemInfo getTypeFilter() {
        return typeFilter;
    }

    public FilterItemInfo getSizeFilter() {
        return sizeFilter;
    }

    public FilterItemInfo getPhotoFilter() {
        return photoFilter;
    }

    public FilterItemInfo getPriceFilter() {
        return priceFilter;
    }
}
