package com.tencent.easyearn.confirm.logic.upload.protocal;

import com.tencent.routebase.dao.dbdao.inteface.data.RecordItem;

import java.io.Serializable;

/**
 * track 的单条记录
 *
 */
public class RecordBean implements Serializable {
    /**
     * 采样点采集gps经度
     */
    public double lng;
    /**
     * 采样点采集gps纬度
     */
    public double lat;
    /**
     * 采样点匹配后的经度
     */
    public double xf_lng;
    /**
     * 采样点匹配后的纬度
     */
    public double xf_lat;
    /**
     * 采样点匹配后的link id
     */
    public String xf_linkid;
    /**
     * 图片url,在image_url_prefix之后的部分
     */
    public String image;
    /**
     * 是否为作弊。0：正常采样点，1：作弊采样点
     */
    public int cheat;
    /**
     * 是否为人工采集。0：自动采集，1：人工采集
     */
    public int manual;
    /**
     * 采集时间
     */
    public String datetime;

    /**
     * 采样点精度
     */
    public double accuracy;
    /**
     * 采样点速度
     */
    public double speed;

    /**
     * Copied from the record item only in the RecordItem constructor; the field-wise constructor
     * leaves it 0.
     */
    public int type;
    /**
     * 采样点主辅路 0：主路，1：辅路
     */
    public int main_auxiliary_road;

    /**
     * gps provider。0：未知，1：gps，2：network
     */
    public int gps_provider;

    /**
     * 角度
     */
    public float angle;

    /**
     * 匹配距离
     */
    public float prjDist = 0;

    /**
     * Weight carried over from the record item; stays 0 when the field-wise constructor is used.
     */
    public double weightValue = 0;

    /**
     * 偏移索引
     */
    public int offsetIdx = 0;
    /**
     * No-arg constructor; every numeric field stays 0 and the strings stay null.
     */
    public RecordBean() {
    }

    /**
     *
     * @param lng 采样点采集gps经度
     * @param lat 采样点采集gps纬度
     * @param xf_lng 采样点匹配后的经度
     * @param xf_lat 采样点匹配后的纬度
     * @param xf_linkid 采样点匹配后的link id
     * @param image 图片url,在image_url_prefix之后的部分
     * @param cheat 是否为作弊。0：正常采样点，1：作弊采样点
     * @param manual 是否为人工采集。0：自动采集，1：人工采集
     * @param datetime 采集时间
     * @param accuracy 采样点精度
     * @param speed 采样点速度
     * @param main_auxiliary_road 采样点主辅路 0：主路，1：辅路
     * @param gps_provider gps provider
     */
    public RecordBean(double lng, double lat, double xf_lng, double xf_lat, String xf_linkid,
                      String image, int cheat, int manual, String datetime, double accuracy,
                      double speed, int main_auxiliary_road, int gps_provider) {
        super();
        this.lng = lng;
        this.lat = lat;
        this.xf_lng = xf_lng;
        this.xf_lat = xf_lat;
        this.xf_linkid = xf_linkid;
        this.image = image;
        this.cheat = cheat;
        this.manual = manual;
        this.datetime = datetime;
        this.accuracy = accuracy;
        this.speed = speed;
        this.main_auxiliary_road = main_auxiliary_road;
        this.gps_provider = gps_provider;
    }

    /**
     * 构造函数
     * @param recordItem 采样记录
     * @param urlPrx 从图片url中去掉的前缀
     */
    public RecordBean(RecordItem recordItem, String urlPrx) {
        super();
        this.lng = recordItem.lng;
        this.lat = recordItem.lat;
        this.xf_lng = recordItem.matchLng;
        this.xf_lat = recordItem.matchLat;
        this.xf_linkid = recordItem.matchLinkId;
        this.image = recordItem.image;
        // A null image is kept as null; only a non-null image has the prefix removed.
        if(this.image != null){
            // contains() throws on a null urlPrx, so callers must pass a non-null prefix whenever
            // the image is set.
            if(image.contains(urlPrx)) {
                // replace() removes every occurrence of the prefix, not just the leading one; an
                // empty prefix leaves the image unchanged.
                this.image = this.image.replace(urlPrx, "");
            }
        }
        this.type = recordItem.type;
        this.cheat = recordItem.flag;
        this.manual = recordItem.manual;
        this.datetime = recordItem.timeStamp;
        this.accuracy = recordItem.accuracy;
        this.speed = recordItem.speed;
        // Always sent as main road here, whatever the record item holds.
        this.main_auxiliary_road = 0;
        // Always reported as provider 1 (gps) for records built from a RecordItem.
        this.gps_provider = 1;
        this.angle = recordItem.angle;
        this.prjDist = recordItem.prjDist;
        this.weightValue = recordItem.weightValue;
        this.offsetIdx = recordItem.offsetIdx;
    }
}
