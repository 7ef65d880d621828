/*
 * Holds the state shared by the street task picture editing screens: task ids and flags, picture
 * lists, the shop being edited, and either one task collection or a map of collections keyed by
 * sub-task id. Every field is public and mutable, so screens read and write them directly. The two
 * lookup methods pick which collection applies: a non-empty map with a null single collection is
 * the pack case, and lookups then go by sub-task id.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit;

import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.scanstreetv2.entity.ScanStreetTaskListItem;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskEditDTO;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskCollectionDTO;
import com.tencent.easyearn.streetbasev2.entity.cropper.CropInfo;
import com.tencent.easyearn.streetbasev2.ui.base.UIData;

import ralsaRix.poiid_name;
import ralsaRix.roadOrderDetailPic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PictureData implements UIData {

    private static final long serialVersionUID = 1L;

    public boolean mIsDivideTask;
    public StreetTaskCollectionDTO mTaskCollection;
    /**
     * Keyed by sub-task id. A non-empty map only counts as the pack case while mTaskCollection is
     * null.
     */
    public HashMap<String, StreetTaskCollectionDTO> mTaskCollectionMap = new HashMap<>();
    public boolean mIsFromPackTask = false;
    public String mTaskId;
    public String mSubTaskId;
    public String mTaskName;
    public int mTaskStatus = -1;
    public String mLastEditedPicId; // 上次编辑的图片ID
    public boolean mIsAutoEdit = false;
    public boolean mEnableEditShop = true; // 是否可以编辑
    public boolean mEnableSwitchAutoEdit = false; // 道路模式是否可切换自动采集
    public boolean mPackHasEdit = false;
    public boolean mNeedRefreshAfterEditShop = false;
    public boolean mNeedScrollToListBottom = false;
    public int mDisplayIndex = 0;
    public ArrayList<roadOrderDetailPic> mSrcList;
    public StreetTaskEditDTO mStreetTaskEditDTO;
    public ScanStreetTaskListItem mTaskItem;
    public int mTaskType = 0;
    public int mCurrentShopIndex = -1;
    public poiid_name mEditingShopInfo = null;

    public CropInfo mCurrentCropInfo;

    public List<StreetTaskCollectPicDTO> mTotalList = new ArrayList<>();
    public List<StreetTaskCollectPicDTO> mDisplayList = new ArrayList<>();
    public List<StreetTaskCollectPicDTO> mDisplayPicList = new ArrayList<>();

    public boolean mProgressDialogShowing = false;

    public ArrayList<StreetTaskCollectPicDTO> mEditList = new ArrayList<>();

    public ArrayList<StreetTaskCollectPicDTO> mNoShopList = new ArrayList<>();

    public int mDividePicEditMode = 99;

    public boolean isStreetInPackTask() {
        // Both conditions must hold. If mTaskCollection is set, the map is ignored even when it
        // has entries.
        return mTaskCollectionMap.size() > 0 && mTaskCollection == null;
    }

    /**
     * Serializes info to JSON with JsonUtil and parses that text back as poiid_name. The cast
     * relies on jsonToObject returning an instance of the class it is given.
     */
    public poiid_name cloneShopInfo(poiid_name info) {
        String json = JsonUtil.objectToJson(info);
        return (poiid_name) JsonUtil.jsonToObject(json, poiid_name.class);
    }

    /**
     * Example: with mTaskCollection null and a map of "a" to X, "a" gives X and "b" gives null.
     * With mTaskCollection set, it is returned for any subTaskId, null included.
     */
    public StreetTaskCollectionDTO getCurrentTaskCollection(String subTaskId){
        StreetTaskCollectionDTO currentTaskCollection = null;
        if (!isStreetInPackTask()) {
            currentTaskCollection = mTaskCollection;
        } else {
            currentTaskCollection = mTaskCollectionMap.get(subTaskId);
        }
        return currentTaskCollection;
    }
}
