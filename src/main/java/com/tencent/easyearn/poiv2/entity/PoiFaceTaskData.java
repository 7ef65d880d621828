/*
 * Mutable holder passed between photo-taking screens, carrying the task id and detail, edit, save
 * and lock flags, the collected-info DTO and the picture input view in use.
 */
package com.tencent.easyearn.poiv2.entity;

import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO;
import com.tencent.easyearn.poibasev2.ui.base.UIData;
import com.tencent.easyearn.poibasev2.widget.InputPictureView;

/**
 * 拍照之间的一些数据传递
 */
public class PoiFaceTaskData implements UIData {
    public long mTaskId;
    public PoiDetailItem mTaskData;
    public boolean isEdited = false;
    public boolean mIsNotHere;
    public boolean mIsSave;
    public boolean mFromWaitUploadList;
    public boolean mIsBtnLock;
    public PoiCollectInfoDTO mPoiCollectInfoDTO;
    public InputPictureView mCurrentInputPictureView;
}
