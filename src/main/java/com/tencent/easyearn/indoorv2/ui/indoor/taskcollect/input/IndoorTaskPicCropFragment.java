/*
 * Lets the user crop a region of the current task picture and name the shop it shows, sharing
 * state with other screens through the IndoorTaskCollectData taken from mUIData. Finishing a crop
 * slide or tapping edit opens PictureShopEditActivity with the crop, location and current name. An
 * OK result stores the returned name; then, as with the back button, the fragment returns to the
 * previous one and reports RESULT_OK with no data to the target fragment. The name therefore
 * travels through the shared data object, not the result intent.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.input;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.indoorbase.controller.glide.GlideOptions;
import com.tencent.easyearn.indoorbase.controller.glide.GlideUtil;
import com.tencent.easyearn.indoorbase.controller.glide.LoadImageCallBack;
import com.tencent.easyearn.indoorbase.entity.cropper.CropInfo;
import com.tencent.easyearn.indoorbase.ui.base.BaseActivity;
import com.tencent.easyearn.indoorbase.ui.base.BaseFragment;
import com.tencent.easyearn.indoorbase.ui.picedit.PicCropEditInfo;
import com.tencent.easyearn.indoorbase.ui.picedit.PictureCropTouchImageView;
import com.tencent.easyearn.indoorbase.ui.picedit.PictureShopEditActivity;
import com.tencent.easyearn.indoorbase.utils.FileUtils;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorCollectTool;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectData;

import ralsaRix.poiid_name;
import ralsaRix.shineiPoiTask;

public class IndoorTaskPicCropFragment extends BaseFragment {

	public static final int CODE_CROP_PIC = 1000;

	private CommonTitleView mTitleView;

	private PictureCropTouchImageView mCropView;

	private LinearLayout mLayoutName;
	private LinearLayout mLayoutEdit;
	private LinearLayout mLayoutDelete;
	private TextView mTvName;
	private TextView mTvTips;

	/**
	 * Assigned in updateUI, which onCreateView runs right after initUI, so the listeners created
	 * in initUI find it set by the time they fire.
	 */
	private IndoorTaskCollectData mSafeUiData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.indoor_poi_indoortask_pic_crop_fragment, container, false);

		initUI(view);
		updateUI();
		return view;
	}

	private void initUI(View view) {
		mTitleView = (CommonTitleView) view.findViewById(R.id.layout_title_bar);

		mCropView = (PictureCropTouchImageView) view.findViewById(R.id.img_crop);
		mCropView.setSlideFinishedListener(new PictureCropTouchImageView.SlideFinishedListener() {

			@Override
			public void onSlideFinished(CropInfo info) {
				// The previous crop's file is deleted before the new CropInfo replaces it, so
				// earlier slides leave no cropped files behind.
				if (mSafeUiData.mCurrentCropInfo != null && !TextUtils.isEmpty(mSafeUiData.mCurrentCropInfo.croppedImageFile)) {
					FileUtils.delete(mSafeUiData.mCurrentCropInfo.croppedImageFile);
				}
				mSafeUiData.mCurrentCropInfo = info;
				editShopInfo();
			}

			@Override
			public void onSlideDisable() {

			}
		});

		mLayoutName = (LinearLayout) view.findViewById(R.id.bg_name);
		mLayoutEdit = (LinearLayout) view.findViewById(R.id.layout_edit);
		mLayoutEdit.setOnClickListener(mOnClickListener);

		mLayoutDelete = (LinearLayout) view.findViewById(R.id.layout_delete);
		mLayoutDelete.setOnClickListener(mOnClickListener);

		mTvName = (TextView) view.findViewById(R.id.txt_name);
		mTvTips = (TextView) view.findViewById(R.id.txt_tips);

	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.layout_edit) {
				editShopInfo();
			} else if (id == R.id.layout_delete) {
				// Clearing to an empty string hides the name row, and a later edit then passes an
				// empty oldName.
				mSafeUiData.mCurrentEditName = "";
				mLayoutName.setVisibility(View.GONE);
			}
		}
	};

	private void updateUI() {
		// Assigned before the early return, so the click handlers have the data even when no POI
		// is selected.
		mSafeUiData = (IndoorTaskCollectData) mUIData;
		if (mSafeUiData.mCurrentCollectPoi == null) {
			return;
		}
		shineiPoiTask taskDTO = mSafeUiData.mCurrentCollectPoi.getEntity();

		mTitleView.setTitle(taskDTO.getName());
		mTitleView.setBackClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// The crop view gets the bitmap only through the success callback; on error the builder's
		// no_photo drawable is used.
		GlideOptions.Builder builder = new GlideOptions.Builder(mCropView, mSafeUiData.mCurrentPicture.url);
		builder.setErrorId(R.drawable.no_photo).setCallBack(new LoadImageCallBack() {
			@Override
			public void loadImage(Bitmap bmp) {
				mCropView.setImageBitmap(bmp);
			}
		});

		GlideUtil.loadImageWithDiskCache(builder.build());

		if (!TextUtils.isEmpty(mSafeUiData.mCurrentEditName)) {
			mLayoutName.setVisibility(View.VISIBLE);
			mTvName.setText(mSafeUiData.mCurrentEditName);
		} else {
			mLayoutName.setVisibility(View.GONE);
		}

		// The tips view is only ever made visible here, for task type 25.
		if (mSafeUiData.mTaskType == 25) {
			mTvTips.setVisibility(View.VISIBLE);
		}
	}

	private void editShopInfo() {
		PicCropEditInfo info = new PicCropEditInfo();
		info.taskId = mSafeUiData.mTaskId;
		info.longitude = mSafeUiData.mCurrentPicture.longitude;
		info.latitude = mSafeUiData.mCurrentPicture.latitude;
		info.cropInfo = mSafeUiData.mCurrentCropInfo;
		info.oldName = mSafeUiData.mCurrentEditName;
		// Type is 1 when the selected POI's status is a parking type and 0 otherwise, including
		// when no POI is selected.
		info.type = mSafeUiData.mCurrentCollectPoi != null
				&& IndoorCollectTool.isyParkingType(mSafeUiData.mCurrentCollectPoi.status) ? 1 : 0;

		Intent intent = new Intent(getActivity(), PictureShopEditActivity.class);
		intent.putExtra("key_pic_crop_info", info);
		// Launched with request code 0; onActivityResult checks only the result code.
		startActivityForResult(intent, 0);
	}

	@Override
	protected boolean onBackPressed() {
		((BaseActivity) getActivity()).backToFragment();
		// Runs the pending fragment transaction so the switch back is finished before the target
		// fragment is notified.
		getFragmentManager().executePendingTransactions(); // 结束之前的事务
		getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// The chosen shop name arrives as the serializable "key_shop_info" extra; a non-OK result
		// returns early and keeps the previous name.
		poiid_name shopInfo = (poiid_name) data.getSerializableExtra("key_shop_info");
		mSafeUiData.mCurrentEditName = shopInfo.getName();

		// finish and return to result
		((BaseActivity) getActivity()).backToFragment();
		getFragmentManager().executePendingTransactions(); // 结束之前的事务
		getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
	}
}
