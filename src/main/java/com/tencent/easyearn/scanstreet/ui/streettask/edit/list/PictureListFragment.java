/*
 * Shows the pictures collected for a street task, or for the streets of a pack task, as a list
 * that can be filtered by category, multi-selected for deletion, and submitted, finished or
 * switched to automatic editing. Data comes from a shared PictureData (mUIData), whose mTotalList
 * holds every picture and whose mDisplayList holds the filtered view. UI state is kept in view
 * tags: the category code on categoryGroup, panel expansion on titleText, delete mode on
 * deleteText, select-all on selectAllIcon and locate direction on locateButton. onCreateView must
 * assign pictureData before initViews runs, and onResume rebuilds the screen through refreshView
 * each time the fragment returns.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.edit.list;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.streetbasev2.ui.base.BaseFragment;
import com.tencent.easyearn.streetbasev2.config.PoiConstants;
import com.tencent.easyearn.poi.model.UserTraceRecorder;
import com.tencent.easyearn.poi.model.uploader.TaskUploadManager;
import com.tencent.easyearn.poi.utils.SharePreferenceListUtils;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.ScanStreetBury;
import com.tencent.easyearn.scanstreet.entity.order.StreetTaskItem;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreet.model.streettask.streetcollect.StreetCollectModel;
import com.tencent.easyearn.scanstreet.model.streettask.streetcollect.StreetPictureOperator;
import com.tencent.easyearn.scanstreet.model.uploader.StreetTaskUploader;
import com.tencent.easyearn.scanstreet.ui.streettask.edit.PictureData;
import com.tencent.easyearn.scanstreet.ui.streettask.edit.PictureEditActivity;
import com.tencent.easyearn.scanstreet.ui.streettask.edit.detail.PictureDetailFragment;

import ralsaRix.packetrspBatchFinish;
import ralsaRix.roadOrder;
import ralsaRix.roadToMachineEditResp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 照片列表Fragment
 */
public class PictureListFragment extends BaseFragment {

    /**
     * Bottom bar used for pack tasks, holding the complete-edit and save buttons; it replaces
     * submitButton when pictureData.mIsFromPackTask is true.
     */
    private LinearLayout packTaskBottom;
    private Button       completeEditButton;
    private Button       saveButton;
    private View         bottomBar;
    private View         shadowBottom;

    private ImageView backButton;                    //返回按钮
    private TextView  titleText;                     //标题
    private TextView  deleteText;                    //删除
    private ImageView categoryArrow;                 //分类小箭头
    private ImageView titleShadow;                   //标题栏阴影
    private RadioGroup categoryGroup;                //分类布局
    private RadioButton radioAll;                    //所有单选按钮
    private RadioButton radioUnedit;                 //未编辑单选按钮
    private RadioButton radioShop;                   //挂招牌单选按钮
    private RadioButton radioNoshop;                 //没招牌单选按钮
    private View         categoryMask;                 //分类背景蒙版
    private RelativeLayout tipLayout;                //提示布局
    private TextView       tipsText;                 //提示文字
    private ImageView      closeTipButton;           //关闭提示按钮
    private TextView       emptyText;                //列表为空提示
    private RefreshListView listView;                //照片列表
    private Button           submitButton;             //下单按钮
    private RelativeLayout   bottomDeleteBar;          //删除操作栏
    private LinearLayout     selectAllLayout;          //全选布局
    private ImageView        selectAllIcon;            //全选图标
    private Button           deleteButton;             //删除按钮
    private PictureListAdapter adapter;                //列表适配器
    private ProgressDialog     progressDialog;               //下单进度
    private ImageView          locateButton;                 //快速定位按钮
    private RelativeLayout     maskLayout;               //引导蒙版
    /**
     * Shared data body; its editStatus values on each picture are 0 in normal view, -1 when
     * unselected in delete mode and 1 when selected.
     */
    private PictureData        pictureData;                 //数据体
    private StreetCollectModel collectModel;               //模型
    /**
     * Uploader whose listener, built in onCreateView, drives the submit progress dialog and closes
     * the activity when the upload ends.
     */
    private StreetTaskUploader uploader;                   //下单管理器

    /**
     * 初始化视图
     */
    private void initViews(View rootView) {
        //初始化视图
        bottomBar = rootView.findViewById(R.id.layout_bottom_bar);
        // The three tags set below start the panel-collapsed, delete-mode-off and
        // shadow-not-pending flags at false, and the handlers later cast them straight to boolean,
        // so they must be set before any click can arrive.
        shadowBottom = rootView.findViewById(R.id.img_shadow_bottom);
        backButton = (ImageView) rootView.findViewById(R.id.layout_back);
        backButton.setOnClickListener(clickListener);

        titleText = (TextView) rootView.findViewById(R.id.txt_title);
        titleText.setTag(false);
        titleText.setOnClickListener(clickListener);

        deleteText = (TextView) rootView.findViewById(R.id.txt_delete);
        deleteText.setTag(false);
        deleteText.setOnClickListener(clickListener);
        categoryArrow = (ImageView) rootView.findViewById(R.id.img_show_category);
        categoryArrow.setOnClickListener(clickListener);
        titleShadow = (ImageView) rootView.findViewById(R.id.img_shadow_title);
        titleShadow.setTag(false);

        categoryGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup_category);
        categoryGroup.setOnCheckedChangeListener(checkedListener);
        // Category code 9 means "all pictures"; 0, 1 and -1 are matched against each picture's
        // isfront value in filterList.
        categoryGroup.setTag(9);
        radioAll = (RadioButton) rootView.findViewById(R.id.radiobtn_all);
        radioUnedit = (RadioButton) rootView.findViewById(R.id.radiobtn_unedit);
        radioShop = (RadioButton) rootView.findViewById(R.id.radiobtn_shop);
        radioNoshop = (RadioButton) rootView.findViewById(R.id.radiobtn_noshop);
        categoryMask = rootView.findViewById(R.id.view_category_mask);
        categoryMask.setOnClickListener(clickListener);

