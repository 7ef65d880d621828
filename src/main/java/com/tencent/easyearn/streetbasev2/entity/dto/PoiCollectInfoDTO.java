/*
 * Locally persisted POI collection record whose photos and videos share picList and are told apart
 * by thumbnailUrl: an empty value marks a photo and a non-empty one a video. picType holds the
 * outer codes 29 to 38. getTaskTypes regroups pictures under the inner codes 0 to 8 via
 * decodePoiTaskType and emits one poiTaskType per inner code, holding that code's photos plus at
 * most one video. encodePoiTaskType maps inner codes back to outer ones.
 */
package com.tencent.easyearn.streetbasev2.entity.dto;

import android.text.TextUtils;
import android.util.SparseArray;

import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

import ralsaRix.poiPicture;
import ralsaRix.poiTaskType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

/**
 * POI采集信息实体类
 */
@Table("PoiCollectInfoDTO")
public class PoiCollectInfoDTO implements Serializable {
    // 内部扫码类型
    public static final int PICTURETYPE_POI_FACE = 0;
    /**
     * Inner type codes used as poiTaskType types; 7 has no constant.
     */
    public static final int PICTURETYPE_POI_ADDRESS = 1;
    public static final int PICTURETYPE_POI_PHONE = 2;
    public static final int PICTURETYPE_POI_NAVI = 3;
    public static final int PICTURETYPE_POI_SCENAVI = 4;
    public static final int PICTURETYPE_POI_ENTRY = 5;
    public static final int PICTURETYPE_POI_FEE = 6;
    public static final int PICTURETYPE_POI_EYE = 8;

    // 外部扫码类型
    public static final int POI_COLLECT_PIC_TYPE_VIDEO = 29; // poi视频
    /**
     * Outer codes stored in picType; 37 has no constant, and the video code 29 has no inner
     * counterpart.
     */
    public static final int POI_COLLECT_PIC_TYPE_FACE = 30; // 门址采集门脸照
    public static final int POI_COLLECT_PIC_TYPE_ADDRESS = 31; // 门址采集门牌照
    public static final int POI_COLLECT_PIC_TYPE_PHONE = 32; // 门址采集电话照
    public static final int POI_COLLECT_PIC_TYPE_NAVI = 33; // 门址采集扫码照
    public static final int POI_COLLECT_PIC_TYPE_SCENAVI = 34;
    public static final int POI_COLLECT_PIC_TYPE_ENTRY = 35;
    public static final int POI_COLLECT_PIC_TYPE_FEE = 36;
    public static final int POI_COLLECT_PIC_TYPE_EYE = 38; // 门址采集电子眼照
    /**
     * A random UUID is drawn for each new instance, so two objects for the same task get different
     * keys unless this is overwritten.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String mainId = UUID.randomUUID().toString();//数据库主键使用
    public long taskId;         // 任务cardid
    public String rawid;          // 任务卡片的id
    public String name;           // Poi当前名称
    public String address;    // Poi地址
    public String phone;
    public double longitude;                     // 任务采集时的经度
    public double latitude;                        //任务采集时的纬度
    public String comment;                 // 任务采集时的评论
    public boolean isNotHere;                  // 是否有POI
    public int batchid; // 任务批次id
    public boolean isEvaluateTask; // 是否是评估任务
    public String eyeDirection = ""; // 电子眼朝向角度
    public String eyeRotatable = "";// 电子眼可转动(0==不可转动；1==转动)

    @Mapping(Relation.OneToMany)
    public ArrayList<PoiPictureDTO> picList = new ArrayList<>();

    /**
     * 按类型返回照片（不含视频），门脸照和电子眼照按序号排序
     */
    public ArrayList<PoiPictureDTO> getPictureByType(int type) {
        // type is an outer code such as 30, matched exactly against picType; videos are skipped by
        // their non-empty thumbnailUrl, and the sort is ascending on i, e.g. i of 2, 0 and 1 gives
        // 0, 1, 2.
        ArrayList<PoiPictureDTO> listPics = new ArrayList<>();
        if (type == POI_COLLECT_PIC_TYPE_FACE || type == POI_COLLECT_PIC_TYPE_EYE) {
            for (PoiPictureDTO picture : picList) {
                if (TextUtils.isEmpty(picture.thumbnailUrl) && type == picture.picType)
                    listPics.add(picture);
            }
            Collections.sort(listPics, new Comparator<PoiPictureDTO>() {
                @Override
                public int compare(final PoiPictureDTO o1, final PoiPictureDTO o2) {
                    return o1.i - o2.i;
                }
            });
        } else {
            for (PoiPictureDTO picture : picList) {
                if (TextUtils.isEmpty(picture.thumbnailUrl) && type == picture.picType)
                    listPics.add(picture);
            }
        }
        return listPics;
    }

