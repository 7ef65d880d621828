/*
 * Holds one collection task's state: its details, the collected pictures and remark, and flags.
 * PoiFaceInputView reads the sub type and DTO from it, and its remark watcher sets isEdited.
 */
package com.tencent.easyearn.indoorv2.ui.singlepoi;

import com.tencent.easyearn.indoorbase.entity.dto.PoiCollectInfoDTO;
import com.tencent.easyearn.indoorbase.ui.base.UIData;
import com.tencent.easyearn.indoorbase.widget.InputPictureView;
import com.tencent.easyearn.indoorv2.entity.IndoorDetailItem;
import com.tencent.easyearn.indoorv2.entity.PoiTaskItem;

public class PoiFaceTaskData implements UIData {
    public IndoorDetailItem mTaskData;// 任务信息

    public PoiTaskItem mPoiTaskItem;

    public boolean mIsNotHere;

    public boolean mIsSave;

    public long mTaskId;// 任务id

    public InputPictureView mCurrentInputPictureView;// 记录当前是哪个按钮

    public PoiCollectInfoDTO mPoiCollectInfoDTO;// 采集的照片、评论备注

    public boolean mFromWaitUploadList;// 是否从待上传列表跳入

    public boolean isEdited = false;

    public boolean mIsBtnLock = false;
}
