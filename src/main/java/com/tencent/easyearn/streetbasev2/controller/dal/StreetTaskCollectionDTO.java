/*
 * Persisted record for one street collection task, stored in the StreetTaskCollectionDTO table and
 * keyed by an order id that the caller assigns. The ORM skips the wifi readings in
 * wifiInfoCollection; they are stored as JSON in wifiInfo, which StreetTaskDAL writes on save and
 * parses on a single lookup.
 */
package com.tencent.easyearn.streetbasev2.controller.dal;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import ralsaRix.wifiInfoWrap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Table(value = "StreetTaskCollectionDTO") // 表名
public class StreetTaskCollectionDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * collectState takes these values, and their numbers do not follow the capture order:
     * STATE_INIT is 5 and STATE_PHOTOS_END is 6.
     */
    public static final int STATE_START_VIDEO_RECORDING = 0; //开始录制视频
    public static final int STATE_TAKE_PHOTOS = 1; //开始拍照
    public static final int STATE_END_VIDEO_RECORDING = 2; //结束所有拍摄
    public static final int STATE_TASK_RECORD_COMPLETE = 3; //生成视频成功，等待修改网点
    public static final int STATE_TASK_FINISH = 4; //已完成任务
    public static final int STATE_INIT = 5; //初始状态
    public static final int STATE_PHOTOS_END = 6; //手动转拍照结束状态

    public static final int STATE_TASK_NOT_EDIT = 0; //任务未被编辑过
    public static final int STATE_TASK_EDITED = 1;	//	任务编辑过

    /**
     * BY_MYSELF means the ORM does not generate the key, so orderId must be set before saving.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String orderId;

    public double beginLat;
    public double beginLng;

    public double endLat;
    public double endLng;

    public String taskId;

    public String comment; //本次采集上传结果
    public int errorType = -1; //异常类型

    public List<String> picIds = new CopyOnWriteArrayList<String>();

    public int editState; // 0: 任务未编辑过
                          // 1: 任务编辑过

    public ArrayList<String> editedShopIds = new ArrayList<String>();
    public ArrayList<String> errorIds = new ArrayList<String>();

	public String wifiInfo = "";
	@Ignore
	public List<wifiInfoWrap> wifiInfoCollection = new ArrayList<wifiInfoWrap>();

    /**
     * New records start at STATE_INIT rather than 0, because 0 would read as
     * STATE_START_VIDEO_RECORDING.
     */
    public int collectState = STATE_INIT;  //任务采集状态

    public StreetTaskCollectionDTO() {
    }

    public StreetTaskCollectionDTO(String orderId) {
        this.orderId = orderId;
    }
}
