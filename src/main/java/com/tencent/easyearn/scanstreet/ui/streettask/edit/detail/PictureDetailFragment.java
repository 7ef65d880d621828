/*
 * Shows the pictures of a street task one at a time in a gallery pager. The user can step through
 * them, delete them, review and delete the shop names recorded on each, or paint a stroke to crop
 * a new shop out of the picture. State lives in the PictureData taken from mUIData; this fragment
 * sets its display index, current crop and shop index before starting PictureShopEditFragment.
 * Swipes and the previous and next buttons both end in showCurrentPicture, which syncs the pager,
 * title, shop list and buttons and records the shown picture id. Deletions are written through
 * StreetPictureOperator and the DAL classes.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.edit.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.gallerywidget.GalleryViewPager;
import com.tencent.easyearn.streetbasev2.ui.base.StreetBaseActivity;
import com.tencent.easyearn.streetbasev2.ui.base.BaseFragment;
import com.tencent.easyearn.streetbasev2.utils.FileUtils;
import com.tencent.easyearn.streetbasev2.controller.statistics.PerfStatistics;
import com.tencent.easyearn.streetbasev2.widget.CommonGuideDialog;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.cropper.entity.CropInfo;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetTaskDAL;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetTaskEditDAL;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectionDTO;
import com.tencent.easyearn.scanstreet.model.streettask.streetcollect.StreetCollectModel;
import com.tencent.easyearn.scanstreet.model.streettask.streetcollect.StreetPictureOperator;
import com.tencent.easyearn.scanstreet.ui.streettask.edit.PictureData;
import com.tencent.easyearn.scanstreet.ui.streettask.edit.shop.PictureShopEditFragment;
import com.tencent.easyearn.scanstreet.ui.streettask.edit.shop.PictureShopInfoView;

import ralsaRix.poiid_name;
import ralsaRix.roadPicture;

import java.util.ArrayList;
import java.util.List;

public class PictureDetailFragment extends BaseFragment {

    private PictureData pictureData;
    private PicturePagerAdapter pagerAdapter;
    private StreetCollectModel collectModel;
    private GalleryViewPager viewPager;
    private LinearLayout singleLayout;
    private LinearLayout lastButton;
    private LinearLayout nextButton;
    private LinearLayout shopListContainer;
    private RelativeLayout tipLayout;
    private ScrollView scrollView;
    private TextView titleView;

    /**
     * Set before a button-driven page change, so the onPageSelected call that setCurrentItem
     * triggers does not run showCurrentPicture a second time.
     */
    private boolean skipPageSelect = false;
    /**
     * Cleared when a crop opens the shop editor and set again in onResume.
     */
    private boolean cropIdle = true;

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.layout_back) {
                onBackClick();
            } else if (id == R.id.txt_delete) {
                showDeleteDialog();
            } else if (id == R.id.layout_last_pictrue) {
                showLastPicture();
            } else if (id == R.id.layout_next_pictrue) {
                showNextPicture();
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // The index is updated first so that swipes keep pictureData in step with the pager. A
        // selection that follows a button press consumes skipPageSelect instead of refreshing the
        // screen again.
        @Override
        public void onPageSelected(int position) {
            pictureData.mDisplayIndex = position;
            if (skipPageSelect) {
                skipPageSelect = false;
                return;
            }
            showCurrentPicture();
        }
    };

    /**
     * Linear search by shop name; returns the first match, or -1 when no shop has that name.
     */
    private int findShopIndex(ArrayList<poiid_name> dests, String targetName) {
        for (int i = 0; i < dests.size(); i++) {
            if (dests.get(i).getName().equals(targetName))
                return i;
        }
        return -1;
    }

    /**
     * Binds views and listeners. The delete button is hidden for tasks whose collection is
     * finished, and the tip shows only when shop editing is enabled. This must run before
     * refreshPager, which uses viewPager.
     */
    private void initViews(View view) {
        singleLayout = (LinearLayout) view.findViewById(R.id.layout_single);

        view.findViewById(R.id.layout_back).setOnClickListener(clickListener);
        titleView = (TextView) view.findViewById(R.id.txt_title);

        View deleteView = view.findViewById(R.id.txt_delete);
        deleteView.setOnClickListener(clickListener);
        deleteView.setVisibility(pictureData.mIsTaskFinishCollect ? View.GONE : View.VISIBLE);

        viewPager = (GalleryViewPager) view.findViewById(R.id.viewpager_picture);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(pageChangeListener);

        lastButton = (LinearLayout) view.findViewById(R.id.layout_last_pictrue);
        lastButton.setOnClickListener(clickListener);
        nextButton = (LinearLayout) view.findViewById(R.id.layout_next_pictrue);
        nextButton.setOnClickListener(clickListener);

        shopListContainer = (LinearLayout) view.findViewById(R.id.layout_shop_list_container);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        tipLayout = (RelativeLayout) view.findViewById(R.id.tip_layout);
        tipLayout.setVisibility(pictureData.mEnableEditShop ? View.VISIBLE : View.GONE);
        checkShowGuideDialog();
    }

    /**
     * Builds a fresh adapter from the current display list each time, so after a deletion the
     * pager matches the shortened list. Whether cropping is allowed follows mEnableEditShop.
     */
    private void refreshPager() {
        List<String> imageUrls = new ArrayList<>();
        for (StreetTaskCollectPicDTO pictureDto : pictureData.mDisplayList) {
            imageUrls.add(pictureDto.getEntity().getUrl());
        }
        pagerAdapter = new PicturePagerAdapter(getActivity(), imageUrls);
        pagerAdapter.setPictureDtos(pictureData.mDisplayList);
        pagerAdapter.setCropEnabled(pictureData.mEnableEditShop);
        pagerAdapter.setSlideFinishedListener(new PictureCropTouchImageView.SlideFinishedListener() {
            @Override
            public void onSlideFinished(CropInfo cropInfo) {
                // Only the newest crop is kept: the file of the previous CropInfo is deleted
                // before that CropInfo is replaced.
                if (pictureData.mCurrentCropInfo != null) {
                    if (!TextUtils.isEmpty(pictureData.mCurrentCropInfo.croppedImageFile))
                        FileUtils.delete(pictureData.mCurrentCropInfo.croppedImageFile);
                }
                cropIdle = false;
                pictureData.mCurrentCropInfo = cropInfo;
                openShopEditor();
            }
        });
        viewPager.setSlideEnable(false);
        viewPager.setAdapter(pagerAdapter);
    }

    private void showCurrentPicture() {
        // Returns early when the pager has no pages.
        if (viewPager.getAdapter().getCount() == 0)
            return;
        viewPager.setCurrentItem(pictureData.mDisplayIndex);
        // The title shows a 1-based position; for example, index 2 of 5 pictures gives (3/5).
        titleView.setText(getString(R.string.scanstree_picture_detail_edit) +
                "(" + (pictureData.mDisplayIndex + 1) + "/" + pictureData.mDisplayList.size() + ")");
        refreshShopInfo();
        // Previous is hidden on the first picture and next on the last; with a single picture both
        // are hidden.
        lastButton.setVisibility(pictureData.mDisplayIndex == 0 ? View.GONE : View.VISIBLE);
        nextButton.setVisibility(pictureData.mDisplayIndex == pictureData.mDisplayList.size() - 1 ? View.GONE : View.VISIBLE);
        // The shown picture id is stored per task for divide tasks and under one shared key for
        // in-pack street tasks; other tasks store nothing.
        if (pictureData.mIsDivideTask) {
            PreferenceData.putString(getActivity(), "divide_task_last_edited_pic_id_" + pictureData.mTaskId,
                    pictureData.mDisplayList.get(pictureData.mDisplayIndex).id);
        } else if (pictureData.isStreetInPackTask()) {
            PreferenceData.putString(getActivity(), "last_edited_pic_id",
                    pictureData.mDisplayList.get(pictureData.mDisplayIndex).id);
        }
    }

    /**
     * Rebuilds the shop rows for the current picture. Rows appear only when the picture entity
     * exists and its isfront is 1, and each row is wired to a ShopInfoEdit bound to this picture's
     * DTO. The scroll height is then sized to the new row count.
     */
    private void refreshShopInfo() {
        shopListContainer.removeAllViews();
        StreetTaskCollectPicDTO pictureDto = pictureData.mDisplayList.get(pictureData.mDisplayIndex);
        roadPicture picture = pictureDto.getEntity();
        if (picture != null && picture.getIsfront() == 1) {
            for (int i = 0; i < picture.namelist.size(); i++) {
                PictureShopInfoView shopInfoView = new PictureShopInfoView(getActivity());
                shopInfoView.bindItem(i, picture.namelist.get(i));
                shopInfoView.setEditListener(new ShopInfoEdit(pictureDto));
                shopListContainer.addView(shopInfoView);
            }
        }
        adjustScrollHeight();
    }

    private void onBackClick() {
        ((StreetBaseActivity) getActivity()).backToFragment();
    }

    /**
     * Button navigation changes the index itself and sets skipPageSelect before showCurrentPicture
     * moves the pager. On the last picture nothing happens.
     */
    private void showNextPicture() {
        if (pictureData.mDisplayIndex + 1 == pictureData.mDisplayList.size())
            return;
        pictureData.mDisplayIndex++;
        skipPageSelect = true;
        showCurrentPicture();
    }

    /**
     * Mirror of showNextPicture; does nothing on the first picture.
     */
    private void showLastPicture() {
        if (pictureData.mDisplayIndex == 0)
            return;
        pictureData.mDisplayIndex--;
        skipPageSelect = true;
        showCurrentPicture();
    }

    /**
     * Asks for confirmation before deleting the shown picture; cancel only dismisses the dialog.
     */
    private void showDeleteDialog() {
        final CommonDialog dialog = new CommonDialog(getActivity(), getString(R.string.scanstree_picture_detail_delete_dialog));
        dialog.setButtonTexts(getString(R.string.cancel), getString(R.string.confirm));
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture is removed from its collection, and then the first entry with the
                // same id is removed from both the total list and the display list. Each loop
                // breaks right after removing, since a for-each must not continue after the list
                // it walks is modified.
                StreetTaskCollectPicDTO dto = pictureData.mDisplayList.get(pictureData.mDisplayIndex);
                //删除item
                StreetTaskCollectionDTO collectionDTO = pictureData.getCurrentTaskCollection(dto.orderId);
                StreetPictureOperator.removePicture(collectionDTO, dto);

                for (StreetTaskCollectPicDTO picDto : pictureData.mTotalList) {
                    if (picDto.id.equals(dto.id)) {
                        pictureData.mTotalList.remove(picDto);
                        break;
                    }
                }

                for (StreetTaskCollectPicDTO picDto : pictureData.mDisplayList) {
                    if (picDto.id.equals(dto.id)) {
                        pictureData.mDisplayList.remove(picDto);
                        break;
                    }
                }
                //设置列表的当前index
                if (pictureData.mDisplayIndex > 0)
                    pictureData.mDisplayIndex--;
                // After the step back, deleting index 2 moves to index 1, while deleting index 0
                // stays at 0, which now holds the next picture. When no pictures remain, the
                // collect status is reset to false only if the whole task is empty and not
                // finished, and the fragment returns to the previous screen; the pager is still
                // rebuilt below.
                if (pictureData.mDisplayList.size() == 0) {
                    if (pictureData.mTotalList.size() == 0 && !pictureData.mIsTaskFinishCollect)
                        collectModel.notifyCollectStatus(pictureData.mTaskId, false);
                    ((StreetBaseActivity) getActivity()).backToFragment();
                }

                refreshPager();
                showCurrentPicture();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Clears the shop selection (index -1, no editing info), so the editor opens with only the
     * crop in mCurrentCropInfo. It also starts User_Edit timing for the task.
     */
    private void openShopEditor() {
        pictureData.mCurrentShopIndex = -1;
        pictureData.mEditingShopInfo = null;
        PerfStatistics.action("User_Edit").start(pictureData.mTaskId);
        ((StreetBaseActivity) getActivity()).startFragment(new PictureShopEditFragment());
    }

    /**
     * Row callbacks for one picture; it holds the DTO so that edits and deletes apply to the
     * picture the row was built for.
     */
    class ShopInfoEdit implements PictureShopInfoView.onEditListener {

        StreetTaskCollectPicDTO pictureDto;

        public ShopInfoEdit(StreetTaskCollectPicDTO dto) {
            this.pictureDto = dto;
        }

        @Override
        public void onEdit(poiid_name dest) {
            // The shop is located by name, so with duplicate names the first match is edited.
            pictureData.mCurrentShopIndex = findShopIndex(pictureDto.getEntity().namelist, dest.getName());
            pictureData.mEditingShopInfo = null;
            ((StreetBaseActivity) getActivity()).startFragment(new PictureShopEditFragment());
        }

        @Override
        public void onDelete(View infoView, poiid_name dest) {
            shopListContainer.removeView(infoView);
            roadPicture roadPicture = pictureDto.getEntity();
            // Removes by position through the int overload of remove, with the position found by
            // name as in onEdit.
            roadPicture.namelist.remove(findShopIndex(roadPicture.namelist, dest.getName()));

            // With no shops left, the picture is marked not front, and for divide tasks the task's
            // edit count drops by one and is saved. editMode then distinguishes an emptied list
            // (102) from one with shops remaining (101).
            if (ListUtil.isEmpty(roadPicture.namelist)) {
                roadPicture.isfront = 0;
                if (pictureData.mIsDivideTask) {
                    pictureData.mStreetTaskEditDTO.editCount--;
                    StreetTaskEditDAL.save(pictureData.mStreetTaskEditDTO);
                }
                pictureDto.editMode = 102;
            } else {
                pictureDto.editMode = 101;
            }
            pictureDto.setEntity(roadPicture);
            // Non-divide tasks also drop the shop id from the collection's edited set and save the
            // collection; the picture itself is saved in either case.
            if (!pictureData.mIsDivideTask) {
                StreetTaskCollectionDTO streetTaskCollectionDTO = pictureData.getCurrentTaskCollection(pictureDto.orderId);
                streetTaskCollectionDTO.editedShopIds.remove(dest.id);
                StreetTaskDAL.save(streetTaskCollectionDTO);
            }
            StreetPictureDAL.saveOrUpdate(pictureDto);
            // The rows are rebuilt from the updated entity, and clearCrop asks the current page to
            // invalidate its image.
            refreshShopInfo();
            viewPager.setCurrentItem(pictureData.mDisplayIndex);
            pagerAdapter.clearCrop();
            ToastUtil.show(String.format(getString(R.string.scanstree_picture_detail_delete_toast), dest.getName()));
        }
    }

    /**
     * When a picture has more than three shops, the list is capped at three rows; for example,
     * five shops with a row height of 120 pixels give a 360-pixel scroll view. Otherwise the
     * scroll view fills its parent.
     */
    private void adjustScrollHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        roadPicture picture = pictureData.mDisplayList.get(pictureData.mDisplayIndex).getEntity();
        if (picture != null && ListUtil.isNotEmpty(picture.getNamelist()) && picture.getNamelist().size() > 3) {
            params.height = 3 * singleLayout.getLayoutParams().height;
        } else {
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        scrollView.setLayoutParams(params);
    }

    private void checkShowGuideDialog() {
        // The default of 0 means the first visit always shows the guide. The time is stored before
        // the dialog opens, so the guide counts as shown even if it is dismissed at once.
        long lastShowTime = PreferenceData.getLong(getActivity(), "shopname_edit_last_show_tip_time", 0L);
        long currentTime = System.currentTimeMillis();
        long gap = currentTime - lastShowTime;
        // show the guide at most once every seven days
        if (gap <= 604800000L)
            return;
        PreferenceData.putLong(getActivity(), "shopname_edit_last_show_tip_time", currentTime);
        showGuideDialog();
    }

    private void showGuideDialog() {
        CommonGuideDialog commonGuideDialog = new CommonGuideDialog(getActivity());
        commonGuideDialog.setImageUrl("file:///android_asset/scanstreet_picture.gif");
        commonGuideDialog.show();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pictureData = (PictureData) mUIData;
        collectModel = new StreetCollectModel(getActivity());
        View view = inflater.inflate(R.layout.scanstreet_picture_detail_fragment, container, false);
        // Order matters: views first, then the adapter, then showCurrentPicture, which needs both.
        initViews(view);
        refreshPager();
        showCurrentPicture();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        cropIdle = true;
        // cropIdle is reset each time the fragment comes back. The shop rows are rebuilt only when
        // flagged, and this method leaves the flag unchanged.
        if (pictureData.mNeedRefreshAfterEditShop)
            refreshShopInfo();
    }
}