        tipLayout = (RelativeLayout) rootView.findViewById(R.id.tip_layout);
        tipsText = (TextView) rootView.findViewById(R.id.txt_tips);
        closeTipButton = (ImageView) rootView.findViewById(R.id.img_close_tip);
        closeTipButton.setOnClickListener(clickListener);

        emptyText = (TextView) rootView.findViewById(R.id.txt_empty);

        adapter = new PictureListAdapter(getActivity());
        listView = (RefreshListView) rootView.findViewById(R.id.list_picture_category);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // Pull-to-load and pull-to-refresh are both off, so the list only changes through this
        // fragment's own refresh methods.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setOnScrollListener(scrollListener);

        bottomDeleteBar = (RelativeLayout) rootView.findViewById(R.id.layout_bottom_delete_bar);

        submitButton = (Button) rootView.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(clickListener);
        selectAllLayout = (LinearLayout) rootView.findViewById(R.id.layout_select_all);
        selectAllLayout.setOnClickListener(clickListener);
        selectAllIcon = (ImageView) rootView.findViewById(R.id.img_select_all);
        selectAllIcon.setTag(false);
        deleteButton = (Button) rootView.findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(clickListener);

        packTaskBottom = (LinearLayout) rootView.findViewById(R.id.packtask_bottom);
        completeEditButton = (Button) rootView.findViewById(R.id.btn_complete_edit);
        completeEditButton.setOnClickListener(clickListener);
        saveButton = (Button) rootView.findViewById(R.id.btn_save);
        saveButton.setOnClickListener(clickListener);

        locateButton = (ImageView) rootView.findViewById(R.id.iv_locate);
        // Tag 0 means the next tap scrolls to the last edited picture; tag 1 means it scrolls back
        // to the top.
        locateButton.setTag(0);
        locateButton.setOnClickListener(locateClickListener);

