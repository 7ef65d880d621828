/*
 * Converts between PictureItem and PictureBean, one object at a time or over whole lists, by
 * reading one type's getters into the other type's Builder. The two directions copy different sets
 * of fields, so a round trip does not return an identical object.
 */
package com.tencent.easyearn.camera.util;

import com.tencent.easyearn.camera.model.PictureBean;
import com.tencent.easyearn.camera.model.PictureItem;

import java.util.ArrayList;

public class PictureItem2BeanUtil {

	public static PictureBean pictureItem2Bean(PictureItem item){
		return new PictureBean.Builder()
				.encrypted(item.isEncrypted())
				.localUrl(item.geLocalUrl())
				.picLat(item.getPicLat())
				.picLng(item.getPicLng())
				.setGpsProvider(item.getGPSProvider())
				.setDirection(item.getDirection())
				.setAccuracy(item.getAccuracy())
				.pictrueId(String.valueOf(item.getPid()))
				.timeStamp(item.getTimestamp())
				.fileSize(item.getFileSize())
				.build();
	}

	/**
	 * Copies a subset of the bean's fields: pid, file size, order and sub ids are not set, so they
	 * keep the Builder's zero defaults. A bean timestamp of 0 is replaced with the current time by
	 * build().
	 */
	public static PictureItem pictureBean2Item(PictureBean bean){
	    return new PictureItem.Builder()
				.setEncrypt(bean.isEncrypted())
				.setPicLng(bean.getPicLng())
				.setPicLat(bean.getPicLat())
				.setGpsProvider(bean.getGpsProvider())
				.setAccuracy(bean.getAccuracy())
				.setDirection(bean.getDirection())
				.setTimestamp(bean.getTimestamp())
				.setLocalUrl(bean.getLocalUrl()).build();
    }

    /**
     * Keeps the iteration order; an empty input gives an empty list.
     */
    public static ArrayList<PictureBean> pictureItems2Beans(Iterable<PictureItem> items){
		ArrayList<PictureBean> beans = new ArrayList<>();
    	for(PictureItem item : items){
			beans.add(pictureItem2Bean(item));
		}
    	return beans;
	}

    public static ArrayList<PictureItem> pitureBeans2Items(Iterable<PictureBean> beans){
        ArrayList<PictureItem> items = new ArrayList<>();
        for(PictureBean bean : beans){
            items.add(pictureBean2Item(bean));
        }
        return items;
    }


}
