/*
 * Builds the upload payload: a list of polylines and a point structure built from pictures. One
 * constructor adds an outer and an inner polyline, the other a single building polyline that also
 * carries flatmaps; both build the points from the picture list and the image URL prefix.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload.protocal;

import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.protocal.door.PointBean;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.protocal.line.PolylineBean;
import com.tencent.routebase.persistence.data.ErrorItem;
import com.tencent.routebase.persistence.data.FlatmapItem;
import com.tencent.routebase.persistence.data.ObstacleItem;
import com.tencent.routebase.persistence.data.PictureItem;
import com.tencent.routebase.persistence.data.TrackItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传数据结构，polyline为列表元素形式
 */
public class UploadBean implements Serializable {

    public ArrayList<PolylineBean> polylines = new ArrayList<PolylineBean>();
    public PointBean points = new PointBean();

    /**
     * 外部和内部两条轨迹
     */
    public UploadBean(long id, Object o, String imageUrlPrefix, List<TrackItem> outList,
                      List<TrackItem> innerList, List<ErrorItem> outListError, List<ErrorItem> innerListError,
                      List<PictureItem> pictureItems, List<ObstacleItem> outObstacleItems, List<ObstacleItem> innerObstacleItems){
        // Order matters for readers of the list: the outer polyline is first and the inner second,
        // and neither carries flatmaps.
        polylines.add(new PolylineBean(PolylineBean.OUTTER,imageUrlPrefix,outList,outListError,outObstacleItems,null));
        polylines.add(new PolylineBean(PolylineBean.INNER,imageUrlPrefix,innerList,innerListError,innerObstacleItems,null));
        // Replaces the empty PointBean from the field initializer; a null or empty picture list
        // still yields a PointBean with no doors or relations.
        points = new PointBean(id, pictureItems, imageUrlPrefix);
    }

    /**
     * 单条楼栋轨迹
     */
    public UploadBean(long id, String imageUrlPrefix, List<TrackItem> trackItems,
                      List<ErrorItem> errorItems, List<PictureItem> pictureItems, List<ObstacleItem> obstacleItems, List<FlatmapItem> flatmaps ){
        polylines.add(new PolylineBean(PolylineBean.BUILDING,imageUrlPrefix,trackItems,errorItems,obstacleItems,flatmaps));
        points = new PointBean(id, pictureItems, imageUrlPrefix);
    }
}