        // Reads pictureData, so onCreateView has to assign it before calling this method.
        if (pictureData.mIsFromPackTask) {
            submitButton.setVisibility(View.GONE);
            packTaskBottom.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.VISIBLE);
            packTaskBottom.setVisibility(View.GONE);
        }

        maskLayout = (RelativeLayout) rootView.findViewById(R.id.layout_mask);
        maskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maskLayout.setVisibility(View.GONE);
            }
        });
        // The guide mask is shown at most once: with a stored count of 0 it becomes visible and
        // the count is stored as 1, so on every later creation the check fails.
        if (locateButton.getVisibility() == View.VISIBLE) {
            int showCount = PreferenceData.getInt(getActivity(), "scanstreet_pic_list_mask_show_count", 0);
            if (showCount < 1) {
                maskLayout.setVisibility(View.VISIBLE);
                PreferenceData.putInt(getActivity(), "scanstreet_pic_list_mask_show_count", showCount + 1);
            }
        }
    }

    /**
     * 设置按钮背景图,仅在API 16及以上生效
     */
    @SuppressWarnings("deprecation")
    private void setButtonBackground(Button button, boolean enable) {
        // Below API 16 the method returns at once and the background stays as it is.
        if (Build.VERSION.SDK_INT < 16) return;
        if (!isAdded()) return;
        if (enable) {
            button.setBackground(getResources().getDrawable(R.drawable.btn_orange_selector));
        } else {
            button.setBackground(getResources().getDrawable(R.drawable.btn_gray_delete_selector));
        }
    }

    @SuppressWarnings("deprecation")
    private void setSubmitEnabled(boolean enabled) {
        // Below API 16, or when the fragment is detached, neither the backgrounds nor the enabled
        // state of the buttons change.
        if (Build.VERSION.SDK_INT < 16) return;
        if (!isAdded()) return;
        if (enabled) {
            if (pictureData.mIsFromPackTask) {
                completeEditButton.setBackground(getResources().getDrawable(R.drawable.btn_orange_selector));
                completeEditButton.setEnabled(true);
                saveButton.setBackground(getResources().getDrawable(R.drawable.btn_orange_selector));
                saveButton.setEnabled(true);
            } else {
                submitButton.setBackground(getResources().getDrawable(R.drawable.btn_orange_selector));
                submitButton.setEnabled(true);
            }
        } else {
            if (pictureData.mIsFromPackTask) {
                completeEditButton.setBackground(getResources().getDrawable(R.drawable.btn_gray_delete_selector));
                completeEditButton.setEnabled(false);
                saveButton.setBackground(getResources().getDrawable(R.drawable.btn_gray_delete_selector));
                saveButton.setEnabled(false);
            } else {
                submitButton.setBackground(getResources().getDrawable(R.drawable.btn_gray_delete_selector));
                submitButton.setEnabled(false);
            }
        }
    }

    /**
     * 将列表按条件过滤
     *
     * @param category 显示的类别
     * @return 返回过滤后的列表
     */
    private List<StreetTaskCollectPicDTO> filterList(int category) {
        // For category 9 the result is mTotalList itself, not a copy, so mDisplayList then shares
        // that list and any removal from mTotalList shows up in it too.
        List<StreetTaskCollectPicDTO> result;
        if (category == 9) {
            result = pictureData.mTotalList;
        } else {
            result = new ArrayList<>();
            for (StreetTaskCollectPicDTO item : pictureData.mTotalList) {
                // A picture belongs to category 1, 0 or -1 when its entity's isfront equals the
                // code; for example, with 12 pictures of which 5 have isfront 1, filterList(1)
                // returns those 5 in their original order.
                if (item.getEntity().getIsfront() == category) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * 更新是否要显示快速定位
     *
     * @param scrolling 列表是否在滚动
     */
    private void updateLocateButton(boolean scrolling) {
        locateButton.setVisibility((shouldShowLocate(scrolling)) ? (View.VISIBLE) : (View.INVISIBLE));
    }

    /**
     * @param scrolling 列表是否在滚动
     * @return 快速定位按钮是否要显示
     */
    private boolean shouldShowLocate(boolean scrolling) {
        // The chain stops at the first blocking condition; the button is shown only when the task
        // is a street in a pack task, delete mode is off, there are at least 10 pictures, the
        // "all" category is chosen, the list is idle and the last edited picture id is still in
        // mTotalList.
        boolean result = false;
        if (!pictureData.isStreetInPackTask()) result = false;//单个任务不显示
        else if ((boolean) deleteText.getTag()) result = false;//多选状态下不显示
        else if (pictureData.mTotalList.size() < 10) result = false;//列表太少时不显示
        else if ((int) categoryGroup.getTag() != 9) result = false;//过滤列表下不显示
        else if (scrolling) result = false;//列表未停止滚动
        else if (!TextUtils.isEmpty(pictureData.mLastEditedPicId)) {
            // With 12 pictures and a last edited id that matches the seventh, the loop sets result
            // to true; if that picture was deleted, nothing matches and the button stays hidden.
            for (StreetTaskCollectPicDTO item : pictureData.mTotalList) {
                if (item.id.equals(pictureData.mLastEditedPicId)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        // Rebuilds the whole screen from pictureData; updateCategoryTexts runs first because it
        // also recomputes mDisplayList for the current category.
        if (pictureData != null) {
            updateCategoryTexts();

            boolean showTip = shouldShowTips();
            tipLayout.setVisibility((showTip) ? (View.VISIBLE) : (View.GONE));
            // An empty filtered list hides the list, shows the empty text and disables the submit
            // buttons.
            if (ListUtil.isEmpty(pictureData.mDisplayList)) {
                if (!showTip) {
                    titleShadow.setVisibility(View.VISIBLE);
                }
                emptyText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                setSubmitEnabled(false);
            } else {
                emptyText.setVisibility(View.GONE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                // The list is placed below the tip bar when the tip is shown and aligned to the
                // top of the parent otherwise.
                if (showTip) params.addRule(RelativeLayout.BELOW, R.id.tip_layout);
                else params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                listView.setLayoutParams(params);

                listView.setVisibility(View.VISIBLE);
                adapter.setItems(pictureData.mDisplayList);
                adapter.setShowNames(pictureData.mIsAutoEdit);
                adapter.notifyDataSetChanged();
                setSubmitEnabled(true);
            }

            // The null check covers a tag that has not been set yet; in delete mode the normal
            // bottom buttons are hidden and bottomDeleteBar stays as toggleEditMode left it.
            if (deleteText.getTag() != null && (boolean) deleteText.getTag()) {
                if (pictureData.mIsFromPackTask) {
                    packTaskBottom.setVisibility(View.GONE);
                } else {
                    submitButton.setVisibility(View.GONE);
                }
            } else {
                if (pictureData.mIsFromPackTask) {
                    packTaskBottom.setVisibility(View.VISIBLE);
                } else {
                    submitButton.setVisibility(View.VISIBLE);
                }
                bottomDeleteBar.setVisibility(View.GONE);
            }

            // Until collection is marked finished, the submit button is made unclickable and grey;
            // after that, the edit/delete entry is hidden.
            if (pictureData.mIsTaskFinishCollect) {
                deleteText.setVisibility(View.GONE);
                submitButton.setClickable(true);
                submitButton.setBackgroundResource(R.drawable.btn_blue_selector);
            } else {
                submitButton.setClickable(false);
                submitButton.setBackgroundResource(R.drawable.btn_gray_delete_selector);
            }

            updateLocateButton(false);

            tipsText.setText((pictureData.mIsAutoEdit) ? (getString(R.string.scanstree_picture_list_no_need_edit_tips))
                    : (getString(R.string.scanstree_picture_list_tips)));

            // In automatic-edit pack tasks the whole bottom bar and its shadow are hidden.
            if (pictureData.mIsAutoEdit && pictureData.mIsFromPackTask) {
                shadowBottom.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
            }
            if (pictureData.mPackHasEdit) {
                saveButton.setText(getString(R.string.scanstree_picture_list_save));
            } else {
                // Switching to automatic editing is offered only when the config flag is on, the
                // task is not already auto-edited and no picture in mTotalList has a name; when it
                // is offered, the save or submit button text changes so that its click opens the
                // switch dialog.
                boolean isAutoEditFlagOpen = PoiConstants.sCommonConfig.getIsAutoEditOpen();
                pictureData.mEnableSwitchAutoEdit = isAutoEditFlagOpen
                        && !pictureData.mIsAutoEdit
                        && !collectModel.hasAnyNamedPicture(pictureData.mTotalList);
                if (pictureData.mPackHasEdit) pictureData.mEnableSwitchAutoEdit = false;
                if (!pictureData.mEnableSwitchAutoEdit) {
                    saveButton.setText(getString(R.string.scanstree_picture_list_save));
                } else if (PoiConstants.sCommonConfig.getIsAutoEditOpen()) {
                    if (pictureData.mIsFromPackTask) {
                        saveButton.setText(getString(R.string.scanstree_picture_list_switch_auto_edit));
                    } else {
                        submitButton.setText(getString(R.string.scanstree_picture_list_switch_auto_edit));
                        submitButton.setClickable(true);
                        submitButton.setBackgroundResource(R.drawable.btn_blue_selector);
                    }
                }
            }
        }
    }

    /**
     * 更新分类文字
     */
    private void updateCategoryTexts() {
        // Each label shows its category count, for example "(12)" for all and "(5)" for shop
        // pictures when 5 of 12 have isfront 1.
        radioAll.setText(getString(R.string.scanstree_picture_list_category_all) + "(" + filterList(9).size() + ")");
        radioShop.setText(getString(R.string.scanstree_picture_list_category_shop) + "(" + filterList(1).size() + ")");
        radioNoshop.setText(getString(R.string.scanstree_picture_list_category_noshop) + "(" + filterList(-1).size() + ")");
        radioUnedit.setText(getString(R.string.scanstree_picture_list_category_unedit) + "(" + filterList(0).size() + ")");

        String category = null;
        int categoryIndex = (int) categoryGroup.getTag();
        // Reads the current code from the group's tag and refilters, so the title shows the
        // selected category's label with its updated count.
        pictureData.mDisplayList = filterList(categoryIndex);
        if (9 == categoryIndex) {
            category = radioAll.getText().toString();
        } else if (categoryIndex == 0) {
            category = radioUnedit.getText().toString();
        } else if (1 == categoryIndex) {
            category = radioShop.getText().toString();
        } else if (-1 == categoryIndex) {
            category = radioNoshop.getText().toString();
        }
        titleText.setText(category);
    }

    /**
     * 显示删除确认对话框
     */
    private void showDeleteConfirm() {
        // Counts only pictures in mDisplayList marked 1; with nothing selected no dialog opens.
        final int selectedSize = countSelected();
        if (selectedSize == 0) return;
        final CommonDialog dialog = new CommonDialog(getActivity(), String.format(getString(R.string.scanstree_picture_list_delete_confirm), "" + selectedSize));
        dialog.setButtonTexts(getString(R.string.cancel), getString(R.string.confirm));
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 删除选中的图片
     */
    private void deleteSelected() {
        // Walks backward so that removing by index does not shift the pictures still to be
        // checked.
        ArrayList<StreetTaskCollectPicDTO> deleteList = new ArrayList<>();
        for (int i = pictureData.mTotalList.size() - 1; i >= 0; i--) {
            StreetTaskCollectPicDTO picturePath = pictureData.mTotalList.get(i);
            // Only pictures marked 1 are removed; the category listener resets the marks of hidden
            // pictures to -1, so pictures outside the current filter are kept.
            if (picturePath.editStatus == 1) {
                deleteList.add(picturePath);
                pictureData.mTotalList.remove(i);
            }
        }
        // Pack-task streets remove the pictures through the per-order map, and single tasks
        // through the single collection.
        if (pictureData.isStreetInPackTask()) {
            StreetPictureOperator.removePicturesByOrder(pictureData.mTaskCollectionMap, deleteList);
        } else {
            StreetPictureOperator.removePictures(pictureData.mTaskCollection, deleteList);
        }
        // When a single unfinished task loses its last picture, the model is told that the order
        // is no longer collected.
        if (pictureData.mTotalList.size() == 0 && !pictureData.isStreetInPackTask() && !pictureData.mIsTaskFinishCollect) {
            collectModel.notifyCollectStatus(pictureData.mTaskCollection.orderId, false);
        }
        refreshAfterDelete();
    }

    /**
     * 删除之后刷新列表
     */
    private void refreshAfterDelete() {
        // Refilters from the current category because the deletion shrank mTotalList.
        int category = (int) categoryGroup.getTag();
        pictureData.mDisplayList = filterList(category);
        if ((boolean) deleteText.getTag()) {
            // Keeps the remaining visible pictures unselected while delete mode stays on.
            setAllEditStatus(-1);
        }
        if (ListUtil.isEmpty(pictureData.mDisplayList)) {
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            setButtonBackground(deleteButton, false);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            adapter.setItems(pictureData.mDisplayList);
            adapter.notifyDataSetChanged();
            // Submitting is enabled only in the "all" category, matching onSubmitClicked, which
            // rejects other categories.
            if (category == 9) {
                setSubmitEnabled(true);
            } else {
                setSubmitEnabled(false);
            }
        }
        updateCategoryTexts();
        selectAllIcon.setImageResource(R.drawable.unselect_chechbox);
        selectAllIcon.setTag(false);
        updateLocateButton(false);
    }

    /**
     * 刷新
     */
    @Override
    public void onResume() {
        // Refreshes on every resume, so edits made in the detail fragment appear in counts, labels
        // and buttons.
        super.onResume();
        refreshView();
        // The scroll request is one-shot: it is cleared right after jumping to the last adapter
        // item.
        if (pictureData.mNeedScrollToListBottom) {
            listView.setSelection(adapter.getCount() - 1);
            pictureData.mNeedScrollToListBottom = false;
        }
    }

    private void finishActivity() {
        getActivity().finish();
    }

    private void hideCategoryPanel() {
        categoryGroup.setVisibility(View.GONE);
        categoryMask.setVisibility(View.GONE);
        categoryArrow.setImageResource(R.drawable.scanstreet_down_gray_icon);
        titleText.setTag(false);
    }

    private void toggleCategoryPanel() {
        // The tag holds whether the panel is open; the mask and arrow follow the same state, and
        // the tag is flipped at the end.
        boolean expaned = (boolean) titleText.getTag();
        if (expaned) {
            categoryGroup.setVisibility(View.GONE);
            categoryMask.setVisibility(View.GONE);
            categoryArrow.setImageResource(R.drawable.scanstreet_down_gray_icon);
        } else {
            categoryGroup.setVisibility(View.VISIBLE);
            categoryMask.setVisibility(View.VISIBLE);
            categoryArrow.setImageResource(R.drawable.scanstreet_up_gray_icon);
        }
        titleText.setTag(!expaned);
    }

    private void toggleEditMode() {
        // Leaving delete mode resets every visible picture to 0; entering it marks them -1 and is
        // ignored when the filtered list is empty.
        boolean isEditing = (boolean) deleteText.getTag();
        if (isEditing) {//切换为普通查看列表
            deleteText.setText(getString(R.string.scanstree_picture_list_edit));
            if (pictureData.mIsFromPackTask) {
                packTaskBottom.setVisibility(View.VISIBLE);
            } else {
                submitButton.setVisibility(View.VISIBLE);
            }
            // Submit is re-enabled only if the current filter shows at least one picture.
            setSubmitEnabled(pictureData.mDisplayList.size() > 0);
            bottomDeleteBar.setVisibility(View.GONE);
            setAllEditStatus(0);
        } else {//切换为编辑状态
            if (ListUtil.isEmpty(pictureData.mDisplayList)) return;
            deleteText.setText(getString(R.string.scanstree_picture_list_edit_finished));
            if (pictureData.mIsFromPackTask) {
                packTaskBottom.setVisibility(View.GONE);
            } else {
                submitButton.setVisibility(View.GONE);
            }
            bottomDeleteBar.setVisibility(View.VISIBLE);
            setButtonBackground(deleteButton, false);
            setSubmitEnabled(false);
            setAllEditStatus(-1);
            selectAllIcon.setImageResource(R.drawable.unselect_chechbox);
            selectAllIcon.setTag(false);
        }
        // The tag flips only after the branch, because the early return above must leave delete
        // mode off.
        deleteText.setTag(!isEditing);
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示完成编辑会话框
     */
    private void showCompleteEditConfirm() {
        // Nothing happens with no pictures, and finishing is refused until collection was marked
        // finished.
        if (ListUtil.isEmpty(pictureData.mTotalList)) return;
        if (!pictureData.mIsTaskFinishCollect) {
            ToastUtil.show("该任务未点击“拍摄完成”，不能完成编辑");
            return;
        }
        final CommonDialog dialog = new CommonDialog(getActivity(), "该页面所有未编辑照片自动置为非店铺照片，可以修改，是否确认完成");
        dialog.setButtonTexts(getString(R.string.cancel), getString(R.string.confirm));
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBatchFinish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 提交完成编辑
     */
    private void submitBatchFinish() {
        ArrayList<String> orderIds = new ArrayList<>();
        // A pack-task street finishes every order in mTaskCollectionMap at once; a single task
        // sends just mTaskId.
        if (pictureData.isStreetInPackTask()) orderIds.addAll(pictureData.mTaskCollectionMap.keySet());
        else orderIds.add(pictureData.mTaskId);
        collectModel.finishBatch(orderIds, new NetHandler<packetrspBatchFinish>() {
            @Override
            public void onSuccess(packetrspBatchFinish response) {
                // A missing or empty response message counts as success; any message text is shown
                // as an error instead.
                if (response.getRspMsg() == null || TextUtils.isEmpty(response.getRspMsg().getMsg())) {
                    // The pictures are reset before the isAdded check, so the data is updated even
                    // when the fragment is already detached.
                    StreetPictureOperator.resetFrontPictures(pictureData.mTotalList);
                    if (!isAdded()) return;
                    // Result 573 tells the caller that the batch was finished.
                    getActivity().setResult(573);
                    getActivity().finish();
                } else {
                    ToastUtil.show(response.getRspMsg().getMsg());
                }
            }

            @Override
            public void onFailure(String reason) {
                ToastUtil.show(reason);
            }

            @Override
            public boolean onStart() {
                // The request starts only when the network is available.
                return NetworkUtil.isNetworkAvailable();
            }
        });
    }

    /**
     * 保存点击
     */
    private void onSaveClicked() {
        // While the switch is offered, the save button opens the switch dialog instead of saving.
        if (pictureData.mEnableSwitchAutoEdit) {
            showSwitchAutoEditDialog();
        } else if (ListUtil.isNotEmpty(pictureData.mTotalList)) {
            ToastUtil.show("保存成功");
            getActivity().finish();
        }
    }

    /**
     * 切换全选/全不选状态
     */
    private void toggleSelectAll() {
        // The tag holds whether everything is selected; selecting marks all visible pictures 1 and
        // enables the delete button, and clearing marks them -1.
        boolean isSelected = (boolean) selectAllIcon.getTag();
        if (isSelected) {
            selectAllIcon.setImageResource(R.drawable.unselect_chechbox);
            setAllEditStatus(-1);
            setButtonBackground(deleteButton, false);
        } else {
            selectAllIcon.setImageResource(R.drawable.select_chechbox_checked);
            setAllEditStatus(1);
            setButtonBackground(deleteButton, true);
        }
        adapter.notifyDataSetChanged();
        selectAllIcon.setTag(!isSelected);
    }

    /**
     * 设置列表项的编辑状态
     */
    private void setAllEditStatus(int status) {
        // Only the filtered pictures change; with category 9 these are the same objects as in
        // mTotalList.
        if (ListUtil.isEmpty(pictureData.mDisplayList)) return;
        for (int i = 0; i < pictureData.mDisplayList.size(); i++) {
            pictureData.mDisplayList.get(i).editStatus = status;
        }
    }

    /**
     * 关闭提示
     */
    private void dismissTips() {
        BeaconReporter.report(ScanStreetBury.TaskMap.street0132EditItem2);
        tipLayout.setVisibility(View.GONE);
        // Stores the closing time in the format shouldShowTips parses, which hides the tip for the
        // next 24 hours.
        SharePreferenceListUtils.putString(getActivity(), "SP_PICTURE_LIST_TIPS_TIME",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        // Shows the shadow only if scrolling, while the tip was visible, recorded that the list
        // had left its first item.
        if ((boolean) titleShadow.getTag()) titleShadow.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        listView.setLayoutParams(layoutParams);
    }

    /**
     * 提交下单
     */
    private void onSubmitClicked() {
        // Submission needs at least one picture, the "all" category and collection marked
        // finished.
        if (pictureData.mEnableSwitchAutoEdit) {
            showSwitchAutoEditDialog();
        } else if (!ListUtil.isEmpty(pictureData.mTotalList)) {
            int category = (int) categoryGroup.getTag();
            if (category == 9) {
                if (!pictureData.mIsTaskFinishCollect) {
                    ToastUtil.show("该任务未点击“拍摄完成”，不能提交");
                    return;
                }
                // Builds a minimal order for this task id; the StreetTaskItem is kept in
                // pictureData so that the progress listener and pauseSubmit use the same item.
                roadOrder order = new roadOrder();
                order.setOrderid(pictureData.mTaskId);
                order.setType(0);
                order.setIsCanSubmit(2);
                pictureData.mTaskItem = new StreetTaskItem(order, 0);
                pictureData.mTaskItem.setNoNeedEdit(pictureData.mIsAutoEdit);
                // The upload's progress and result come back through the listener created in
                // onCreateView.
                uploader.submitTask(pictureData.mTaskItem);
            } else {
                ToastUtil.show("请选择全部照片再进行提交");
            }
        }
    }

    /**
     * 显示下单进度
     */
    private void showSubmitProgress() {
        // Created lazily by the first status change; progress is counted in pictures, with the
        // maximum equal to the size of mTotalList.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(getString(R.string.scanstree_picture_list_submit_dialog_title));
        progressDialog.setMessage(getString(R.string.scanstree_picture_list_submit_dialog_message));
        progressDialog.setMax(pictureData.mTotalList.size());
        progressDialog.setProgress(0);
        progressDialog.setIndeterminate(false);
        // Cancelling by back press or the pause button both cancel the upload and close the
        // activity with the same result as a finished upload.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                pauseSubmit();
            }
        });
        progressDialog.setButton("暂停", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pauseSubmit();
            }
        });
        progressDialog.show();
        // This flag makes later status changes update this dialog instead of opening another one.
        pictureData.mProgressDialogShowing = true;
    }

    private void pauseSubmit() {
        // Cancels the shared task item and leaves the screen with result 571.
        ToastUtil.show(getString(R.string.scanstree_picture_list_submit_pause));
        uploader.cancelTask(pictureData.mTaskItem);
        finishWithResult();
    }

    private void finishWithResult() {
        // Result 571 is returned together with the activity's own intent after an upload succeeds,
        // fails or is paused.
        getActivity().setResult(571, getActivity().getIntent());
        getActivity().finish();
    }

    /**
     * @return 返回选中的项的个数
     */
    private int countSelected() {
        int count = 0;
        // Only the filtered list is counted, so it matches the pictures the user can see and
        // select.
        for (StreetTaskCollectPicDTO item : pictureData.mDisplayList) {
            if (item.editStatus == 1) count++;
        }
        return count;
    }

    /**
     * 返回提示是否要显示,条件如下:
     * 1. 距上次关闭提示超过一天,需要显示
     * 2. 否则不需要显示
     */
    private boolean shouldShowTips() {
        // An empty stored time, as on first use, leaves show at true.
        String lastShowTime = SharePreferenceListUtils.getString2(getActivity(), "SP_PICTURE_LIST_TIPS_TIME", "");
        boolean show = true;
        if (!TextUtils.isEmpty(lastShowTime)) {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                Date lastDate = inputFormat.parse(lastShowTime);
                Date now = new Date();
                // 86400000 ms is 24 hours; a tip closed at 10:00 shows again after 10:00 the next
                // day, and an unparsable stored time leaves show at true.
                show = now.getTime() - lastDate.getTime() > 86400000L;
            } catch (ParseException e) {
                //ignore
            }
        }
        return show;
    }

    /**
     * 切换自动编辑确认框
     */
    private void showSwitchAutoEditDialog() {
        final CommonDialog dialog = new CommonDialog(getActivity(), getString(R.string.scanstree_picture_list_switch_auto_edit_dialog));
        dialog.setButtonTexts(getString(R.string.cancel), getString(R.string.confirm));
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAutoEdit();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void switchAutoEdit() {
        // Scene 2 is sent for a street inside a pack task and scene 1 for a single task.
        int editScene = pictureData.isStreetInPackTask() ? 2 : 1;
        collectModel.loadMachineEdit(pictureData.mTaskId, editScene, new NetHandler<roadToMachineEditResp>() {
            @Override
            public void onSuccess(roadToMachineEditResp response) {
                if (!isAdded()) return;
                ToastUtil.show(getString(R.string.scanstree_picture_list_switch_auto_edit_toast));
                // Result 574 tells the caller to reload, since the task was switched to automatic
                // editing.
                getActivity().setResult(574);
                getActivity().finish();
            }

            @Override
            public void onFailure(String reason) {
                ToastUtil.show(reason);
            }

            @Override
            public boolean onStart() {
                return NetworkUtil.isNetworkAvailable();
            }
        });
    }

    /**
     * 监听选中分类
     */
    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            BeaconReporter.report(ScanStreetBury.TaskMap.street0132EditItem3);
            String category = null;
            // An unknown checked id falls back to code 9 with a null title.
            int categoryIndex = 9;
            if (checkedId == R.id.radiobtn_all) {
                category = radioAll.getText().toString();
                categoryIndex = 9;
            } else if (checkedId == R.id.radiobtn_unedit) {
                category = radioUnedit.getText().toString();
                categoryIndex = 0;
            } else if (checkedId == R.id.radiobtn_shop) {
                category = radioShop.getText().toString();
                categoryIndex = 1;
            } else if (checkedId == R.id.radiobtn_noshop) {
                category = radioNoshop.getText().toString();
                categoryIndex = -1;
            }

            categoryGroup.setVisibility(View.GONE);
            categoryMask.setVisibility(View.GONE);
            // The code is stored on the group tag first, because filterList, updateCategoryTexts
            // and other handlers read the category from it.
            categoryGroup.setTag(categoryIndex);
            pictureData.mDisplayList = filterList(categoryIndex);

            if (ListUtil.isEmpty(pictureData.mDisplayList)) {//筛选结果为空
                emptyText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                setSubmitEnabled(false);
            } else {
                emptyText.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                adapter.setItems(pictureData.mDisplayList);
                adapter.notifyDataSetChanged();
                // Pack tasks keep their buttons enabled in any non-empty category; single tasks
                // enable submit only for "all".
                if (pictureData.mIsFromPackTask) {
                    setSubmitEnabled(true);
                } else if (categoryIndex == 9) {
                    setSubmitEnabled(true);
                } else {
                    setSubmitEnabled(false);
                }
            }

            // Clears selections on pictures the new filter hides, so deleteSelected cannot remove
            // pictures the user can no longer see.
            for (StreetTaskCollectPicDTO item : pictureData.mTotalList) {
                if (item.editStatus == 1) item.editStatus = -1;
            }
            // Visible pictures become unselected in delete mode, or normal otherwise.
            if ((boolean) deleteText.getTag()) {
                setAllEditStatus(-1);
            } else {
                setAllEditStatus(0);
            }
            selectAllIcon.setImageResource(R.drawable.unselect_chechbox);
            selectAllIcon.setTag(false);
            setButtonBackground(deleteButton, false);

            categoryArrow.setImageResource(R.drawable.scanstreet_down_gray_icon);
            titleText.setTag(false);
            titleText.setText(category);
            updateLocateButton(false);
        }
    };
    private View.OnClickListener locateClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button's visibility rule ensures that mLastEditedPicId is non-empty and inside
            // the "all" list, whose indexes match mTotalList.
            int state = (int) locateButton.getTag();
            if (state == 0) {
                int position = -1;
                for (int i = 0; i < pictureData.mTotalList.size(); i++) {
                    if (pictureData.mLastEditedPicId.equals(pictureData.mTotalList.get(i).id)) {
                        position = i;
                        break;
                    }
                }
                // If the picture is not found, the button keeps its state and no scroll happens.
                if (position != -1) {
                    listView.smoothScrollToPositionFromTop(position, 0);
                    locateButton.setImageResource(R.drawable.bg_btn_to_top);
                    locateButton.setTag(1);
                }
            } else if (state == 1) {
                listView.smoothScrollToPosition(0);
                locateButton.setImageResource(R.drawable.bg_btn_last_position);
                locateButton.setTag(0);
            }
        }
    };
    private AbsListView.OnScrollListener scrollListener  = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // While the tip is visible, the shadow is not shown at once; the tag records whether
            // dismissTips should show it.
            if (tipLayout.getVisibility() == View.VISIBLE) {
                titleShadow.setTag(firstVisibleItem != 0);
            } else if (firstVisibleItem != 0) {
                titleShadow.setVisibility(View.VISIBLE);
            } else {
                titleShadow.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Hides the locate button during scrolling and re-evaluates it once the list is idle.
            updateLocateButton(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    };
    private AdapterView.OnItemClickListener  itemClickListener   = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            boolean deleteMode = (boolean) deleteText.getTag();
            if (deleteMode) {
                // The click position is shifted down by one to index the adapter; position 1 maps
                // to picture 0.
                StreetTaskCollectPicDTO picture = adapter.getPicture(position - 1);
                // Toggles between 1 and -1; a picture still at 0 is left unchanged.
                if (picture.editStatus == 1) {
                    picture.editStatus = -1;
                } else if (picture.editStatus == -1) {
                    picture.editStatus = 1;
                }
                adapter.notifyDataSetChanged();
                int selectedCount = countSelected();
                setButtonBackground(deleteButton, selectedCount != 0);
                // Select-all is checked only when every adapter item is selected, for example 8 of
                // 8, and cleared at 7 of 8.
                if (selectedCount != adapter.getCount()) {
                    selectAllIcon.setImageResource(R.drawable.unselect_chechbox);
                    selectAllIcon.setTag(false);
                } else {
                    selectAllIcon.setImageResource(R.drawable.select_chechbox_checked);
                    selectAllIcon.setTag(true);
                }
            } else {
                // The detail fragment reads this index from the shared pictureData.
                pictureData.mDisplayIndex = position - 1;
                if (pictureData.mIsAutoEdit) {
                    pictureData.mEnableEditShop = false;
                }
                ((PictureEditActivity) getActivity()).startFragment(new PictureDetailFragment());
            }
        }
    };
    private View.OnClickListener clickListener   = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.layout_back) {
                finishActivity();
            } else if (viewId == R.id.txt_title
                    || viewId == R.id.img_show_category) {
                toggleCategoryPanel();
            } else if (viewId == R.id.txt_delete) {
                toggleEditMode();
            } else if (viewId == R.id.img_close_tip) {
                dismissTips();
            } else if (viewId == R.id.btn_delete) {
                showDeleteConfirm();
            } else if (viewId == R.id.layout_select_all) {
                toggleSelectAll();
            } else if (viewId == R.id.btn_submit) {
                onSubmitClicked();
            } else if (viewId == R.id.view_category_mask) {
                hideCategoryPanel();
            } else if (viewId == R.id.btn_complete_edit) {
                showCompleteEditConfirm();
            } else if (viewId == R.id.btn_save) {
                onSaveClicked();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Must run before initViews, which reads pictureData to choose the bottom bar.
        pictureData = (PictureData) mUIData;
        collectModel = new StreetCollectModel(getActivity());
        uploader = new StreetTaskUploader(getActivity(), new TaskUploadManager.TasksUploadListener() {
            @Override
            public void onStatusChanged() {
                if (!isAdded()) return;
                if (pictureData.mProgressDialogShowing) {
                    // The percentage is converted to pictures, with multiplication first so
                    // integer division keeps precision: 50% of a maximum of 40 gives 50 * 40 / 100
                    // = 20.
                    progressDialog.setProgress(pictureData.mTaskItem.getActualUploadPercent() * progressDialog.getMax() / 100);
                } else {
                    showSubmitProgress();
                }
            }

            @Override
            public void onUploadComplete() {

            }

            @Override
            public void onTaskUploaded(String taskId) {
                if (!isAdded()) return;
                // progressDialog exists here only if a status change arrived first; both
                // completion paths then clear the flag and close with result 571.
                progressDialog.dismiss();
                pictureData.mProgressDialogShowing = false;
                ToastUtil.show(getString(R.string.scanstree_picture_list_submit_success));
                UserTraceRecorder.getInstance(getActivity()).uploadTrace();
                finishWithResult();
            }

            @Override
            public void onUploadError(String errMsg) {
                if (!isAdded()) return;
                progressDialog.dismiss();
                pictureData.mProgressDialogShowing = false;
                ToastUtil.show(getString(R.string.scanstree_picture_list_submit_failed) + errMsg);
                finishWithResult();
            }
        });
        View rootView = inflater.inflate(R.layout.scanstreet_picture_list_fragment, container, false);
        initViews(rootView);
        return rootView;
    }

}
