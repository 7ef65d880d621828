/*
 * Finds the traffic photos saved for an order and packages them for the photo editing screen.
 * getAllPhotoList scans one directory, while getPictureData turns a list of paths into PhotoData
 * entries and marks the one matching the junction picture stored in the database.
 * startPhotoActivity sends that PictureData to CollectionEditActivity.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic;

import android.content.Context;
import android.content.Intent;

import com.tencent.easyearn.poibasev2.db.PoiPictureDTO;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.poiv2.ui.collect.traffic.photo.CollectionEditActivity;
import com.tencent.easyearn.poiv2.ui.collect.traffic.photo.PhotoData;
import com.tencent.easyearn.poiv2.ui.collect.traffic.photo.PictureData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrafficUtil {
    /**
     * Keeps only regular files directly inside path whose absolute path ends in ".jpg" and
     * contains "traffic_" anywhere, including in directory names, sorted as strings, so
     * "traffic_10.jpg" comes before "traffic_9.jpg".
     */
    public static ArrayList<String> getAllPhotoList(String path) {
        String fix = ".jpg";
        ArrayList<String> fileArrayList = new ArrayList<>();
        File file = new File(path);
        // listFiles gives null when path is not a directory or cannot be read, so a missing folder
        // yields an empty list.
        File[] files = file.listFiles();
        if (files == null) {
            return fileArrayList;
        }
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isFile()) {
                String fileUrl = f.getAbsolutePath();
                if (fileUrl.endsWith(fix)) {
                    if (fileUrl.contains("traffic_")) {
                        fileArrayList.add(fileUrl);
                    }
                }
            }

        }
        //排序
        Collections.sort(fileArrayList);
        return fileArrayList;
    }

    /**
     * The picture data, including its database lookup, is built on the calling thread before the
     * activity starts.
     */
    public static void startPhotoActivity(Context context, long orderID, List<String> mCollectUrl) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_KEY_PICTURE_DATA", getPictureData(orderID, mCollectUrl));
        intent.setClass(context, CollectionEditActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each path becomes one PhotoData carrying the order id, in input order. When the database
     * holds a junction picture for the order, mHasMarked is true and every entry whose url equals
     * it exactly is selected and marked; if none matches, mHasMarked stays true with nothing
     * marked.
     */
    public static PictureData getPictureData(long orderID, List<String> mCollectUrl) {
        PictureData data = new PictureData();
        data.mOrderId = orderID;
        //查询唯一路口大图是否存在
        PoiPictureDTO poiPictureDTO = PoiTaskDAL.isTrafficRoadMiddleExists(data.mOrderId);
        if (poiPictureDTO == null) {
            // 无路口大图
            data.mHasMarked = false;
            data.mAllPhotoList.clear();
            for (String url : mCollectUrl) {
                PhotoData photoData = new PhotoData();
                photoData.url = url;
                photoData.selected = false;
                photoData.isMarked = false;
                photoData.orderId = data.mOrderId;
                data.mAllPhotoList.add(photoData);
            }
        } else {
            data.mHasMarked = true;
            // 有路口大图
            data.mAllPhotoList.clear();
            for (String url : mCollectUrl) {
                PhotoData photoData = new PhotoData();
                photoData.url = url;
                // 判断是不是选中的照片
                if (url.equals(poiPictureDTO.url)) {
                    photoData.selected = true;
                    photoData.isMarked = true;
                } else {
                    photoData.selected = false;
                    photoData.isMarked = false;
                }
                photoData.orderId = data.mOrderId;
                data.mAllPhotoList.add(photoData);
            }
        }
        return data;
    }
}
