package com.tencent.easyearn.poi.poiinterface;

/**
 * poi常量
 * 
 */
public interface PoiConstant {

}