    /**
     * Builds one poiTaskType per inner code found in picList. SparseArray keeps its keys sorted,
     * so entries come out in ascending inner code. E.g. photos typed 30, 30 and 31 plus a video
     * typed 31 give type 0 with two photos, and type 1 with its photo followed by the video.
     */
    public ArrayList<poiTaskType> getTaskTypes() {
        ArrayList<poiTaskType> taskTypes = new ArrayList<>();

        SparseArray<ArrayList<poiPicture>> taskTypesArray = new SparseArray<>();
        SparseArray<poiPicture> videosArray = new SparseArray<>();

        for (PoiPictureDTO pic : picList) {
            if (TextUtils.isEmpty(pic.thumbnailUrl)) {
                // Outer codes without a case, such as the video code 29, decode to 0 and so join
                // the face group.
                int taskType = decodePoiTaskType(pic.picType);
                ArrayList<poiPicture> pictureArray = taskTypesArray.get(taskType);
                if (pictureArray == null) {
                    pictureArray = new ArrayList<>();
                    taskTypesArray.put(taskType, pictureArray);
                }

                pictureArray.add(pic.getEntity());
            } else { // video
                int taskType = decodePoiTaskType(pic.picType);
                // Only one video is kept per inner code; a later video of the same type replaces
                // an earlier one.
                videosArray.put(taskType, pic.getEntity());
                if (taskTypesArray.get(taskType) == null) {
                    taskTypesArray.put(taskType, new ArrayList<poiPicture>());
                }
            }
        }

        for (int i = 0;i<taskTypesArray.size();i++) {
            int taskType = taskTypesArray.keyAt(i);

            poiTaskType task = new poiTaskType();
            task.setType(taskType);

            ArrayList<poiPicture> pics = taskTypesArray.get(taskType);
            poiPicture video = videosArray.get(taskType);

            // A video whose type has no photos still has its own entry, so it is sent too.
            if (video != null) {
                pics.add(video);
            }
            task.setVpicture(pics);
            taskTypes.add(task);
        }
        return taskTypes;
    }

    /**
     * Returns the first video in list order whose picType equals the given outer code, or null
     * when none matches.
     */
    public PoiPictureDTO getVideoByType(int type) {
        PoiPictureDTO video = null;
        for (PoiPictureDTO tmpDto : picList) {
            if (!TextUtils.isEmpty(tmpDto.thumbnailUrl) && type == tmpDto.picType) {
                video = tmpDto;
                break;
            }
        }

        return video;
    }

    /**
     * 外部扫码任务类型转内部自定义任务类型
     */
    public static int decodePoiTaskType(int taskType) {
        // Unknown outer codes fall back to the face code 0 rather than failing, e.g. 29 decodes to
        // 0.
        switch (taskType) {
            case POI_COLLECT_PIC_TYPE_FACE:
                return PICTURETYPE_POI_FACE;
            case POI_COLLECT_PIC_TYPE_ADDRESS:
                return PICTURETYPE_POI_ADDRESS;
            case POI_COLLECT_PIC_TYPE_PHONE:
                return PICTURETYPE_POI_PHONE;
            case POI_COLLECT_PIC_TYPE_NAVI:
                return PICTURETYPE_POI_NAVI;
            case POI_COLLECT_PIC_TYPE_SCENAVI:
                return PICTURETYPE_POI_SCENAVI;
            case POI_COLLECT_PIC_TYPE_ENTRY:
                return PICTURETYPE_POI_ENTRY;
            case POI_COLLECT_PIC_TYPE_FEE:
                return PICTURETYPE_POI_FEE;
            case POI_COLLECT_PIC_TYPE_EYE:
                return PICTURETYPE_POI_EYE;
            default:
                return PICTURETYPE_POI_FACE;
        }
    }

    /**
     * 内部自定义任务类型转外部扫码任务类型，未知类型返回0
     */
    public static int encodePoiTaskType(int type) {
        // Running decodePoiTaskType and then this method returns codes 30 to 36 and 38 unchanged,
        // but any unknown outer code becomes 30, e.g. 29 goes to 0 and then to 30.
        switch (type) {
            case PICTURETYPE_POI_FACE:
                return POI_COLLECT_PIC_TYPE_FACE;
            case PICTURETYPE_POI_ADDRESS:
                return POI_COLLECT_PIC_TYPE_ADDRESS;
            case PICTURETYPE_POI_PHONE:
                return POI_COLLECT_PIC_TYPE_PHONE;
            case PICTURETYPE_POI_NAVI:
                return POI_COLLECT_PIC_TYPE_NAVI;
            case PICTURETYPE_POI_SCENAVI:
                return POI_COLLECT_PIC_TYPE_SCENAVI;
            case PICTURETYPE_POI_ENTRY:
                return POI_COLLECT_PIC_TYPE_ENTRY;
            case PICTURETYPE_POI_FEE:
                return POI_COLLECT_PIC_TYPE_FEE;
            case PICTURETYPE_POI_EYE:
                return POI_COLLECT_PIC_TYPE_EYE;
            default:
                return 0;
        }
    }
}
