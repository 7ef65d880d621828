/*
 * Holds the state of the picture-editing screen, which PictureEditActivity fills from its intent
 * extras. A task is either single, held in mTaskCollection, or part of a pack, held in
 * mTaskCollectionMap keyed by order id. isStreetInPackTask tells the two apart and
 * getCurrentTaskCollection picks the matching source. Several picture lists keep the full loaded
 * set apart from the displayed subset and other groupings.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.edit;

import com.tencent.easyearn.poi.common.utils.JsonUtil;
import com.tencent.easyearn.streetbasev2.ui.base.UIData;
import com.tencent.easyearn.scanstreet.cropper.entity.CropInfo;
import com.tencent.easyearn.scanstreet.entity.order.StreetTaskItem;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectionDTO;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskEditDTO;

import ralsaRix.poiid_name;
import ralsaRix.roadOrderDetailPic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PictureData implements UIData {
    private static final long serialVersionUID = 1L;

    public StreetTaskCollectionDTO mTaskCollection;
    public HashMap<String, StreetTaskCollectionDTO> mTaskCollectionMap = new HashMap<>();
    public CropInfo mCurrentCropInfo;

    /**
     * 是否从打包任务进来
     */
    public boolean mIsFromPackTask = false;

    /**
     * 是否从收集任务结束页过来
     */
    public boolean mIsTaskFinishCollect = false;

    /**
     * 打包任务是否拍照完毕之后，直接到此编辑页来的
     */
    public boolean mIsAutoEdit = false;

    /**
     * 是否能补充相应的店铺信息
     */
    public boolean mEnableEditShop = true;

    /**
     * 是否允许切换自动编辑，默认关闭
     */
    public boolean mEnableSwitchAutoEdit = false;
    /**
     * 任务id
     */
    public String mTaskId;
    public ArrayList<roadOrderDetailPic> mSrcList;
    public StreetTaskEditDTO mStreetTaskEditDTO;
    public StreetTaskItem mTaskItem;
    /**
     * 标记打包页是否有编辑过
     */
    public boolean mPackHasEdit = false;

    /**
     * 编辑店铺后是否需要刷新
     */
    public boolean mNeedRefreshAfterEditShop = false;

    /**
     * 是否需要在编辑列表滚到底部
     */
    public boolean mNeedScrollToListBottom = false;
    /**
     * 任务标题，用于显示在标题处
     */
    public String mTaskName;
    public int mDisplayIndex = 0;

    /**
     * Starts at -1, before any shop index is chosen.
     */
    public int mCurrentShopIndex = -1;
    public poiid_name mEditingShopInfo = null;

    /**
     * Copies the shop info by a JSON round trip, so the result is a separate object built only
     * from the serialised fields.
     */
    public poiid_name cloneShopInfo(poiid_name originItem) {
        String str = JsonUtil.toJson(originItem);
        poiid_name item = (poiid_name) JsonUtil.fromJson(str, poiid_name.class);
        return item;
    }

    /**
     * 原始待编辑的数据
     */
    public List<StreetTaskCollectPicDTO> mTotalList = new ArrayList<StreetTaskCollectPicDTO>();
    public List<StreetTaskCollectPicDTO> mDisplayList = new ArrayList<StreetTaskCollectPicDTO>();
    public boolean mProgressDialogShowing = false;

    /**
     * 上次编辑的图片id
     */
    public String mLastEditedPicId;

    public ArrayList<StreetTaskCollectPicDTO> mEditList = new ArrayList<StreetTaskCollectPicDTO>();
    public ArrayList<StreetTaskCollectPicDTO> mNoShopList = new ArrayList<StreetTaskCollectPicDTO>();

    /**
     * 是否是分割任务
     */
    public boolean mIsDivideTask;

    /**
     * 分割任务的图片编辑模式
     */
    public int mDividePicEditMode = 99;

    public boolean isStreetInPackTask() {
        // Pack mode means the map has entries and no single task is set; a pack whose ids loaded
        // no tasks leaves the map empty and reads as not pack.
        if (mTaskCollectionMap.size() > 0 && mTaskCollection == null) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前正在编辑的任务主信息
     */
    public StreetTaskCollectionDTO getCurrentTaskCollection(String taskId) {
        if (isStreetInPackTask()) {
            return mTaskCollectionMap.get(taskId);
        } else {
            return mTaskCollection;
        }
    }
}
