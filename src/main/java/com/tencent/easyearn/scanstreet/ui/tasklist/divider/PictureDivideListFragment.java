/*
 * Drives the divide-task photo list screen. It fetches the task's pictures over the network into
 * PictureData.mSrcList, passes them with the edit and no-shop lists to
 * StreetTaskListModel.classifyPictures, and hands those lists to PictureDivideView. User actions
 * come back through the view's listener. A filter change re-filters the edit list, and an item
 * click sets mDisplayList and mDisplayIndex before PictureDetailFragment is opened. Confirming
 * completion saves the edit record and finishes the activity.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist.divider;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.streetbasev2.ui.base.BaseFragment;
import com.tencent.easyearn.poi.common.utils.Task;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetTaskEditDAL;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreet.model.streettask.streetcollect.StreetPictureOperator;
import com.tencent.easyearn.scanstreet.model.tasklist.StreetTaskListModel;
import com.tencent.easyearn.scanstreet.ui.streettask.edit.PictureData;
import com.tencent.easyearn.scanstreet.ui.streettask.edit.detail.PictureDetailFragment;

import ralsaRix.roadTaskNeedEditDetailResp;

import java.util.List;

/**
 * 分单编辑页面 - 照片列表
 */
public class PictureDivideListFragment extends BaseFragment {
    private View rootView;
    private PictureDivideView divideView;
    private PictureData pictureData;
    private StreetTaskListModel listModel;

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup parent, @Nullable final Bundle savedInstanceState) {
        // When the fragment comes back, the cached root view is reused. It is removed from its old
        // parent first, since a view can have only one parent. The lists are then rebuilt with the
        // current filter, without a new network request.
        if (rootView != null) {
            ViewGroup group = (ViewGroup) rootView.getParent();
            if (group != null) {
                group.removeView(rootView);
            }
            refreshFilteredList();
            return rootView;
        }
        // These run only on the first onCreateView. The model, view and listener are then kept in
        // fields for reuse.
        pictureData = (PictureData) mUIData;
        listModel = new StreetTaskListModel(getActivity());

        rootView = inflater.inflate(R.layout.scanstreet_divide_picture_list_fragment, parent, false);
        divideView = new PictureDivideView(getActivity(), rootView, pictureData);
        divideView.setListener(listener);

        loadTaskDetail();
        return rootView;
    }

    /**
     * The index refers to mDisplayList, so callers set that list before calling this.
     */
    private void openDetail(int index) {
        pictureData.mDisplayIndex = index;
        ((PictureDivideListActivity) getActivity()).startFragment(new PictureDetailFragment());
    }

    private void loadTaskDetail() {
        NetHandler<roadTaskNeedEditDetailResp> netHandler = new NetHandler<roadTaskNeedEditDetailResp>() {
            @Override
            public void onSuccess(roadTaskNeedEditDetailResp data) {
                // A non-empty server message is treated as a failure: it is shown as a toast, and
                // mSrcList and the lists stay as they were.
                if (data.getRspMsg() != null && !TextUtils.isEmpty(data.getRspMsg().getMsg())) {
                    ToastUtil.show(data.getRspMsg().getMsg());
                    return;
                }
                pictureData.mSrcList = data.getPiclist();

                refreshList();
            }

            @Override
            public void onFailure(final String errMsg) {
                ToastUtil.show(errMsg);
            }

            @Override
            public boolean onStart() {
                return NetworkUtil.isNetworkAvailable();
            }
        };
        listModel.loadTaskEditDetail(pictureData.mTaskId, pictureData.mIsFromPackTask, netHandler);
    }

    /**
     * Used after loading: it shows the unfiltered edit list. refreshFilteredList is the variant
     * that applies mDividePicEditMode when the view is reused.
     */
    private void refreshList() {
        listModel.classifyPictures(pictureData.mTaskId, pictureData.mSrcList, pictureData.mEditList, pictureData.mNoShopList);
        divideView.setItems(pictureData.mEditList, pictureData.mNoShopList);
    }

    private void refreshFilteredList() {
        listModel.classifyPictures(pictureData.mTaskId, pictureData.mSrcList, pictureData.mEditList, pictureData.mNoShopList);
        List<StreetTaskCollectPicDTO> filteredEditList = listModel.filterPicsByEditMode(pictureData.mDividePicEditMode, pictureData.mEditList);
        divideView.setItems(filteredEditList, pictureData.mNoShopList);
    }

    // editMode: 100 auto edited, 101 manually edited, 102 not edited
    private void updateCounts() {
        // Only mEditList is counted. A picture whose mode is outside 100–102 adds to allCount but
        // to no category. For example, modes 100, 100, 102 and 105 give all 4, auto 2, manual 0
        // and not-edited 1.
        int allCount = 0;
        int autoEditCount = 0;
        int manualEditCount = 0;
        int notEditCount = 0;
        for (StreetTaskCollectPicDTO picDTO : pictureData.mEditList) {
            allCount++;
            if (picDTO.editMode == 100) {
                autoEditCount++;
            } else if (picDTO.editMode == 101) {
                manualEditCount++;
            } else if (picDTO.editMode == 102) {
                notEditCount++;
            }
        }
        divideView.setCounts(allCount, autoEditCount, manualEditCount, notEditCount);
    }

    private PictureDivideView.PictureDivideViewListener listener = new PictureDivideView.PictureDivideViewListener() {
        @Override
        public void onWaitEditItemClick(int index) {
            // The list is rebuilt with the current filter so the tapped position indexes the same
            // rows the user saw.
            pictureData.mDisplayList = listModel.filterPicsByEditMode(pictureData.mDividePicEditMode, pictureData.mEditList);
            openDetail(index);
        }

        @Override
        public void onNoShopItemClick(int index) {
            // The no-shop list is shown unfiltered, so row positions map straight into it.
            pictureData.mDisplayList = pictureData.mNoShopList;
            openDetail(index);
        }

        @Override
        public void onCompleteClick() {
            // The cancel button only dismisses the dialog and changes nothing.
            final CommonDialog dialog = new CommonDialog(getActivity(), "编辑完成后未编辑照片自动置为无店铺，是否确认完成");
            dialog.setButtonTexts(getString(R.string.cancel), getString(R.string.confirm));
            dialog.setButtonListeners(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming sets editCount to totalCount and saves the record. It
                            // then runs StreetPictureOperator.resetFrontPictures on mEditList in a
                            // background task, and finishes the activity without waiting for that
                            // task.
                            pictureData.mStreetTaskEditDTO.editCount = pictureData.mStreetTaskEditDTO.totalCount;
                            StreetTaskEditDAL.save(pictureData.mStreetTaskEditDTO);
                            Task.createTask(new Runnable() {
                                @Override
                                public void run() {
                                    StreetPictureOperator.resetFrontPictures(pictureData.mEditList);
                                }
                            }).start();

                            ToastUtil.show("编辑完成");
                            getActivity().finish();
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }

        @Override
        public void onFilterClick() {
            // updateCounts ends in setCounts, which is what opens the filter panel.
            updateCounts();
        }

        @Override
        public void onFilterChanged(int editMode) {
            // The mode is stored in PictureData so refreshFilteredList and the view's
            // locate-button check both see the new filter.
            pictureData.mDividePicEditMode = editMode;
            pictureData.mDisplayList = listModel.filterPicsByEditMode(pictureData.mDividePicEditMode, pictureData.mEditList);
            divideView.setWaitEditItems(pictureData.mDisplayList);
        }
    };
}
